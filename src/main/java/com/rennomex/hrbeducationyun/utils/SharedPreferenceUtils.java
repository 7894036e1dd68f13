/*
 * Stores arbitrary objects in SharedPreferences by Java-serializing them and Base64-encoding the
 * bytes into a string, then reversing both steps on read. save and get each open the named private
 * preference file under the given key. get only decodes when a string is actually stored, so a
 * missing key and a failed decode both come back as null.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @className SharedPreferenceUtils
 * @description 序列化工具类
 */
public class SharedPreferenceUtils {

    /**
     * 把对象转换为String
     */
    public static String Object2String(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        String productBase64 = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Base64.DEFAULT wraps the output with newlines; String2Object decodes with the same
            // flag, so the two methods must keep using matching flags.
            productBase64 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On any write failure the caller gets null rather than a partly encoded string.
            productBase64 = null;
        }
        return productBase64;
    }

    /**
     * 把String转换为对象
     */
    public static Object String2Object(String objectString) {
        byte[] mobileBytes = Base64.decode(objectString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        Object object = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * 保存类的对象
     */
    public static void save(Context context, String FILE_NAME, String KEY, Object saveObject) {

        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        String object = Object2String(saveObject);
        // If serialization failed, object is null, and putString with null acts as remove, so a
        // later get returns null.
        editor.putString(KEY, object);
        // commit writes synchronously, so the value is persisted before save returns.
        editor.commit();

    }

    /**
     * 获取类的对象
     */
    public static Object get(Context context, String FILE_NAME, String KEY) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The null default marks a missing key, which skips decoding below.
        String object = mSharedPreferences.getString(KEY, null);
        Object getObject = null;
        if (object != null) {
            getObject = String2Object(object);
        }
        return getObject;
    }

}
