package com.aq.sdk.base.constants;

/**
 * 加密方式
 */

public enum EncryptWay {
    /**
     * value is the numeric code for each mode; keep the numbers stable, since the code is what
     * gets exchanged.
     */
    B4(1),
    AES(2),
    CLEAR(3); // 明文

    public final int value;

    /**
     * @param value 加密方式
     */
    private EncryptWay(int value) {
        this.value = value;
    }

}
