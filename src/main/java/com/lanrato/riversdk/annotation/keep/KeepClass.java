package com.lanrato.riversdk.annotation.keep;

/**
 * Marks a class whose name must be kept.
 */
public @interface KeepClass {
}
