/*
 * Builds the Retrofit client for the more-apps list. It reads the base address from a string
 * resource and converts JSON with Gson.
 */
package com.galvolix.moreapp.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvolix.moreapp.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//The more-apps service at the configured server.
public class ApiClient {

    // Callbacks run on the main looper, as on a device.
    public static AppListService getAppListService(Context context) {
        // A new Retrofit instance is built on every call. Retrofit requires the base URL to end
        // with a slash.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.moreapp_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(AppListService.class);
    }
}
