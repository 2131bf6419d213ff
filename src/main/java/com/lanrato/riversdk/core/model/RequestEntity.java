/*
 * Form parameters held as a string map.
 */
package com.lanrato.riversdk.core.model;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Request parameters. Built from a Bundle, it holds the Bundle's string values.
 */
public class RequestEntity extends HashMap<String, String> {

    public RequestEntity() {
    }

    public RequestEntity(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // instanceof drops null and non-string values, so a Bundle holding a="x" and n=5
            // yields only a=x.
            if (value instanceof String) {
                put(key, (String) value);
            }
        }
    }
}
