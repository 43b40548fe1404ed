/*
 * Shows the team choice one page of up to four groups at a time. Each team's flag is a button
 * whose action is the team's id, with the team's name under it. Page 0 ends with a "next" button
 * and any other page with a "prev" button; the activity acts on these through performAction.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Team;

import java.io.IOException;

/** The groups, four to a page, with each team's flag as a button whose action is the team's id. */
public class ChooseTeamView extends GameView {

    public ChooseTeamView(Context context) throws IOException {
        super(context);
        setBackground("image/background.jpg");
    }

    public void showGroupsPage(int page) throws IOException {
        clear();
        addText(25, 5, "Choose your team", 50, 5);
        // Page p shows groups 4p to 4p+3, and the loop stops at the Game's group count. Group
        // letters come from the index: on page 1, i = 2 gives index 6, which is 'G'.
        for (int i = 0; i < 4 && page * 4 + i < game.getGroupCount(); i++) {
            String group = String.valueOf((char) ('A' + page * 4 + i));
            // Groups sit in a two-by-two grid: x is 0 or 400, and y is 70 or 230.
            int x = 400 * (i % 2);
            int y = 70 + 160 * (i / 2);
            addText(x + 10, y, "Group " + group, 28, 3);
            int column = 0;
            for (Team team : Team.getTeamsByGroup(group, game.getTeams())) {
                // Flags are stretched to 96 x 64 and placed 99 pixels apart, so the fourth team's
                // flag starts at x + 301.
                int flagX = x + 4 + 99 * column++;
                addStretchedImageButton(flagX, y + 35, 96, 64, "image/flags/" + team.getId() + ".gif", team.getId());
                addText(flagX, y + 103, team.getName(), 15, 2);
            }
        }
        if (page == 0) {
            addImageButton(560, 400, "image/buttons/next.png", "image/buttons/next_over.png", "next");
        } else {
            addImageButton(20, 400, "image/buttons/previous.png", "image/buttons/previous_over.png", "prev");
        }
    }
}
