package com.dalbezo.footballcup.core.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class Match {

    private final int round;
    private final String groupId;
    private String homeId;
    private String awayId;
    private final String stadiumId;
    private final Date date;

    private boolean played;
    private int homeGoals;
    private int awayGoals;
    private int homePenalties;
    private int awayPenalties;

    /** A fixture; groupId is null for a knock-out match and month runs from 1 to 12. */
    public Match(int round, String groupId, String homeId, String awayId, String stadiumId, int day, int month, int year) {
        this.round = round;
        this.groupId = groupId;
        this.homeId = homeId;
        this.awayId = awayId;
        this.stadiumId = stadiumId;
        this.date = new GregorianCalendar(year, month - 1, day).getTime();
    }

    /**
     * Plays the match with the game's random: each side's goals come from a few chances that a
     * higher level than the other side's turns into goals more often. A group match counts in
     * both teams' tables; a drawn knock-out match goes to penalties, so it always has a winner.
     */
    public void play(Team home, Team away, Random random) {
        homeGoals = goals(home, away, random);
        awayGoals = goals(away, home, random);
        if (groupId != null) {
            home.addResult(homeGoals, awayGoals);
            away.addResult(awayGoals, homeGoals);
        } else {
            for (int kicks = 0; kicks < 5 || homePenalties == awayPenalties; kicks++) {
                homePenalties += random.nextInt(4) < 3 ? 1 : 0;
                awayPenalties += random.nextInt(4) < 3 ? 1 : 0;
            }
        }
        played = true;
    }

    private static int goals(Team attack, Team defence, Random random) {
        int goals = 0;
        for (int chance = 0; chance < 6; chance++) {
            if (random.nextInt(24) < 4 + attack.getLevel() - defence.getLevel()) {
                goals++;
            }
        }
        return goals;
    }

    /** The score as the screens show it, with the shoot-out where there was one. */
    public String getScore() {
        String score = homeGoals + " : " + awayGoals;
        if (homePenalties + awayPenalties > 0) {
            score += " (" + homePenalties + " : " + awayPenalties + " pens)";
        }
        return score;
    }

    public int getRound() {
        return round;
    }

    public String getGroupId() {
        return groupId;
    }

    public Date getDate() {
        return date;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public boolean isPlayed() {
        return played;
    }

    public String getWinner() {
        return homeGoals + homePenalties > awayGoals + awayPenalties ? homeId : awayId;
    }

    public String getRunnerup() {
        return getWinner().equals(homeId) ? awayId : homeId;
    }

    /** Up to two unplayed matches of that round on that day, in list order. */
    public static List<Match> getFirstTwoUnplayedMatchesByDate(Date date, int round, List<Match> matches) {
        List<Match> result = new ArrayList<>();
        for (Match match : matches) {
            if (result.size() < 2 && !match.played && match.round == round && match.date.equals(date)) {
                result.add(match);
            }
        }
        return result;
    }

    public static boolean allGroupMatchesPlayed(String group, List<Match> matches) {
        for (Match match : matches) {
            if (group.equals(match.groupId) && !match.played) {
                return false;
            }
        }
        return true;
    }

    /** Puts the team's id where a match names the placeholder, such as "A1". */
    public static void injectTeam(String placeholder, Team team, List<Match> matches) {
        for (Match match : matches) {
            if (placeholder.equals(match.homeId)) {
                match.homeId = team.getId();
            }
            if (placeholder.equals(match.awayId)) {
                match.awayId = team.getId();
            }
        }
    }

    /** The team's unplayed matches from that day on, in list order. */
    public static List<Match> getFutureMatchesByTeam(String teamId, Date date, List<Match> matches) {
        List<Match> result = new ArrayList<>();
        for (Match match : matches) {
            if (!match.played && !match.date.before(date) && (teamId.equals(match.homeId) || teamId.equals(match.awayId))) {
                result.add(match);
            }
        }
        return result;
    }
}
