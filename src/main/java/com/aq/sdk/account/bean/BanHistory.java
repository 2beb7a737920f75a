/*
 * Immutable ban record holding the time left, contact details and detail text.
 * UserInfo.getBanHistory reaches it through the user's message.
 */
package com.aq.sdk.account.bean;

public class BanHistory {

    private long timeLeft;

    private String contactDetails;

    private String detail;

    public BanHistory(long timeLeft, String contactDetails, String detail) {
        this.timeLeft = timeLeft;
        this.contactDetails = contactDetails;
        this.detail = detail;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public String getDetail() {
        return detail;
    }
}
