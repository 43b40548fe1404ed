/*
 * Runs the game flow under an edition whose isFull returns false. It checks that pressing continue
 * after the group stage, while the player's team is still in the cup, opens a purchase dialog on
 * the menu instead of playing the first knock-out match. The Config annotation installs the nested
 * FreeEdition as the application, so Start's game() returns it.
 */
package com.dalbezo.footballcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalbezo.footballcup.core.activities.MainMenuActivity;
import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.worldcup2018.WorldCup2018Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The purchase check, in an edition that is not full; such an edition lies among the tests alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeEditionTest.FreeEdition.class)
public class FreeEditionTest {

    @Test
    public void continuePastTheGroupsIsRefusedUnpaidWhileTheTeamIsInTheCup() throws IOException {
        Start app = GameFlowTest.menu(new Start());
        Game game = app.game();
        // Plays day by day until the round passes 3, the last group round, each time pressing
        // continue on the menu and then on the results page.
        while (game.getRound() <= 3) {
            app.step(GameFlowTest.CONTINUE);
            app.step(GameFlowTest.NEXT);
        }
        // Matches 48 to 55 are the last-16 slots by the index layout GameRulesTest uses, so the
        // home team of match 55 is still in the cup here.
        game.setMyTeam(game.getTeam(game.getMatches().get(55).getHomeId()));
        assertTrue(app.step(GameFlowTest.CONTINUE) instanceof MainMenuActivity);
        assertEquals("Purchase full game", String.valueOf(shadowOf(app.dialog()).getTitle()));
        // Match 48, the first last-16 match, staying unplayed shows that the refusal stopped play.
        assertFalse(game.getMatches().get(48).isPlayed());
        assertFalse(game.isPurchased());
    }

    /** An edition that is not full, with no ads, for the tests of the purchase check. */
    public static class FreeEdition extends WorldCup2018Game {

        @Override
        public String getAppName() {
            return "Football Cup Free";
        }

        @Override
        public String getPackage() {
            return "com.dalbezo.worldcup2018.free";
        }

        @Override
        public boolean isFull() {
            return false;
        }

        @Override
        protected void initAds() {
        }

        @Override
        public String getAdId() {
            return null;
        }
    }
}
