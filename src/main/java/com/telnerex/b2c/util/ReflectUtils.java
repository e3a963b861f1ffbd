package com.telnerex.b2c.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lombok.Lombok;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ReflectUtils {


    /**
     * Looks only for a public no-argument getter: "price" looks up getPrice(). An empty name, a
     * missing method or a security denial all give false.
     */
    public static boolean hasMethod(Class<?> clazz, String name) {
        // get()
        if (!StringUtils.isEmpty(name)) {
            String method = WordUtils.capitalize(name);
            try {
                if (clazz.getMethod("get" + method) != null) {
                    return true;
                }
            } catch (SecurityException e) {
            } catch (NoSuchMethodException e) {
            }
        }
        return false;
    }

    /**
     * Reads a public static field; the receiver argument is ignored for statics. Every failure,
     * checked ones included, is rethrown unchecked.
     */
    public static Object getStaticField(final String className, final String fieldName) {

        try {
            Class clazz = Class.forName(className);
            Field field = clazz.getField(fieldName);

            Object value = field.get(clazz);
            return value;
        } catch (final Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Parameter types come from each argument's runtime class. An Integer argument therefore will
     * not match an int or Number parameter, and a null argument throws.
     */
    public static Object invokeMethod(Object obj, String methodName, Object[] parameters) {

        try {
            Class<? extends Object> clazz = obj.getClass();
            Class<?>[] parameterTypes = new Class<?>[parameters.length];

            for (int i = 0, n = parameters.length; i < n; i ++) {
                parameterTypes[i] = parameters[i].getClass();
            }
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(obj, parameters);
        } catch(final Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Constructor lookup uses the arguments' runtime classes, with the same exact-type and
     * non-null rules as invokeMethod.
     */
    public static Object newInstance2(String className, Object[] parameters) {
        try {
            Class cls = Class.forName(className);
            Class[] constructorParamTypes = new Class[parameters.length];
            for (int i = 0, n = parameters.length; i < n; i ++) {
                constructorParamTypes[i] = parameters[i].getClass();
            }
            Constructor constructor = cls.getConstructor(constructorParamTypes);
            Object o = constructor.newInstance(parameters);
            return o;
        } catch (final Throwable e) {
            throw Lombok.sneakyThrow(e);
        }

    }

    /**
     * Sees only fields declared on obj's own class, not inherited ones. Private fields are opened.
     * Failures are printed and give null, so a null result can also mean "not found".
     */
    public static Object getField(Object obj, String fieldName){

        Object value = null;

        try {
            Class<?> c = obj.getClass();
            Field declaredField = c.getDeclaredField(fieldName);

            declaredField.setAccessible(true);

            value = declaredField.get(obj);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return value;

    }
}
