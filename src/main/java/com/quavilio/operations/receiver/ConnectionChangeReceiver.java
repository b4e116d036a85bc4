/*
 * Logs each connectivity-change broadcast as a Crashlytics breadcrumb, recording whether the
 * active network is connected or connecting, plus its type and subtype names.
 */
package com.quavilio.operations.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavilio.operations.common.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) Utils.getSystemServiceByName(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo anInfo = cm.getActiveNetworkInfo();
        String message;
        // getActiveNetworkInfo returns null when no network is active, and that case is logged as
        // a fixed message.
        if (anInfo != null) {
            message = String.format("Network connection changed: connected=%b, connected-ing=%b, type=%s, subtype=%s",
                    anInfo.isConnected(),
                    anInfo.isConnectedOrConnecting(),
                    anInfo.getTypeName(),
                    anInfo.getSubtypeName());
        } else {
            message = "Network connection changed: no data available";
        }
        FirebaseCrashlytics.getInstance().log(message);
    }
}
