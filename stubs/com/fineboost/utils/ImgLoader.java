/*
 * Stand-in for the maker's image loader (not rebuilt): reads the image off the main thread and sets it on
 * the view on the main thread.
 */
package com.fineboost.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fineboost.core.plugin.BaseAgent;

import java.io.InputStream;
import java.net.URL;

public class ImgLoader {

    private static final ImgLoader INSTANCE = new ImgLoader();

    public static ImgLoader getInstance() {
        return INSTANCE;
    }

    public void loadImg(final String url, final ImageView view) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                BaseAgent.HANDLER.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                DLog.e("loadImg " + url, e);
            }
        }).start();
    }
}
