package app;

import javax.microedition.lcdui.Display;

/**
 * The scroll offsets of the text screen, the display and the store of saved pictures.
 */
public final class ViewState {
    public static int offsetX;
    public static int offsetY;
    public Display display;
    public RecordStorage recordStorage;

    public ViewState(Display display, RecordStorage recordStorage) {
        this.display = display;
        this.recordStorage = recordStorage;
    }
}
