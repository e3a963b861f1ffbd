package com.telnerex.b2c.net.requestparams;

import com.telnerex.b2c.annotation.HttpParam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数基类：公共字段与签名字段，并把参数对象转换为请求参数表。
 */
public class BaseRequestParams {

    /**
     * 用户ID
     */
    private String uid;

    /**
     * 当前登录用户ID
     */
    @HttpParam("viewer_uid")
    private String viewerUid;

    /**
     * 签名方式
     */
    private String sign_type;

    /**
     * 签名
     */
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewerUid(String viewerUid) {
        this.viewerUid = viewerUid;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Builds a new mutable map on every call (callers add entries to it). Walks the declared fields
     * of the runtime class and its superclasses up to and including this class; the key is the
     * {@link HttpParam} value if present, else the field name; the value is String.valueOf(field).
     * Static, transient and synthetic fields and null values are left out. Where a subclass field
     * and a superclass field share a key, the subclass field wins.
     */
    public Map<String, String> getParamsMap() {
        Map<String, String> params = new TreeMap<String, String>();
        Class<?> clazz = getClass();
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                HttpParam httpParam = field.getAnnotation(HttpParam.class);
                String key = httpParam != null ? httpParam.value() : field.getName();
                if (params.containsKey(key)) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
            if (clazz == BaseRequestParams.class) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }
}
