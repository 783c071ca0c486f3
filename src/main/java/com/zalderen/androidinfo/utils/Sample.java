package com.zalderen.androidinfo.utils;

import java.io.Serializable;

/**
 * A colour resource and a name handed to each screen in its arguments, under the key "sample".
 */
public class Sample implements Serializable {
    private final int color;
    private final String name;

    public Sample(int color, String name) {
        this.color = color;
        this.name = name;
    }
}
