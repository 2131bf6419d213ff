package com.lanrato.riversdk.annotation.method;

/**
 * Marks a method the game calls.
 */
public @interface SDKMethod {
}
