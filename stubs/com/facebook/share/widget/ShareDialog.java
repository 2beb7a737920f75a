// Stand-in for the Facebook SDK's share dialog: checks the content and reports the result to the registered callback; posts nothing.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * No dialog opens. The result goes to the callback at once, on the calling thread, and is
     * dropped when no callback is registered. The SDK shows a dialog and reports through
     * CallbackManager.
     */
    public void show(ShareContent content) {
        String error = validate(content);
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onError(new FacebookException(error));
        }
    }

    /**
     * @return why the content cannot be shared, or null when it can
     */
    private static String validate(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            Uri url = ((ShareLinkContent) content).getContentUrl();
            if (url == null || !("http".equalsIgnoreCase(url.getScheme()) || "https".equalsIgnoreCase(url.getScheme()))) {
                return "Content URL must be an http(s) URL: " + url;
            }
            return null;
        }
        if (content instanceof SharePhotoContent) {
            if (((SharePhotoContent) content).getPhotos().isEmpty()) {
                return "Photo content holds no photo";
            }
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() == null) {
                    return "A photo has no bitmap";
                }
            }
            return null;
        }
        return "Cannot share content: " + content;
    }
}
