/*
 * Generic server response envelope. success() is true only for the code 00000, so a null code
 * counts as failure. getDefault overwrites this instance with code A0001 and the request-failed
 * description, then returns the same object.
 */
package com.aq.sdk.base.model;

import com.aq.sdk.base.constants.ResponseConstants;

public class ResponseResult<T> {
    public String code;
    public String tips;
    public String description;
    public T data;

    public boolean success() {
        return "00000".equals(code);
    }

    public ResponseResult<T> getDefault() {
        this.code = "A0001";
        this.description = ResponseConstants.REQUEST_FAIL;
        return this;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                ", code=" + code +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }
}
