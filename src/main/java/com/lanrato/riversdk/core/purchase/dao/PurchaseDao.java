/*
 * Reads the stored web-payment switch from a private SharedPreferences file. Its name and key are
 * protected so that subclasses use the same file and key.
 */
package com.lanrato.riversdk.core.purchase.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseDao {
    protected static final String PREF_NAME = "RiverPurchase";
    protected static final String KEY_PURCHASE_SWITCH = "PREF_PURCHASE_SWITCH";

    protected static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether web payment was switched on by the server's last answer.
     */
    public boolean isPurchaseSwitchOn(Context context) {
        // Returns false when the switch was never stored.
        return getPreferences(context).getBoolean(KEY_PURCHASE_SWITCH, false);
    }
}
