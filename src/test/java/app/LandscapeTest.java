package app;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class LandscapeTest {
    @Test
    public void aJ205HeldSidewaysShowsTheNoticeInsteadOfTheMenu() throws Exception {
        StartMidlet midlet = Phone.start("--classpath", new File("stubs").toURI().toString(),
                "--device", "j205/device.xml");
        // A clock repaint can fix the canvas's size while the host first shows it, and then no
        // sizeChanged comes; the size is told again, as the host does when the phone turns.
        Phone.display().sizeChanged();
        Phone.waitFor(() -> (Boolean) Phone.field(midlet.mainCanvas, "smallScreen"));
        assertEquals(320, midlet.mainCanvas.getWidth());
    }
}
