/*
 * Serializes a Retrofit request object to JSON bytes with fastjson and sends them as a UTF-8 JSON
 * request body.
 */
package app.net.converter;

import com.alibaba.fastjson.JSON;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=UTF-8");;

    @Override public RequestBody convert(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE_JSON, JSON.toJSONBytes(value));
    }

}
