/*
 * Checks that init without a plugin under key 1 still reports success exactly once, and on the
 * main thread. The key is removed from the SDK's live plugin map and restored afterward.
 */
package com.aq.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aq.sdk.plug.SdkTestEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbSdkImplTest {

    @Test
    public void initWithoutUserPluginSucceedsOnceOnTheMainThread() throws Exception {
        // plugins() returns PluginFactory's own map, so remove() changes what init sees and must
        // be undone.
        Map<Integer, String> plugins = SdkTestEnv.plugins();
        String userPlugin = plugins.remove(1); // the white package: no user plugin
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<Boolean> onMainThread = new ArrayList<>();
            SdkTestEnv.init(activity, onMainThread);
            shadowOf(Looper.getMainLooper()).idle();
            // The single entry true shows one success delivered on the main looper. A second
            // success would make the list "[true, true]".
            assertEquals("[true]", onMainThread.toString());
        } finally {
            // The entry goes back only if one was there, because this map is shared with later
            // tests in the same process.
            if (userPlugin != null) {
                plugins.put(1, userPlugin);
            }
        }
    }
}
