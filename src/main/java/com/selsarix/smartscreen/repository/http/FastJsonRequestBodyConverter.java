/*
 * Serializes a request object to UTF-8 JSON bytes with FastJson and wraps them in an OkHttp body.
 * It picks the toJSONBytes overload that matches whichever of config and features it was given.
 */
package com.selsarix.smartscreen.repository.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;

    private SerializerFeature[] serializeFeatures;

    /**
     * With varargs, an explicit null array stores null, while passing no features stores an empty
     * array. The null checks below cover both cases.
     */
    FastJsonRequestBodyConverter(SerializeConfig config, SerializerFeature... features){
        this.serializeConfig = config;
        this.serializeFeatures = features;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        // Four branches cover the combinations of config present or absent and features present or
        // absent. A null argument is never handed to FastJson.
        if (serializeConfig != null) {
            if (serializeFeatures != null)
                content = JSON.toJSONBytes(value, serializeConfig, serializeFeatures);
            else
                content = JSON.toJSONBytes(value, serializeConfig);
        } else {
            if (serializeFeatures != null)
                content = JSON.toJSONBytes(value, serializeFeatures);
            else
                content = JSON.toJSONBytes(value);
        }
        // The Content-Type is always application/json; charset=UTF-8, whatever the value's type.
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
