/*
 * Sends requests through the SDK's network client to the local test server and stores whatever the
 * listener gets, a response or a throwable, in one AtomicReference that each test polls. One test
 * posts a crash report and checks the success response and that the server logged its message. The
 * other sends an init request whose header carries a key the server cannot unwrap, and checks the
 * failure code and empty data.
 */
package com.aq.sdk.base;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.task.CommonTask;
import com.aq.sdk.base.utils.CnUrl;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class NetApiClientTest {

    /**
     * Holds the ResponseResult from onSuccess or the Throwable from onFailed; null means no
     * callback yet, which is what the waits poll on.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final ITaskListener<Object> listener = new ITaskListener<Object>() {
        @Override
        public void onSuccess(ResponseResult<Object> response) {
            result.set(response);
        }

        @Override
        public void onFailed(Throwable t) {
            result.set(t);
        }
    };

    @Test
    public void crashReportReachesTheServer() throws Exception {
        Activity activity = ServerTestEnv.start();
        EventRequestDataWrapper crashes = new EventRequestDataWrapper();
        EventRequestData crash = new EventRequestData();
        crash.errMsg = "java.lang.IllegalStateException: test crash";
        crashes.addData(crash);
        NetApiClient.postExceptionData(activity.getApplication(), crashes, listener);
        idleUntil(() -> result.get() != null);
        assertTrue(((ResponseResult<?>) result.get()).success());
        // Matches the logged errMsg as a JSON primitive, so the server must store exactly the
        // string that was sent.
        assertTrue(SdkServer.start().getErrors().stream()
                .anyMatch(error -> new JsonPrimitive(crash.errMsg).equals(error.get("errMsg"))));
    }

    @Test
    public void requestTheServerCannotDecryptReachesTheFailurePath() throws Exception {
        Activity activity = ServerTestEnv.start();
        // The body's key comes wrapped for no key the server holds.
        RequestHeader header = new RequestHeader();
        header.ek = "bm90IGEgd3JhcHBlZCBrZXk=";
        new CommonTask<InitResponseData>(activity, listener, InitResponseData.class, false)
                .setRequestHeader(header).execute(CnUrl.URL_INIT);
        idleUntil(() -> result.get() != null);
        // The cast shows the failure arrives through onSuccess as a result carrying a code, not
        // through onFailed; a Throwable here would fail with ClassCastException.
        ResponseResult<?> response = (ResponseResult<?>) result.get();
        assertEquals("A0430", response.code);
        assertTrue(!response.success() && response.data == null);
    }
}
