/*
 * Checks both paths of an analytics event. With the server up, an event submitted through
 * AnalyticsDataApi reaches the server's event log. With the server stopped, the event is written
 * to the local database, and once the server is back and initDbEvent runs, it is sent and removed
 * from the database.
 */
package com.aq.sdk.base.analytics;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventStoreTest {

    private static boolean received(List<JsonObject> events, int type) {
        return events.stream().anyMatch(event -> event.get("type").getAsInt() == type);
    }

    private static boolean stored(Context context, int type) {
        // Reads up to ten stored events and searches their string form for the fragment "type":N,
        // so it depends on the type being written with no space after the colon.
        return String.valueOf(DbEventDaoDbImpl.getInstance(context).findEventsByCounts(10)).contains("\"type\":" + type);
    }

    @Test
    public void eventReachesTheServerOrIsKeptAndSentOnceTheServerIsBack() throws Exception {
        Activity activity = ServerTestEnv.start();
        // DbHelper opens the database only with > 200 MB free memory and mounted storage.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1,000,000,000 bytes is well over the 200 MB the database needs.
        memoryInfo.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        SdkServer server = SdkServer.start();
        AnalyticsDataApi.submitEvent(7001);
        idleUntil(() -> received(server.getEvents(), 7001));

        SdkServer.stop();
        try {
            AnalyticsDataApi.submitEvent(7002);
            idleUntil(() -> stored(activity, 7002));
        } finally {
            // Restarted even if the wait fails, so later code finds the server running; the next
            // call only fetches its handle.
            SdkServer.start();
        }
        SdkServer back = SdkServer.start();
        AnalyticsDataApi.initDbEvent(activity);
        // Both conditions must hold: the event reached the server and no longer sits in the
        // database.
        idleUntil(() -> received(back.getEvents(), 7002) && !stored(activity, 7002));
    }
}
