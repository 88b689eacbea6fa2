/*
 * Saves the level 1 picture to the phone's SDCard folder, then plays level 1 again with the server
 * stopped to show that the saved file is used. Finally it deletes the file to show that a fresh
 * picture is fetched and the stale record dropped.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class SaveTest {
    /**
     * The feed address of level 1 as stored with the saved picture, with its * left unencoded.
     */
    static final String LEVEL_ONE = "http://images.example/ImageApps/ImgFeed.aspx?Pid=1&Imgsize=232*312&Label=1";

    @Test
    public void savedPictureIsUsedWithoutTheServerAndDroppedWhenUnreadable() throws Exception {
        Process server = Phone.imageServer(0x123456);
        StartMidlet midlet = Phone.start();
        PlayTest.clearLevelOne(midlet);
        assertTrue(Phone.alertText().startsWith("Do you want to save this image in your mobile?"));
        Phone.command("Yes");
        Phone.waitFor(() -> "Downloading finished.".equals(Phone.alertText()));
        File saved = new File(Phone.home, ".microemulator/filesystem/SDCard/test1level1.png");
        assertTrue(saved.isFile());
        midlet.imageStore.load();
        assertArrayEquals(new String[] {LEVEL_ONE}, RecordStorage.urls);
        assertArrayEquals(new String[] {"file:///SDCard/test1level1.png"}, RecordStorage.paths);

        server.destroyForcibly().waitFor();
        Phone.command("OK");
        Phone.key(-7, -5, -2, -5);
        Phone.command("Yes");
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals("You are required to open 21 blocks to go to the next level !", Phone.alertText());
        assertEquals(0x123456, Phone.colour(midlet));
        // No open file descriptor of this process may still point at the saved picture; this reads
        // the Linux /proc listing.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(saved.getCanonicalPath(), fd.getCanonicalPath());
        }

        assertTrue(saved.delete());
        server = Phone.imageServer(0x654321);
        Phone.command("Back");
        Phone.key(-5);
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals(0x654321, Phone.colour(midlet));
        // Reloading the records shows that the one whose file was unreadable has been removed.
        midlet.imageStore.load();
        assertEquals(0, RecordStorage.urls.length);
        server.destroy();
    }
}
