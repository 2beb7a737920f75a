// Stand-in for the LINE SDK's LineLoginApi: its login intent opens the stand-in login screen.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    /** User id and access token of the LINE user who logs in; null = the user cancels. */
    static volatile String[] testAccount;

    private LineLoginApi() {
    }

    /**
     * For tests: the LINE user the next logins give; a null id makes them cancelled again.
     */
    public static void setTestAccount(String userId, String accessToken) {
        testAccount = userId == null ? null : new String[]{userId, accessToken};
    }

    /**
     * The channel id and params are ignored, so the login screen never sees the scopes, unlike the
     * real SDK, which puts both into the intent for its login flow.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(context, LineLoginActivity.class);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(LineLoginActivity.EXTRA_RESPONSE_CODE)) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError("no login result"));
        }
        LineApiResponseCode code = LineApiResponseCode.valueOf(data.getStringExtra(LineLoginActivity.EXTRA_RESPONSE_CODE));
        if (code != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(code, null, null, new LineApiError("login " + code.name().toLowerCase()));
        }
        return new LineLoginResult(code, new LineProfile(data.getStringExtra(LineLoginActivity.EXTRA_USER_ID)),
                new LineCredential(new LineAccessToken(data.getStringExtra(LineLoginActivity.EXTRA_ACCESS_TOKEN))), null);
    }
}
