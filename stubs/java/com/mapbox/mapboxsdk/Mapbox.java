// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Holds the application context and access token; the map stand-in needs no further setup. */
public final class Mapbox {
    private static Mapbox INSTANCE;

    private final Context context;
    private String accessToken;
    private Boolean connected;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (INSTANCE == null) INSTANCE = new Mapbox(context.getApplicationContext(), accessToken);
        else INSTANCE.accessToken = accessToken;
        return INSTANCE;
    }

    public static synchronized boolean hasInstance() { return INSTANCE != null; }

    public static String getAccessToken() { return INSTANCE == null ? null : INSTANCE.accessToken; }

    public static void setAccessToken(String accessToken) {
        if (INSTANCE != null) INSTANCE.accessToken = accessToken;
    }

    public static Context getApplicationContext() { return INSTANCE == null ? null : INSTANCE.context; }

    /** null returns to asking the system whether a network is connected. */
    public static synchronized void setConnected(Boolean connected) {
        if (INSTANCE != null) INSTANCE.connected = connected;
    }

    public static synchronized Boolean isConnected() {
        if (INSTANCE == null) return false;
        if (INSTANCE.connected != null) return INSTANCE.connected;
        ConnectivityManager cm = (ConnectivityManager) INSTANCE.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
