/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves. No ad
 * service is rebuilt: this class only holds the application id it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
