/*
 * Walks the app end to end through Start, asserting on the activity left on top, the game view it
 * shows, dialog titles and the text lines the view draws. FreeEditionTest reuses the static menu
 * helper and the two tap constants. JUnit builds a new instance for each test, so each test drives
 * a new Start.
 */
package com.dalbezo.footballcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.dalbezo.footballcup.core.activities.ConfirmTeamActivity;
import com.dalbezo.footballcup.core.activities.HelpActivity;
import com.dalbezo.footballcup.core.activities.MainActivity;
import com.dalbezo.footballcup.core.activities.MainMenuActivity;
import com.dalbezo.footballcup.core.activities.MatchesActivity;
import com.dalbezo.footballcup.core.activities.NextRoundActivity;
import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.footballcup.core.model.Match;
import com.dalbezo.footballcup.core.views.ChooseTeamView;
import com.dalbezo.footballcup.core.views.MainMenuView;
import com.dalbezo.footballcup.core.views.WinnerView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The app's screens and buttons, driven through Start as a player would: taps in game coordinates, the back key, dialog buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * Tap points in the 800 x 480 game screen: NEXT is at the bottom right and CONTINUE at the
     * bottom left, where several screens place their buttons.
     */
    static final String NEXT = "670,430";
    static final String CONTINUE = "130,430";

    private final Start app = new Start();

    /** Launches, picks Russia (group A, whose match opens the cup) despite the advice, and opens the menu. */
    static Start menu(Start app) throws IOException {
        app.launch();
        // The tap at 50,135 selects Group A's first team, and NEXT on the confirm screen raises
        // the advice dialog, which is answered by its button labelled Pick Russia.
        app.step("50,135");
        app.step(NEXT);
        app.step("Pick Russia");
        assertTrue(app.top() instanceof MainMenuActivity);
        return app;
    }

    private static String title(AlertDialog dialog) {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void launchShowsTheChooseTeamScreenAfterTheSplash() throws IOException {
        assertTrue(app.launch() instanceof MainActivity);
        assertTrue(app.view() instanceof ChooseTeamView);
        assertTrue(app.text().contains("Group A\nRussia\n"));
    }

    @Test
    public void choosingAndConfirmingATeam() throws IOException {
        app.launch();
        // NEXT pages the choose screen to the Group E page, and a tap at 130,430 pages back so
        // that 50,135 hits Russia again.
        app.step(NEXT);
        assertTrue(app.text().contains("Group E\nBrazil\n"));
        app.step("130,430");
        assertTrue(app.step("50,135") instanceof ConfirmTeamActivity);
        assertEquals("Russia", app.game().getMyTeam().getName());
        assertTrue(app.text().contains("Russia\nDifficulty: 4/10\nGroup A\n"));
        // Going back from the confirm screen returns to the choose screen and clears the chosen
        // team.
        assertTrue(app.step("130,430") instanceof MainActivity);
        assertNull(app.game().getMyTeam());

        // After 450,135 selects Brazil, NEXT on its confirm screen answers with the advice dialog
        // rather than going straight to the menu.
        app.step("450,135");
        app.step(NEXT);
        assertEquals("Choose team advice", title(app.dialog()));
        assertTrue(app.step("Pick Brazil") instanceof MainMenuActivity);
        assertEquals("bra", app.game().getMyTeam().getId());
    }

    @Test
    public void mainMenuShowsTheTeamItsGroupAndNextMatch() throws IOException {
        menu(app);
        assertTrue(app.text().contains("Main menu\nRussia\nDifficulty: 4/10\nGroup A:\n14 June\n"
                + "1.\nRussia\n0\n0:0\n2.\nSaudi Arabia\n0\n0:0\n3.\nEgypt\n0\n0:0\n4.\nUruguay\n0\n0:0\n"
                + "Next match:\n14 June in Luzhniki\nRussia vs. Saudi Arabia\n"));
        // The menu's layout holds the game view and, as its second child, an AdView whose unit id
        // must equal the game's getAdId.
        ViewGroup layout = (ViewGroup) app.view().getParent();
        assertEquals(app.game().getAdId(), ((AdView) layout.getChildAt(1)).getAdUnitId());

        // A tap at 520,320 leaves the same menu activity on top with no dialog open, while 745,340
        // opens the Gold star dialog.
        Activity menu = app.step("520,320");
        assertSame(menu, app.top());
        assertNull(app.dialog());
        app.step("745,340");
        assertEquals("Gold star", title(app.dialog()));
    }

    @Test
    public void backOnTheMenuEndsTheGameOnlyOnYes() throws IOException {
        menu(app);
        app.step("back");
        assertEquals("End game", title(app.dialog()));
        // No dismisses the dialog and keeps the menu, while Yes ends the game, returns to the
        // choose screen and clears the team.
        assertTrue(app.step("No") instanceof MainMenuActivity);
        app.step("back");
        assertTrue(app.step("Yes") instanceof MainActivity);
        assertTrue(app.view() instanceof ChooseTeamView);
        assertNull(app.game().getMyTeam());
    }

    @Test
    public void continuePlaysTheDaysMatchAndTheMenuMovesOn() throws IOException {
        menu(app);
        assertTrue(app.step(CONTINUE) instanceof NextRoundActivity);
        Match opener = app.game().getMatches().get(0);
        assertTrue(opener.isPlayed());
        // The results page draws the round name and date, then the home name, score and away name,
        // so the text starts with those lines in that order.
        assertTrue(app.text().startsWith("Round 1\n14 June\nRussia\n" + opener.getScore() + "\nSaudi Arabia\n"));
        assertTrue(app.step(NEXT) instanceof MainMenuActivity);
        Game game = app.game();
        // Russia's table row reads points, then goals scored:conceded, built here from the model
        // after the opener.
        String russia = game.getTeam("rus").getPoints() + "\n" + game.getTeam("rus").getGoalsScored() + ":"
                + game.getTeam("rus").getGoalsConceded() + "\n";
        assertTrue(app.text().contains("Group A:\n15 June\n"));
        assertTrue(app.text().contains("Russia\n" + russia));
    }

    @Test
    public void playingEveryDayEndsOnTheChampionAndANewGame() throws IOException {
        menu(app);
        // 40 is a loose cap on days; each pass plays the day and returns to the menu, until the
        // winner screen appears instead.
        for (int day = 0; day < 40 && !(app.view() instanceof WinnerView); day++) {
            app.step(CONTINUE);
            app.step(NEXT);
        }
        assertTrue(app.view() instanceof WinnerView);
        List<Match> matches = app.game().getMatches();
        // Matches 48 to 63 are the knock-out stage, and by the end every placeholder in them must
        // have been replaced by an id that getTeam can find.
        for (Match match : matches.subList(48, 64)) {
            assertNotNull(app.game().getTeam(match.getHomeId()));
            assertNotNull(app.game().getTeam(match.getAwayId()));
        }
        assertTrue(app.text().contains(app.game().getTeam(matches.get(63).getWinner()).getName() + " win the cup!"));
        // NEXT lands on the newgame button, which starts over at the choose screen.
        assertTrue(app.step(NEXT) instanceof MainActivity);
        assertTrue(app.view() instanceof ChooseTeamView);
    }

    @Test
    public void secretSequenceTurnsOnTestModeWhichPlaysTheCupThrough() throws IOException {
        menu(app);
        // These eight taps must come in this order for the menu to report that test mode is on.
        for (String tap : new String[] {"70,125", "70,125", "70,125", "70,125", "445,340", "445,340", "620,340", "650,430"}) {
            app.step(tap);
        }
        assertEquals("Test mode is now on.", String.valueOf(shadowOf(app.dialog()).getMessage()));
        app.step("Ok");
        // With test mode on, the screens press their own buttons on timers, so after one more tap
        // the cup plays itself in real time, and runUntil waits up to two minutes for the winner
        // screen.
        app.step("70,125");
        assertTrue(app.runUntil(() -> app.view() instanceof WinnerView, 120_000));
    }

    @Test
    public void matchesWalksEveryRoundAndPageAndBack() throws IOException {
        menu(app);
        assertTrue(app.step("390,430") instanceof MatchesActivity);
        List<String> forward = new ArrayList<>();
        // Each page's first text line is the round name and its third is the first match's home -
        // away line.
        for (int page = 0; page < 12; page++) {
            String[] lines = app.text().split("\n");
            forward.add(lines[0] + ": " + lines[2]);
            app.step(NEXT);
        }
        // The last two entries are equal because NEXT on the final page stays on it.
        assertEquals(List.of("Round 1: Russia - Saudi Arabia", "Round 1: Costa Rica - Serbia",
                "Round 2: Russia - Egypt", "Round 2: Brazil - Costa Rica", "Round 3: Uruguay - Russia",
                "Round 3: Serbia - Brazil", "Last 16: A1 - B2", "Quarter-finals: Knock-out 1 - Knock-out 2",
                "Semi-finals: Quarter-final 1 - Quarter-final 2", "Third place match: SF Runner-up 1 - SF Runner-up 2",
                "Final: SF Winner 1 - SF Winner 2", "Final: SF Winner 1 - SF Winner 2"), forward);
        List<String> backward = new ArrayList<>();
        for (int page = 0; page < 12; page++) {
            String[] lines = app.text().split("\n");
            // Prepending while paging back puts backward in forward order. The first two entries
            // match because 130,430 on the first page stays put, so backward, shifted by one,
            // equals forward without its repeated last entry.
            backward.add(0, lines[0] + ": " + lines[2]);
            app.step("130,430");
        }
        assertEquals(forward.subList(0, 11), backward.subList(1, 12));
        assertEquals(backward.get(0), backward.get(1));
        // 400,430 leaves the matches screen for the menu.
        assertTrue(app.step("400,430") instanceof MainMenuActivity);
    }

    @Test
    public void helpOpensAndContinueCloses() throws IOException {
        menu(app);
        // 650,430 opens help, and NEXT closes it back to the menu view.
        assertTrue(app.step("650,430") instanceof HelpActivity);
        assertTrue(app.text().startsWith("Help\n"));
        assertTrue(app.step(NEXT) instanceof MainMenuActivity);
        assertTrue(app.view() instanceof MainMenuView);
    }
}
