/*
 * Checks the Game's calendar and bracket rules on the application instance, reset with newGame
 * before each test. The tests set the date field directly, play matches with the game's own
 * random, and compare getRound, getDate and the knock-out fixtures with the expected rules.
 */
package com.dalbezo.footballcup.core.framework;

import static org.junit.Assert.assertEquals;

import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private Game game;

    @Before
    public void setUp() {
        game = (Game) RuntimeEnvironment.getApplication();
        game.newGame();
    }

    private static Date day(int day, int month) {
        // Month is given 1-based and shifted for GregorianCalendar's 0-based month; for example,
        // day(14, 6) is 14 June 2018 at midnight.
        return new GregorianCalendar(2018, month - 1, day).getTime();
    }

    private void playToday() {
        // Plays at most the first two unplayed matches of the current date and round.
        for (Match match : Match.getFirstTwoUnplayedMatchesByDate(game.date, game.getRound(), game.matches)) {
            match.play(game.getTeam(match.getHomeId()), game.getTeam(match.getAwayId()), game.random);
        }
    }

    @Test
    public void nextPlayDaySkipsTheDaysWithoutAMatch() {
        // From 28 June, nextPlayDay must skip 29 June and land on 30 June.
        game.date = day(28, 6);
        game.nextPlayDay();
        assertEquals(day(30, 6), game.getDate());
    }

    @Test
    public void roundFollowsTheFixtureDates() {
        // Each triple is day, month and the round getRound must report; for example, {30, 6, 4}
        // makes 30 June round 4.
        int[][] days = {{14, 6, 1}, {18, 6, 1}, {20, 6, 2}, {24, 6, 2}, {25, 6, 3}, {28, 6, 3}, {30, 6, 4}, {3, 7, 4},
                {6, 7, 5}, {7, 7, 5}, {10, 7, 6}, {11, 7, 6}, {14, 7, 7}, {15, 7, 8}, {16, 7, 9}};
        for (int[] day : days) {
            game.date = day(day[0], day[1]);
            assertEquals(day[0] + "/" + day[1], day[2], game.getRound());
        }
    }

    @Test
    public void nineteenthOfJuneIsRoundOneUntilItsRoundOneMatchesArePlayed() {
        game.date = day(19, 6);
        // 19 June starts in round 1, and once its round-1 pair is played the round turns to 2
        // while nextRound keeps the date. Only after the second playToday does nextRound move on
        // to 20 June.
        assertEquals(1, game.getRound());
        playToday();
        assertEquals(2, game.getRound());
        game.nextRound();
        assertEquals(day(19, 6), game.getDate());
        playToday();
        game.nextRound();
        assertEquals(day(20, 6), game.getDate());
    }

    @Test
    public void nextRoundPutsEachWinnerWhereItsPlaceholderPoints() {
        List<String> fixtures = new ArrayList<>();
        for (Match match : game.matches) {
            fixtures.add(match.getHomeId());
            fixtures.add(match.getAwayId());
        }
        // Plays day by day until round 9, with 100 days as a cap on the loop.
        for (int days = 0; days < 100 && game.getRound() < 9; days++) {
            playToday();
            game.nextRound();
        }
        // fixtures holds home then away for each match, so entry i belongs to match i / 2 and is
        // the home id when i is even.
        for (int i = 0; i < fixtures.size(); i++) {
            Match match = game.matches.get(i / 2);
            assertEquals(fixtures.get(i), expected(fixtures.get(i)), i % 2 == 0 ? match.getHomeId() : match.getAwayId());
        }
    }

    private String expected(String placeholder) {
        // A real team id stays as it is. A two-character id such as B2 is the sorted group B table
        // at index charAt(1) - '1' = 1. Otherwise the trailing number n picks a match by offset;
        // for example, Quarter-final 2 is match 57's winner, and SF Runner-up n is match 59 + n's
        // runner-up.
        if (game.getTeam(placeholder) != null) {
            return placeholder;
        } else if (placeholder.length() == 2) {
            List<Team> table = Team.getTeamsByGroup(placeholder.substring(0, 1), game.getTeams());
            Collections.sort(table);
            return table.get(placeholder.charAt(1) - '1').getId();
        }
        int n = Integer.parseInt(placeholder.substring(placeholder.lastIndexOf(' ') + 1));
        if (placeholder.startsWith("Knock-out")) {
            return game.matches.get(47 + n).getWinner();
        } else if (placeholder.startsWith("Quarter-final")) {
            return game.matches.get(55 + n).getWinner();
        } else if (placeholder.startsWith("SF Winner")) {
            return game.matches.get(59 + n).getWinner();
        }
        return game.matches.get(59 + n).getRunnerup();
    }
}
