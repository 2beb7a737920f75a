/*
 * Boolean feature switches delivered in the init response.
 */
package com.aq.sdk.base.init.model;

public class FunctionConfig {
    /**
     * When this object is built through its constructor, registration starts enabled and every
     * other switch starts false.
     */
    public boolean openRegister = true;
    public boolean closeTerms;
    public boolean shareLine;
    public boolean shareFacebook;
    public boolean shareTwitter;
    public boolean shareKakaoTalk;
    public boolean shareInstagram;
}
