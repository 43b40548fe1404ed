/*
 * Shows the team held as the Game's chosen team, with its flag, name, difficulty and group, plus
 * "back" and "confirm" buttons for the activity. The chosen team must be set before this view is
 * built, because its fields are read in the constructor.
 */
package com.dalbezo.footballcup.core.views;

import android.content.Context;
import android.graphics.Color;

import com.dalbezo.footballcup.core.framework.GameView;
import com.dalbezo.footballcup.core.model.Team;

import java.io.IOException;

/** The chosen team, shown as the main menu shows it, with "back" and "confirm". */
public class ConfirmTeamView extends GameView {

    public ConfirmTeamView(Context context) throws IOException {
        super(context);
        setBackground("image/background.jpg");
        addText(25, 5, "Confirm your team", 50, 5);
        Team team = game.getMyTeam();
        addImage(25, 95, "image/flags/" + team.getId() + ".gif");
        addText(170, 75, team.getName(), 50, 4);
        // Difficulty is shown as 11 minus the team's level, so a level-3 team shows "Difficulty:
        // 8/10".
        addText(170, 135, "Difficulty: " + (11 - team.getLevel()) + "/10", 30, 3, Color.rgb(225, 225, 225));
        addText(25, 195, "Group " + team.getGroupId(), 40, 3, Color.rgb(225, 225, 225));
        addImageButton(20, 400, "image/buttons/back.png", "image/buttons/back_over.png", "back");
        addImageButton(560, 400, "image/buttons/confirm.png", "image/buttons/confirm_over.png", "confirm");
    }
}
