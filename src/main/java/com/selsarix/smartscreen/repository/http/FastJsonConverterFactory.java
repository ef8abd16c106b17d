/*
 * Lets Retrofit convert request and response bodies with FastJson. Parsing uses the global
 * ParserConfig, the default parser feature flags and the declared return type of each service
 * method. No serialize config or features are set here, so request bodies use FastJson's default
 * serialization.
 */
package com.selsarix.smartscreen.repository.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory{
    // 解析（反序列化）
    private ParserConfig parserConfig;
    private int parserFeatureFlags;
    /**
     * Never assigned, so it stays null and the response converter falls back to an empty feature
     * array.
     */
    private Feature[] parseFeatures;

    // 序列化
    private SerializeConfig serializeConfig;
    /**
     * Never assigned here, so serializeConfig and serializeFeatures stay null and the request
     * converter takes its no-config, no-features branch.
     */
    private SerializerFeature[] serializeFeatures;

    private FastJsonConverterFactory(){
        // The global ParserConfig is shared process-wide, so any type registrations made on it
        // elsewhere also affect these responses.
        parserConfig = ParserConfig.getGlobalInstance();
        parserFeatureFlags = JSON.DEFAULT_PARSER_FEATURE;
    }

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new converter is returned for every type, and the type and annotations are ignored,
        // because serialization works from the runtime value.
        return new FastJsonRequestBodyConverter<>(serializeConfig, serializeFeatures);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing the full Type, including generic arguments such as HttpListResult<Foo>, lets
        // FastJson build the nested element types.
        return new FastJsonResponseBodyConverter<>(type, parserConfig, parserFeatureFlags, parseFeatures);
    }
}
