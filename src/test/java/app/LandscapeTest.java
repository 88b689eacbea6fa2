package app;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class LandscapeTest {
    @Test
    public void aJ205HeldSidewaysShowsTheNoticeInsteadOfTheMenu() throws Exception {
        StartMidlet midlet = Phone.start("--classpath", new File("stubs").toURI().toString(),
                "--device", "j205/device.xml");
        Phone.waitFor(() -> (Boolean) Phone.field(midlet.mainCanvas, "smallScreen"));
        assertEquals(320, midlet.mainCanvas.getWidth());
    }
}
