package com.ralberia.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A file-backed map from hashed keys to the wall-clock time at which they were recorded.
 */
public class FileBackedCache {
    /**
     * Single instance.
     */
    public static FileBackedCache instance;

    static {
        StringDecoder.decode(new byte[] {  }, new byte[] {  });
    }

    /**
     * Executor
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Application context used for file access.
     */
    public Context context;

    /**
     * Holds timestamp map.
     */
    public final Map<String, Long> timestamps = new HashMap<String, Long>();

    /**
     * Is async supported? If it set true, the caches will be loaded in background
     * thread.
     */
    public boolean async = false;

    /**
     * Are old files will be expired?
     */
    public boolean expireOldFiles = false;

    /**
     * Prefix of the cache file names.
     */
    public String filePrefix = StringDecoder.decode(new byte[] {  }, new byte[] {  });

    /**
     * Current day.
     */
    public int currentDay = 0;

    /**
     * Reader
     */
    public Reader reader;

    /**
     * Writer
     */
    public Editor editor;

    /**
     * Locking object.
     */
    public final Object lock = new Object();

    /**
     * Flag to denotes file load called before.
     */
    public boolean loaded = false;

    /**
     * Creates the cache and loads it, in the background if async is set.
     *
     * @param context .
     */
    public FileBackedCache(Context context, boolean async, boolean expireOldFiles) {
        super();

        this.context = context.getApplicationContext();
        this.async = async;
        this.expireOldFiles = expireOldFiles;

        if (this.expireOldFiles) {
            Calendar calendar = Calendar.getInstance();

            this.currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        }

        String filePrefix = hashHex(StringDecoder.decode(new byte[] {  }, new byte[] {  }) + this.context.getPackageName());

        this.filePrefix = TextUtils.isEmpty(filePrefix) ? StringDecoder.decode(new byte[] {  }, new byte[] {  }) : filePrefix;

        if (this.async) {
            executor.execute(
                new Runnable() {
                    @Override
                    public void run() {

                        loadCache(currentDay);
                    }
                }
            );

        } else {

            this.loadCache(this.currentDay);
        }
    }

    /**
     * Get instance.
     *
     * @param context .
     * @return FileBackedCache
     */
    public static FileBackedCache getInstance(Context context) {

        return createInstance(context, false, false);
    }

    /**
     * Creates the instance.
     * @param context Context
     * @param async async
     * @param expireOldFiles expireOldFiles
     * @return FileBackedCache
     */
    public static FileBackedCache createInstance(Context context, boolean async, boolean expireOldFiles) {

        synchronized (FileBackedCache.class) {
            if (null == instance) {
                instance = new FileBackedCache(context, async, expireOldFiles);
            }
        }

        return instance;
    }

    /**
     * Get contains value.
     *
     * @param context .
     * @param key .
     * @return true/false
     */
    public static boolean isCached(Context context, String key) {
        boolean isCached = false;

        if (null != context && !TextUtils.isEmpty(key)) {
            FileBackedCache cache = FileBackedCache.getInstance(context);
            if (null == cache.reader) {
                cache.reader = cache.new Reader();
            }
            Reader reader = cache.reader;

            try {
                key = hashHex(key);

                isCached = reader.contains(key);

            } catch (Exception e) {
            }
        }

        return isCached;
    }

    /**
     * Put value.
     *
     * @param context .
     * @param key .
     */
    public static void putCache(Context context, String key) {
        if (null != context && !TextUtils.isEmpty(key)) {
            FileBackedCache cache = FileBackedCache.getInstance(context);
            if (null == cache.editor) {
                cache.editor = cache.new Editor();
            }
            Editor editor = cache.editor;

            try {
                key = hashHex(key);

                editor.put(key);

            } catch (Exception e) {

            } finally {

                if (null != editor) {

                    editor.save();
                }
            }
        }
    }

    /**
     * Remove value.
     *
     * @param context .
     * @param key .
     */
    public static void removeCache(Context context, String key) {
        if (null != context && !TextUtils.isEmpty(key)) {
            FileBackedCache cache = FileBackedCache.getInstance(context);
            if (null == cache.editor) {
                cache.editor = cache.new Editor();
            }
            Editor editor = cache.editor;

            try {
                key = hashHex(key);

                editor.remove(key);

            } catch (Exception e) {

            } finally {

                if (null != editor) {

                    editor.save();
                }
            }
        }
    }

    /**
     * Get cached value.
     * @param context .
     * @param key .
     * @return long
     */
    public static long getCacheTime(Context context, String key) {
        long res = 0;

        if (null != context && !TextUtils.isEmpty(key)) {
            FileBackedCache cache = FileBackedCache.getInstance(context);
            if (null == cache.reader) {
                cache.reader = cache.new Reader();
            }
            Reader reader = cache.reader;

            try {
                res = reader.getTime(hashHex(key));

            } catch (Exception e) {
            }
        }

        return res;
    }

    /**
     * Supplies reader instance for getting data.
     */
    public class Reader {

        /**
         * Does the cache contain key.
         *
         * @param key .
         * @return true/false
         */
        public boolean contains(String key) {
            boolean isCached = false;

            loadCache(currentDay);

            synchronized (lock) {

                isCached = timestamps.containsKey(key);
            }

            return isCached;
        }

        /**
         * Get value.
         *
         * @param key .
         * @return impression time
         */
        public long getTime(String key) {
            long impressionTime = 0;

            loadCache(currentDay);

            synchronized (lock) {
                if (timestamps.containsKey(key)) {

                    impressionTime = timestamps.get(key);
                }
            }

            return  impressionTime;
        }
    }

    /**
     * Supplies writer instance for modifying data.
     */
    public class Editor {

        /**
         * Put value.
         *
         * @param key .
         */
        public void put(String key) {

            loadCache(currentDay);

            synchronized (lock) {

                timestamps.put(key, System.currentTimeMillis());
            }
        }

        /**
         * Remove value.
         *
         * @param key .
         */
        public void remove(String key) {

            loadCache(currentDay);

            synchronized (lock) {

                timestamps.remove(key);
            }
        }

        /**
         * Saves changes.
         */
        public void save() {

            executor.execute(
                new Runnable() {

                    @Override
                    public void run() {

                        synchronized (lock) {
                            if (null != timestamps) {

                                OutputStream os = null;
                                ObjectOutputStream oos = null;

                                try {
                                    os = context.openFileOutput(fileNameFor(currentDay), Context.MODE_PRIVATE);
                                    oos = new ObjectOutputStream(os);

                                    oos.writeObject(timestamps);

                                } catch (Throwable t) {

                                } finally {

                                    try {
                                        if (null != oos) {
                                            oos.close();

                                        } else if (null != os) {
                                            os.close();
                                        }

                                    } catch (Throwable tt) {
                                    }
                                }
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * Load cached file.
     */
    public final void loadCache(int day) {

        synchronized (this.lock) {

            try {
                if (!this.loaded) {
                    this.loaded = true;

                    File file = context.getFileStreamPath(fileNameFor(this.currentDay));

                    if (file.exists()) {
                        InputStream is = null;
                        ObjectInputStream ois = null;
                        Object object = null;

                        try {
                            is = new FileInputStream(file);
                            ois = new ObjectInputStream(is);
                            object = ois.readObject();

                            if (null != object && object instanceof Map) {

                                this.timestamps.putAll((Map<String, Long>)object);
                            }

                        } catch (Throwable t) {

                        } finally {

                            try {
                                if (null != ois) {
                                    ois.close();

                                } else if (null != is) {
                                    is.close();
                                }

                            } catch (Throwable tt) {
                            }
                        }

                    } else if (this.expireOldFiles) {

                        // Delete the files of the earlier days.
                        for (int i = 0; i < day; i++) {
                            file = context.getFileStreamPath(fileNameFor(i));

                            if (file.exists()) {

                                file.delete();
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Get filename.
     *
     * @return name
     */
    public final String fileNameFor(int index) {

        return this.filePrefix + StringDecoder.decode(new byte[] {  }, new byte[] {  }) + index;
    }

    /**
     * Hex digest of the string; empty if the digest is unavailable.
     *
     * @param src .
     * @return hex digest
     */
    public static String hashHex(String src) {
        String hex = "";
        if (TextUtils.isEmpty(src)) {
            return hex;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            byte[] binary = digest.digest(src.getBytes());
            for (byte b : binary) {
                String hexByte = Integer.toHexString(b & 0xFF);
                if (hexByte.length() == 1) {
                    hexByte = StringDecoder.decode(new byte[] {  }, new byte[] {  }) + hexByte;
                }
                hex += hexByte;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }


}
