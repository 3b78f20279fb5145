// Stand-in for Tencent MMKV (key-value store): the members the app calls, kept on disk as one
// properties file per store id under <filesDir>/mmkv, so values survive a restart.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        // mode and cryptKey are ignored, so the store is written as plain text, unlike MMKV, which
        // encrypts it when given a key.
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV store = stores.get(mmapID);
        if (store == null) {
            store = new MMKV(new File(rootDir, mmapID));
            stores.put(mmapID, store);
        }
        return store;
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, String value) {
        if (value == null) values.remove(key);
        else values.setProperty(key, value);
        return save();
    }

    private boolean save() {
        // Each write rewrites the whole file, where MMKV appends to a memory-mapped file.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
