package com.aq.sdk.constants;

/**
 * 调用h5界面的类型
 */
public class WebCategory {

    /**
     * 调查问卷
     */
    public static final String CATEGORY_SURVEY = "survey";

    /**
     * 活动
     */
    public static final String CATEGORY_ACTIVITY = "activity";
}
