/*
 * Ad event callbacks, each given an ad type and slot id; AQACD reports its reward video load,
 * show, close and reward events through them.
 */
package com.a.q.aq.interfaces;

public interface IACdAQSDKListener {

    /*
    * @param adSlot 广告位置id
    * */
    void onLoadSuccess(int type,String adSlot);
    void onLoadFail(int type,String adSlot,String msg);
    /*
    * 当广告展现时调用
    * */
    void onShowAd(int type,String adSlot);

    /*
     * 当广告关闭时调用
     * */
    void onCloseAd(int type,String adSlot);

    /*
     * 当广告点击跳过时调用
     * */
    void onSkippedVideo(int type,String adSlot);

    /*
    * 当广告播放完成时调用
    * */
    void onCompleteAd(int type,String adSlot);

}
