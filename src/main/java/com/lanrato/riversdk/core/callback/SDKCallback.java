/*
 * Single-method callback, so the game can pass a lambda that takes a code and a message.
 */
package com.lanrato.riversdk.core.callback;

/**
 * The game's result callback.
 */
public interface SDKCallback {
    void onResult(int code, String msg);
}
