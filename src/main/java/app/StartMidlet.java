package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
 * The MIDlet the phone starts: builds the screens and stores once and shows the main menu.
 */
public final class StartMidlet extends MIDlet {
    public Display display;
    public MainCanvas mainCanvas;
    public GameCanvas gameCanvas;               // The same board as mainCanvas.gameView
    public HelpScreen helpScreen;         // The help screen
    public RecordStorage imageStore;            // Saved pictures
    public LevelStore levelStore;               // Last level cleared

    protected void startApp() {
        // Coming back from pauseApp keeps everything as it was.
        if (mainCanvas != null) {
            return;
        }
        AdManager.init(this);
        display = Display.getDisplay(this);
        imageStore = new RecordStorage();
        levelStore = new LevelStore();
        mainCanvas = new MainCanvas(new AppContext(this));
        gameCanvas = mainCanvas.gameView;
        helpScreen = mainCanvas.helpScreen;
        mainCanvas.buildMenu();
        display.setCurrent(mainCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the game's name and version; dismissing it returns to the menu.
     */
    public void showAbout() {
        showAlert(new Alert("About", getAppProperty("MIDlet-Name") + " " + getAppProperty("MIDlet-Version"),
                null, AlertType.INFO));
    }

    /**
     * Buying ad removal; an unpaid purchase leaves the menu as it is.
     */
    public void removeAds() {
        if (AdManager.purchaseRemoveAds()) {
            mainCanvas.buildMenu();
            display.setCurrent(mainCanvas);
        } else {
            showAlert(new Alert("Remove Ads", "The purchase was not completed.", null, AlertType.INFO));
        }
    }

    /**
     * Shows the alert until it is dismissed, then the main menu.
     */
    public void showAlert(Alert alert) {
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, mainCanvas);
    }
}
