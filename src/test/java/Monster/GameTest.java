/*
 * Plays MonsterCaves through the Emulator as a player would: each test starts from the main menu
 * and drives Game_Draw with keyPressed and keyReleased while stepping frames by hand. The helpers
 * build on one another. newGame and play bring the game back to where the player has control, walk
 * counts tile moves of the controlled mover, enterDoor uses walk in the hub, and finishLevel
 * leaves a level. Assertions read the game's fields and count pixels of the 128x160 frame with
 * MenuTest.count.
 */
package Monster;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** NEW GAME, the levels, pause, LOAD GAME and the end, played from MonsterCaves' own menu with keys, frame by frame. */
public class GameTest {

    /**
     * A new emulator per test, so each starts with empty RecordStores.
     */
    Emulator emu = Emulator.fresh();
    Game_Draw game;

    /** NEW GAME from the main menu, through the hub's intro, until the player has control. */
    AMenu newGame() throws Exception {
        AMenu menu = emu.start();
        // NEW GAME is first only while no game is saved; after a save LOAD GAME heads the menu and
        // NEW GAME is second.
        emu.choose(menu, Emulator.labels(menu).startsWith("NEW GAME") ? 0 : 1);
        game = emu.waitFor(Game_Draw.class);
        play();
        return menu;
    }

    /** Runs frames, turning each speech bubble and scroll page with FIRE, until the player is in control again or the menu is called. */
    void play() {
        for (int f = 0; f < 3000; f++) {
            emu.frame();
            // Control is back when the game loop runs, no autopilot script is active (autopilotptr
            // -1) and no other mode is requested.
            if (game.LoopMode == Game_Draw.GAME && game.autopilotptr == -1 && game.LoopModeWanted == Game_Draw.GAME) {
                return;
            }
            // FIRE is tapped only once a speech bubble's scrolltimer reaches 112, or a scroll
            // page's reaches 44 with Debounce at 0; otherwise frames just keep running.
            if ((game.LoopMode == Game_Draw.SPEECH && game.scrolltimer >= 112) || (game.LoopMode == Game_Draw.SCROLL && game.Debounce == 0 && game.scrolltimer >= 44)) {
                tap(Emulator.FIRE);
            }
            if (game.LoopMode == Game_Draw.MAINMENU) {
                return; // the game has handed over to the main menu
            }
        }
        fail("the game did not come back to the player");
    }

    /**
     * The key is held for one frame and released on the next, so the game sees a single press.
     */
    void tap(int key) {
        game.keyPressed(key);
        emu.frame();
        game.keyReleased(key);
        emu.frame();
    }

    /** Holds 1 until the player controls Casper (0) or Wendy (1). */
    void control(int who) {
        game.keyPressed('1');
        for (int f = 0; f < 20 && game.controlled != who; f++) {
            emu.frame();
        }
        game.keyReleased('1');
        assertEquals(who, game.controlled);
    }

    /** Holds a key until the controlled character has taken the given number of steps, or bumped. */
    void walk(int key, int steps) {
        int m = game.controlled;
        game.keyPressed(key);
        // A step is any frame in which the mover's tile position changes; the budget is 20 frames
        // a step plus 20, so 2 steps get 60 frames.
        for (int f = 0, frames = 20 * steps + 20; f < frames; f++) {
            int x = game.moverx[m], y = game.movery[m];
            emu.frame();
            if (game.moverx[m] != x || game.movery[m] != y) {
                steps--;
            }
            // A requested mode change, such as a door or exit taking over, ends the walk early.
            if (steps == 0 || game.LoopModeWanted != Game_Draw.GAME) {
                break;
            }
        }
        game.keyReleased(key);
        // Lets a move under way finish after release, unless the game is already leaving GAME.
        for (int f = 0; f < 8 && game.LoopModeWanted == Game_Draw.GAME; f++) {
            emu.frame();
        }
    }

    /** In the hub, walks Casper under the door at x, pushes up into it and waits for its level. */
    void enterDoor(int x) {
        assertEquals(0, game.currentmap);
        // From Casper's x of 7 after the intro, enterDoor(20) walks 13 steps RIGHT.
        walk(x > game.moverx[0] ? Emulator.RIGHT : Emulator.LEFT, Math.abs(x - game.moverx[0]));
        assertEquals(x, game.moverx[0]);
        // Up to four single UP steps, stopping as soon as the door asks for another mode.
        for (int i = 0; i < 4 && game.LoopModeWanted == Game_Draw.GAME; i++) {
            walk(Emulator.UP, 1);
        }
        play();
    }

    /** In a level: take the power spell beside Casper, which brings Wendy near the exit, and step on the exit. */
    void finishLevel() {
        walk(Emulator.RIGHT, 1);
        // The first step right picks up the power spell; play then runs its speech before the step
        // onto the exit.
        assertEquals(1, game.gotpowerspell);
        play();
        walk(Emulator.RIGHT, 1);
        play();
    }

    @Test
    public void newGameOpensTheHubAndItsIntroThenCasperAndWendyMove() throws Exception {
        newGame();
        assertEquals(0, game.currentmap);
        assertEquals("the game's text is read", "THE EXIT IS OPEN! LET'S GO.", game.text[87]);
        assertEquals("the intro walked Casper from (8,4) to (7,3)", 7, game.moverx[0]);
        walk(Emulator.RIGHT, 2);
        assertEquals(9, game.moverx[0]);
        control(1);
        walk(Emulator.DOWN, 1);
        assertEquals(4, game.movery[1]);
    }

    @Test
    public void newGamesIntroSpeechIsDrawnOnThe128x160Screen() throws Exception {
        AMenu menu = emu.start();
        emu.choose(menu, 0);
        game = emu.waitFor(Game_Draw.class);
        for (int f = 0; f < 3000 && !(game.LoopMode == Game_Draw.SPEECH && game.scrolltimer >= 112); f++) {
            emu.frame();
        }
        emu.frames(60); // the letters come one by one
        // Dark pixels anywhere in rows 12 to 59 show the bubble's letters were drawn.
        assertTrue("the bubble's text", MenuTest.count(emu.screen, 0, 128, 12, 60, SFont.colours[0]) > 0);
    }

    @Test
    public void openDoorLeadsIntoItsLevelAndFinishingItOpensTheNextDoor() throws Exception {
        newGame();
        enterDoor(20);
        assertEquals(1, game.currentmap);
        finishLevel();
        assertEquals(0, game.currentmap);
        // Finishing level 1 opens door 2 and puts Casper back under the door he came from.
        assertEquals(2, game.doorsopen);
        assertEquals("back under door 1", 20, game.moverx[0]);
        RecordStore scores = RecordStore.openRecordStore("CasperHighScores", false);
        // Byte 4 of the first high-score record holds the doors reached; the room-17 test seeds it
        // with 17 to open them all.
        assertEquals(2, scores.getRecord(1)[4]);
        scores.closeRecordStore();
        RecordStore load = RecordStore.openRecordStore("DigeebirdDheer", false);
        // A first byte of 1 in DigeebirdDheer goes with a saved game, and the next start then
        // offers LOAD GAME.
        assertEquals(1, load.getRecord(1)[0]);
        load.closeRecordStore();
    }

    @Test
    public void pauseShowsTheMenuHeadedByContinueWhichReturnsToTheGame() throws Exception {
        AMenu menu = newGame();
        walk(Emulator.RIGHT, 2);
        tap(Emulator.RIGHT_SOFT);
        // Pausing shows the same AMenu object, relabelled with CONTINUE on top.
        assertSame(menu, emu.waitFor(AMenu.class));
        assertEquals("CONTINUE,NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));
        emu.choose(menu, 0);
        assertSame(game, emu.waitFor(Game_Draw.class));
        emu.frames(3);
        assertEquals(1, game.LoopMode);
        assertEquals(0, game.currentmap);
        assertEquals(9, game.moverx[0]);
        walk(Emulator.RIGHT, 1);
        assertEquals(10, game.moverx[0]);
    }

    @Test
    public void loadGameOnALaterStartOpensTheHubWithTheSavedDoors() throws Exception {
        newGame();
        enterDoor(20);
        finishLevel();

        // A second start in the same emulator keeps the RecordStores the first game wrote.
        AMenu menu = emu.start();
        assertEquals("LOAD GAME,NEW GAME,SOUND OFF,INFO,EXIT", Emulator.labels(menu));
        emu.choose(menu, 0);
        game = emu.waitFor(Game_Draw.class);
        emu.frames(3);
        assertEquals(0, game.currentmap);
        assertEquals(2, game.HighestLev);
        assertEquals(2, game.doorsopen);
        // bgrlayer is indexed x + 32 * y, so this is column 20, row 2, where tile 44 marks an open
        // door; locked door 17 at column 7 is checked against 44 below.
        assertEquals("door 1 stands open", 44, game.bgrlayer[20 + 2 * 32]);
        assertEquals("Casper under door 1", 20, game.moverx[0]);
        enterDoor(21);
        assertEquals(2, game.currentmap);
    }

    @Test
    public void runningOutOfTimeInALevelSaysSoAndGoesBackToTheHub() throws Exception {
        newGame();
        enterDoor(20);
        assertEquals("level 1 has 2:30", 2, game.mins);
        game.mins = 0;
        game.secs = 0;
        game.time1 -= 1000; // the last second of the level's time has passed
        emu.frames(3);
        // Mode 5 with bubble text 86 is the same ending the third lost heart gives.
        assertEquals(5, game.LoopMode);
        assertEquals(86, game.bubblestxt[0]);
        play();
        assertEquals(0, game.currentmap);
        assertEquals(1, game.doorsopen);
    }

    /** In level 1 Casper steps up from his start onto the deadly tile and back. */
    void stepOnTheDeadlyTile() {
        walk(Emulator.UP, 1);
        // The deadly tile puts Casper back on row 3; the loop then waits up to 60 frames for
        // casperflash to fall to 0.
        assertEquals("put back where he stood", 3, game.movery[0]);
        for (int f = 0; f < 60 && game.casperflash > 0; f++) {
            emu.frame();
        }
    }

    @Test
    public void aDeadlyTileTakesAHeartAndTheThirdEndsTheGame() throws Exception {
        newGame();
        enterDoor(20);
        // Each of the first two hits leaves him in level 1 with one heart fewer, 2 then 1.
        for (int lives = 2; lives > 0; lives--) {
            stepOnTheDeadlyTile();
            assertEquals(lives, game.Lives);
            assertEquals(1, game.currentmap);
        }
        walk(Emulator.UP, 1);
        emu.frames(3);
        assertEquals(0, game.Lives);
        assertEquals(5, game.LoopMode);
        assertEquals(86, game.bubblestxt[0]);
        play();
        assertEquals(0, game.currentmap);
        assertEquals(1, game.doorsopen);
    }

    @Test
    public void cheatsTypedInTheGameShowTheirMessage() throws Exception {
        newGame();
        String[] cheats = {"123123", "456456", "789789"};
        for (int n = 0; n < 3; n++) {
            for (int i = 0; i < 6; i++) {
                // Each cheat is six digit keys, tapped as chars.
                tap(cheats[n].charAt(i));
            }
            assertEquals(1, game.cheatactive[n]);
            assertTrue(game.cheatactivetimer[n] > 30);
            emu.frame();
            // Its message shows in the band x 40 to 99, rows 0 to 9, and is gone 41 frames later.
            assertTrue("message drawn", MenuTest.count(emu.screen, 40, 100, 0, 10, SFont.colours[0]) > 0);
            emu.frames(40);
            emu.frame();
            assertEquals(0, MenuTest.count(emu.screen, 40, 100, 0, 10, SFont.colours[0]));
        }
        assertEquals("levels unlocked", 17, game.HighestLev);
        // Casper is made the controlled one again, as enterDoor moves mover 0.
        control(0);
        enterDoor(20);
        stepOnTheDeadlyTile();
        assertEquals("infinite hearts", 3, game.Lives);
    }

    @Test
    public void beatingTheWeevilInRoom17EndsTheGameWithItsScroll() throws Exception {
        // Seeds a save with 17 doors reached and the load marker, so LOAD GAME opens them all.
        RecordStore scores = RecordStore.openRecordStore("CasperHighScores", true);
        byte[] saved = new byte[10];
        saved[4] = 17;
        scores.addRecord(saved, 0, saved.length);
        scores.closeRecordStore();
        RecordStore load = RecordStore.openRecordStore("DigeebirdDheer", true);
        load.addRecord(new byte[] {1}, 0, 1);
        load.closeRecordStore();

        AMenu menu = emu.start();
        emu.choose(menu, 0);
        game = emu.waitFor(Game_Draw.class);
        emu.frames(3);
        assertEquals(17, game.doorsopen);
        walk(Emulator.LEFT, 16);
        enterDoor(7);
        assertEquals(17, game.currentmap);

        control(1);
        // As Wendy, FIRE is tapped whenever no ghost flash runs and mover slot 4 is empty, until a
        // script starts.
        for (int f = 0; f < 2000 && game.autopilotptr == -1; f++) {
            if (game.trioghostflash == 0 && game.movertype[4] == -1) {
                tap(Emulator.FIRE);
            }
            emu.frame();
        }
        assertEquals("the weevil's last life gone", 121, game.autopilotptr);
        play();
        // After the end scroll the game hands over to the same menu.
        assertSame(menu, emu.waitFor(AMenu.class));
        assertEquals("the end scroll ran to its last page", 104, game.ScrollText);
    }

    @Test
    public void lockedDoorStaysShutAndExitStaysClosedWithoutThePowerSpell() throws Exception {
        newGame();
        assertEquals("under door 17", 7, game.moverx[0]);
        // Two UP presses at the locked door leave Casper on row 3 in the hub.
        walk(Emulator.UP, 1);
        walk(Emulator.UP, 1);
        assertEquals(3, game.movery[0]);
        assertEquals(0, game.currentmap);
        assertTrue(game.bgrlayer[7 + 2 * 32] != 44);

        enterDoor(20);
        control(1);
        walk(Emulator.RIGHT, 2);
        assertEquals(5, game.moverx[1]);
        // At the exit in column 5, Wendy cannot go up while its tile is still 13.
        walk(Emulator.UP, 1);
        walk(Emulator.UP, 1);
        assertEquals(4, game.movery[1]);
        assertEquals(1, game.currentmap);
        assertEquals("exit still closed", 13, game.bgrlayer[5 + 3 * 32]);
    }

    @Test
    public void wendyIsDrawnBehindTheBlockSheIsPushing() throws Exception {
        newGame();
        enterDoor(20);
        control(1);
        // newmover is the index the next added mover takes, so block names the block about to be
        // added.
        int block = game.newmover;
        game.addsprite(4, 4, 5, block); // a blue block right of Wendy, as InitRoom adds one for its tile
        game.addmover(4, 4, 5, 1, 0x21);
        game.keyPressed(Emulator.RIGHT);
        for (int f = 0; f < 20 && game.wendypushing == 0; f++) {
            emu.frame();
        }
        game.keyReleased(Emulator.RIGHT);
        emu.frame();
        assertEquals(block, game.wendypushing);
        assertEquals(5, game.moverx[block]);
        // The block's left edge on screen: tile size times its column plus its pixel offset, less
        // the horizontal scroll.
        int left = game.bgtileSIZ * game.moverx[block] + game.moverxo[block] - game.scrollxpix;
        int feet = game.bgtileSIZ * game.movery[1] + 11 - game.scrollypix;
        // White may show in the 13 columns up to two past that edge, where Wendy stands, but none
        // in the next 11, over the block.
        assertTrue("Wendy at its left side", MenuTest.count(emu.screen, left - 11, left + 2, feet - 10, feet, 0xffffff) > 0);
        assertEquals("not over it", 0, MenuTest.count(emu.screen, left + 2, left + 13, feet - 10, feet, 0xffffff));
    }

    @Test
    public void parchmentTextSpacesWideLettersOnce() throws Exception {
        newGame();
        game.text[66] = "AAAAAA";
        game.ScrollText = 66; // as reading a parchment does
        game.AfterSpeechAction = 0;
        game.LoopModeWanted = Game_Draw.SCROLL;
        emu.frames(40);
        int dark = SFont.colours[0];
        assertTrue(MenuTest.count(emu.screen, 40, 110, 38, 52, dark) > 0);
        // Drawn once each, 6 letters of 9 pixels from x 46 end at x 100, so nothing dark reaches x
        // 110.
        assertEquals("six letters of 9 px from x 46", 0, MenuTest.count(emu.screen, 110, 128, 38, 52, dark));
        tap(Emulator.FIRE);
        play();
        assertEquals(1, game.LoopMode);
    }
}
