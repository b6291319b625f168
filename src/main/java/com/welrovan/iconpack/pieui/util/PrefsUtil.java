/*
 * Static wrapper over a single private SharedPreferences file, typed by the runtime class of the
 * value or default passed in. setContext must be called before any other method, since each one
 * opens the file through the stored context.
 */
package com.welrovan.iconpack.pieui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    private static Context context;

    /**
     * Set global application context.
     */
    public static void setContext(Context c){
        context = c;
    }

    /**
     * Put data.
     */
    public static void put(String key, Object value ){
        // A null value falls through to the last branch and throws NullPointerException there.
        // Unsupported types, such as Double, are logged and saved as their toString text. apply
        // writes to disk in the background.
        SharedPreferences.Editor sPrefEdit = context.getSharedPreferences("com.welrovan.iconpack.pieui", Context.MODE_PRIVATE).edit();
        if(value instanceof String){
            sPrefEdit.putString(key, (String)value);
        }else if (value instanceof Integer){
            sPrefEdit.putInt(key, (int)value);
        }else if(value instanceof Boolean){
            sPrefEdit.putBoolean(key, (boolean)value);
        }else if(value instanceof Float){
            sPrefEdit.putFloat(key, (float)value);
        }else if(value instanceof Long){
            sPrefEdit.putLong(key, (long)value);
        }else {
            PieLog.logError("SPUtil", "invalid put data: " + value.toString( ));
            sPrefEdit.putString(key, value.toString());
        }
        sPrefEdit.apply();
    }
    public static Object get(String key, Object defaultValue){
        SharedPreferences sp = context.getSharedPreferences("com.welrovan.iconpack.pieui", Context.MODE_PRIVATE);
        // The default's type picks the getter; for example, get("isOrganic", false) returns a
        // Boolean. A null or unsupported default returns null, and a key stored under a different
        // type makes SharedPreferences throw ClassCastException.
        if(defaultValue instanceof String){
            return sp.getString(key, (String) defaultValue);
        }else if (defaultValue instanceof Integer){
            return sp.getInt(key, (int)defaultValue);
        }else if(defaultValue instanceof Boolean){
            return sp.getBoolean(key, (boolean)defaultValue);
        }else if(defaultValue instanceof Float){
            return sp.getFloat(key, (float)defaultValue);
        }else if(defaultValue instanceof Long){
            return sp.getLong(key, (long)defaultValue);
        }else {
            return null;
        }
    }

    /**
     * True for any stored type under the key.
     */
    public static boolean contains(String key) {
        SharedPreferences sp = context.getSharedPreferences("com.welrovan.iconpack.pieui", Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
