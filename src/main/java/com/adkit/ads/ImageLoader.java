/*
 * Downloads images on one shared background thread and hands each decoded bitmap to a main-thread
 * handler, which sets it on the target view.
 */
package com.adkit.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads an image off the main thread and sets it on an image view. */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * A single worker thread, so downloads run one at a time in the order load was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not used; every caller gets the one instance made on the first call.
     */
    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(final ImageView view, final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as a malformed URL, a network error or a decode error, is
                // swallowed, and the view keeps its current image.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // An undecodable stream gives a null bitmap, so nothing is posted and the view
                    // is left as it was.
                    if (bitmap != null) {
                        // Views may only be changed on the main thread, so the bitmap is posted to
                        // the main looper's handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
