// Stand-in for the IronSource SDK's ImpressionData: one shown rewarded video, served locally with no revenue.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String auctionId;

    public ImpressionData(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdUnit() {
        return "rewarded_video";
    }

    public String getAdNetwork() {
        return "ironsource";
    }

    public String getInstanceId() {
        return "0";
    }

    /** No ad network paid for the impression. */
    public Double getRevenue() {
        return null;
    }

    /**
     * Only these four keys are returned, unlike the real SDK, whose map also carries revenue,
     * country and other impression fields.
     */
    public JSONObject getAllData() {
        JSONObject data = new JSONObject();
        try {
            data.put("auctionId", auctionId);
            data.put("adUnit", getAdUnit());
            data.put("adNetwork", getAdNetwork());
            data.put("instanceId", getInstanceId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
