/*
 * Result callback that separates success, failure and error outcomes.
 */
package com.lanrato.riversdk.core.callback;

public interface ResultCallback<T> {
    void onSuccess(int code, T result);

    void onFailure(int flag, String msg);

    void onError(int errorCode, String errMsg);
}
