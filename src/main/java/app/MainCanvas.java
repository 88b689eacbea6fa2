/*
 * Runs the game's main menu screen: it draws the menu with optional ad banners, a loading
 * animation or a notice for unsupported screen sizes, and turns select-key presses into menu
 * actions. buildMenu and buildSubMenu fill the menu and record which layout is showing in
 * hasExtraMenu, hasRemoveAds, isResume and inSubMenu, and keyPressed reads the highlighted index
 * against that layout, so a menu must be built before keys arrive. Starting a level sets loading,
 * starts the repaint timer and runs a MainCanvasTask on a new thread. loadImage takes a level's
 * image from a cached file or the network, sets the level flags on gameView and switches the
 * display to it. A one-second clock timer drives onTick, which counts ticks to reload ads.
 */
package app;

import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

/**
 *
 * Main menu screen of the game
 */
public final class MainCanvas extends Canvas implements CommandListener {

    /**
     * Null while stopped; startRepaintTimer creates it only when null and stopRepaintTimer cancels
     * it and nulls it again, so at most one 100 ms RepaintTask schedule runs at a time.
     */
    private Timer repaintTimer;                 // Timer to repaint the screen
    /**
     * Null while stopped; startClock and stopClock guard it the same way as repaintTimer, and
     * hideNotify and showNotify stop and restart it as the canvas leaves and returns to the
     * screen.
     */
    private Timer clockTimer;
    /**
     * Counts onTick calls; while ads are enabled it goes back to 0 each time it reaches
     * AdManager.getReloadInterval(). stopClock leaves it unchanged, so counting picks up where it
     * stopped.
     */
    private int clockCounter = 0;
    /**
     * keyPressed reads its selectedIndex before passing the key to handleKey, so an action applies
     * to the item that was highlighted before the key moved anything.
     */
    private MenuView menu;                    // Menu object
    /**
     * loadImage hands it the level image through serverImage, and setLevelFlags and the Resume
     * branch set its isLevel1 to isLevel5 flags.
     */
    public GameCanvas gameView;                 // The game board screen object
    /**
     * Filled in order from /animation/1.png to /animation/10.png. An exception on any frame ends
     * the loop, and the constructor's catch swallows it, leaving the later slots unset.
     */
    private Image[] animationFrames;            // Image Array containing the images used for animation
    /**
     * Moves forward one step on each paint while loading and goes back to 0 when it equals
     * animationFrames.length, so it stays within 0 to 9.
     */
    private int frameIndex = 0;                 // Current Image index
    HelpScreen helpScreen;                      // Help screen object
    public AppContext appContext;               // Parent context
    public static Font plainFont;               // General use plain font
    public static Font boldFont;                // General use bold font
    /**
     * keyPressed returns at once while this is true, and paint draws the animation frames over the
     * menu. commandAction and keyPressed set it just before loadLevel, so keys are ignored before
     * the worker thread starts.
     */
    public boolean loading = false;             // Boolean flag used to disable the key actions while the game is loading
    /**
     * buildMenu and buildSubMenu replace it as a whole. The order of these entries is the index
     * mapping that keyPressed hard-codes, so any reordering must change both places.
     */
    private String[] menuItems;                 // String Array containing all the menu items
    /**
     * loadImage sets it to the raw feed URL, then to the urlEncoder form whenever it falls back to
     * a network fetch.
     */
    String currentUrl = "";
    /**
     * Marks that the submenu is showing; keyPressed reads selections against the submenu layout
     * while it is true.
     */
    public boolean inSubMenu = false;
    /**
     * Set by resolveLevel and commandAction. When true, the submenu starts with Resume, which
     * moves New Game from index 0 to index 1 and Back from 1 to 2.
     */
    public boolean isResume;
    /**
     * Copied from LevelStore.level in resolveLevel after the level store is reloaded.
     */
    public static int currentLevel;
    /**
     * Shared by showAlert and showResetConfirm; each call replaces it with a new Alert.
     */
    private Alert alert;
    /**
     * Added only to the reset confirmation alert; commandAction tells the two commands apart by
     * reference.
     */
    private Command yesCommand;
    private Command noCommand;
    /**
     * Static, so the last requested feed URL can be read without a canvas reference. loadImage
     * sets it to the trimmed URL first and then to the untrimmed one.
     */
    public static String lastUrl = "";
    /**
     * Static holder for the image loaded last, from the cache or the network, before it is
     * assigned to gameView.serverImage.
     */
    private static Image loadedImage;           // Last image loaded for the game board
    /**
     * Records whether buildMenu placed "Remove Ads" in the menu; with hasExtraMenu it picks which
     * of four index tables keyPressed uses.
     */
    private boolean hasRemoveAds;
    /**
     * Records whether buildMenu inserted AdManager's extra item at index 1. For example, with both
     * flags true the menu has six items and Exit sits at index 5.
     */
    private boolean hasExtraMenu;
    /**
     * Set by sizeChanged; when true, paint draws only the unsupported-mode notice instead of the
     * menu.
     */
    private boolean smallScreen = false;

    /**
     * Creates each object required by the game class
     *
     * @param parent Parent class object
     */
    public MainCanvas(AppContext parent) {
        // Assigned first because the next steps, building GameCanvas and later HelpScreen, depend
        // on appContext or on this canvas.
        this.appContext = parent;
        menu = new MenuView();
        gameView = new GameCanvas(this.appContext.midlet);
        // imageFetcher and urlEncoder are declared further down the class; where a field is
        // declared does not affect this assignment.
        imageFetcher = new ImageFetcher();
        urlEncoder = new TextUtil();
        // Create an Image array of 10 elements
        try {
            animationFrames = new Image[10];
            for (int i = 0; i < 10; i++) {
                animationFrames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }
        } catch (Exception e) {
        }

                
        // Full-screen mode lets getWidth and getHeight cover the whole display, which paint fills
        // and passes to AdManager.layout.
        this.setFullScreenMode(true);
        MainCanvas.plainFont = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);
        MainCanvas.boldFont = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Yes is an OK command and No a BACK command, with priorities 1 and 2; both are attached
        // only in showResetConfirm.
        yesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.BACK, 2);

        // Load help screen
        helpScreen = new HelpScreen(this);
      
    }
    
      /**
       * smallScreen becomes true only when the width is not 240, the height is not 320 and
       * AdManager.getModel() equals "J205"; if any of these fails it stays false. For example, on
       * that model 320x240 gives true, while 240x320 gives false. The repaint applies the new
       * layout at once.
       */
      public final void sizeChanged( int w, int h ){
        if( w == 240 || h == 320 ||  !AdManager.getModel().equals( "J205" )){
            smallScreen = false;
        }
        else{
            smallScreen = true;
        }
        repaint();
       
    }

    /**
     * Stopping the clock while hidden stops the tick count toward the ad reload until showNotify
     * restarts it.
     */
    public final void hideNotify() {
        stopClock();
    }

    public final void showNotify() {
        startClock();
    }

    /**
     * Picks one of four layouts from AdManager.hasExtraItem() and canRemoveAds(). The isEnabled
     * branches build identical lists, so ad state does not change the layout. The flags set here
     * must match the list, because keyPressed chooses its index table from them.
     */
    public final void buildMenu() {
        try {
            if (AdManager.isEnabled()) {
                if (!AdManager.hasExtraItem() ) {
                    if ( AdManager.canRemoveAds()) {
                        hasExtraMenu = false;
                        hasRemoveAds = true;
                        // Five items: Remove Ads at 1 moves About, Help and Exit to 2, 3 and 4.
                        String[] str = new String[]{
                            "Play",
                            "Remove Ads",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    } else if (!AdManager.canRemoveAds()) {
                        hasExtraMenu = false;
                        hasRemoveAds = false;
                        // Four items with no optional entries; Exit is at index 3.
                        String[] str = new String[]{
                            "Play",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }
                } else if (AdManager.hasExtraItem() ) {
                    if ( AdManager.canRemoveAds() ) {
                        hasExtraMenu = true;
                        hasRemoveAds = true;
                        // Six items: the extra item at 1 and Remove Ads at 2 push Exit to index 5.
                        String[] str = new String[]{
                            "Play",
                            AdManager.getExtraItemLabel(),
                            "Remove Ads",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }
                    else if( !AdManager.canRemoveAds() ){
                        hasExtraMenu = true;
                        hasRemoveAds = false;
                        // Five items with the extra item at 1; About, Help and Exit sit at 2, 3
                        // and 4.
                        String[] str = new String[]{
                            "Play",
                            AdManager.getExtraItemLabel(),
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }
                }


            } else if (!AdManager.isEnabled()) {
                if (!AdManager.hasExtraItem()) {
                    if (AdManager.canRemoveAds() ) {
                        hasExtraMenu = false;
                        hasRemoveAds = true;
                        String[] str = new String[]{
                            "Play",
                            "Remove Ads",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    } else if (!AdManager.canRemoveAds()) {
                        hasExtraMenu = false;
                        hasRemoveAds = false;
                        String[] str = new String[]{
                            "Play",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }
                } else if (AdManager.hasExtraItem() ) {
                    if (AdManager.canRemoveAds()) {
                        hasExtraMenu = true;
                        hasRemoveAds = true;
                        String[] str = new String[]{
                            "Play",
                            AdManager.getExtraItemLabel(),
                            "Remove Ads",
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }
                    else if( !AdManager.canRemoveAds() ){
                        hasExtraMenu = true;
                        hasRemoveAds = false;
                        String[] str = new String[]{
                            "Play",
                            AdManager.getExtraItemLabel(),
                            "About",
                            "Help",
                            "Exit"
                        };
                        menuItems = str;
                        menu.setItems(" ", menuItems, " ", " ");
                    }

                }



            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("..............Error in CreateMenu....................");
        }
        // Runs after the try/catch, so the clock starts even if building the menu threw. It does
        // nothing if the clock is already running.
        startClock();
    }

    /**
     * Starts loading the given level on a background thread
     *
     * @param id The current level id
     */
    public void loadLevel(int id) {
        // Each call starts a new thread with this canvas and the level id. Callers set loading and
        // start the repaint timer first, so the animation is showing while the thread works. A
        // failure to start the thread is only printed.
        try {
            Thread t = new Thread(new MainCanvasTask(this, id));
            t.start();
        } catch (Exception e) {
            System.out.println("Exception Found in cityList " + e);
        }
    }

    public void loadImage(int label) {
    


        try {
            // Pid comes from AdManager.getProductId() and Label from the level number. The same
            // string is the key compared with RecordStorage.urls by exact equals, so any change to
            // its format misses every cached entry.
            String url = "http://images.example/ImageApps/ImgFeed.aspx?Pid=" + AdManager.getProductId() + "&Imgsize=232*312&Label=" + label;
            lastUrl = url.trim();
            currentUrl = url;


            System.out.println(url);
            int rindex = 0;
            // found is inverted: it stays true when no cache entry matches and becomes false when
            // one does, with rindex holding that entry's index.
            boolean found = true;
            appContext.midlet.imageStore.load();
            System.out.println("RMS Length " + RecordStorage.urls.length);

            // RecordStorage.urls, paths and recordIds are read in parallel at the same index, so
            // rindex selects both the file path and the record id of the matching URL.
            for (int i = 0; i < RecordStorage.urls.length; i++) {
                System.out.println("RMS Path " + RecordStorage.urls[i]);
                if (RecordStorage.urls[i].equals(url)) {
                    found = false;
                    rindex = i;
                    break;
                }
            }
            // The inner block repeats the store load and search; its catch turns any failure, from
            // the file or the network, into the connection alert with inSubMenu set.
            try {

                lastUrl = url;
                currentUrl = url;

                System.out.println(url);
                appContext.midlet.imageStore.load();
                System.out.println("RMS Length " + RecordStorage.urls.length);

                for (int i = 0; i < RecordStorage.urls.length; i++) {
                    System.out.println("RMS Path " + RecordStorage.urls[i]);
                    if (RecordStorage.urls[i].equals(url)) {
                        found = false;
                        rindex = i;
                        break;
                    }
                }
                // Cached case: the image is read from the stored file path. Any exception while
                // reading falls to the catch below, which drops the record and fetches from the
                // network instead.
                if (!found) {

                    System.out.println("RMS path " + RecordStorage.paths[rindex]);
                    FileConnection fc = (FileConnection) Connector.open(RecordStorage.paths[rindex], Connector.READ);
                    InputStream i = null;
                    try {
                        if (fc != null) {
                            i = fc.openInputStream();
                        }
                        // Order on success: stop the next-screen timer, clear loading, set the
                        // level flags (which calls initGame), start the game timer, refresh ads,
                        // attach the image, then switch the display to gameView.
                        loadedImage = Image.createImage(i);


                        System.out.println("Image " + gameView.serverImage);
                        startRepaintTimer();
                        gameView.nextScreen.stopTimer();
                        loading = false;
                        setLevel(label);
                        gameView.startTimer();
                        if (AdManager.isEnabled()) {
                            AdManager.update(true);
                        }
                        this.gameView.serverImage = loadedImage;
                         
                        System.out.println("Game Canvas Called 1111111111");
                        appContext.midlet.display.setCurrent(gameView);

                        if (AdManager.isEnabled() ) {
                            if (AdManager.hasTopAd()) {
                                AdManager.update(true);
                            }
                        }
                    } catch (Exception ex) {
                        // The unreadable cache record is deleted by its id before the network
                        // fetch, so it is not read again through this entry.
                        appContext.midlet.imageStore.delete(RecordStorage.recordIds[rindex]);
                        String url1 = urlEncoder.encode(url);
                        currentUrl = url1;

                        System.out.println("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url1);
                        // fetch stores its answer in imageFetcher.imageUrl, which the check below
                        // reads.
                        imageFetcher.fetch(url1);
                        if (imageFetcher.imageUrl.trim().length() <= 1 || !imageFetcher.imageUrl.trim().startsWith("http://")) {
                            showAlert(" Connection Error!", "No data found. Please try later.");
                            System.out.println("--------------No Image Found----------");
                        } else {
                            loadedImage = imageFetcher.downloadImage(imageFetcher.imageUrl);
                            // A null download returns with no alert and no screen change. The
                            // finally block below still closes the stream and the connection.
                            if (loadedImage == null) {
                                return;
                            }
                            System.out.println("Image----------- " + loadedImage);
                            gameView.nextScreen.stopTimer();

                            startRepaintTimer();

                            setLevel(label);
                            gameView.startTimer();


                            if (AdManager.isEnabled()) {
                                AdManager.update(true);
                            }
                            this.gameView.serverImage = loadedImage;

                            System.out.println("Game Canvas Called 222222222222222");
                            appContext.midlet.display.setCurrent(gameView);
                            if (AdManager.isEnabled() ) {
                                if (AdManager.hasTopAd()) {
                                    AdManager.update(true);
                                }
                            }

                        }

                    } finally {
                        // Closes the stream, then the file connection, whether the cached read
                        // worked, fell back to the network or threw.
                        if (i != null) {
                            i.close();
                        }
                        if (fc != null) {
                            fc.close();
                        }
                    }
                } else {
                    // Uncached case: the encoded URL goes straight to the network fetch without
                    // touching any file.
                    String url1 = urlEncoder.encode(url);
                    System.out.println("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url1);
                    currentUrl = url1;
                    imageFetcher.fetch(url1);
                    if (imageFetcher.imageUrl.trim().length() <= 1 || !imageFetcher.imageUrl.trim().startsWith("http://")) {
                        // Set before the alert so that, once it is dismissed, the next select key
                        // is read against the submenu.
                        inSubMenu = true;
                        showAlert(" Connection Error!", "No data found. Please try later.");
                        System.out.println("--------------No Image Found----------");
                    } else {
                        loadedImage = imageFetcher.downloadImage(imageFetcher.imageUrl);
                        if (loadedImage == null) {
                            return;
                        }
                        gameView.nextScreen.stopTimer();


                        System.out.println("Image----------- " + loadedImage);

                        startRepaintTimer();

                        setLevel(label);

                        gameView.startTimer();


                        if (AdManager.isEnabled()) {
                            AdManager.update(true);
                        }
                        this.gameView.serverImage = loadedImage;
                        System.out.println("Game Canvas Called 33333333333333");
                        appContext.midlet.display.setCurrent(gameView);
                        if (AdManager.isEnabled() ) {
                            if (AdManager.hasTopAd()) {
                                AdManager.update(true);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Reached for any exception in the inner block, including failures in the cache
                // lookup, the file connection or the network fallback.
                inSubMenu = true;
                showAlert(" Connection Error!", "No data found. Please try later.");
            }



        } catch (Exception ex) {
      
            // The outer catch covers the first URL build, store load and cache search, with the
            // same alert and submenu mode.
            inSubMenu = true;
            showAlert(" Connection Error!", "No data found. Please try later.");
         
        }

    }

    /**
     * Passes labels 1 to 5 through to setLevelFlags. Any other label changes no flags and skips
     * initGame.
     */
    private void setLevel(int label) {

        if (label == 1) {
            setLevelFlags(1);
        } else if (label == 2) {

            setLevelFlags(2);
        } else if (label == 3) {

            setLevelFlags(3);
        } else if (label == 4) {

            setLevelFlags(4);
        } else if (label == 5) {

            setLevelFlags(5);
        }
    }
    /**
     * A null result from downloadImage makes loadImage return without changing screens.
     */
    public ImageFetcher imageFetcher;
    private TextUtil urlEncoder;      // Transforms the feed URL before it is fetched

    /**
     * The drawing method
     *
     * @param g Graphics object used for painting
     */
    public final void paint(Graphics g) {

        // The canvas is cleared to white on every paint before either layout is drawn.
        g.setColor(255, 255, 255);

        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        
        
        if( !smallScreen ){
        menu.draw(g);
        // The clip is reset to the whole canvas after the menu is drawn, so a clip left by menu
        // drawing does not cut off the ad banners or the animation.
        g.setClip(0, 0, this.getWidth(), this.getHeight());




        if (AdManager.isEnabled()) {

            // Lays out the banners for the current canvas size, then caps each banner's height at
            // 30 while keeping its width; for example, a 48-pixel top banner becomes 30 pixels
            // high.
            AdManager.layout(getWidth(), getHeight(), 3, getHeight() - 3);
            if (AdManager.getTopHeight() > 30) {
                AdManager.setTopSize(AdManager.getTopWidth(), 30);
            }
            if (AdManager.getBottomHeight() > 30) {
                AdManager.setBottomSize(AdManager.getBottomWidth(), 30);
            }
            AdManager.drawTop(g);
            AdManager.drawBottom(g);




        }
        if (loading) {
            // Draws the current frame centred horizontally and 15 pixels above the vertical
            // middle; each paint while loading shows the next frame.
            g.drawImage(animationFrames[frameIndex], this.getWidth() / 2,
                    (this.getHeight() / 2) - 15, Graphics.HCENTER | Graphics.VCENTER);
            frameIndex++;
            if (frameIndex == animationFrames.length) {
                frameIndex = 0;
            }
        }
        }
        else if( smallScreen ){
            // Notice layout: black background, a white rounded box four bold lines high centred on
            // the middle, and two black lines on it. Each line's x is half the width minus half
            // its stringWidth; for example, width 320 and text width 160 give x = 80.
            g.setColor(0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
          g.setColor(255, 255, 255);
        g.setFont(boldFont);
        g.fillRoundRect(0, getHeight()/2 - boldFont.getHeight() * 2, getWidth(), boldFont.getHeight() * 4 ,10,10);
        g.setColor(0);
        g.drawString( "Not supported in this mode" , getWidth()/2 - boldFont.stringWidth("Not supported in this mode")/2, getHeight()/2 - boldFont.getHeight() , Graphics.TOP | Graphics.LEFT );
        g.drawString( "Please turn into Normal mode" , getWidth()/2 - boldFont.stringWidth("Please turn into Normal mode")/2, getHeight()/2 , Graphics.TOP | Graphics.LEFT );
        }
    }

    private void showAlert(String title, String body) {
        // Alert.FOREVER keeps the alert up until the user dismisses it; it is shown through the
        // midlet's showAlert.
        alert = new Alert(title, body, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        appContext.midlet.showAlert(alert);
    }

    /**
     * Switches to the submenu. It sets inSubMenu so the next select key is read against the
     * submenu, then uses the saved level to decide whether Resume is offered.
     */
    private void resolveLevel() {
        inSubMenu = true;
        appContext.midlet.levelStore.loadLevel();
        currentLevel = LevelStore.level;
        // Saved level 5 sets returnToMenu, which commandAction's No branch reads to rebuild the
        // submenu without Resume.
        if (currentLevel == 5) {
            gameView.nextScreen.returnToMenu = true;
        } else {
            gameView.nextScreen.returnToMenu = false;
        }
        // Resume is offered only for saved levels 1 to 4. For example, a saved 3 gives isResume
        // true, returnToMenu false and a three-item submenu.
        if (currentLevel == 0 || currentLevel == 5) {
            isResume = false;
        } else {
            isResume = true;
        }
        buildSubMenu();
    }

    /**
     * Builds Resume, New Game, Back when isResume is true, otherwise New Game, Back. keyPressed's
     * submenu branch hard-codes these positions, and only the two-item form restarts the clock.
     */
    final void  buildSubMenu() {

        System.out.println("DBHandler.LEVEL in create submenu" + LevelStore.level);

        // If there is no level resume functionality is not provided
        if (isResume) {
            System.out.println("isResume" + isResume);
            System.out.println("....................Create Sub Menu get Called .......................");
            String[] str = new String[]{
                "Resume",
                "New Game",
                "Back"
            };
            menuItems = str;
            menu.setItems(" ", menuItems, " ", " ");
        } else {
            System.out.println("....................Create Sub Menu get Called .......................");
            String[] str = new String[]{
                "New Game",
                "Back"
            };
            menuItems = str;
            menu.setItems(" ", menuItems, " ", " ");
            startClock();
        }
    }

    /**
     * The Help item lands here. The view offsets go back to zero and the help screen shows the
     * help text.
     */
    private void showHelp() {
        ViewState.offsetX = 0;
        ViewState.offsetY = 0;
        if (AdManager.isEnabled()) {
            // Ads are refreshed before leaving for the help screen.
            AdManager.update(true);
        }
        helpScreen.setText(HelpText.helpText);

        appContext.showScreen(helpScreen);
    }

    /**
     * Rebuilds the main menu and shows the midlet's mainCanvas. The caller then clears inSubMenu
     * so the next key uses the main menu mapping.
     */
    private void showOptions() {
        appContext.midlet.mainCanvas.buildMenu();
        appContext.midlet.display.setCurrent(appContext.midlet.mainCanvas);
    }

    private void showResetConfirm() {
        // A confirmation alert with Yes and No, no timeout and this canvas as listener, so the
        // only way out is through commandAction.
        alert = new Alert("Information",
                "All the levels will be reset. Do you want to continue ? ",
                null, AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(yesCommand);
        alert.addCommand(noCommand);
        alert.setCommandListener(this);
        appContext.midlet.display.setCurrent(alert);
    }


    /**
     * Values 1 to 5 turn on exactly one of the five level flags and turn off the other four.
     * initGame then runs for any value, with the flags left as they were when the value is outside
     * 1 to 5.
     */
    private void setLevelFlags(int flags) {
        switch (flags) {
            case 1:
                gameView.isLevel1 = true;
                gameView.isLevel2 = false;
                gameView.isLevel3 = false;
                gameView.isLevel4 = false;
                gameView.isLevel5 = false;
                break;

            case 2:
                gameView.isLevel1 = false;
                gameView.isLevel2 = true;
                gameView.isLevel3 = false;
                gameView.isLevel4 = false;
                gameView.isLevel5 = false;
                break;

            case 3:
                gameView.isLevel1 = false;
                gameView.isLevel2 = false;
                gameView.isLevel3 = true;
                gameView.isLevel4 = false;
                gameView.isLevel5 = false;

                break;

            case 4:
                gameView.isLevel1 = false;
                gameView.isLevel2 = false;
                gameView.isLevel3 = false;
                gameView.isLevel4 = true;
                gameView.isLevel5 = false;
                break;

            case 5:
                gameView.isLevel1 = false;
                gameView.isLevel2 = false;
                gameView.isLevel3 = false;
                gameView.isLevel4 = false;
                gameView.isLevel5 = true;
                break;
        }
        gameView.initGame();

    }

    public final void commandAction(Command c, Displayable d) {

        if (c == yesCommand) {
            // Yes resets the saved level to 0, returns the display to this canvas, then sets
            // loading and starts the repaint timer before loadLevel(1), so keys stay blocked and
            // the animation shows while level 1 loads.
            appContext.midlet.levelStore.saveLevel(0);
            System.out.println("all level stored are deleted");
          
            appContext.midlet.display.setCurrent(this);
            // Load the level 1
            loading = true;
            startRepaintTimer();
            loadLevel(1);
        } else if (c == noCommand) {
            // No on the reset dialog goes back to the submenu. returnToMenu is set when the saved
            // level was 5, which leaves Resume out, and inSubMenu keeps the keys on the submenu
            // mapping.
            if (gameView.nextScreen.returnToMenu) {

                // These writes go through appContext.midlet.mainCanvas rather than this, so they
                // affect whatever canvas the midlet holds under that name.
                appContext.midlet.mainCanvas.isResume = false;
                appContext.midlet.mainCanvas.inSubMenu = true;
                appContext.midlet.mainCanvas.buildSubMenu();
                appContext.midlet.display.setCurrent(this);
            } else {

                appContext.midlet.mainCanvas.isResume = true;
                appContext.midlet.mainCanvas.buildSubMenu();
                appContext.midlet.mainCanvas.inSubMenu = true;
                appContext.midlet.display.setCurrent(appContext.midlet.mainCanvas);
            }
            // Clears loading on either No path so keys work again on the rebuilt submenu.
            loading = false;
        } else {
            System.out.println("Not  matched with case");
        }
    }

    /**
     *
     * @param keyCode The id of the key pressed
     */
    public final void keyPressed(int keyCode) {
        // While loading, the key never reaches the menu or handleKey, so the highlight cannot move
        // either.
        if (loading) {
            return;
        }
        // -5 and -6 are raw device key codes, not game actions, so other handsets may report other
        // values.
        if (keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5) {



            int index = menu.selectedIndex;
            MainCanvas canvas = this;

            // When a banner is selected, its ad opens on this key, and the menu action below still
            // runs for the highlighted index as well.
            if (AdManager.isEnabled()) {
                System.out.println("........................Check there...........................");
                if (AdManager.isTopSelected()) {
                    if (AdManager.hasTopAd()) {
                        System.out.println("----------TOP ADD HIT----------");
                        AdManager.openTopAd();

                    }

                } else if (AdManager.isBottomSelected()) {
                    if (AdManager.hasBottomAd()) {
                        System.out.println("----------BOTTOM ADD HIT----------");
                        AdManager.openBottomAd();

                    }

                }

            }


        System.out.println(".........................start ok key pressed   index............................=" + index);




            // inSubMenu is the menu-mode flag. When false, the selection is read against
            // the main menu built by buildMenu; when true, against the submenu built by
            // buildSubMenu. resolveLevel, the No command and the loadImage failures all set it
            // true.
            if (canvas.inSubMenu == false) {
                // With ads on or off, the same four index tables apply, chosen by hasExtraMenu and
                // hasRemoveAds from the last buildMenu. For example, extra item but no Remove Ads:
                // 0 Play, 1 extra item, 2 About, 3 Help, 4 Exit.
                if (AdManager.isEnabled()) {
                    if (!canvas.hasExtraMenu) {
                        if (canvas.hasRemoveAds) {
                            System.out.println("...................Ok Keyy Pressed  1..........");
                            if (canvas.menu.selectedIndex == 0) {
                                canvas.resolveLevel();
                            } else if (canvas.menu.selectedIndex == 1) {
                                canvas.appContext.midlet.removeAds();

                            } else if (canvas.menu.selectedIndex == 2) {
                                canvas.appContext.midlet.showAbout();
                            } else if (canvas.menu.selectedIndex == 3) {
                                canvas.showHelp();
                            } else if (canvas.menu.selectedIndex == 4) {
                                // On Exit, the exit screen from AdManager.getExitScreen() is shown
                                // through AdManager.show when ads are on and set directly on the
                                // display otherwise.
                                if (AdManager.isEnabled()) {
                                    AdManager.show(AdManager.getExitScreen());
                                } else {
                                    canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                }
                            }
                        } else {
                            if (!canvas.hasRemoveAds) {
                                System.out.println("...................Ok Keyy Pressed  2..........");
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();
                                } else if (canvas.menu.selectedIndex == 1) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());
                                    } else {
                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }
                                }
                            }
                        }
                    } else {
                        if (canvas.hasExtraMenu) {
                            if (canvas.hasRemoveAds) {
                                System.out.println("...................Ok Keyy Pressed  3..........");
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();
                                } else if (canvas.menu.selectedIndex == 1) {
                                    AdManager.openExtraItem();

                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.appContext.midlet.removeAds();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 4) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 5) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());
                                    } else {
                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }
                                }
                            } else {
                                if (!canvas.hasRemoveAds) {
                                    System.out.println("...................Ok Keyy Pressed  4..........");
                                    if (canvas.menu.selectedIndex == 0) {
                                        canvas.resolveLevel();
                                    } else if (canvas.menu.selectedIndex == 1) {
                                        AdManager.openExtraItem();
                                    } else if (canvas.menu.selectedIndex == 2) {
                                        canvas.appContext.midlet.showAbout();
                                    } else if (canvas.menu.selectedIndex == 3) {
                                        canvas.showHelp();
                                    } else if (canvas.menu.selectedIndex == 4) {
                                        if (AdManager.isEnabled()) {
                                            AdManager.show(AdManager.getExitScreen());
                                        } else {
                                            canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!AdManager.isEnabled()) {

                        if (!canvas.hasExtraMenu) {
                            if (canvas.hasRemoveAds) {
                                System.out.println("...................Ok Keyy Pressed  5..........");
                                System.out.println("selectedItem  " + canvas.menu.selectedIndex);
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();

                                } else if (canvas.menu.selectedIndex == 1) {

                                    canvas.appContext.midlet.removeAds();
                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 4) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());

                                    } else {

                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }
                                }
                            } else if (!canvas.hasRemoveAds) {

                                System.out.println("...................Ok Keyy Pressed  6..........");
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();
                                } else if (canvas.menu.selectedIndex == 1) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());

                                    } else {

                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }

                                }
                            }
                        } else if (canvas.hasExtraMenu) {

                            if (canvas.hasRemoveAds) {

                                System.out.println("...................Ok Keyy Pressed  7..........");
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();
                                } else if (canvas.menu.selectedIndex == 1) {
                                    AdManager.openExtraItem();
                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.appContext.midlet.removeAds();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 4) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 5) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());
                                    } else {
                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }
                                }

                            } else if (!canvas.hasRemoveAds) {
                                System.out.println("...................Ok Keyy Pressed  8..........");
                                if (canvas.menu.selectedIndex == 0) {
                                    canvas.resolveLevel();
                                } else if (canvas.menu.selectedIndex == 1) {
                                    AdManager.openExtraItem();
                                } else if (canvas.menu.selectedIndex == 2) {
                                    canvas.appContext.midlet.showAbout();
                                } else if (canvas.menu.selectedIndex == 3) {
                                    canvas.showHelp();
                                } else if (canvas.menu.selectedIndex == 4) {
                                    if (AdManager.isEnabled()) {
                                        AdManager.show(AdManager.getExitScreen());
                                    } else {
                                        canvas.appContext.midlet.display.setCurrent(AdManager.getExitScreen());
                                    }
                                }
                            }
                        }
                    }
                }
                if (AdManager.isEnabled()) {
                    AdManager.update(true);
                }

            } else {
                // Resume submenu: index 0 Resume, 1 New Game, 2 Back.
                if (canvas.isResume) {
                    if (canvas.menu.selectedIndex == 0) {
                        if (AdManager.isEnabled()) {
                            AdManager.update(true);
                        }

                        // Reloads the saved level and loads the one after it; a saved 5 goes back
                        // to level 1. For example, a saved 2 sets isLevel3 and calls loadLevel(3).
                        canvas.appContext.midlet.levelStore.loadLevel();
                        System.out.println("777777777Click On Resume888888888888");
                        System.out.println("level from rms is =" + currentLevel + ">>>>>>>>>>>in resume");




                        if (LevelStore.level != 0) {
                            switch (LevelStore.level) {
                                case 1:
                                    System.out.println("case 1 -----in----------");
                                    canvas.gameView.isLevel1 = false;
                                    canvas.gameView.isLevel2 = true;
                                    canvas.gameView.isLevel3 = false;
                                    canvas.gameView.isLevel4 = false;
                                    canvas.gameView.isLevel5 = false;
                                    canvas.loading = true;
                                    canvas.startRepaintTimer();
                                    canvas.loadLevel(2);
                                    break;

                                case 2:
                                    System.out.println("case 2 -----in----------");
                                    canvas.gameView.isLevel1 = false;
                                    canvas.gameView.isLevel2 = false;
                                    canvas.gameView.isLevel3 = true;
                                    canvas.gameView.isLevel4 = false;
                                    canvas.gameView.isLevel5 = false;
                                    canvas.loading = true;
                                    canvas.startRepaintTimer();
                                    canvas.loadLevel(3);
                                    break;

                                case 3:
                                    System.out.println("case 3 -----in----------");

                                    canvas.gameView.isLevel1 = false;
                                    canvas.gameView.isLevel2 = false;
                                    canvas.gameView.isLevel3 = false;
                                    canvas.gameView.isLevel4 = true;
                                    canvas.gameView.isLevel5 = false;
                                    canvas.loading = true;
                                    canvas.startRepaintTimer();
                                    canvas.loadLevel(4);
                                    break;

                                case 4:
                                    System.out.println("case 4 -----in----------");
                                    canvas.gameView.isLevel1 = false;
                                    canvas.gameView.isLevel2 = false;
                                    canvas.gameView.isLevel3 = false;
                                    canvas.gameView.isLevel4 = false;
                                    canvas.gameView.isLevel5 = true;


                                    System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^6");
                                    canvas.loading = true;
                                    canvas.startRepaintTimer();
                                    canvas.loadLevel(5);
                                    break;
                                case 5:
                                    System.out.println("case 5-----in----------");
                                    canvas.gameView.isLevel1 = true;
                                    canvas.gameView.isLevel2 = false;
                                    canvas.gameView.isLevel3 = false;
                                    canvas.gameView.isLevel4 = false;
                                    canvas.gameView.isLevel5 = false;

                                    canvas.loading = true;
                                    canvas.startRepaintTimer();
                                    canvas.loadLevel(1);

                                    break;
                            }


                        } else {
                            // A saved level of 0 loads nothing here; it resets the game progress
                            // and drops Resume mode.
                            GameCanvas.progress = 0;
                            canvas.isResume = false;
                        }
                        // Each submenu action clears inSubMenu, so the next select is read against
                        // the main menu tables unless something sets it again.
                        canvas.inSubMenu = false;

                    } else if (canvas.menu.selectedIndex == 1) {
                        // New Game asks for confirmation only when a saved level exists; with a
                        // saved 0 nothing loads, and only inSubMenu is cleared.
                        if (LevelStore.level != 0) {
                            canvas.showResetConfirm();
                        }
                        canvas.inSubMenu = false;
                    } else if (canvas.menu.selectedIndex == 2) {
                        canvas.showOptions();
                        canvas.inSubMenu = false;
                    }

                } else {
                    // Two-item submenu: index 0 New Game, 1 Back.
                    if (canvas.menu.selectedIndex == 0) {

                        // A saved level 5 reaches here, because resolveLevel leaves Resume out for
                        // it, so it still asks before resetting. With nothing saved, the game
                        // saves 0 and loads level 1 without asking.
                        if (LevelStore.level != 0) {
                            canvas.showResetConfirm();

                        } else {
                          
                            canvas.appContext.midlet.levelStore.saveLevel(0);
                            System.out.println("all level stored are deleted");
                          
                            canvas.loading = true;
                            canvas.startRepaintTimer();
                            canvas.loadLevel(1);
                        }
                        canvas.inSubMenu = false;

                    } else if (canvas.menu.selectedIndex == 1) {
                        canvas.showOptions();
                        canvas.inSubMenu = false;
                    }



                }
            }
            // Runs after any select-key action: ads refresh and the clock stops. buildMenu, and
            // buildSubMenu without Resume, start it again later.
            if (AdManager.isEnabled()) {
                AdManager.update(true);
            }
            canvas.stopClock();

        }
        // Every key not blocked by loading reaches the menu, including the select key after its
        // action has run.
        menu.handleKey(keyCode);

        this.repaint();
    }

    public final void startRepaintTimer() {
        System.out.println("?????????????????TIMER ONCE STARTTIMER>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Starts the first RepaintTask at once and repeats it every 100 ms. A second call while it
        // runs does nothing.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(this), 0, 100);
        }
    }

    public final void stopRepaintTimer() {
        // Cancelling and nulling lets the next startRepaintTimer create a new Timer, since a
        // cancelled java.util.Timer cannot schedule more tasks; a final repaint then draws the
        // current state.
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
            this.repaint();
        }
    }

    public final void onTick() {

        // With a reload interval of 30, for example, the 30th tick while ads are on calls
        // AdManager.reload(false) and sets the count back to 0.
        clockCounter = clockCounter + 1;
        if (AdManager.isEnabled() ) {
            if (clockCounter >= AdManager.getReloadInterval()) {
                AdManager.reload(false);
                clockCounter = 0;
            }
        }

        repaint();
        // serviceRepaints makes the pending repaint finish before onTick returns.
        serviceRepaints();
    }

    public final void startClock() {
        // The first ClockTask runs at once and repeats every 1000 ms; calling this while the clock
        // runs does nothing.
        if (clockTimer == null) {
            clockTimer = new Timer();
            clockTimer.schedule(new ClockTask(this), 0, 1000);
        }
    }

    private void stopClock() {
        // Cancels and nulls the timer so startClock can build a new one; clockCounter keeps its
        // value.
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
    }
}
