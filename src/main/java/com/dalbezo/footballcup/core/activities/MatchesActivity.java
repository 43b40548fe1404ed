/*
 * Pages through match results, starting at the shared game's current round. While the round is 3
 * or lower and there are more than 4 groups, each round has two pages, 0 and 1. Later rounds, or 4
 * groups or fewer, use page 0 only. "previous" and "next" update currentRound and page, then
 * redraw through showRound.
 */
package com.dalbezo.footballcup.core.activities;

import android.os.Bundle;

import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.views.MatchesView;

import java.io.IOException;

public class MatchesActivity extends GameActivity {

	private int currentRound;
	private MatchesView view;
	private int page;
	
    @Override
    public void onDestroy() {
    	if (view != null) {
    		view.destroy();
    		view = null;
    	}
    	super.onDestroy();
    }	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currentRound = ((Game)getApplication()).getRound();
		page = 0;
		
		try {
			view = new MatchesView(this);
			setContentView(view);
			view.showRound(currentRound, 0);
		} catch (IOException ex) {
		}
	}
	
	@Override
	protected void performAction(String name) {
		try {
			if (name.equals("previous")) {
				// Stepping back from page 0 enters the previous round on its last page. With 8
				// groups, round 4 page 0 goes to round 3 page 1. With 4 groups, round 3 page 0
				// goes to round 2 page 0.
				if (page == 0) {
					currentRound--;
					if (currentRound <= 3 && game.getGroupCount() > 4) {
						page = 1;
					}
				} else {
					page--;
				}
				view.showRound(currentRound, page);
			} else if (name.equals("next")) {
				// With 8 groups, round 2 goes from page 0 to page 1 and then to round 3 page 0.
				// From round 3 it moves on to round 4, which has a single page.
				if (page == 1) {
					// second page done, move on to the next round
					currentRound++;
					page = 0;
				} else if (currentRound <= 3 && game.getGroupCount() > 4) {
					// turn to the other page of the same round
					page++;
				} else {
					currentRound++;
				}
				view.showRound(currentRound, page);
			} else if (name.equals("back")) {
				finish();
			}
		} catch (IOException ex) {
		}
	}
	
}
