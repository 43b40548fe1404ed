/*
 * Starts a new game when created. On each resume it shows the two-page team picker, or forwards to
 * the main menu once a team is set. Any action other than paging is taken as a team id: the team
 * is stored and the confirmation screen opens.
 */
package com.dalbezo.footballcup.core.activities;

import android.content.Intent;
import android.os.Bundle;

import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.views.ChooseTeamView;

import java.io.IOException;

public class MainActivity extends GameActivity {
	private ChooseTeamView view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game.newGame();		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Coming back from the confirmation screen with a null team means the choice was
			// cancelled, so the picker is rebuilt on its first page.
			if (game.getMyTeam() == null) {
				view = new ChooseTeamView(this);
				view.showGroupsPage(0);
				setContentView(view);
			} else {
				Intent menu = new Intent(this, MainMenuActivity.class);
				startActivity(menu);
			}
		} catch (IOException ex) {
		}
	}
	
	@Override
	protected void performAction(String name) {
		try {
			if (name.equals("next")) {
				view.showGroupsPage(1);
			} else if (name.equals("prev")) {
				view.showGroupsPage(0);
			} else {
				game.setMyTeam(((Game)getApplication()).getTeam(name));
				Intent intent = new Intent(this, ConfirmTeamActivity.class);
				startActivity(intent);
			}
		} catch (IOException ex) {
		}
	}
	
}
