/*
 * Static shortcuts to one shared JsonMapper with default inclusion, so results and null-on-failure
 * behave exactly as its methods do.
 */
package com.telnerex.b2c.util;

import com.fasterxml.jackson.core.type.TypeReference;

public class JsonUtils
{

    private static JsonMapper mapper = new JsonMapper();

    public static <T> T fromJson(String jsonString, Class<T> clazz)
    {
        return mapper.fromJson(jsonString, clazz);
    }

    public static <T> T fromJson(String jsonString, TypeReference<T> ref)
    {
        return mapper.fromJson(jsonString, ref);
    }

    public static String toJson(Object obj)
    {
        return mapper.toJson(obj);
    }
}
