// Stand-in for the LINE SDK's login screen: it closes at once, cancelled unless a test set the LINE account.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginActivity extends Activity {
    static final String EXTRA_RESPONSE_CODE = "responseCode";
    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_ACCESS_TOKEN = "accessToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] account = LineLoginApi.testAccount;
        Intent data = new Intent();
        if (account == null) {
            data.putExtra(EXTRA_RESPONSE_CODE, LineApiResponseCode.CANCEL.name());
            setResult(RESULT_CANCELED, data);
        } else {
            data.putExtra(EXTRA_RESPONSE_CODE, LineApiResponseCode.SUCCESS.name())
                    .putExtra(EXTRA_USER_ID, account[0])
                    .putExtra(EXTRA_ACCESS_TOKEN, account[1]);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
