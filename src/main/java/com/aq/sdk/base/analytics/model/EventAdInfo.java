/*
 * Holds the ad details attached to an analytics event; each field is a public String with no
 * validation, and EventRequestDataUtil.assembleAdInfo copies all seven of them into an
 * EventRequestData.
 */
package com.aq.sdk.base.analytics.model;

/**
 * @desc : 广告参数
 */
public class EventAdInfo {
    /**
     * 三方广告平台的Id
     */
    public String toponNetworkFirmId;
    /**
     * 三方广告平台代码代表的广告位Id
     */
    public String toponNetworkPlacementId;
    /**
     * 广告源的id
     */
    public String toponAdSourceId;
    /**
     * 广告展示的id
     */
    public String toponShowId;
    /**
     * 广告位Id
     */
    public String toponPlacementId;
    /**
     * 广告类型如 rewordvidio
     */
    public String toponAdFormat;
    /**
     * 广告分成收益
     */
    public String toponAdRevenue;

    /**
     * Leaves every field null, so the caller sets only the fields it needs.
     */
    public EventAdInfo() {

    }

    /**
     * Arguments run in the same order as the fields are declared, and all seven are strings, so
     * swapping two compiles silently.
     */
    public EventAdInfo(
            String toponNetworkFirmId,
            String toponNetworkPlacementId,
            String toponAdSourceId,
            String toponShowId,
            String toponPlacementId,
            String toponAdFormat,
            String toponAdRevenue
    ) {
        this.toponNetworkFirmId = toponNetworkFirmId;
        this.toponNetworkPlacementId = toponNetworkPlacementId;
        this.toponAdSourceId = toponAdSourceId;
        this.toponShowId = toponShowId;
        this.toponPlacementId = toponPlacementId;
        this.toponAdFormat = toponAdFormat;
        this.toponAdRevenue = toponAdRevenue;
    }
}
