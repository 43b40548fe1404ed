/*
 * Marks help as used on the shared game and shows the help screen. It closes on the "continue"
 * action and ignores every other action name.
 */
package com.dalbezo.footballcup.core.activities;

import android.os.Bundle;

import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.views.HelpView;

import java.io.IOException;

public class HelpActivity extends GameActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game.setHelpUsed(true);
		try {
			HelpView view = new HelpView(this);
			setContentView(view);			
		} catch (IOException ex) {
		}
	}

	@Override
	protected void performAction(String name) {
		if (name.equals("continue"))
			finish();
	}
}
