/*
 * A single help page: the lines of LINES over the background, and a "continue" button for the
 * activity.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;

import com.dalbezo.footballcup.core.framework.GameView;

import java.io.IOException;

/** How to play, and "continue" back to the menu. */
public class HelpView extends GameView {

    private static final String[] LINES = {
            "Choose a team and lead it through the tournament.",
            "Continue plays the next matches of the day.",
            "Matches lists every fixture and its result.",
            "The first two teams of each group go on to the last 16,",
            "where each match is won or lost, on penalties if need be.",
    };

    public HelpView(Context context) throws IOException {
        super(context);
        setBackground("image/background.jpg");
        addText(25, 5, "Help", 50, 5);
        for (int i = 0; i < LINES.length; i++) {
            // Rows are 50 pixels apart from y = 90, so the five lines end at y = 290, well above
            // the button at y = 400.
            addText(25, 90 + 50 * i, LINES[i], 28, 3);
        }
        addImageButton(560, 400, "image/buttons/continue.png", "image/buttons/continue_over.png", "continue");
    }
}
