package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Network checks made before a search. The internet check asks the address in the system property
 * "internet.check.url"; any HTTP answer counts as access.
 */
public class NetworkUtils {
    private static final String DEFAULT_CHECK_URL = "http://connectivitycheck.gstatic.com/generate_204";
    private static final int TIMEOUT_MILLIS = 3000;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Android forbids network I/O on the main thread, so the request runs on a worker thread that
     * this call waits for.
     */
    public static boolean hasInternetAccess() {
        FutureTask<Boolean> check = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                URL url = new URL(System.getProperty("internet.check.url", DEFAULT_CHECK_URL));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                try {
                    connection.getResponseCode();
                    return true;
                } finally {
                    connection.disconnect();
                }
            }
        });
        new Thread(check).start();
        try {
            return check.get();
        } catch (Exception e) {
            return false;
        }
    }
}
