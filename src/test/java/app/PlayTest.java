/*
 * Plays level 1 against a local image server whose pictures have 0x123456 as their first pixel.
 * The game's timer is stopped and tests call tick instead, so each new digit and covered tile
 * appears only when the test asks. The tile, digit and counters are read from GameCanvas's private
 * fields.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    static Process server;

    @BeforeClass
    public static void serve() throws Exception {
        server = Phone.imageServer(0x123456);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    /** Play, New Game, Ok: level 1 running, its ticks given by the test. */
    static GameCanvas playLevelOne(StartMidlet midlet) throws Exception {
        // -5 twice selects Play and then New Game; the level alert comes once the picture has
        // arrived from the server.
        Phone.key(-5, -5);
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals("You are required to open 21 blocks to go to the next level !", Phone.alertText());
        assertEquals(0x123456, Phone.colour(midlet));
        Phone.command("Ok");
        assertSame(midlet.gameCanvas, Phone.current());
        // Stopping the timer hands the pace to tick, so no tick can move the target tile between
        // reading it and pressing the key.
        midlet.gameCanvas.stopTimer();
        return midlet.gameCanvas;
    }

    /** What TickTask does: a new digit on a new covered tile. */
    static int tick(GameCanvas game) throws Exception {
        game.onTimerTick();
        Phone.settle();
        return (Integer) Phone.field(game, "answer");
    }

    static int[][] grid(GameCanvas game) throws Exception {
        return (int[][]) Phone.field(game, "grid");
    }

    /** Plays level 1 until the result screen shows, then waits for the save offer. */
    static void clearLevelOne(StartMidlet midlet) throws Exception {
        GameCanvas game = playLevelOne(midlet);
        for (int i = 0; i < 1000 && Phone.current() == game; i++) {
            // Each press is the right digit for the new tick; the cap of 1000 stops the loop if
            // the level never ends.
            Phone.key(Canvas.KEY_NUM0 + tick(game));
        }
        assertSame(game.nextScreen, Phone.current());
        // A tap at the bottom-left corner of the result screen leads on to the save offer alert.
        Phone.tap(1, game.nextScreen.getHeight() - 1);
        Phone.waitFor(() -> Phone.alertText() != null);
    }

    @Test
    public void rightKeyUncoversTheTileAndWrongKeyCoversTheOldestAgain() throws Exception {
        GameCanvas game = playLevelOne(Phone.start());
        int answer = tick(game);
        // Ticks flagged bonus, the red-digit rounds, are skipped so the key meets a normal round.
        while ((Boolean) Phone.field(game, "bonus")) {
            answer = tick(game);
        }
        int row = (Integer) Phone.field(game, "selectedRow");
        int col = (Integer) Phone.field(game, "selectedCol");
        Phone.key(Canvas.KEY_NUM0 + answer);
        assertEquals(0, grid(game)[row][col]);
        assertEquals(1, Phone.field(game, "emptyCells"));

        answer = tick(game);
        // (answer + 1) % 10 is always a different digit, with 9 giving 0; the wrong key covers the
        // tile opened just before and leaves nothing pending.
        Phone.key(Canvas.KEY_NUM0 + (answer + 1) % 10);
        assertEquals(1, grid(game)[row][col]);
        assertEquals(0, Phone.field(game, "emptyCells"));
        assertEquals(0, ((Vector<?>) Phone.field(game, "pending")).size());
    }

    @Test
    public void aRedDigitRoundEndsWhenAWrongKeyTakesTheOpenCellsBelowItsThreshold() throws Exception {
        GameCanvas game = playLevelOne(Phone.start());
        while ((Integer) Phone.field(game, "emptyCells") < 5) {
            Phone.key(Canvas.KEY_NUM0 + tick(game));
        }
        int answer = tick(game);
        while (!(Boolean) Phone.field(game, "bonus")) {
            answer = tick(game);
        }
        Phone.key(Canvas.KEY_NUM0 + (answer + 1) % 10);
        answer = tick(game);
        int row = (Integer) Phone.field(game, "selectedRow");
        int col = (Integer) Phone.field(game, "selectedCol");
        // The right key on this tick opens its cell and brings the count back to 5, so the wrong
        // key in the bonus round covered one cell.
        Phone.key(Canvas.KEY_NUM0 + answer);
        assertEquals(0, grid(game)[row][col]);
        assertEquals(5, Phone.field(game, "emptyCells"));
    }

    @Test
    public void clearedLevelIsStoredAndNextLevelOrResumeLoadsLevelTwo() throws Exception {
        StartMidlet midlet = Phone.start();
        GameCanvas game = midlet.gameCanvas;
        clearLevelOne(midlet);
        // loadLevel reads the stored record into LevelStore.level, showing that the cleared level
        // 1 was saved.
        midlet.levelStore.loadLevel();
        assertEquals(1, LevelStore.level);
        assertTrue(game.nextScreen.levelFinished);
        Phone.command("No");
        // No declines the save; a tap at the middle of the 240x320 screen continues, still on
        // level 1 until -6 loads the next.
        Phone.tap(120, 160);
        assertTrue(game.isLevel1);
        Phone.key(-6);
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals("You are required to open 25 blocks to go to the next level !", Phone.alertText());
        assertTrue(game.isLevel2);

        Phone.command("Back");
        assertSame(midlet.mainCanvas, Phone.current());
        assertEquals(Arrays.asList("Resume", "New Game", "Back"),
                Arrays.asList((String[]) Phone.field(midlet.mainCanvas, "menuItems")));
        // Clearing the flag shows that Resume, the first item selected by -5, sets level 2 again
        // itself.
        game.isLevel2 = false;
        Phone.key(-5);
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals("You are required to open 25 blocks to go to the next level !", Phone.alertText());
        assertTrue(game.isLevel2);
    }
}
