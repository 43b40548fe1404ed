/*
 * Tests Team and Match without a game. Teams are built at a chosen level in group A, and matches
 * are played with a seeded Random so each run repeats. The static selectors are checked on a small
 * hand-made list.
 */
package com.dalbezo.footballcup.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class ModelTest {

    private static Team team(String id, int level) {
        // The id doubles as the name; the remaining constructor arguments are passed fixed.
        return new Team(id, id, level, "A", 1, -1, -1);
    }

    @Test
    public void tableOrderIsPointsThenGoalDifferenceThenGoalsScored() {
        // a, b and c each win for 3 points; b leads on goal difference +2, and c beats a on goals
        // scored at equal +1. d's 4-4 draw gives only 1 point, so the order is b, c, a, d although
        // d scored most.
        Team a = team("a", 5), b = team("b", 5), c = team("c", 5), d = team("d", 5);
        a.addResult(1, 0);
        b.addResult(3, 1);
        c.addResult(2, 1);
        d.addResult(4, 4);
        List<Team> table = Arrays.asList(d, a, c, b);
        Collections.sort(table);
        assertEquals(Arrays.asList(b, c, a, d), table);
    }

    @Test
    public void groupMatchCountsPointsAndGoalsForBothTeams() {
        for (int seed = 0; seed < 30; seed++) {
            Team home = team("h", 6), away = team("a", 5);
            Match match = new Match(1, "A", "h", "a", "s", 14, 6, 2018);
            match.play(home, away, new Random(seed));
            // The score reads home goals, " : ", away goals, and the parsed numbers must match
            // both teams' tallies.
            String[] score = match.getScore().split(" : ");
            int homeGoals = Integer.parseInt(score[0]), awayGoals = Integer.parseInt(score[1]);
            assertEquals(homeGoals, home.getGoalsScored());
            assertEquals(homeGoals, away.getGoalsConceded());
            assertEquals(awayGoals, away.getGoalsScored());
            // A win gives 3 points, a draw 1 and a loss 0, checked from each side.
            int expected = homeGoals > awayGoals ? 3 : homeGoals == awayGoals ? 1 : 0;
            assertEquals(expected, home.getPoints());
            assertEquals(homeGoals < awayGoals ? 3 : homeGoals == awayGoals ? 1 : 0, away.getPoints());
            assertTrue(match.isPlayed());
        }
    }

    @Test
    public void knockOutMatchAlwaysHasAWinnerAndLeavesTheTable() {
        int shootOuts = 0;
        for (int seed = 0; seed < 60; seed++) {
            Team home = team("h", 5), away = team("a", 5);
            // A round-4 match with no group must name distinct winner and runner-up from the two
            // ids and add nothing to points or goals. Across 60 seeds at least one equal-level
            // pairing must go to a shoot-out, marked by "pens" in the score.
            Match match = new Match(4, null, "h", "a", "s", 30, 6, 2018);
            match.play(home, away, new Random(seed));
            assertNotEquals(match.getWinner(), match.getRunnerup());
            assertTrue(Arrays.asList("h", "a").containsAll(Arrays.asList(match.getWinner(), match.getRunnerup())));
            assertEquals(0, home.getPoints() + home.getGoalsScored() + away.getGoalsScored());
            if (match.getScore().contains("pens")) {
                shootOuts++;
            }
        }
        assertTrue(shootOuts > 0);
    }

    @Test
    public void higherLevelScoresMoreOnAverage() {
        // One seeded Random across 100 matches; level 10 against level 1 must total more than
        // twice the goals.
        Random random = new Random(1);
        Team strong = team("s", 10), weak = team("w", 1);
        for (int i = 0; i < 100; i++) {
            new Match(1, "A", "s", "w", "x", 14, 6, 2018).play(strong, weak, random);
        }
        assertTrue(strong.getGoalsScored() > 2 * weak.getGoalsScored());
    }

    @Test
    public void staticsSelectByDayRoundTeamAndPlaceholder() {
        Team rus = team("rus", 5), sau = team("sau", 5);
        // first, second and third share 15 June and round 1, otherRound is the same day in round
        // 2, and later is a 30 June placeholder match.
        Match first = new Match(1, "A", "rus", "sau", "x", 15, 6, 2018);
        Match second = new Match(1, "B", "por", "esp", "x", 15, 6, 2018);
        Match third = new Match(1, "B", "mor", "irn", "x", 15, 6, 2018);
        Match otherRound = new Match(2, "A", "rus", "egy", "x", 15, 6, 2018);
        Match later = new Match(4, null, "A1", "B2", "x", 30, 6, 2018);
        List<Match> matches = Arrays.asList(otherRound, first, second, third, later);
        Date day = new GregorianCalendar(2018, 5, 15).getTime();

        // Only the first two unplayed round-1 matches of the day come back, in list order, so
        // third appears only after first is played.
        assertEquals(Arrays.asList(first, second), Match.getFirstTwoUnplayedMatchesByDate(day, 1, matches));
        assertFalse(Match.allGroupMatchesPlayed("A", matches));
        // The team's future matches include the same day's unplayed ones across rounds, in list
        // order, and first drops out once played.
        assertEquals(Arrays.asList(otherRound, first), Match.getFutureMatchesByTeam("rus", day, matches));

        first.play(rus, sau, new Random(0));
        assertEquals(Arrays.asList(second, third), Match.getFirstTwoUnplayedMatchesByDate(day, 1, matches));
        assertEquals(Arrays.asList(otherRound), Match.getFutureMatchesByTeam("rus", day, matches));
        otherRound.play(rus, team("egy", 5), new Random(0));
        // Group A counts as complete once both its matches in this list, across rounds, are
        // played.
        assertTrue(Match.allGroupMatchesPlayed("A", matches));

        // injectTeam replaces only the matching placeholder slot, the away B2 here, leaving A1;
        // later then counts as a future match of rus from 20 June.
        Match.injectTeam("B2", rus, matches);
        assertEquals("rus", later.getAwayId());
        assertEquals("A1", later.getHomeId());
        assertEquals(Arrays.asList(later), Match.getFutureMatchesByTeam("rus", new GregorianCalendar(2018, 5, 20).getTime(), matches));
    }
}
