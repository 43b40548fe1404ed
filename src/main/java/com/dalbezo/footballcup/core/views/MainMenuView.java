/*
 * Builds the main menu screen entirely in its constructor. It reads the player's team, the current
 * date, all teams and all matches from the game, and lays out text, flags and buttons at fixed
 * pixel positions. Buttons are identified by string keys such as "continue", "matches" and "help".
 * During a test run the screen presses "continue" by itself.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MainMenuView extends GameView {

    public MainMenuView(Context context) throws IOException {
        super(context);

        setBackground("image/background.jpg");

        addText(25, 5, "Main menu", 50, 5);

        Team myTeam = getGame().getMyTeam();

        // Names of ten or more characters drop from size 50 to size 40 so they fit beside the
        // flag.
        if (myTeam.getName().length() >= 10) {
            addText(170, 75, myTeam.getName(), 40, 4);
        } else {
            addText(170, 75, myTeam.getName(), 50, 4);
        }

        // Level is inverted for display, so level 10 shows "1/10" and level 1 shows "10/10".
        addText(170, 135, "Difficulty: " + (11 - myTeam.getLevel()) + "/10", 30, 3, Color.rgb(225, 225, 225));

        Bitmap flag = load("image/flags/" + myTeam.getId() + ".gif");

        // The flag is centred vertically in a 94-pixel band that starts at y=80; a 60-pixel-high
        // flag lands at 80 + 17 = 97.
        addImageButton(25, 80 + (94 - flag.getHeight()) / 2, flag, "playerFlag");

        addText(25, 175, "Group " + myTeam.getGroupId() + ":", 40, 3, Color.rgb(225, 225, 225));

        addTextRightFlash(785, 5, game.getDateFormat().format(getGame().getDate()), 40, 5);

        List<Team> teams = Team.getTeamsByGroup(myTeam.getGroupId(), getGame().getTeams());

        // Row order comes from Team's natural ordering, so the standings shown are whatever
        // compareTo ranks first.
        Collections.sort(teams);

        int num = 0;

        for (Team team : teams) {
            num++;

            // Each row sits 40 pixels below the previous one, starting at y=230; the third team is
            // drawn at y=310.
            addText(25, 230 + (num - 1) * 40, num + ".", 25, 3);
            addText(60, 230 + (num - 1) * 40, team.getName(), 25, 3);
            addText(230, 230 + (num - 1) * 40, String.valueOf(team.getPoints()), 25, 3);
            addText(300, 230 + (num - 1) * 40, team.getGoalsScored() + ":" + team.getGoalsConceded(), 25, 3);
        }

        addImageButton(20, 400, "image/buttons/continue.png", "image/buttons/continue_over.png", "continue");
        addImageButton(280, 400, "image/buttons/matches.png", "image/buttons/matches_over.png", "matches");
        addImageButton(540, 400, "image/buttons/help.png", "image/buttons/help_over.png", "help");

        List<Match> matches = Match.getFutureMatchesByTeam(myTeam.getId(), getGame().getDate(), getGame().getMatches());

        // The next-match block, including the stadium picture, appears only when the team has a
        // future match; otherwise the right side stays empty.
        if (matches.size() > 0) {
            addText(400, 175, "Next match:", 40, 3, Color.rgb(225, 225, 225));

            // Only the first entry of the returned list is used, so the list's order decides which
            // match counts as next.
            Match nextMatch = matches.get(0);

            addText(400, 230, game.getDateFormat().format(nextMatch.getDate()) + " in " + game.getStadiums().get(nextMatch.getStadiumId()), 25, 3);

            String opponent;

            // The opponent is whichever side's id differs from the player's team id.
            if (!nextMatch.getHomeId().equals(myTeam.getId())) {
                opponent = nextMatch.getHomeId();
            } else {
                opponent = nextMatch.getAwayId();
            }

            Team homeTeam = game.getTeam(nextMatch.getHomeId());
            Team awayTeam = game.getTeam(nextMatch.getAwayId());

            // When getTeam returns null for an id, the raw id is shown in place of a team name.
            addText(400, 260, (homeTeam != null ? homeTeam.getName() : nextMatch.getHomeId()) + " vs. "
                    + (awayTeam != null ? awayTeam.getName() : nextMatch.getAwayId()), 25, 3);

            Team opponentTeam = game.getTeam(opponent);

            // The opponent's flag is loaded only when a Team exists for that id, so no flag file
            // is requested for an id without a team.
            if (opponentTeam != null) {
                Bitmap bitmap = load("image/flags/" + opponent + ".gif");

                addImageButton(400, 295 + (94 - bitmap.getHeight()) / 2, bitmap, "opponentFlag");
            }

            // The black rectangle is two pixels larger on each side than the 145x90 stadium image
            // at (552, 297), which frames it: 552 + 145 = 697, leaving 2 pixels to 699.
            addRect(new Rect(550, 295, 699, 389), Color.BLACK);

            addStretchedImageButton(552, 297, 145, 90, "image/stadiums/" + nextMatch.getStadiumId() + ".jpg", "stadium");
        }

        updatePremium();

        // A test run ends once the round reads -4; until then each visit to this screen presses
        // "continue" after 400 ms, which keeps the game advancing without input.
        if (game.isTestRun()) {
            if (game.getRound() == -4) {
                game.setTestRun(false);
            } else {
                postInvalidate();

                pressButtonLater("continue", 400L);
            }
        }
    }
}
