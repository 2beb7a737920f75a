/*
 * Exercises the SDK's network-check dialog from start to finish. A tap on start pings and traces
 * each configured IP, and the result line then shows loss and average latency with a rating
 * colour. A tap on copy puts a text report on the clipboard. A local HTTP server, set up as the
 * JVM's HTTP proxy, answers the IP-info lookup whose country appears as the report's region. A
 * second test checks that checkState treats a device with only Wi-Fi connected as online.
 */
package com.un.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.twitter.sdk.android.core.UniRUtil;
import com.un.sdk.view.UNNetworkCheckDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UNNetworkCheckTest {

    @Test
    public void networkCheckPingsAndTracesLocalhostAndCopiesReport() throws Exception {
        // The IP info request goes through a proxy on localhost, which answers it itself.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"success\",\"country\":\"Local\",\"countryCode\":\"LO\",\"isp\":\"Loop back\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Plain HTTP requests that go through Java's default proxy selector are sent to
        // http.proxyHost:http.proxyPort, and the "/" context answers any path, so the lookup is
        // served here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ArrayList<String> ips = new ArrayList<>();
            // Only the loopback address is checked, pinged twice, so ping and traceroute stay on
            // this machine.
            ips.add("127.0.0.1");
            UNSDK.getInstance().setActivity(activity);
            UNSDK.getInstance().setIPList(ips);
            UNSDK.getInstance().setPingTimes(2);
            UNNetworkCheckDialog dialog = new UNNetworkCheckDialog(activity);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();

            dialog.findViewById(UniRUtil.getId(activity, "account_network_start")).performClick();
            TextView result = dialog.findViewById(UniRUtil.getId(activity, "account_network_result_text"));
            // Polls up to 300 times at 50 ms, about 15 s in all, running pending main-looper work
            // each round, until the result line turns visible.
            for (int i = 0; i < 300 && result.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String text = result.getText().toString();
            // A loss of 0.0% must rate GOOD in green; the average may be any number.
            assertTrue(text, text.matches("loss:0\\.0%  avg:[0-9.]+ms \\[GOOD\\]"));
            assertEquals(Color.GREEN, result.getCurrentTextColor());

            dialog.findViewById(UniRUtil.getId(activity, "account_network_copy")).performClick();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String report = cm.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(report, report.contains("\"region\":\"Local\""));
            assertTrue(report, report.contains("0% packet loss"));
            // The trace to localhost is expected to have a single hop, the address itself.
            assertTrue(report, report.contains("traceroute to 127.0.0.1\n1  127.0.0.1  "));
        } finally {
            // Clears the proxy so later tests in the same JVM connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void aWifiOnlyDeviceIsOnline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Null for mobile, as on a device with no mobile radio, so Wi-Fi alone must count as
        // online.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        assertTrue(UNSDK.getInstance().checkState(activity));
    }
}
