/*
 * Wraps a Jackson ObjectMapper to turn objects into JSON strings and back. Failures never
 * propagate: IOException is logged as a warning and the method returns null.
 */
package com.telnerex.b2c.util;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonMapper
{
    private ObjectMapper mapper;

    public JsonMapper()
    {
        // Passing null leaves Jackson's default inclusion, which writes every property, nulls
        // included.
        this(null);
    }

    public JsonMapper(JsonInclude.Include include)
    {
        mapper = new ObjectMapper();
        if (include != null)
        {
            mapper.setSerializationInclusion(include);
        }
        // JSON fields with no matching property are ignored instead of failing the read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    public String toJson(Object object)
    {
        String jsonString = null;
        try
        {
            jsonString = mapper.writeValueAsString(object);
        }
        catch (IOException e)
        {
            Log.w("write to json string error:" + object, e);
        }
        // Null after a failure; a null object is written by Jackson as the text "null".
        return jsonString;

    }

    public <T> T fromJson(String jsonString, Class<T> clazz)
    {
        T value = null;
        // Null or empty input returns null without calling Jackson.
        if (!TextUtils.isEmpty(jsonString))
        {
            try
            {
                value = mapper.readValue(jsonString, clazz);
            }
            catch (IOException e)
            {
                Log.w("parse json string error:" + jsonString, e);
            }
        }
        return value;
    }

    /**
     * The TypeReference overload keeps generic types such as List<Foo>, which a Class argument
     * cannot express.
     */
    public <T> T fromJson(String jsonString, TypeReference<T> ref)
    {
        T value = null;
        if (!TextUtils.isEmpty(jsonString))
        {
            try
            {
                value = mapper.readValue(jsonString, ref);
            }
            catch (IOException e)
            {
                Log.w("parse json string error:" + jsonString, e);
            }
        }
        return value;
    }
}
