// Plain stand-in for the support library's LruCache (not in the tree): the platform
// android.util.LruCache under the old name, so BitmapLruCache compiles.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
