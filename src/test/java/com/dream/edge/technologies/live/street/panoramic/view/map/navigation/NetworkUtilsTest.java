/*
 * Checks that hasInternetAccess counts any HTTP answer, even status 500, as access and a refused
 * connection as none, using endpoints on this machine set up by AppHost.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    @Test
    public void anyHttpAnswerCountsAsInternetAccessAndARefusalAsNone() throws Exception {
        HttpServer server = AppHost.answerInternetCheck(500);
        try {
            assertTrue(NetworkUtils.hasInternetAccess());
        } finally {
            server.stop(0);
        }

        // That port has been freed, so nothing listens there and the connection fails.
        AppHost.refuseInternetCheck();
        assertFalse(NetworkUtils.hasInternetAccess());
    }
}
