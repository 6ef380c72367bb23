/*
 * Runs the menu alone through MenuHarness on a 320x480 screen, where design coordinates are
 * pixels, then checks pixel colours and static flags on GameView, MainMenuScreen and Screen after
 * taps and frames. The tests cover the menu's drawing, the settings panel with its sound toggle
 * and choice dialog, the second panel's cells and the pages they open, and the app-link reminder.
 * Several tests build a fresh menu with newMenu afterwards to show that a change was saved in
 * LevelView.scorePrefs, not only held in memory.
 */
package game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest extends MenuHarness {

    @Test
    public void mainMenuDrawsItsBackgroundButtonsAndBothPanels() {
        // The frame bitmap starts blank, so one frame must be drawn before any pixel read.
        frames(1);
        assertPixel(0x20304a, 20, 100);     // background
        assertPixel(0x2e8b57, 160, 202);    // play
        assertPixel(0x8e44ad, 105, 245);    // ranks
        assertPixel(0x7f8c8d, 240, 456);    // settings toggle
        assertPixel(0xe74c3c, 280, 182);    // app-link reminder badge

        tap(240, 456);                      // settings panel grows upward
        // Twelve 30 ms frames let the settings panel grow to full height.
        frames(12);
        assertPixel(0x34495e, 100, 160);
        assertPixel(0x9b59b6, 230, 88);     // its theme item

        tap(160, 456);                      // the second panel slides in and the settings close
        // Forty frames cover both the slide and the settings closing; the background colour at
        // 100,160 shows the settings panel has gone.
        frames(40);
        assertPixel(0x5d6d7e, 60, 350);
        assertPixel(0x2471a3, 107, 385);    // its help cell
        assertPixel(0x20304a, 100, 160);
    }

    @Test
    public void settingsPanelOpensAndClosesAndKeepsTheSoundToggle() {
        // Sound starts on for a fresh harness.
        assertTrue(GameView.isSoundOn());
        tap(240, 456);
        frames(12);
        assertTrue(GameView.isOpened());

        tap(230, 133);                      // sound item
        assertFalse(GameView.isSoundOn());
        // The toggle is written to preferences at once, not when the panel closes.
        assertFalse(LevelView.scorePrefs.getBoolean("SETTING_BOOLEAN_BTN_VALUE2", true));
        frames(1);
        assertPixel(0xb71c1c, 203, 118);    // the "off" mark over the item

        tap(240, 456);
        // Thirty frames let the panel shrink away fully.
        frames(30);
        assertFalse(GameView.isOpened());
        assertPixel(0x20304a, 100, 160);

        // A new menu reads the toggle back from preferences.
        menu = newMenu();
        assertFalse(GameView.isSoundOn());
    }

    @Test
    public void settingsPanelImagesReleasedAtPauseAreLoadedAgainAtResume() {
        // Pause releases the panel's images; resume must load them again or the panel's fill would
        // be missing below.
        menu.gameView.pause();
        menu.gameView.resume();
        tap(240, 456);
        frames(12);
        assertPixel(0x34495e, 100, 160);
    }

    @Test
    public void choiceDialogSavesTheChosenOption() {
        tap(240, 456);
        frames(12);
        tap(230, 43);                       // grid size item
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The third item (index 2) is stored as 2 and renames the grid item to 12x12.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, LevelView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE0", 0));
        assertEquals("12x12", GameView.items[0].getName());

        menu = newMenu();
        assertEquals("12x12", GameView.items[0].getName());
    }

    @Test
    public void panelCellsAndInfoButtonOpenThePagesAndBackReturns() {
        tap(160, 456);
        // The tap starts an automatic slide; a cell tap made during it is ignored and the screen
        // stays 0.
        assertTrue(MainMenuScreen.isAutoScrolling());
        tap(107, 385);                      // cells take no touch while sliding
        assertEquals(0, Screen.getScreenId());
        // Twenty-five frames end the slide.
        frames(25);
        assertFalse(MainMenuScreen.isAutoScrolling());

        tap(107, 385);
        // The help cell opens screen 5, and 40,456 acts as back.
        assertEquals(5, Screen.getScreenId());
        frames(1);
        assertPixel(0x304860, 20, 100);
        tap(40, 456);
        assertEquals(0, Screen.getScreenId());

        tap(160, 456);
        frames(25);
        tap(212, 385);
        assertEquals(6, Screen.getScreenId());
        frames(1);
        assertPixel(0x603048, 20, 100);
        tap(40, 456);

        // The info button opens the same screen 5 as the help cell.
        tap(80, 456);                       // info
        assertEquals(5, Screen.getScreenId());
    }

    @Test
    public void appLinkOpensTheLinkedAppAndClearsTheReminder() {
        frames(1);
        assertPixel(0xe74c3c, 280, 182);
        // A tap on the app link near its reminder badge.
        tap(255, 200);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.wordgame", started.getDataString());
        // The click time is stored, which clears the reminder.
        assertNotEquals(0, LevelView.scorePrefs.getLong("New App Link Clicked Time", 0));
        frames(1);
        assertPixel(0x16a085, 275, 187);    // the button shows where the badge was

        // The stored time keeps the reminder off for a fresh menu.
        menu = newMenu();                   // not due again within 24 hours
        assertFalse(menu.reminderDue);
    }
}
