/*
 * Shows the team the player just picked and waits for "back" or "confirm". Back clears the team
 * stored on the shared game object, so the picker shows the team list again. Confirm keeps the
 * team and closes, except on the first confirmation recorded in shared preferences: there, a team
 * whose level is below 9 gets a dialog offering Brazil instead. Later confirmations close at once.
 */
package com.dalbezo.footballcup.core.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.views.ConfirmTeamView;

import java.io.IOException;

public class ConfirmTeamActivity extends GameActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			ConfirmTeamView view = new ConfirmTeamView(this);
			setContentView(view);
		} catch (IOException ex) {
		}
	}

	@Override
	protected void performAction(String name) {
		// Both "back" and the system back key set the team to null, and the picker reads that null
		// as a cancelled choice.
		if (name.equals("back")) {
			game.setMyTeam(null);
			finish();
		} else if (name.equals("confirm")) {
			// we must check the first time a team is chosen if it's ok
    		SharedPreferences prefs = getApplicationContext().getSharedPreferences(game.getPackage(), 0);
			boolean teamTooWeakDisplayed = prefs.getBoolean("teamTooWeakDisplayed", false);
			if (teamTooWeakDisplayed) {
				finish();
			} else {
				// The flag is saved before the level check, so the advice dialog can appear at
				// most once, even when the first team confirmed is level 9 or higher and no dialog
				// is shown.
				prefs.edit().putBoolean("teamTooWeakDisplayed", true).commit();
				if (game.getMyTeam().getLevel() < 9) {
		    		new AlertDialog.Builder(this).setTitle("Choose team advice").setMessage(
		    				"For your first game we advise you to pick an easy team like Brazil. " +
		    				"Later you can try with more difficult teams.")
		    			.setPositiveButton("Pick Brazil", new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int result) {
		    					game.setMyTeam(game.getTeam("bra"));
		    					finish();
		    				}	    				
		    			}).setNegativeButton("Pick " + game.getMyTeam().getName(),
		    					new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int result) {
		    					finish();
		    				}	    				
		    			}).show();				
				} else {
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// clear choice and return to team choice
		game.setMyTeam(null);
		finish();
	}
	
}
