/*
 * Shows the game's splash layout on launch, then moves on to MainActivity after two seconds.
 */
package com.dalbezo.footballcup.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalbezo.footballcup.core.framework.GameActivity;

/** The launcher: shows the game's splash screen for two seconds, then the team choice. */
public class SplashActivity extends GameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(game.getSplashScreenResource());
        // The delayed task runs on the main thread. Calling finish() after starting MainActivity
        // takes the splash out of the back stack, so Back from the menu does not return to it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 2000);
    }

    @Override
    protected void performAction(String name) {
    }
}
