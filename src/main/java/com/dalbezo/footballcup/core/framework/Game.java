/*
 * Holds the state of one tournament for the whole app process as its Application object. The state
 * is the chosen team, the current date, one shared Random, and the teams, matches, round names and
 * stadiums. Subclasses supply the tournament through the abstract hooks, such as newGame, the
 * round methods and the ad and store settings. The shared methods move the date along the fixture
 * list and hand the data to the screens and views.
 */
package com.dalbezo.footballcup.core.framework;

import android.app.Application;

import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.model.Team;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public abstract class Game extends Application {

    // Kit colours (ARGB) that the teams' shirts and shorts use.
    public static final int RED = 0xFFCC0000;
    public static final int GREEN = 0xFF008800;
    public static final int BLUE = 0xFF0033CC;
    public static final int YELLOW = 0xFFFFDD00;
    public static final int LIGHT_BLUE = 0xFF66B2FF;
    public static final int DARK_BLUE = 0xFF001F5B;

    protected Team myTeam;
    /**
     * The tournament's current day. The screens read it to pick the day's matches, and nextPlayDay
     * and nextDay move it forward.
     */
    protected Date date;
    /**
     * One generator for the whole game, so every match drawn by NextRoundActivity uses the same
     * random stream.
     */
    protected Random random = new Random();
    protected String[] roundNames;
    protected Map<String, String> stadiums;
    /**
     * Kept in insertion order, which Team.getTeamsByGroup follows, so the team-choice page lists
     * each group's teams in the order they were added.
     */
    protected LinkedHashMap<String, Team> teams;
    protected List<Match> matches;

    private boolean purchased;
    private boolean test;
    private boolean testRun;
    private boolean helpUsed;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs the subclass's ad setup once, when the app process starts.
        initAds();
    }

    public abstract int getSplashScreenResource();

    public abstract int getGroupCount();

    public abstract boolean quickResults();

    public abstract void newGame();

    public abstract int getRound(String groupId);

    public abstract int getRound();

    public abstract void nextRound();

    public abstract boolean showEula();

    public abstract String getAppName();

    public abstract String getPackage();

    public abstract boolean isFull();

    protected abstract void initAds();

    public abstract String getAdId();

    /** Moves the date on to the next day on which a match is scheduled. */
    public void nextPlayDay() {
        // Picks the earliest match date strictly after the current one. For example, with the date
        // on 14 June and matches on 14, 15 and 18 June, the result is 15 June.
        Date next = null;
        for (Match match : matches) {
            if (match.getDate().after(date) && (next == null || match.getDate().before(next))) {
                next = match.getDate();
            }
        }
        // If no match is later than the current date, next stays null and so does the date.
        date = next;
    }

    public void nextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over month ends, so 30 June becomes 1 July.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date = calendar.getTime();
    }

    /** Dates as the screens show them, such as "14 June". */
    public DateFormat getDateFormat() {
        // A new formatter is built on each call; English month names make 14 June show as "14
        // June".
        return new SimpleDateFormat("d MMMM", Locale.ENGLISH);
    }

    public Team getMyTeam() {
        return myTeam;
    }

    public void setMyTeam(Team myTeam) {
        this.myTeam = myTeam;
    }

    /** The team with that id, or null for a placeholder such as "A1". */
    public Team getTeam(String id) {
        // Any id missing from the map, such as a placeholder, gives null.
        return teams.get(id);
    }

    public LinkedHashMap<String, Team> getTeams() {
        return teams;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public Date getDate() {
        return date;
    }

    public Random getRandom() {
        return random;
    }

    public Map<String, String> getStadiums() {
        return stadiums;
    }

    public String[] getRoundNames() {
        return roundNames;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isTestRun() {
        return testRun;
    }

    public void setTestRun(boolean testRun) {
        this.testRun = testRun;
    }

    public void setHelpUsed(boolean helpUsed) {
        this.helpUsed = helpUsed;
    }
}
