/*
 * A Retrofit converter factory that answers every request and response body type with the app's
 * JSON converters and ignores all annotations, so Retrofit never falls through to a factory
 * registered after it for bodies.
 */
package converter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.net.converter.JsonRequestBodyConverter;
import app.net.converter.JsonResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class ConverterFactory<T> extends Converter.Factory {

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    @Override
    public Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter<T>();
    }

    @Override
    public Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The target type is passed on so that responses can be parsed into it.
        return new JsonResponseBodyConverter<>(type);
    }
}
