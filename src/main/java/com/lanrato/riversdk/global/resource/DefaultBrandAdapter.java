/*
 * Supplies the brand name for the route registered as "/37games/brand". getBrandName returns a
 * fixed literal, while resolveBrandName prefers the SDK-configured brand and falls back to the
 * app's brand when that is empty or null.
 */
package com.lanrato.riversdk.global.resource;

import android.text.TextUtils;

import com.lanrato.riversdk.common.utils.AppInfoUtil;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.router.annotation.RiverRoute;

/**
 * desc   : obtain brand name
 */
@RiverRoute(path = "/37games/brand")
public class DefaultBrandAdapter extends BrandAdapter {
    protected String resolveBrandName() {
        String brandName = SDKInformation.getInstance().getBrand();
        if (TextUtils.isEmpty(brandName)) {
            brandName = AppInfoUtil.getAppBrand();
        }
        return brandName;
    }

    @Override
    public String getBrandName() {
        return "37games";
    }
}
