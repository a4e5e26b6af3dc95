package com.eltalin.network;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Base of the app's HTTP clients: holds an OkHttp builder and a Retrofit builder that a subclass
 * configures (TLS, interceptors, base URL), and builds service proxies from them. Bodies are read
 * and written as JSON with fastjson; calls return RxJava 1 Observables.
 */
public class HttpClientBase {

    protected static final long TIMEOUT_SECONDS = 30;

    protected OkHttpClient.Builder mOKBuilder;
    protected Retrofit.Builder mRbuilder;

    public HttpClientBase() {
        reset();
    }

    /**
     * Starts both builders anew, dropping what was configured before; the subclass configures
     * them again before building services.
     */
    protected void reset() {
        mOKBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        mRbuilder = new Retrofit.Builder()
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * Builds a proxy of the service interface on the current configuration.
     */
    public <T> T build(Class<T> service) {
        return mRbuilder.client(mOKBuilder.build()).build().create(service);
    }

    /**
     * JSON converter on fastjson: a response body is parsed into the declared type (a String type
     * gets the raw text), a request body other than a RequestBody is written as JSON.
     */
    public static class FastJsonConverterFactory extends Converter.Factory {

        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        String text = value.string();
                        if (type == String.class) {
                            return text;
                        }
                        return JSON.parseObject(text, type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
                }
            };
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }
    }
}
