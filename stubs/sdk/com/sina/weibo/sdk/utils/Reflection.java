// Stand-in for the closed Weibo SDK's reflection helper: plain java.lang.reflect lookups.
package com.sina.weibo.sdk.utils;

import java.lang.reflect.Method;

public class Reflection {

    /** Value of a static field of the named class; a missing class or field throws. */
    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    /** Calls a public method on owner; returns its result, or null when the call fails. */
    public static Object invokeMethod(Object owner, String methodName, Class<?>[] argsClass, Object[] args) {
        try {
            Method method = owner.getClass().getMethod(methodName, argsClass);
            return method.invoke(owner, args);
        } catch (Exception e) {
            return null;
        }
    }
}
