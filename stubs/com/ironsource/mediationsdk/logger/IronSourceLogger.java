// Stand-in for the IronSource SDK's IronSourceLogger (its log tags).
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag {
        API
    }
}
