package com.pelmemex.app.utils;

import com.google.gson.Gson;

/**
 * Parses JSON text into a bean.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
