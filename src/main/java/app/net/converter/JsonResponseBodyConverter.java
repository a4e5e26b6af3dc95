/*
 * Reads a whole Retrofit response body as UTF-8 text and parses it with fastjson into the Type
 * given at construction.
 */
package app.net.converter;

import com.alibaba.fastjson.JSON;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import okio.BufferedSource;
import okio.Okio;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Type valueType;
    public JsonResponseBodyConverter(Type valueType) {
        this.valueType = valueType;
    }
    @Override public T convert(ResponseBody value) throws IOException {

        BufferedSource bufferedSource = Okio.buffer(value.source());
        String result;
        try {
            result = bufferedSource.readUtf8();
        } finally {
            bufferedSource.close();
        }
        return JSON.parseObject(result, valueType);
    }
}
