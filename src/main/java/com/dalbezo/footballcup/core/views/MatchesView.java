/*
 * Lists one round's matches as rows of date, teams, score once played, and stadium, then adds
 * navigation buttons for the activity. With more than four groups, a group round is split by group
 * letter across pages 0 and 1. Team names come from the Game, and an id with no team behind it is
 * shown as it stands.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import java.io.IOException;

/** A round's fixtures and results; a group round of more than four groups takes two pages. */
public class MatchesView extends GameView {

    public MatchesView(Context context) throws IOException {
        super(context);
        setBackground("image/background.jpg");
    }

    public void showRound(int round, int page) throws IOException {
        clear();
        addText(25, 5, game.getRoundNames()[round - 1], 50, 5);
        int row = 0;
        for (Match match : game.getMatches()) {
            // A knock-out match (null group) and any match when there are four groups or fewer
            // pass on every page. Otherwise page 0 takes the first half of the group letters and
            // page 1 the rest. With eight groups, 'C' - 'A' = 2 < 4 goes to page 0, and 'F' gives
            // 5, which goes to page 1.
            if (match.getRound() == round && (match.getGroupId() == null || game.getGroupCount() <= 4
                    || (match.getGroupId().charAt(0) - 'A' < game.getGroupCount() / 2) == (page == 0))) {
                // Rows are 38 pixels apart from y = 80.
                int y = 80 + 38 * row++;
                addText(20, y, game.getDateFormat().format(match.getDate()), 18, 2);
                addText(115, y, name(match.getHomeId()) + " - " + name(match.getAwayId()), 18, 2);
                if (match.isPlayed()) {
                    addText(470, y, match.getScore(), 18, 2);
                }
                addText(665, y, game.getStadiums().get(match.getStadiumId()), 18, 2);
            }
        }
        // "previous" appears everywhere except on the first page of round 1, and "next" appears
        // everywhere except on the last round.
        if (round > 1 || page > 0) {
            addImageButton(20, 400, "image/buttons/previous.png", "image/buttons/previous_over.png", "previous");
        }
        addImageButton(290, 400, "image/buttons/back.png", "image/buttons/back_over.png", "back");
        if (round < game.getRoundNames().length) {
            addImageButton(560, 400, "image/buttons/next.png", "image/buttons/next_over.png", "next");
        }
    }

    private String name(String id) {
        Team team = game.getTeam(id);
        // A placeholder id, such as a group position not yet filled, has no team, so the id itself
        // is shown.
        return team != null ? team.getName() : id;
    }
}
