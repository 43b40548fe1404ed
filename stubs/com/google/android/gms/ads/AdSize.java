/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves: an
 * ad's size in density-independent pixels.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
