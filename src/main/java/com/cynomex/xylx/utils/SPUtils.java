/*
 * Stores Serializable objects in one private preferences file named by Configs.SHARED_PATH.
 * putObject serializes the object, Base64-encodes the bytes and saves the text under the key, and
 * getObject reverses those steps. The static methods take a Context, while clear uses the
 * application instance and empties the whole file rather than a single key.
 */
package com.cynomex.xylx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.base.Configs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects saved in the app's preferences under a key, serialized; getObject answers null for a key
 * that holds nothing.
 */
public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Configs.SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static void putObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // apply writes in the background; if serializing fails, the exception is printed and
            // nothing is stored.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Serializable getObject(Context context, String key) {
        String saved = sp(context).getString(key, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            return (Serializable) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        sp(LtAppliction.getInstance()).edit().clear().apply();
    }
}
