/*
 * Supplies the 2018 tournament data and its calendar rules to the shared Game framework. newGame
 * resets the state and fills the stadium names, 32 teams in groups A to H, and a fixed, ordered
 * list of 64 matches. Knockout matches start with placeholder ids. getRound maps the current date
 * to a round number. nextRound then writes group winners, and later the winners of each knockout
 * match, into the placeholder slots of the matches that follow, looking those matches up by their
 * position in the list. After filling slots it either moves to the next play day or the next day.
 */
package com.dalbezo.worldcup2018;

import android.graphics.Color;

import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class WorldCup2018Game extends Game {

    @Override
    public final int getSplashScreenResource() {
        return R.layout.splashscreen;
    }

    @Override
    public int getGroupCount() {
        // Eight groups, matching the letters A to H used in newGame and the loop bound in
        // nextRound.
        return 8;
    }

    @Override
    public boolean quickResults() {
        return true;
    }

    @Override
    public final void newGame() {
        // The player's team is cleared, so a team has to be chosen again after each new game.
        myTeam = null;
        date = new GregorianCalendar(2018, Calendar.JUNE, 14).getTime();

        // Reseeding from the current time makes the random sequence differ between new games.
        random.setSeed(new Date().getTime());

        // Index i of roundNames names round i + 1. Its length of 8 is also the cutoff nextRound
        // compares getRound() against.
        roundNames = new String[]{"Round 1", "Round 2", "Round 3", "Last 16", "Quarter-finals", "Semi-finals", "Third place match", "Final"};

        stadiums = new HashMap<>();

        stadiums.put("luz", "Luzhniki");
        stadiums.put("eka", "Ekaterinburg");
        stadiums.put("stp", "St Petersburg");
        stadiums.put("soc", "Sochi");
        stadiums.put("kaz", "Kazan");
        stadiums.put("spa", "Spartak");
        stadiums.put("sar", "Saransk");
        stadiums.put("kal", "Kaliningrad");
        stadiums.put("sam", "Samara");
        stadiums.put("ros", "Rostov");
        stadiums.put("niz", "Novgorod");
        stadiums.put("vol", "Volgograd");

        teams = new LinkedHashMap<>();

        teams.put("rus", new Team("rus", "Russia", 7, "A", 1, Color.WHITE, RED));
        teams.put("sau", new Team("sau", "Saudi Arabia", 1, "A", 2, Color.WHITE, GREEN));
        teams.put("egy", new Team("egy", "Egypt", 4, "A", 3, Color.BLACK, RED));
        teams.put("urg", new Team("urg", "Uruguay", 8, "A", 4, Color.BLACK, LIGHT_BLUE));

        teams.put("por", new Team("por", "Portugal", 8, "B", 1, GREEN, RED));
        teams.put("esp", new Team("esp", "Spain", 9, "B", 2, BLUE, RED));
        teams.put("mor", new Team("mor", "Morocco", 3, "B", 3, GREEN, RED));
        teams.put("irn", new Team("irn", "Iran", 2, "B", 4, GREEN, Color.WHITE));

        teams.put("fra", new Team("fra", "France", 10, "C", 1, Color.WHITE, DARK_BLUE));
        teams.put("aus", new Team("aus", "Australia", 3, "C", 2, GREEN, YELLOW));
        teams.put("per", new Team("per", "Peru", 5, "C", 3, RED, Color.WHITE));
        teams.put("den", new Team("den", "Denmark", 6, "C", 4, Color.WHITE, RED));

        teams.put("arg", new Team("arg", "Argentina", 9, "D", 1, LIGHT_BLUE, Color.WHITE));
        teams.put("ice", new Team("ice", "Iceland", 4, "D", 2, RED, DARK_BLUE));
        teams.put("cro", new Team("cro", "Croatia", 7, "D", 3, RED, Color.WHITE));
        teams.put("nig", new Team("nig", "Nigeria", 4, "D", 4, Color.WHITE, GREEN));

        teams.put("bra", new Team("bra", "Brazil", 10, "E", 1, BLUE, YELLOW));
        teams.put("sui", new Team("sui", "Switzerland", 6, "E", 2, Color.WHITE, RED));
        teams.put("cos", new Team("cos", "Costa Rica", 3, "E", 3, BLUE, RED));
        teams.put("ser", new Team("ser", "Serbia", 5, "E", 4, BLUE, Color.WHITE));

        teams.put("ger", new Team("ger", "Germany", 10, "F", 1, Color.BLACK, Color.WHITE));
        teams.put("mex", new Team("mex", "Mexico", 6, "F", 2, Color.WHITE, GREEN));
        teams.put("swe", new Team("swe", "Sweden", 6, "F", 3, BLUE, YELLOW));
        teams.put("kor", new Team("kor", "South Korea", 2, "F", 4, Color.WHITE, RED));

        teams.put("bel", new Team("bel", "Belgium", 9, "G", 1, YELLOW, RED));
        teams.put("pan", new Team("pan", "Panama", 1, "G", 2, BLUE, Color.WHITE));
        teams.put("tun", new Team("tun", "Tunisia", 2, "G", 3, Color.WHITE, RED));
        teams.put("eng", new Team("eng", "England", 8, "G", 4, RED, Color.WHITE));

        teams.put("pol", new Team("pol", "Poland", 7, "H", 1, RED, Color.WHITE));
        teams.put("sen", new Team("sen", "Senegal", 5, "H", 2, YELLOW, GREEN));
        teams.put("col", new Team("col", "Colombia", 8, "H", 3, BLUE, YELLOW));
        teams.put("jap", new Team("jap", "Japan", 3, "H", 4, Color.WHITE, DARK_BLUE));

        // The order of additions is relied on by nextRound. Indices 0 to 47 are group matches, 48
        // to 55 the last 16, 56 to 59 the quarter-finals, 60 and 61 the semi-finals, 62 the
        // third-place match and 63 the final.
        matches = new ArrayList<>();

        matches.add(new Match(1, "A", "rus", "sau", "luz", 14, 6, 2018));
        matches.add(new Match(1, "A", "egy", "urg", "eka", 15, 6, 2018));
        matches.add(new Match(1, "B", "mor", "irn", "stp", 15, 6, 2018));
        matches.add(new Match(1, "B", "por", "esp", "soc", 15, 6, 2018));
        matches.add(new Match(1, "C", "fra", "aus", "kaz", 16, 6, 2018));
        matches.add(new Match(1, "C", "per", "den", "sar", 16, 6, 2018));
        matches.add(new Match(1, "D", "arg", "ice", "spa", 16, 6, 2018));
        matches.add(new Match(1, "D", "cro", "nig", "kal", 16, 6, 2018));
        matches.add(new Match(1, "E", "cos", "ser", "sam", 17, 6, 2018));
        matches.add(new Match(1, "E", "bra", "sui", "ros", 17, 6, 2018));
        matches.add(new Match(1, "F", "ger", "mex", "luz", 17, 6, 2018));
        matches.add(new Match(1, "F", "swe", "kor", "niz", 18, 6, 2018));
        matches.add(new Match(1, "G", "bel", "pan", "soc", 18, 6, 2018));
        matches.add(new Match(1, "G", "tun", "eng", "vol", 18, 6, 2018));
        matches.add(new Match(1, "H", "pol", "sen", "spa", 19, 6, 2018));
        matches.add(new Match(1, "H", "col", "jap", "sar", 19, 6, 2018));

        matches.add(new Match(2, "A", "rus", "egy", "stp", 19, 6, 2018));
        matches.add(new Match(2, "A", "urg", "sau", "ros", 20, 6, 2018));
        matches.add(new Match(2, "B", "por", "mor", "luz", 20, 6, 2018));
        matches.add(new Match(2, "B", "irn", "esp", "kaz", 20, 6, 2018));
        matches.add(new Match(2, "C", "fra", "per", "eka", 21, 6, 2018));
        matches.add(new Match(2, "C", "den", "aus", "sam", 21, 6, 2018));
        matches.add(new Match(2, "D", "arg", "cro", "niz", 21, 6, 2018));
        matches.add(new Match(2, "D", "nig", "ice", "vol", 22, 6, 2018));
        matches.add(new Match(2, "E", "bra", "cos", "stp", 22, 6, 2018));
        matches.add(new Match(2, "E", "ser", "sui", "kal", 22, 6, 2018));
        matches.add(new Match(2, "F", "ger", "swe", "soc", 23, 6, 2018));
        matches.add(new Match(2, "F", "kor", "mex", "ros", 23, 6, 2018));
        matches.add(new Match(2, "G", "bel", "tun", "spa", 23, 6, 2018));
        matches.add(new Match(2, "G", "eng", "pan", "niz", 24, 6, 2018));
        matches.add(new Match(2, "H", "jap", "sen", "eka", 24, 6, 2018));
        matches.add(new Match(2, "H", "pol", "col", "kaz", 24, 6, 2018));

        matches.add(new Match(3, "A", "urg", "rus", "sam", 25, 6, 2018));
        matches.add(new Match(3, "A", "sau", "egy", "vol", 25, 6, 2018));
        matches.add(new Match(3, "B", "esp", "mor", "kal", 25, 6, 2018));
        matches.add(new Match(3, "B", "irn", "por", "sar", 25, 6, 2018));
        matches.add(new Match(3, "C", "den", "fra", "luz", 26, 6, 2018));
        matches.add(new Match(3, "C", "aus", "per", "soc", 26, 6, 2018));
        matches.add(new Match(3, "D", "nig", "arg", "stp", 26, 6, 2018));
        matches.add(new Match(3, "D", "ice", "cro", "ros", 26, 6, 2018));
        matches.add(new Match(3, "E", "ser", "bra", "spa", 27, 6, 2018));
        matches.add(new Match(3, "E", "sui", "cos", "niz", 27, 6, 2018));
        matches.add(new Match(3, "F", "kor", "ger", "kaz", 27, 6, 2018));
        matches.add(new Match(3, "F", "mex", "swe", "eka", 27, 6, 2018));
        matches.add(new Match(3, "G", "eng", "bel", "kal", 28, 6, 2018));
        matches.add(new Match(3, "G", "pan", "tun", "sar", 28, 6, 2018));
        matches.add(new Match(3, "H", "jap", "pol", "vol", 28, 6, 2018));
        matches.add(new Match(3, "H", "sen", "col", "sam", 28, 6, 2018));

        // These ids name group positions, such as "A1" for the winner of group A and "B2" for the
        // runner-up of group B; nextRound replaces them through Match.injectTeam.
        matches.add(new Match(4, null, "A1", "B2", "soc", 30, 6, 2018));
        matches.add(new Match(4, null, "C1", "D2", "kaz", 30, 6, 2018));
        matches.add(new Match(4, null, "B1", "A2", "luz", 1, 7, 2018));
        matches.add(new Match(4, null, "D1", "C2", "niz", 1, 7, 2018));
        matches.add(new Match(4, null, "E1", "F2", "sam", 2, 7, 2018));
        matches.add(new Match(4, null, "G1", "H2", "ros", 2, 7, 2018));
        matches.add(new Match(4, null, "F1", "E2", "stp", 3, 7, 2018));
        matches.add(new Match(4, null, "H1", "G2", "spa", 3, 7, 2018));

        // "Knock-out n" refers to the n-th last-16 match counted from index 48, so "Knock-out 5"
        // is index 52; nextRound fills these slots from those matches' winners.
        matches.add(new Match(5, null, "Knock-out 1", "Knock-out 2", "niz", 6, 7, 2018));
        matches.add(new Match(5, null, "Knock-out 5", "Knock-out 6", "kaz", 6, 7, 2018));
        matches.add(new Match(5, null, "Knock-out 3", "Knock-out 4", "sam", 7, 7, 2018));
        matches.add(new Match(5, null, "Knock-out 7", "Knock-out 8", "soc", 7, 7, 2018));

        matches.add(new Match(6, null, "Quarter-final 1", "Quarter-final 2", "stp", 10, 7, 2018));
        matches.add(new Match(6, null, "Quarter-final 3", "Quarter-final 4", "luz", 11, 7, 2018));

        // The third-place match takes the semi-final runners-up and the final takes the winners;
        // both are filled in by nextRound's round-6 case.
        matches.add(new Match(7, null, "SF Runner-up 1", "SF Runner-up 2", "stp", 14, 7, 2018));
        matches.add(new Match(8, null, "SF Winner 1", "SF Winner 2", "luz", 15, 7, 2018));
    }

    @Override
    public final int getRound(String groupId) {
        // On 19 June, group H plays round 1 and group A plays round 2 on the same day, so the
        // round depends on the group. groupId is compared with == against the literal "H"; a match
        // gives 1, anything else gives 2.
        if (date.getMonth() == Calendar.JUNE && date.getDate() == 19) {
            return groupId == "H" ? 1 : 2;
        }

        return getRound();
    }

    @Override
    public final int getRound() {
        // Any month other than June takes the July table below.
        if (date.getMonth() == Calendar.JUNE) {
            // Listed June days map straight to their round. Unlisted June days, such as 29 June or
            // any day before 14 June, fall to the default and return 1.
            switch (date.getDate()) {
                case 14:
                    return 1;

                case 15:
                    return 1;

                case 16:
                    return 1;

                case 17:
                    return 1;

                case 18:
                    return 1;

                case 19:
                    // 19 June counts as round 1 until no unplayed round-1 match remains on that
                    // date, then as round 2.
                    return Match.getFirstTwoUnplayedMatchesByDate(date, 1, matches).isEmpty() ? 2 : 1;

                case 20:
                    return 2;

                case 21:
                    return 2;

                case 22:
                    return 2;

                case 23:
                    return 2;

                case 24:
                    return 2;

                case 25:
                    return 3;

                case 26:
                    return 3;

                case 27:
                    return 3;

                case 28:
                    return 3;

                case 30:
                    return 4;

                default:
                    return 1;
            }
        } else {
            // Days in this table that are not listed, such as 4 or 16 July, break out and reach
            // the final return of 9.
            switch (date.getDate()) {
                case 1:
                    return 4;

                case 2:
                    return 4;

                case 3:
                    return 4;

                case 6:
                    return 5;

                case 7:
                    return 5;

                case 10:
                    return 6;

                case 11:
                    return 6;

                case 14:
                    return 7;

                case 15:
                    return 8;

                default:
                    break;
            }
        }

        // 9 is one past the final's round number and lies beyond roundNames, which sends nextRound
        // into nextDay.
        return 9;
    }

    @Override
    public void nextRound() {
        List<Match> matches = getMatches();

        switch (getRound()) {
            case 3:
                char groupId = 'A';

                // Groups are handled in order from A to H. The loop stops at the first group whose
                // matches are not all played, so a finished later group waits until every earlier
                // group is complete.
                while (groupId < 'I') {
                    String group = String.valueOf(groupId);

                    if (!Match.allGroupMatchesPlayed(group, matches)) {
                        break;
                    }

                    List<Team> teams = Team.getTeamsByGroup(group, getTeams());

                    // After sorting, the first two teams count as winner and runner-up; they
                    // replace the "X1" and "X2" placeholder ids in the knockout matches.
                    Collections.sort(teams);

                    Match.injectTeam(group + "1", teams.get(0), matches);
                    Match.injectTeam(group + "2", teams.get(1), matches);

                    groupId++;
                }

                break;

            case 4: // last 16
                // Each pair is assigned when the first match of the pair is played. The checks are
                // nested, so the pair at 52/53 is filled only after 48 is played, 50/51 only after
                // 52, and 54/55 only after 50.
                if (matches.get(48).isPlayed()) {
                    matches.get(56).setHomeId(matches.get(48).getWinner());
                    matches.get(56).setAwayId(matches.get(49).getWinner());

                    if (matches.get(52).isPlayed()) {
                        matches.get(57).setHomeId(matches.get(52).getWinner());
                        matches.get(57).setAwayId(matches.get(53).getWinner());

                        if (matches.get(50).isPlayed()) {
                            matches.get(58).setHomeId(matches.get(50).getWinner());
                            matches.get(58).setAwayId(matches.get(51).getWinner());

                            if (matches.get(54).isPlayed()) {
                                matches.get(59).setHomeId(matches.get(54).getWinner());
                                matches.get(59).setAwayId(matches.get(55).getWinner());
                            }
                        }
                    }
                }

                break;

            case 5: // quarter-finals
                if (matches.get(56).isPlayed()) {
                    matches.get(60).setHomeId(matches.get(56).getWinner());
                    matches.get(60).setAwayId(matches.get(57).getWinner());

                    if (matches.get(58).isPlayed()) {
                        matches.get(61).setHomeId(matches.get(58).getWinner());
                        matches.get(61).setAwayId(matches.get(59).getWinner());
                    }
                }

                break;

            case 6: // semi-finals
                if (matches.get(60).isPlayed()) {
                    // The loser of each semi-final goes to index 62, the third-place match, and
                    // the winner to index 63, the final. Semi-final 60 fills the home sides and 61
                    // the away sides.
                    matches.get(62).setHomeId(matches.get(60).getRunnerup());
                    matches.get(63).setHomeId(matches.get(60).getWinner());
                }

                if (matches.get(61).isPlayed()) {
                    matches.get(62).setAwayId(matches.get(61).getRunnerup());
                    matches.get(63).setAwayId(matches.get(61).getWinner());
                }

                break;
        }

        // Round 8, the final, and round 9 both fail this check and go straight to nextDay. Earlier
        // rounds call nextPlayDay only when no unplayed match of the current round is left on
        // today's date.
        if (getRound() < getRoundNames().length) {
            if (Match.getFirstTwoUnplayedMatchesByDate(date, getRound(), matches).isEmpty()) {
                nextPlayDay();
            }
        } else {
            nextDay();
        }
    }

    @Override
    public boolean showEula() {
        return false;
    }
}
