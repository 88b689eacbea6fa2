/*
 * Runs a timed digit-matching game: a grid of cover tiles sits over the picture in serverImage,
 * onTimerTick draws a random digit and repaints, and paint shows that digit on a randomly chosen
 * covered cell. Pressing the matching number key clears that cell, moves its index from remaining
 * to pending and raises emptyCells. A wrong key puts the oldest pending cell back, and a correct
 * key on a digit painted red puts several back. paint also sets the level's target, shows the
 * intro alert while gameStarted is set, and switches to nextScreen once enough cells are open.
 * initGame must run before painting because paint and checkAnswer rely on the grid, vectors and
 * images it builds; startTimer and stopTimer are driven by showNotify, hideNotify and the alert
 * commands.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdManager;

/**
 * Acts as the listener for its own alerts (Ok/Back on the level intro, Yes/No on the main-menu
 * confirmation), and commandAction tells them apart by label.
 */
public final class GameCanvas extends Canvas implements CommandListener {
    StartMidlet midlet;
    /**
     * Picture revealed under the grid: paint draws it first and the tile layer over it, so cleared
     * cells (tile index 0, which TiledLayer leaves empty) let it show; while it is null paint only
     * shows an error string.
     */
    Image serverImage;

    private TiledLayer tileLayer;
    private Random random;
    /**
     * Digit 0..9 set by onTimerTick, drawn on the target cell and compared with the key in
     * checkAnswer.
     */
    private int answer;

    private Image tileImage;
    private int screenWidth;
    private int screenHeight;
    private int tileWidth;
    private int tileHeight;
    private int rows;
    private int cols;

    private Font font;

    private Timer timer;

    private String input = "";
    private boolean correct = false;

    private int cursorX;
    private int cursorY;

    /**
     * Tile index per cell, indexed [row][col]: 1 covers the cell and 0 leaves it open; paintGrid
     * copies it into tileLayer, whose setCell takes (col, row).
     */
    private int[][] grid;
    /**
     * Set true by every randomInt call and cleared after a correct key, so only one correct answer
     * counts per digit until the next tick or paint; wrong keys leave it set.
     */
    private boolean awaitingInput = false;

    private int centerX;
    private int centerY;

    /**
     * Integer cell indices (row * cols + col) that are still covered; paint picks the target from
     * here.
     */
    private Vector remaining;
    /**
     * Indices of cleared cells in the order they were cleared; a wrong key restores the first one
     * and a bonus restores several.
     */
    private Vector pending;

    /**
     * Position of the current target in remaining, plus its cell index, row and column, kept from
     * paint for checkAnswer.
     */
    private int selectedIndex;
    private int selectedCell;
    private int selectedRow;
    private int selectedCol;
    /**
     * Timer period in tenths of a second: startTimer schedules every 100 * tickDelay ms, so 14
     * gives 1400 ms at level 1 and 8 gives 800 ms at level 5.
     */
    private int tickDelay;
    private Alert alert;
    private Command okCommand;
    private Command backCommand;
    private Command yesCommand;
    private Command noCommand;

    private int emptyCells;
    /**
     * Percentage of all cells that must be open, set by paint per level from 60 up to 100.
     */
    private int cutoffPercent = 1;
    public static int currentLevel;
    public static int progress;                 // Reset when there is no saved level to resume

    /**
     * initGame, paint and getRedOffset test these flags in the same order, so the first true flag
     * decides the level.
     */
    public boolean isLevel1 = true;
    public boolean isLevel2 = false;
    public boolean isLevel3 = false;
    public boolean isLevel4 = false;
    public boolean isLevel5 = false;
    public String levelName = "";
    ResultCanvas nextScreen;
    private int levelIndex = 0;
    private Font smallFont;
    private Image frameImage;
    private Image checkImage;
    private boolean levelComplete = false;
    private boolean highlight;
    /**
     * True only for a frame whose digit was painted red; paint resets it on each play frame, and
     * checkAnswer uses it to restore cells instead of clearing one.
     */
    private boolean bonus;
    /**
     * Height in pixels of the bands above and below the grid: the layer sits at y = 40, digits are
     * drawn 40 lower, and the check image is centred in the top band.
     */
    private int topMargin = 40;
    /**
     * While true, paint shows the intro alert instead of playing; the Ok command clears it.
     */
    private boolean gameStarted = false;
    private String message;
    /**
     * Set by the Ok command; controls whether the Pause/Resume label is drawn and whether
     * hideNotify pauses the game.
     */
    private boolean softKeyVisible = false;
    /**
     * Pause flag toggled by the left soft key; while false, paint draws the grid without choosing
     * a target or digit, and checkAnswer ignores keys.
     */
    private boolean running = true;
    private String softKeyLabel;
    private String levelLabel = "";
    /**
     * Ticks since the last ad reload, counted in onTimerTick.
     */
    private int adCounter = 0;
    private int hitRow;
    private int hitCol;
    private int requiredCells;
    public int levelCount;
    private Alert mainMenuAlert;
    /**
     * These two pairs record which ad the -1 and -2 keys select next; each pair is switched
     * together.
     */
    private boolean topAdOff = true;
    private boolean topAdOn = false;
    private boolean bottomAdOn = false;
    private boolean bottomAdOff = true;
    private int pointerX;
    private int pointerY;

    public GameCanvas(StartMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        // nextScreen is built before initGame, and paint hands over to it when the level is
        // complete.
        nextScreen = new ResultCanvas(this);
        tickDelay = 14;
        initGame();
    }

    /**
     * Picks the level from the first set flag, loads the images, sizes the grid from the tile
     * image and rebuilds remaining, pending and grid, so calling it again restarts the level with
     * every cell covered and emptyCells at 0.
     */
    public final void initGame() {
        if (isLevel1) {
            currentLevel = 1;
            levelIndex = 0;
            tickDelay = 14;
            gameStarted = true;
        } else if (isLevel2) {
            currentLevel = 2;
            levelIndex = 1;
            tickDelay = 12;
            gameStarted = true;
        } else if (isLevel3) {
            currentLevel = 3;
            levelIndex = 2;
            tickDelay = 10;
            gameStarted = true;
        } else if (isLevel4) {
            currentLevel = 4;
            levelIndex = 3;
            tickDelay = 9;
            gameStarted = true;
        } else if (isLevel5) {
            currentLevel = 5;
            levelIndex = 4;
            tickDelay = 8;
            gameStarted = true;
        }
        try {
            tileImage = Image.createImage("/1.png");
            frameImage = Image.createImage("/frame.png");
            checkImage = Image.createImage("/fast_check_text.png");
        } catch (IOException ex) {
            System.out.println("**********Image Can not load********");
            ex.printStackTrace();
        }

        emptyCells = 0;
        tileWidth = tileImage.getWidth();
        tileHeight = tileImage.getHeight();

        // The layout assumes a 240x320 screen whatever getWidth() returns, and rows leave
        // topMargin above and below; with a 40x40 tile, rows = (320 - 80) / 40 = 6 and cols = 240
        // / 40 = 6.
        screenWidth = 240;
        screenHeight = 320;
        rows = (screenHeight - topMargin * 2) / tileHeight;
        cols = screenWidth / tileWidth;

        // Tile 1 is the first tile of tileImage and covers a cell; index 0 leaves a cell empty.
        tileLayer = new TiledLayer(cols, rows, tileImage, tileWidth, tileHeight);
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        // commandAction dispatches on these labels, so changing a label text also changes which
        // branch runs.
        okCommand = new Command("Ok", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        yesCommand = new Command("Yes", Command.OK, 3);
        noCommand = new Command("No", Command.BACK, 4);
        // Offsets that centre one digit inside a tile; the monospace font makes every digit the
        // same width, so the random digit only serves to measure, though the call also sets
        // awaitingInput.
        centerX = tileWidth / 2 - font.stringWidth(String.valueOf(randomInt(10))) / 2;
        centerY = tileHeight / 2 - font.getHeight() / 2;
        cursorX = centerX;
        cursorY = centerY;
        System.out.println(" width =" + screenWidth + "\theight =" + screenHeight);
        System.out.println("tile w =" + tileWidth + "\ttile  h =" + tileHeight);
        System.out.println("Max Row =" + rows + "\tMax Col =" + cols);
        fillRemaining();
        initGrid();
    }

    /**
     * Fills remaining with every cell index from 0 to rows * cols - 1 and empties pending; index i
     * maps to row i / cols and column i % cols, and the prints only log the list.
     */
    private void fillRemaining() {
        remaining = new Vector();
        pending = new Vector();
        for (int i = 0; i < rows * cols; i++) {
            remaining.addElement(new Integer(i));
            System.out.print(remaining.elementAt(i) + "\t");
            if (i == 5 || i == 11 || i == 17 || i == 23 || i == 29) {
                System.out.println();
            }
        }
    }

    /**
     * Returns a value from 0 to max - 1 from a fresh Random and, as a side effect, reopens input
     * through awaitingInput; max must be positive or nextInt throws.
     */
    private int randomInt(int max) {
        awaitingInput = true;
        random = new Random();
        return random.nextInt(max);
    }

    /**
     * Covers every cell by setting grid to 1 and copying it into tileLayer.
     */
    private void initGrid() {
        grid = new int[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                grid[r][c] = 1;
            }
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                tileLayer.setCell(c, r, grid[r][c]);
            }
        }
    }

    /**
     * Copies every cell from grid before painting, so changes checkAnswer and restoreCells make to
     * grid appear on the next paint even where tileLayer was not updated directly.
     */
    private void paintGrid(Graphics g) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                tileLayer.setCell(c, r, grid[r][c]);
            }
        }
        tileLayer.paint(g);
    }

    /**
     * Besides drawing, paint runs game logic: it sets the level parameters, tests completion,
     * shows the intro alert, picks the next target cell and may switch screens, so every repaint
     * can change state.
     */
    protected final void paint(Graphics g) {
        // On that model with a screen wider than 260 pixels, only a notice is drawn and the game
        // does not run.
        if (getWidth() > 260 && AdManager.getModel().equalsIgnoreCase("J205")) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(MainCanvas.boldFont);
            g.fillRoundRect(0, getHeight() / 2 - (MainCanvas.boldFont.getHeight() << 1), getWidth(), (MainCanvas.boldFont.getHeight() << 2), 10, 10);
            g.setColor(0);
            g.drawString("Not supported in this mode", getWidth() / 2 - MainCanvas.boldFont.stringWidth("Not supported in this mode") / 2, getHeight() / 2 - MainCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Please turn into Normal mode", getWidth() / 2 - MainCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);

            return;
        }
        if (running) {
            softKeyLabel = "Pause";
        } else {
            softKeyLabel = "Resume";
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        System.out.println("************************GameCanvas***************************");
        System.out.println("Levcount from mainmnu ==" + MainCanvas.currentLevel);
        System.out.println("islevel 1==" + isLevel1);
        System.out.println("islevel 2==" + isLevel2);
        System.out.println("islevel 3==" + isLevel3);
        System.out.println("islevel 4==" + isLevel4);
        System.out.println("islevel 5==" + isLevel5);
        System.out.println("isGameStart==" + gameStarted);
        System.out.println("GameOver==" + midlet.mainCanvas.gameView.nextScreen.returnToMenu);
        g.setFont(font);
        g.setColor(255, 105, 180);
        int numberOfCells = rows * cols;
        if (isLevel1) {
            levelCount = 1;
            cutoffPercent = 60;
            levelName = "first level";
            levelLabel = "Level 1";
        } else if (isLevel2) {
            levelCount = 2;
            levelName = "second level";
            levelLabel = "Level 2";

            cutoffPercent = 70;
        } else if (isLevel3) {
            levelCount = 3;
            levelName = "third level";
            levelLabel = "Level 3";

            cutoffPercent = 80;
        } else if (isLevel4) {
            levelCount = 4;
            levelName = "fourth level";
            levelLabel = "Level 4";
            cutoffPercent = 90;
        } else if (isLevel5) {
            levelCount = 5;
            levelName = "fifth level";
            levelLabel = "Level 5";
            cutoffPercent = 100;
        }
        // Integer division rounds down: with 36 cells, level 1 needs 60 * 36 / 100 = 21 open
        // cells, and level 5 needs all 36.
        requiredCells = (cutoffPercent * numberOfCells) / 100;
        if (emptyCells >= requiredCells) {
            levelComplete = true;
        } else {
            levelComplete = false;
        }
        if (!levelComplete) {
            if (serverImage != null) {
                // Intro stage: stops the timer, resets the level through
                // midlet.gameCanvas.initGame() and shows an alert with the target; when
                // LevelStore.level is 4 the message asks for all blocks instead of a count.
                if (gameStarted) {
                    stopTimer();
                    midlet.gameCanvas.initGame();
                    if (LevelStore.level == 4) {
                        message = "You are required to open all the blocks to complete the game !";
                    } else {
                        message = "You are required to open " + requiredCells + " blocks to go to the next level !";
                    }
                    alert = new Alert("Information", message, null, AlertType.CONFIRMATION);
                    alert.addCommand(okCommand);
                    alert.addCommand(backCommand);
                    alert.setCommandListener(this);
                    midlet.display.setCurrent(alert);
                } else {
                    g.setFont(font);
                    g.setColor(255, 105, 180);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    if (serverImage != null) {
                        g.drawImage(serverImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        g.drawString("Cannot fetch image form Server try again", 0, getHeight() / 2, 0);
                    }
                    // The layer is placed below the top band, so cell (row, col) is drawn at y =
                    // topMargin + row * tileHeight.
                    tileLayer.setPosition(0, topMargin);
                    bonus = false;
                    // Bonus frames begin once at least getRedOffset() cells are open and pending
                    // holds as many; then the digit turns red when the fresh num is 1, 3, 5, 7 or
                    // 9 below answer, for example answer 7 and num 2.
                    if (emptyCells >= getRedOffset()) {
                        int num = randomInt(10);
                        if (emptyCells >= getRedOffset() && pending.size() >= getRedOffset()) {
                            if (num == answer - 1 || num == answer - 3 || num == answer - 5 || num == answer - 7 || num == answer - 9) {
                                highlight = true;
                                bonus = true;
                            } else {
                                bonus = false;
                            }
                        } else {
                            highlight = false;
                        }
                        // The colour chosen here stays set for the digit drawn below, and
                        // highlight is reset so the red lasts a single frame.
                        if (highlight) {
                            g.setColor(255, 0, 0);
                            highlight = false;
                        } else {
                            g.setColor(255, 255, 255);
                        }
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    paintGrid(g);

                    if (running) {
                        System.out.println("\nlevel cutof percent " + cutoffPercent + "  no of cells  " + requiredCells);
                        // Picks a random covered cell as the target: with cols 6, cell 14 gives
                        // row 2 and column 2, and the cursor is that tile's origin plus centerX
                        // and centerY; with no covered cells left the timer is stopped.
                        if (remaining.size() != 0) {
                            selectedIndex = randomInt(remaining.size());
                            selectedCell = Integer.parseInt(remaining.elementAt(selectedIndex).toString());
                            selectedRow = selectedCell / cols;
                            selectedCol = selectedCell % cols;
                            cursorX = selectedCol * tileWidth + centerX;
                            cursorY = selectedRow * tileHeight + centerY;
                            System.out.println(">>>>>>>>>>level " + currentLevel + "  running>>>>>>>>>>");
                        } else {
                            stopTimer();
                        }
                        System.out.println("\nEmpty Cells= " + emptyCells);
                        System.out.println("redOffsetValue==" + getRedOffset());
                        System.out.println("\nCounter =" + tickDelay + "\n");
                        System.out.println("level image =" + (levelIndex + 1));
                        System.out.println("level saved " + currentLevel);
                        // After a correct key, the next paint draws no digit once and clears
                        // correct; otherwise the digit is drawn topMargin lower to match the
                        // layer.
                        if (correct) {
                            correct = false;
                            g.drawString("", cursorX, cursorY, 0);
                        } else if (!correct) {
                            g.drawString(String.valueOf(answer), cursorX, cursorY + topMargin, 0);
                        }
                        System.out.println("\n--------------------------------------------------");
                    }
                }
                // The frame, level label, soft-key labels and Back label are drawn after both the
                // intro and play stages.
                g.setFont(smallFont);
                g.setColor(0);
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(frameImage, 0, 0, 0);
                g.drawString(levelLabel, getWidth() / 2 - smallFont.stringWidth(levelLabel) / 2, getHeight() - smallFont.getHeight(), 0);
                if (softKeyVisible) {
                    g.drawString(softKeyLabel, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }
                g.drawString("Back", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawString("Cannot fetch image form Server try again", 0, getHeight() / 2, 0);
            }
        } else {
            // Completion: stops the timer, primes nextScreen's fields, saves currentLevel through
            // levelStore and shows nextScreen.
            if (AdManager.isEnabled()) {
                AdManager.setBottomAdSelected(true);
            }
            softKeyVisible = false;
            nextScreen.saveOffered = true;
            midlet.mainCanvas.loading = false;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            stopTimer();
            nextScreen.levelFinished = false;
            nextScreen.count = 1;
            System.out.println(">>>>>>>>>>>>>>>level before saved ==" + currentLevel + "  saved");
            midlet.levelStore.saveLevel(currentLevel);
            System.out.println("Levcount from gamecanvas ==" + MainCanvas.currentLevel);
            midlet.gameCanvas.randomInt(currentLevel);
            midlet.display.setCurrent(nextScreen);
        }

        // The offsets centre the image within the top margin.
        g.drawImage(checkImage, getWidth() / 2 - checkImage.getWidth() / 2, topMargin / 2 - checkImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        // Lays out both ads and caps each at 30 pixels tall before drawing them.
        if (AdManager.isEnabled()) {
            g.setClip(0, 0, getWidth(), getHeight());
            AdManager.layout(getWidth(), getHeight(), 3, getHeight() - MainCanvas.plainFont.getHeight() / 2 - 10);
            if (AdManager.getTopHeight() > 30) {
                AdManager.setTopSize(AdManager.getTopWidth(), 30);
            }
            if (AdManager.getBottomHeight() > 30) {
                AdManager.setBottomSize(AdManager.getBottomWidth(), 30);
            }
            AdManager.drawTop(g);
            AdManager.drawBottom(g);
        }
    }

    /**
     * Threshold for bonus frames, applied both to open cells and to pending entries: 5 for levels
     * 1 to 3, 7 for level 4, 9 for level 5, and 0 if no flag is set.
     */
    private int getRedOffset() {
        int redOffSet = 0;
        if (isLevel1 || isLevel2 || isLevel3) {
            redOffSet = 5;
        } else if (isLevel4) {
            redOffSet = 7;
        } else if (isLevel5) {
            redOffSet = 9;
        }
        return redOffSet;

    }

    /**
     * Counts ticks toward an ad reload, draws a new digit from 0 to 9 (which also reopens input)
     * and repaints, so paint then picks a new target cell.
     */
    public final void onTimerTick() {
        adCounter++;
        if (AdManager.isEnabled()) {
            System.out.println("@@@@@@@@@@@@adsCount===" + adCounter);
            // After getReloadInterval ticks the ads reload and the count starts again.
            if (adCounter >= AdManager.getReloadInterval()) {
                AdManager.reload(false);
                adCounter = 0;
            }
        }
        answer = randomInt(10);
        repaint();
    }

    /**
     * Restores up to as many cleared cells as the level number, covering each again in grid and
     * lowering emptyCells; removing at i shifts later entries down, so the loop takes every other
     * original entry and returns once i reaches the level's limit.
     */
    private void restoreCells() {
        for (int i = 0; i < pending.size(); i++) {

            if (i <= 0 && isLevel1) {

                int cell = Integer.parseInt(pending.elementAt(i).toString());
                remaining.addElement(pending.elementAt(i));
                pending.removeElementAt(i);
                hitRow = cell / cols;
                hitCol = cell % cols;

                grid[hitRow][hitCol] = 1;
                emptyCells--;
            } else if (i < 2 && isLevel2) {
                int cell = Integer.parseInt(pending.elementAt(i).toString());
                remaining.addElement(pending.elementAt(i));
                pending.removeElementAt(i);
                hitRow = cell / cols;
                hitCol = cell % cols;

                grid[hitRow][hitCol] = 1;
                emptyCells--;
            } else if (i < 3 && isLevel3) {
                int cell = Integer.parseInt(pending.elementAt(i).toString());
                remaining.addElement(pending.elementAt(i));
                pending.removeElementAt(i);
                hitRow = cell / cols;
                hitCol = cell % cols;

                grid[hitRow][hitCol] = 1;
                emptyCells--;
            } else if (i < 4 && isLevel4) {
                int cell = Integer.parseInt(pending.elementAt(i).toString());
                remaining.addElement(pending.elementAt(i));
                pending.removeElementAt(i);
                hitRow = cell / cols;
                hitCol = cell % cols;

                grid[hitRow][hitCol] = 1;
                emptyCells--;
            } else if (i < 5 && isLevel5) {

                int cell = Integer.parseInt(pending.elementAt(i).toString());
                remaining.addElement(pending.elementAt(i));
                pending.removeElementAt(i);
                hitRow = cell / cols;
                hitCol = cell % cols;

                grid[hitRow][hitCol] = 1;
                emptyCells--;
            } else {
                return;
            }
        }
    }

    /**
     * The alert has no timeout, so it waits until Yes or No is chosen.
     */
    private void showMainMenuConfirm() {

        mainMenuAlert = new Alert("Information", "Do you really want to go Main Menu ?", null, AlertType.CONFIRMATION);
        mainMenuAlert.setTimeout(Alert.FOREVER);
        mainMenuAlert.addCommand(yesCommand);
        mainMenuAlert.addCommand(noCommand);
        mainMenuAlert.setCommandListener(this);
        midlet.display.setCurrent(mainMenuAlert);

    }

    /**
     * Scores one key press against the shown digit; it has no effect while paused or after a
     * correct answer until randomInt runs again.
     */
    private void checkAnswer() {
        if (running) {
            if (awaitingInput) {

                if (input.equals(String.valueOf(answer))) {

                    correct = true;
                    // A correct key on a plain digit clears the target in both tileLayer and grid;
                    // wrong keys and restoreCells only append to remaining, so selectedIndex still
                    // points at the painted target.
                    if (!bonus) {
                        if (correct) {
                            tileLayer.setCell(selectedCol, selectedRow, 0);
                            grid[selectedRow][selectedCol] = 0;
                            emptyCells++;

                        }
                    }
                    if (remaining.size() > 0) {
                        if (correct && !bonus) {
                            pending.addElement(remaining.elementAt(selectedIndex));
                            remaining.removeElementAt(selectedIndex);

                        }
                    }
                    // A correct key on a red digit clears nothing and restores cells instead.
                    if (bonus) {
                        if (correct) {
                            bonus = false;
                            restoreCells();
                        }
                    }

                    awaitingInput = false;

                } else {

                    // Each wrong key uncovers nothing and covers the oldest cleared cell again,
                    // moving it from pending back to the end of remaining.
                    correct = false;
                    if (pending.size() > 0) {

                        int cell = Integer.parseInt(pending.elementAt(0).toString());
                        System.out.println(cell + " ");
                        remaining.addElement(pending.elementAt(0));
                        pending.removeElementAt(0);
                        hitRow = cell / cols;
                        hitCol = cell % cols;
                        grid[hitRow][hitCol] = 1;

                        emptyCells--;

                    }

                }
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {

            case KEY_NUM0:
                input = Integer.toString(0);
                checkAnswer();

                break;
            case KEY_NUM1:
                input = Integer.toString(1);
                checkAnswer();
                break;
            case KEY_NUM2:
                input = Integer.toString(2);
                checkAnswer();
                break;
            case KEY_NUM3:
                input = Integer.toString(3);
                checkAnswer();
                break;
            case KEY_NUM4:
                input = Integer.toString(4);
                checkAnswer();
                break;
            case KEY_NUM5:
                input = Integer.toString(5);
                checkAnswer();
                break;
            case KEY_NUM6:
                input = Integer.toString(6);
                checkAnswer();
                break;
            case KEY_NUM7:
                input = Integer.toString(7);
                checkAnswer();
                break;
            case KEY_NUM8:
                input = Integer.toString(8);
                checkAnswer();
                break;
            case KEY_NUM9:
                input = Integer.toString(9);
                checkAnswer();
                break;

            // When ads are on, this key switches the selection between the top and bottom ad.
            case -1: {
                if (AdManager.isEnabled()) {
                    if (topAdOff) {
                        AdManager.setTopAdSelected(true);
                        AdManager.setBottomAdSelected(false);
                        topAdOff = false;
                        topAdOn = true;
                    } else if (topAdOn) {
                        topAdOff = true;
                        topAdOn = false;
                        AdManager.setTopAdSelected(false);
                        AdManager.setBottomAdSelected(true);
                    }
                }
                System.out.println(">>>>>>>>>>>saragma>>>>>>>>>>");
            }
            break;
            // This key switches the selection too, but only when the ad it moves to exists.
            case -2: {
                if (AdManager.isEnabled()) {
                    if (bottomAdOff) {
                        if (AdManager.hasBottomAd()) {
                            AdManager.setBottomAdSelected(true);
                            AdManager.setTopAdSelected(false);
                            bottomAdOff = false;
                            bottomAdOn = true;
                        }
                    } else if (bottomAdOn) {
                        if (AdManager.hasTopAd()) {
                            AdManager.setBottomAdSelected(false);
                            AdManager.setTopAdSelected(true);
                            bottomAdOff = true;
                            bottomAdOn = false;
                        }
                    }
                }
            }
            break;
            // This key opens whichever ad is currently selected, if that ad exists.
            case -5: {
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

            }
            break;
            // Toggles the pause and repaints so the Pause/Resume label updates.
            case -6:/*left soft key*/
                System.out.println("left softkey is pressed");
                if (running) {
                    running = false;
                } else {
                    running = true;
                }
                repaint();
                break;
            case -7:/*right soft key*/
                showMainMenuConfirm();
                break;
        }
    }

    protected final void showNotify() {
        startTimer();
    }

    /**
     * Pauses automatically only once play has begun (softKeyVisible), and always stops the timer.
     */
    protected final void hideNotify() {
        System.out.println("hide notify called");
        if (softKeyVisible && running) {
            running = false;
        }
        stopTimer();
    }

    /**
     * The null check stops a second timer from starting; the first tick runs right away.
     */
    final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 0, 100 * tickDelay);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so it is set to null and startTimer creates a new
     * one.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;

        }
    }

    public final void commandAction(Command c, Displayable d) {
        System.out.println("DBHandler.LEVEL==" + LevelStore.level);
        // Ok on the intro alert: leaves the intro stage, starts the timer and begins play.
        if (c.getLabel().equals("Ok")) {
            gameStarted = false;
            startTimer();
            midlet.display.setCurrent(this);
            softKeyVisible = true;
            running = true;
        } else if (c.getLabel().equals("Back")) {
            softKeyVisible = false;
            running = false;
            midlet.gameCanvas.initGame();
            MainCanvas.currentLevel = LevelStore.level;
            System.out.println("DBHandler.LEVEL==" + LevelStore.level);
            if (LevelStore.level == 0 || LevelStore.level == 5) {
                System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
                midlet.mainCanvas.isResume = false;
                midlet.mainCanvas.inSubMenu = true;
                midlet.mainCanvas.buildSubMenu();
                midlet.display.setCurrent(midlet.mainCanvas);
            } else {
                midlet.mainCanvas.isResume = true;
                midlet.mainCanvas.buildSubMenu();
                midlet.mainCanvas.inSubMenu = true;
                midlet.display.setCurrent(midlet.mainCanvas);
            }
            midlet.mainCanvas.loading = false;
        } else if (c.getLabel().equals("Yes")) {
            System.out.println("--------------Go to menu canvas-----------------------");
            midlet.mainCanvas.loading = false;
            stopTimer();
            midlet.mainCanvas.buildMenu();
            midlet.display.setCurrent(midlet.mainCanvas);
        } else if (c.getLabel().equals("No")) {
            midlet.mainCanvas.loading = false;

            startTimer();
            midlet.display.setCurrent(this);
        }
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;

        // A tap in the bottom 40 pixels, within the width of the "Back" label plus 10 pixels from
        // the right edge, acts like the right soft key.
        if (pointerX > getWidth() - smallFont.stringWidth("Back") - 10 && pointerX < getWidth() && pointerY < getHeight() && pointerY > getHeight() - 40) {
            showMainMenuConfirm();
        }
    }

    protected final void pointerReleased(int x, int y) {
    }
}
