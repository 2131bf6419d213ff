/*
 * Declares no @Retention, so it has the language's default class retention.
 */
package com.lanrato.riversdk.router.annotation;

/**
 * The path a route target is registered under in the generated tables.
 */
public @interface RiverRoute {
    String path();
}
