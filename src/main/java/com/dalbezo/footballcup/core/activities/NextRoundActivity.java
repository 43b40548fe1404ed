/*
 * Plays the current day's matches and shows their results. On creation it reads the round and date
 * from the shared Game and takes up to two unplayed matches of that round on that day. It plays
 * each one with the Game's teams and shared Random, then calls nextRound before building the
 * results view. The view shows the round and date read before the advance. The view's "continue"
 * button closes the screen, and onDestroy frees the view's bitmaps.
 */
package com.dalbezo.footballcup.core.activities;

import android.os.Bundle;

import com.dalbezo.footballcup.core.framework.GameActivity;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.views.NextRoundView;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** Plays the day's next matches, moves the game on, and shows the results. */
public class NextRoundActivity extends GameActivity {

    private NextRoundView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Round and date are read here, before nextRound at the end of the loop may move them on,
        // so the view names the day that was just played.
        int round = game.getRound();
        Date date = game.getDate();
        List<Match> matches = Match.getFirstTwoUnplayedMatchesByDate(date, round, game.getMatches());
        for (Match match : matches) {
            match.play(game.getTeam(match.getHomeId()), game.getTeam(match.getAwayId()), game.getRandom());
        }
        game.nextRound();
        try {
            view = new NextRoundView(this, round, date, matches);
            setContentView(view);
        } catch (IOException ex) {
        }
    }

    @Override
    public void onDestroy() {
        // The view stays null if its constructor threw, so the guard keeps onDestroy from failing.
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void performAction(String name) {
        if (name.equals("continue")) {
            finish();
        }
    }
}
