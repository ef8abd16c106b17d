/*
 * Parses a whole response body into the service method's declared type with FastJson, using the
 * config and feature flags supplied by FastJsonConverterFactory.
 */
package com.selsarix.smartscreen.repository.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;
    private ParserConfig parserConfig;
    private int parserFeatureFlags;
    private Feature[] features;
    /**
     * A shared empty array is used when no features were given, so FastJson never receives null
     * for them.
     */
    private static final Feature[] EMPTY_FEATURES = new Feature[0];

    FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureFlags, Feature... features) {
        this.type = type;
        this.parserConfig = config;
        this.parserFeatureFlags = featureFlags;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        try {
            // string() reads the entire body into memory before parsing, so large responses are
            // held as one String.
            return JSON.parseObject(responseBody.string(), type, parserConfig, parserFeatureFlags, (features == null ? EMPTY_FEATURES : features));
        } finally {
            responseBody.close();
        }
    }
}
