/*
 * Builds the champions screen from the game's match list. It looks up the winner of the last match
 * as a team, then shows that team's flag and name with a "newgame" button over the shared
 * background.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import java.io.IOException;
import java.util.List;

/** The winner of the final, the last match, and "newgame". */
public class WinnerView extends GameView {

    public WinnerView(Context context) throws IOException {
        super(context);
        setBackground("image/background.jpg");
        List<Match> matches = game.getMatches();
        // Only the last match in the list is read, so it must already be played; with an empty
        // list, get(-1) throws.
        Team winner = game.getTeam(matches.get(matches.size() - 1).getWinner());
        addText(25, 5, "Champions", 50, 5);
        addImage(352, 140, "image/flags/" + winner.getId() + ".gif");
        addText(25, 240, winner.getName() + " win the cup!", 50, 5);
        addImageButton(560, 400, "image/buttons/newgame.png", "image/buttons/newgame_over.png", "newgame");
    }
}
