/*
 * Checks that the ad switches, read from system properties, shape the main menu and that each item
 * leads to its own screen. The properties must be set before Phone.start. After each test,
 * switchOff resets them and the AdManager flags, so the next test sees the plain four-item menu.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.AdManager;

public class AdTest {
    @After
    public void switchOff() throws Exception {
        // The flags are private statics and outlive the MIDlet, so a paid purchase left set would
        // hide the ads in the next test.
        setStatic("paid", false);
        setStatic("removed", false);
        System.clearProperty("ads.enabled");
        System.clearProperty("ads.extraItem");
        System.clearProperty("ads.removable");
    }

    /** The billing stand-in's answer, set by the test alone. */
    static void setStatic(String name, boolean value) throws Exception {
        // getDeclaredField reaches the private field; the null target works because the field is
        // static.
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static List<String> items(StartMidlet midlet) throws Exception {
        return Arrays.asList((String[]) Phone.field(midlet.mainCanvas, "menuItems"));
    }

    /** Starts the game once for each item and selects it, checking that item's own screen shows. */
    static void selectEach(List<String> expected) throws Exception {
        for (int index = 0; index < expected.size(); index++) {
            // A fresh phone for each item puts the highlight back on the first item, so index
            // presses of -2, each moving one item down, land on that item before -5 selects it.
            StartMidlet midlet = Phone.start();
            assertEquals(expected, items(midlet));
            for (int i = 0; i < index; i++) {
                Phone.key(-2);
            }
            Phone.key(-5);
            String item = expected.get(index);
            if (item.equals("Play")) {
                assertEquals(Arrays.asList("New Game", "Back"), items(midlet));
            } else if (item.equals("Remove Ads")) {
                assertEquals("The purchase was not completed.", Phone.alertText());
            } else if (item.equals("About")) {
                assertEquals("Uncover 1.0", Phone.alertText());
            } else if (item.equals("Help")) {
                assertSame(midlet.helpScreen, Phone.current());
            } else if (item.equals("Exit")) {
                assertEquals("Exit", ((Form) Phone.current()).getTitle());
                // Exit asks first; its Exit command ends the MIDlet, so the emulator's current
                // MIDlet is no longer this one.
                Phone.command("Exit");
                assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
            } else {
                assertSame(midlet.mainCanvas, Phone.current());
                assertEquals(expected, items(midlet));
            }
        }
    }

    @Test
    public void eachSwitchSetGivesItsMenuAndSelectReachesEachItem() throws Exception {
        System.setProperty("ads.enabled", "true");
        System.setProperty("ads.removable", "true");
        selectEach(Arrays.asList("Play", "Remove Ads", "About", "Help", "Exit"));
        System.setProperty("ads.extraItem", "More Games");
        selectEach(Arrays.asList("Play", "More Games", "Remove Ads", "About", "Help", "Exit"));
        // ads.extraItem stays set, so More Games remains while Remove Ads goes.
        System.clearProperty("ads.enabled");
        System.clearProperty("ads.removable");
        selectEach(Arrays.asList("Play", "More Games", "About", "Help", "Exit"));
    }

    @Test
    public void paidRemoveAdsTurnsTheAdsOffAndRebuildsTheMenu() throws Exception {
        System.setProperty("ads.enabled", "true");
        System.setProperty("ads.removable", "true");
        StartMidlet midlet = Phone.start();
        // Set after start, so the menu still offers Remove Ads at index 1; -2 and -5 select it,
        // the purchase succeeds and the rebuilt menu drops it.
        setStatic("paid", true);
        Phone.key(-2, -5);
        assertFalse(AdManager.isEnabled());
        assertSame(midlet.mainCanvas, Phone.current());
        assertEquals(Arrays.asList("Play", "About", "Help", "Exit"), items(midlet));
    }
}
