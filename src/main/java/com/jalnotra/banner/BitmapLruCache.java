package com.jalnotra.banner;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 应用内存缓存类：距离上次使用间隔最长的图片将被回收
 */
final class BitmapLruCache extends LruCache<Object, Object> {

    /* 缓存总大小 */
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * 取得缓存内图片实际所占空间
     *
     * @param key   图片Id
     * @param value 图片
     * @return 图片实际所占空间
     */
    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap b = (Bitmap) value;
        return b.getRowBytes() * b.getHeight();
    }
}
