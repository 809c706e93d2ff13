package a.b.k;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.e.a.of;

import com.galvolix.moreapp.api.AppListService;
import com.milazo.luxurephotoframe.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//Shared helpers: network state, the more-apps service, the rewarded ad, null checks.
public class v {

    public static boolean d(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Callbacks run on the main looper, as on a device.
    public static AppListService c(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.moreapp_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(AppListService.class);
    }

    public static of a(Context context) {
        return new of(context);
    }

    public static <T> T b(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
