/*
 * Drives the main menu, About and Help on a fresh phone by key codes, checking the highlight, the
 * alert text and how far the help text scrolls.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class MenuTest {
    @Test
    public void startsOnTheMainMenuAndMovesItsHighlight() throws Exception {
        StartMidlet midlet = Phone.start();
        assertSame(midlet.mainCanvas, Phone.current());
        assertSame(midlet.gameCanvas, midlet.mainCanvas.gameView);
        assertEquals(Arrays.asList("Play", "About", "Help", "Exit"),
                Arrays.asList((String[]) Phone.field(midlet.mainCanvas, "menuItems")));
        MenuView menu = (MenuView) Phone.field(midlet.mainCanvas, "menu");
        Phone.key(-2, -2);
        // Two presses of -2 move the highlight from 0 to 2; three presses of -1 then go 1, 0 and
        // wrap to the last of the four items, 3.
        assertEquals(2, menu.selectedIndex);
        Phone.key(-1, -1, -1);
        assertEquals(3, menu.selectedIndex);
        Phone.key('2', -2, -2, '8', -5);
        assertEquals(1, menu.selectedIndex);
    }

    @Test
    public void aboutShowsNameAndVersionAndReturnsToTheMenu() throws Exception {
        StartMidlet midlet = Phone.start();
        // 53 is the code of the 5 key (Canvas.KEY_NUM5); pressed on the highlighted About item it
        // opens the About alert.
        Phone.key(-2, 53);
        assertEquals("Uncover 1.0", Phone.alertText());
        Phone.command("OK");
        assertSame(midlet.mainCanvas, Phone.current());
    }

    @Test
    public void helpShowsTheTextScrollsWithinItAndBackReturnsToTheMenu() throws Exception {
        StartMidlet midlet = Phone.start();
        Phone.key(-2, -2, -6);
        HelpScreen help = midlet.helpScreen;
        assertSame(help, Phone.current());
        Vector<?> lines = (Vector<?>) Phone.field(help, "lines");
        assertEquals("Uncover Help :", ((String) lines.elementAt(1)).trim());
        for (int i = 0; i < lines.size(); i++) {
            Phone.key(-2);
        }
        int bottom = ViewState.offsetY;
        int lineHeight = MainCanvas.plainFont.getHeight();
        // One press per line is enough to reach the bottom, where the last line sits at the
        // screen's foot: with 40 lines of 15 pixels on a 320-pixel-high screen that is 600 - 305 =
        // 295.
        assertEquals(lines.size() * lineHeight - (help.getHeight() - lineHeight), bottom);
        Phone.key(-2);
        // A further press at the bottom must not scroll past it.
        assertEquals(bottom, ViewState.offsetY);
        for (int i = 0; i < lines.size(); i++) {
            Phone.key(-1);
        }
        assertEquals(0, ViewState.offsetY);
        Phone.key(-7);
        assertSame(midlet.mainCanvas, Phone.current());
        // The highlight is still on Help; two presses of -1 reach Play and -5 opens its submenu.
        Phone.key(-1, -1, -5);
        assertEquals(Arrays.asList("New Game", "Back"),
                Arrays.asList((String[]) Phone.field(midlet.mainCanvas, "menuItems")));
    }
}
