/*
 * Adds to the shared purchase preferences a setter for the purchase switch and a one-way flag for
 * the pre-registration reward.
 */
package com.lanrato.riversdk.global.purchase.dao;

import android.content.Context;

import com.lanrato.riversdk.core.purchase.dao.PurchaseDao;

public class GlobalPurchaseDao extends PurchaseDao {
    private static final String KEY_PRE_REGISTER_REWARD = "PREF_PRE_REGISTER_REWARD";

    private static volatile GlobalPurchaseDao instance;

    public static GlobalPurchaseDao getInstance() {
        if (instance == null) {
            synchronized (GlobalPurchaseDao.class) {
                if (instance == null) {
                    instance = new GlobalPurchaseDao();
                }
            }
        }
        return instance;
    }

    public void savePurchaseSwitch(Context context, boolean on) {
        // apply writes to memory at once and to disk in the background. KEY_PURCHASE_SWITCH and
        // getPreferences come from PurchaseDao.
        getPreferences(context).edit().putBoolean(KEY_PURCHASE_SWITCH, on).apply();
    }

    public boolean hasReceivedPreRegisterReward(Context context) {
        return getPreferences(context).getBoolean(KEY_PRE_REGISTER_REWARD, false);
    }

    public void setPreRegisterRewardReceived(Context context) {
        // The flag only goes from false to true; nothing here clears it.
        getPreferences(context).edit().putBoolean(KEY_PRE_REGISTER_REWARD, true).apply();
    }
}
