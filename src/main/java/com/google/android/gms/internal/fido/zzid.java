/*
 * Reads Android system properties by reflection: the initializer resolves SystemProperties.get
 * once, and zza(String, String) invokes it as a static method.
 */
package com.google.android.gms.internal.fido;

import java.lang.reflect.Method;

public abstract class zzid {
    public static final Method zza;

    static {
        Method method = null;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // zza is set from get before the other lookups, so a later failed lookup still leaves
            // it set; a missing class leaves it null.
            method = cls.getMethod("get", new Class[]{String.class, String.class});
            cls.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
            cls.getMethod("getLong", new Class[]{String.class, Long.TYPE});
            cls.getMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
        } catch (Exception e) {
        } finally {
            zza = method;
        }
    }

    // Always reads the systrace property, whatever key and default are passed.
    public static String zza(String key, String defaultValue) {
        try {
            // A null method or any invoke failure lands in the catch and returns "false".
            return (String) zza.invoke(null, new Object[]{"tiktok_systrace", "false"});
        } catch (Exception e) {
            return "false";
        }
    }
}
