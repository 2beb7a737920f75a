/*
 * Reports how a share ended: success names the chosen platform, and onFail carries no reason.
 */
package com.aq.sdk.share.callback;

import com.aq.sdk.share.constants.ShareType;

public interface ShareCallback {
    void success(ShareType type);

    void onFail();
}
