/*
 * Runs the game headless in MicroEmulator and gives tests a small set of actions: start the
 * MIDlet, start a local image server, press keys, tap, press commands and read private fields.
 * Each input action ends in settle, so a test can assert on the screen straight after it; changes
 * made on other threads are awaited with waitFor. Static state such as home and the proxy
 * properties stays set until it is overwritten.
 */
package app;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator as the README does, headless, and presses its keys.
 */
final class Phone {
    interface Check {
        boolean holds() throws Exception;
    }

    /**
     * The temporary phone folder of the latest start; SaveTest looks for saved pictures under it.
     */
    static File home;

    /** Starts the MIDlet with a fresh phone folder on the device those arguments give, 240x320 if none. */
    static StartMidlet start(String... device) throws Exception {
        home = Files.createTempDirectory("phone").toFile();
        new File(home, ".microemulator/filesystem/SDCard").mkdirs();
        System.setProperty("user.home", home.getPath());
        List<String> args = new ArrayList<String>(Arrays.asList(device.length > 0 ? device
                : new String[] {"--resizableDevice", "240", "320"}));
        args.addAll(Arrays.asList("--impl", "org.microemu.cldc.file.FileSystem",
                "--appclassloader", "system", "app.StartMidlet",
                "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"));
        Headless.main(args.toArray(new String[0]));
        waitFor(new Check() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() instanceof StartMidlet && current() != null;
            }
        });
        return (StartMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the image-server stand-in on a free port over a folder of five pictures of that colour. */
    static Process imageServer(int rgb) throws Exception {
        File folder = Files.createTempDirectory("images").toFile();
        BufferedImage picture = new BufferedImage(232, 312, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0, 0) gets the colour and the rest stays black; colour() reads just that
        // pixel.
        picture.setRGB(0, 0, rgb);
        for (int level = 1; level <= 5; level++) {
            ImageIO.write(picture, "png", new File(folder, "test" + level + ".png"));
        }
        Process server = new ProcessBuilder("java", "stubs/ImageServer.java", folder.getPath()).start();
        // The server's first output line is "port N"; the number after "port " becomes the proxy
        // port, so the game's requests to its own host name reach this server.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", line.substring("port ".length()));
        return server;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int... codes) {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
            settle();
        }
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Waits until the events queued so far have been handled. */
    static void settle() {
        // callSerially runs after the events already queued, so the latch opens once they are
        // handled; after 10 seconds the wait gives up silently and the repaint still runs.
        final CountDownLatch done = new CountDownLatch(1);
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        display().serviceRepaints();
    }

    /** Presses the command of that label on the screen shown. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        // Displayable offers no public way to list its commands, so the emulator's declared
        // getCommands is called by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object c : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static String alertText() {
        Displayable screen = current();
        // Gives null when no alert is showing, which lets waitFor checks detect that an alert has
        // arrived.
        return screen instanceof Alert ? ((Alert) screen).getString() : null;
    }

    /** The colour of the board picture's first pixel. */
    static int colour(StartMidlet midlet) {
        int[] pixel = new int[1];
        midlet.gameCanvas.serverImage.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // The mask drops the alpha byte so the result compares with a 0xRRGGBB value.
        return pixel[0] & 0xFFFFFF;
    }

    static Object field(Object owner, String name) throws Exception {
        // A Class owner means a static field, read with a null target; any other owner has its
        // instance field read.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    static void waitFor(Check check) throws Exception {
        // Polls every 50 ms for up to 15 seconds; the failure message names the screen and alert
        // showing at that moment.
        long end = System.currentTimeMillis() + 15000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen " + current() + " alert " + alertText());
            }
            Thread.sleep(50);
        }
    }
}
