package com.dalbezo.footballcup.core.views;

import android.content.Context;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Match;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** The results of the matches just played, and "continue" back to the menu. */
public class NextRoundView extends GameView {

    public NextRoundView(Context context, int round, Date date, List<Match> matches) throws IOException {
        super(context);
        setBackground("image/background.jpg");
        addText(25, 5, game.getRoundNames()[round - 1], 50, 5);
        addText(25, 65, game.getDateFormat().format(date), 35, 3);
        for (int i = 0; i < matches.size(); i++) {
            Match match = matches.get(i);
            int y = 125 + 135 * i;
            addImage(40, y, "image/flags/" + match.getHomeId() + ".gif");
            addText(40, y + 70, game.getTeam(match.getHomeId()).getName(), 25, 3);
            addText(250, y + 15, match.getScore(), 30, 3);
            addImage(600, y, "image/flags/" + match.getAwayId() + ".gif");
            addText(600, y + 70, game.getTeam(match.getAwayId()).getName(), 25, 3);
        }
        addImageButton(560, 400, "image/buttons/continue.png", "image/buttons/continue_over.png", "continue");

        // In a test run the results page presses "continue" itself after 400 ms, as the menu does.
        if (game.isTestRun()) {
            pressButtonLater("continue", 400L);
        }
    }
}
