package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.Filter;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The host's part that tests supply under Robolectric: Picasso's provider, a geocoder over the
 * test's own places, a Maps app, a local server for the internet check, and Android's own
 * filtering on a worker thread.
 */
public final class AppHost {
    static final String MAPS_PACKAGE = "com.google.android.apps.maps";

    static void installPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    static void installMapsApp() throws Exception {
        ComponentName streetView = new ComponentName(MAPS_PACKAGE, MAPS_PACKAGE + ".StreetView");
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(streetView);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.streetview");
        packageManager.addIntentFilterForActivity(streetView, filter);
    }

    /** Starts a server on this machine that answers every request with the status given. */
    static HttpServer answerInternetCheck(int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("internet.check.url", "http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Points the internet check at a port on this machine where nothing listens. */
    static void refuseInternetCheck() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("internet.check.url", "http://localhost:" + port + "/");
    }

    static Address place(String name, String addressLine, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setAddressLine(0, addressLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * Runs the main looper and the clock until the condition holds, while worker threads finish
     * their part.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The platform geocoder over the test's places: a name finds each place whose address line
     * holds it, ignoring case. At SDK 35 both synchronous lookups end here.
     */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        private static List<Address> places = new ArrayList<>();
        private static boolean failing;

        static void answer(Address... addresses) {
            places = Arrays.asList(addresses);
            failing = false;
        }

        static void fail() {
            failing = true;
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
                Geocoder.GeocodeListener listener) {
            if (failing) {
                listener.onError("no geocoding service");
                return;
            }
            List<Address> found = new ArrayList<>();
            for (Address address : places) {
                String line = address.getAddressLine(0).toLowerCase(Locale.ROOT);
                if (found.size() < maxResults && line.contains(name.toLowerCase(Locale.ROOT))) {
                    found.add(address);
                }
            }
            listener.onGeocode(found);
        }
    }

    /**
     * Android filters on a worker thread; Robolectric's own Filter shadow filters on the caller's
     * thread, where Tasks.await refuses to wait. This shadow leaves Filter's own code running.
     */
    @Implements(Filter.class)
    public static class FilterShadow {
    }
}
