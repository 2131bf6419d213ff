/*
 * Purchase outcome callback: success with a result, failure, cancel, or error with extra details.
 */
package com.lanrato.riversdk.core.purchase.callback;

import java.util.Map;

public interface PurchaseCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);

    void onCancel();

    void onError(int errorCode, String errorMsg, Map<String, String> extra);
}
