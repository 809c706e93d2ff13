/*
 * Reports connectivity from the active network only.
 */
package com.milazo.luxurephotoframe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//Whether the device is online; ads, the more-apps pager and frame unlocks need it.
public class NetworkUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
