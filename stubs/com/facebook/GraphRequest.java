// Stand-in for the Facebook SDK's GraphRequest: answers from the Graph data a test set for the path; sends nothing.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, JSONObject> GRAPH = new ConcurrentHashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    /**
     * For tests: what the Graph API answers for this path (as the caller writes it); null takes it away.
     */
    public static void setTestResponse(String graphPath, JSONObject data) {
        if (data == null) {
            GRAPH.remove(graphPath);
        } else {
            GRAPH.put(graphPath, data);
        }
    }

    /**
     * The parameters and the HTTP method are ignored here, while the Facebook SDK sends them with
     * the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /**
     * The answer comes on the main thread.
     */
    public void executeAsync() {
        MAIN.post(() -> {
            GraphResponse response;
            JSONObject data = GRAPH.get(graphPath);
            if (accessToken == null) {
                response = new GraphResponse(null, new FacebookRequestError("an access token is required"));
            } else if (data == null) {
                response = new GraphResponse(null, new FacebookRequestError("unknown path " + graphPath));
            } else {
                response = new GraphResponse(data, null);
            }
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
