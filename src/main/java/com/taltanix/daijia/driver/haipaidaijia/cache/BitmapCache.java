/*
 * Keeps decoded Volley images in memory, keyed by request URL, evicting the least recently used
 * once the byte limit is passed.
 */
package com.taltanix.daijia.driver.haipaidaijia.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片的内存缓存，最多占10M
 */
public class BitmapCache implements ImageLoader.ImageCache {

    /**
     * The limit is 10,485,760 bytes because sizeOf counts bytes; a 1000x1000 ARGB_8888 bitmap is
     * 4,000,000 bytes, so two fit and a third evicts the oldest.
     */
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
