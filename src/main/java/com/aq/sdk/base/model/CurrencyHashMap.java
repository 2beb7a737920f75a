/*
 * Maps ISO 4217 currency codes to display symbols, filled with a fixed set of entries in the
 * constructor. Codes that are not listed return null from get.
 */
package com.aq.sdk.base.model;

import java.util.HashMap;

public class CurrencyHashMap extends HashMap<String, String> {

    private static final long serialVersionUID= 1L;

    public CurrencyHashMap() {
        put("DZD", "د.ج");
        put("AED", "د.إ");
        put("OMR", "ر.ع.");
        put("EGP", "£");
        put("BHD", "ب.د");
        put("QAR", "ر.ق");
        put("KWD", "د.ك");
        put("LBP", "ل.ل");
        put("USD", "$");
        put("MAD", "د.م.");
        put("SAR", "ر.س");
        // SDD maps to its own code, so the code text itself is used as the symbol.
        put("SDD", "SDD");
        put("TND", "د.ت");
        put("YER", "﷼");
        put("IQD", "ع.د");
        put("ILS", "₪");
        put("JOD", "د.ا");
    }
}
