package com.aq.sdk.base.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.aq.sdk.base.model.SdkConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventStoreTest {

    @Test
    public void failedUploadIsStoredAndHandedBackForReupload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // DbHelper opens the database only with > 200 MB free memory and mounted storage.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Event_URL points at a localhost port nothing listens on, so the upload really fails.
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        Map<String, String> config = new HashMap<>();
        config.put("Event_URL", "http://127.0.0.1:" + port);
        BaseLibManager.getInstance().init(app, new SdkConfig(config));

        AnalyticsDataApi.submitEvent(1120);

        // The failure comes back through the main looper and the event is saved; the re-upload
        // runnable reads it back through findEventsByCounts.
        boolean stored = false;
        for (int i = 0; i < 200 && !stored; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONArray found = DbEventDaoDbImpl.getInstance(app).findEventsByCounts(10);
            for (int j = 0; found != null && j < found.length(); j++) {
                stored |= found.getJSONObject(j).optInt("type") == 1120;
            }
            Thread.sleep(50);
        }
        assertTrue(stored);
    }
}
