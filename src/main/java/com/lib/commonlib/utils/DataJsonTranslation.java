package com.lib.commonlib.utils;

import com.google.gson.Gson;

/**
 * JSON to object and back, mapped by field name (Gson), so classes with private constructors and
 * fields without setters map too. Null or empty JSON gives null.
 */
public class DataJsonTranslation {

    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
