package com.dalbezo.footballcup.core.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/** The base of every screen: it holds the Game and takes the actions of its GameView's buttons. */
public abstract class GameActivity extends Activity {

    protected Game game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = (Game) getApplication();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** What a button of the screen's GameView does. */
    protected abstract void performAction(String name);
}
