/*
 * Init request body carrying the agreement version given to the constructor.
 */
package com.aq.sdk.base.init.model;

public class InitRequestData {
    public int agreementVersion;

    public InitRequestData(int version) {
        agreementVersion = version;
    }
}
