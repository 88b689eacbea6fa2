package app;

import javax.microedition.lcdui.Displayable;

/**
 * What the screens share: the MIDlet and its view state.
 */
public final class AppContext {
    public StartMidlet midlet;
    public ViewState viewState;

    public AppContext(StartMidlet midlet) {
        this.midlet = midlet;
        viewState = new ViewState(midlet.display, midlet.imageStore);
    }

    public final void showScreen(Displayable screen) {
        midlet.display.setCurrent(screen);
    }
}
