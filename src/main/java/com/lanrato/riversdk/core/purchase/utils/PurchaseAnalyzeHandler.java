package com.lanrato.riversdk.core.purchase.utils;

import com.lanrato.riversdk.router.template.IServices;

/**
 * Router service, found by this interface's name.
 */
public interface PurchaseAnalyzeHandler extends IServices {
}
