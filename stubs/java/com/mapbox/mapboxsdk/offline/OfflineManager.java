// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The tile cache manager. The stand-in keeps no tile cache (tiles are never fetched), so the cache
 * operations have nothing to do and report success on the main thread.
 */
public class OfflineManager {
    private static OfflineManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long maximumAmbientCacheSize = 50L * 1024 * 1024;
    private long tileCountLimit = 6000;

    private OfflineManager(Context context) {}

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) instance = new OfflineManager(context.getApplicationContext());
        return instance;
    }

    private void succeed(FileSourceCallback callback) {
        if (callback != null) handler.post(callback::onSuccess);
    }

    public void invalidateAmbientCache(FileSourceCallback callback) { succeed(callback); }

    public void clearAmbientCache(FileSourceCallback callback) { succeed(callback); }

    public void resetDatabase(FileSourceCallback callback) { succeed(callback); }

    public void packDatabase(FileSourceCallback callback) { succeed(callback); }

    public void setMaximumAmbientCacheSize(long size, FileSourceCallback callback) {
        maximumAmbientCacheSize = size;
        succeed(callback);
    }

    public long getMaximumAmbientCacheSize() { return maximumAmbientCacheSize; }

    public void setOfflineMapboxTileCountLimit(long limit) { tileCountLimit = limit; }

    public long getOfflineMapboxTileCountLimit() { return tileCountLimit; }

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }
}
