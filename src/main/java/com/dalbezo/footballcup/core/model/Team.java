package com.dalbezo.footballcup.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Team implements Comparable<Team> {

    private final String id;
    private final String name;
    private final int level;
    private final String groupId;

    private int points;
    private int goalsScored;
    private int goalsConceded;

    /** The position in the group and the kit's colours are the game data's; no screen shows them. */
    public Team(String id, String name, int level, String groupId, int position, int shortsColour, int shirtColour) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getPoints() {
        return points;
    }

    public int getGoalsScored() {
        return goalsScored;
    }

    public int getGoalsConceded() {
        return goalsConceded;
    }

    /** Counts a group match: 3 points for a win, 1 for a draw, and the goals both ways. */
    void addResult(int scored, int conceded) {
        points += scored > conceded ? 3 : scored == conceded ? 1 : 0;
        goalsScored += scored;
        goalsConceded += conceded;
    }

    /** The better team first: more points, then a better goal difference, then more goals scored. */
    @Override
    public int compareTo(Team other) {
        if (points != other.points) {
            return other.points - points;
        }
        int difference = goalsScored - goalsConceded;
        int otherDifference = other.goalsScored - other.goalsConceded;
        if (difference != otherDifference) {
            return otherDifference - difference;
        }
        return other.goalsScored - goalsScored;
    }

    /** A new list of the teams of that group, in the map's order. */
    public static List<Team> getTeamsByGroup(String group, Map<String, Team> teams) {
        List<Team> result = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.groupId.equals(group)) {
                result.add(team);
            }
        }
        return result;
    }
}
