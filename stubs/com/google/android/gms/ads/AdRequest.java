/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves: a
 * request for an ad, which carries nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
