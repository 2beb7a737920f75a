/*
 * Gson-mapped Facebook user with id, uid, name and a nested picture whose data holds the
 * is_silhouette flag, image url and size.
 */
package com.aq.sdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class FaceBookUser {
    public String id;
    public String uid;
    public String name;
    public Picture picture;

    class Picture {
        public PictureData data;
    }

    static class PictureData {
        @SerializedName("is_silhouette")
        public boolean silhouette;
        public String url;
        public int height;
        public int width;
    }

}
