/*
 * Keeps one app-wide Volley queue and ImageLoader. The first getInstance call builds them, and
 * every later caller gets the same pair, so images share one memory cache.
 */
package garnotec.hindi.old.classic.songs.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the whole app, with an ImageLoader that keeps recent bitmaps in memory, so
 * thumbnails shown again are not fetched again.
 */
public class CustomVolleyRequest {
    private static CustomVolleyRequest instance;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        // The application context keeps the long-lived queue from holding on to the calling
        // activity.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // With LruCache's default size of one per entry, 50 means up to 50 bitmaps. A 51st
            // evicts the least recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used, and later arguments are ignored.
            instance = new CustomVolleyRequest(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
