/*
 * Overrides base-game hooks to report a resource-based app name, a fixed package string, a true
 * isFull flag, and the ad identifiers used for mobile ads.
 */
package com.dalbezo.worldcup2018.full;

import com.dalbezo.worldcup2018.R;
import com.dalbezo.worldcup2018.WorldCup2018Game;
import com.google.android.gms.ads.MobileAds;

public class WorldCup2018GameFull extends WorldCup2018Game {

    @Override
    public String getAppName() {
        return this.getResources().getString(R.string.app_name);
    }

    @Override
    public String getPackage() {
        return "com.dalbezo.worldcup2018.full";
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    protected void initAds() {
        // Initializes the Mobile Ads SDK with this context and the app-level identifier.
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }

    @Override
    public String getAdId() { return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; }
}
