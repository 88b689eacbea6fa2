package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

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
        assertEquals(2, menu.selectedIndex);
        Phone.key(-1, -1, -1);
        assertEquals(3, menu.selectedIndex);
        Phone.key('2', -2, -2);
        assertEquals(0, menu.selectedIndex);
    }
}
