/*
 * Process-wide singleton that keeps the current third-party tracking id and type, and turns a raw
 * event payload into an EventDbInfo saved through DbEventDaoDbImpl. Each saved row takes its
 * session id and a per-session index from BaseLibManager's static state, plus the wall-clock time
 * of the save.
 */
package com.aq.sdk.base.analytics.utils;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.database.DbEventDaoDbImpl;
import com.aq.sdk.base.analytics.model.EventDbInfo;
import com.aq.sdk.base.constants.TrackType;

/**
 * @desc: 事件的工具
 */
public class EventUtil {
    private static final String TAG = EventUtil.class.getSimpleName();

    /**
     * Created lazily by getInstance on first use and never reset.
     */
    private static EventUtil instance;

    public static EventUtil getInstance() {
        if (instance == null) {
            instance = new EventUtil();
        }
        return instance;
    }

    private EventUtil() {
    }

    /**
     * 追踪中的第三方Id
     */
    private String trackId;

    /**
     * 追踪的类型
     */
    private TrackType trackType;

    /**
     * Returns null until setTrackId has been called.
     */
    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    //保存事件
    public void saveEvent(Context context, String eventData) {
        // With a null context nothing is built or saved, and no counter index is used up.
        if (context != null) {
            EventDbInfo eventDbInfo = getEventDbInfo();
            eventDbInfo.eventData = eventData;
            //添加事件保存到DB
            DbEventDaoDbImpl.getInstance(context).addEvent(eventDbInfo);
        }

    }

    /**
     * Leaves id unset; saveEvent fills eventData afterwards.
     */
    private EventDbInfo getEventDbInfo() {
        EventDbInfo eventDbInfo = new EventDbInfo();
        eventDbInfo.sid = BaseLibManager.sessionId;
        // getAndDecrement returns the current value and then lowers it, so if the counter holds 5
        // this event gets 5 and the next gets 4; indexes fall as events are saved.
        eventDbInfo.sidIndex = BaseLibManager.sidIndex.getAndDecrement();
        //系统的时间戳
        long startTime = System.currentTimeMillis();
        // Milliseconds since the epoch, taken when the row is built rather than when the event
        // happened.
        eventDbInfo.occurTime = startTime;

        return eventDbInfo;
    }

}
