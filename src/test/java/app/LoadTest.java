/*
 * Covers the download path: building the feed address, rejecting a truncated HTTP reply, and what
 * the player sees when the image server cannot be reached.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LoadTest {
    @Test
    public void feedAddressIsEncodedAndCutAtItsFirstSpace() {
        assertEquals("http://images.example/ImageApps/ImgFeed.aspx?Pid=1&Imgsize=232%2A312&Label=3",
                new TextUtil().encode("http://images.example/ImageApps/ImgFeed.aspx?Pid=1&Imgsize=232*312&Label=3"));
        // The space becomes %20, and é, two bytes in UTF-8, becomes %C3%A9; in the line above, *
        // is outside the plain set, so it turns into %2A.
        assertEquals("a%20b%C3%A9", new TextUtil().encode("a b\u00e9"));
        assertEquals("http://x/a.png", TextUtil.trimAfter("http://x/a.png extra", ' '));
        assertEquals("http://x/a.png", TextUtil.trimAfter("http://x/a.png", ' '));
    }

    @Test
    public void aReplyCutShortOfItsLengthGivesNoData() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    client.getInputStream().read(new byte[1024]);
                    // The reply promises 100 bytes but sends five before the socket closes, so
                    // downloadBytes must give null rather than a partial picture.
                    client.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 100\r\n\r\nshort".getBytes());
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }).start();
            assertNull(ResultCanvas.downloadBytes("http://localhost:" + socket.getLocalPort() + "/test1.png"));
        }
    }

    @Test
    public void withTheServerStoppedNewGameShowsTheConnectionErrorAndStaysOnTheMenu() throws Exception {
        // Starting a server points the proxy properties at its port; killing it at once leaves
        // them on a closed port, so every fetch fails.
        Phone.imageServer(0).destroyForcibly().waitFor();
        StartMidlet midlet = Phone.start();
        // -5 twice selects Play and then New Game, which starts the fetch.
        Phone.key(-5, -5);
        Phone.waitFor(() -> Phone.alertText() != null);
        assertEquals(" Connection Error!", ((Alert) Phone.current()).getTitle());
        assertEquals("No data found. Please try later.", Phone.alertText());
        Phone.command("OK");
        assertSame(midlet.mainCanvas, Phone.current());
    }
}
