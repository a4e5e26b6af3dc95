/*
 * Thin wrappers over fastjson's JSON class: toJson maps null to an empty string and fromJson maps
 * null or empty input to null. fromJsonArray passes its input straight to parseArray.
 */
package app.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

    public static String toJson(Object object){
        if(object == null) return "";
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz){
        if (TextUtils.isEmpty(json)) return null;
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> tClazz) {
        return JSON.parseArray(json, tClazz);
    }

}
