/*
 * Plain holder for advertiser settings: an id, a name and a free-form string map of parameters.
 */
package com.aq.sdk.base.init.model;

import java.util.Map;

public class AdData {
    public String advertiserId;
    public String advertiserName;
    public Map<String,String> param;
}
