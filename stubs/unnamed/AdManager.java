/*
 * STAND-IN for the outside ad SDK that the game ships with: no ads are fetched. Switches are JVM
 * system properties, all off by default: ads.enabled, ads.extraItem (its label), ads.removable,
 * ads.productId (default "1"). Banners are plain boxes with the word "Ad"; opening one only prints
 * what it would open. The billing for ad removal always answers unpaid.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdManager {
    private static final int DEFAULT_HEIGHT = 40;
    private static MIDlet midlet;
    private static boolean paid = false;        // the store's answer: unpaid
    private static boolean removed = false;     // ads removed by a purchase
    private static boolean topSelected;
    private static boolean bottomSelected;
    private static int topY, topWidth, topHeight = DEFAULT_HEIGHT;
    private static int bottomY, bottomWidth, bottomHeight = DEFAULT_HEIGHT;

    public static void init(MIDlet owner) {
        midlet = owner;
    }

    private static String property(String name) {
        return System.getProperty(name);
    }

    public static boolean isEnabled() {
        return !removed && "true".equals(property("ads.enabled"));
    }

    public static boolean hasExtraItem() {
        return property("ads.extraItem") != null;
    }

    public static String getExtraItemLabel() {
        return property("ads.extraItem");
    }

    public static void openExtraItem() {
        System.out.println("Ad SDK stand-in: would open " + getExtraItemLabel());
    }

    public static boolean canRemoveAds() {
        return !removed && "true".equals(property("ads.removable"));
    }

    /**
     * Buys ad removal; true, and the ads go off, only when paid.
     */
    public static boolean purchaseRemoveAds() {
        if (paid) {
            removed = true;
        }
        return paid;
    }

    public static String getModel() {
        String model = property("microedition.platform");
        return model == null ? "" : model;
    }

    public static String getProductId() {
        String id = property("ads.productId");
        return id == null ? "1" : id;
    }

    public static String getAppName() {
        return midlet.getAppProperty("MIDlet-Name");
    }

    /**
     * A plain screen whose Exit command ends the MIDlet.
     */
    public static Displayable getExitScreen() {
        Form form = new Form("Exit");
        form.append("Thank you for playing.");
        form.addCommand(new Command("Exit", Command.EXIT, 1));
        form.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                midlet.notifyDestroyed();
            }
        });
        return form;
    }

    public static void show(Displayable screen) {
        Display.getDisplay(midlet).setCurrent(screen);
    }

    /**
     * Loads new banners; the stand-in has nothing to load.
     */
    public static void update(boolean now) {
    }

    public static void reload(boolean now) {
        update(now);
    }

    public static int getReloadInterval() {
        return 30;
    }

    /**
     * The top banner starts at top, the bottom one ends at bottom; both are full width.
     */
    public static void layout(int width, int height, int top, int bottom) {
        topWidth = width;
        bottomWidth = width;
        topHeight = DEFAULT_HEIGHT;
        bottomHeight = DEFAULT_HEIGHT;
        topY = top;
        bottomY = bottom;
    }

    public static int getTopHeight() {
        return topHeight;
    }

    public static int getTopWidth() {
        return topWidth;
    }

    public static void setTopSize(int width, int height) {
        topWidth = width;
        topHeight = height;
    }

    public static int getBottomHeight() {
        return bottomHeight;
    }

    public static int getBottomWidth() {
        return bottomWidth;
    }

    public static void setBottomSize(int width, int height) {
        bottomWidth = width;
        bottomHeight = height;
    }

    private static void drawBanner(Graphics g, int y, int width, int height, boolean selected) {
        if (!isEnabled()) {
            return;
        }
        g.setColor(0x808080);
        if (selected) {
            g.fillRect(0, y, width - 1, height - 1);
            g.setColor(0xFFFFFF);
        } else {
            g.drawRect(0, y, width - 1, height - 1);
        }
        g.drawString("Ad", width / 2, y + height / 2 - g.getFont().getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    public static void drawTop(Graphics g) {
        drawBanner(g, topY, topWidth, topHeight, topSelected);
    }

    public static void drawBottom(Graphics g) {
        drawBanner(g, bottomY - bottomHeight, bottomWidth, bottomHeight, bottomSelected);
    }

    public static void setTopAdSelected(boolean selected) {
        topSelected = selected;
    }

    public static void setBottomAdSelected(boolean selected) {
        bottomSelected = selected;
    }

    public static boolean isTopSelected() {
        return topSelected;
    }

    public static boolean isBottomSelected() {
        return bottomSelected;
    }

    public static boolean hasTopAd() {
        return isEnabled();
    }

    public static boolean hasBottomAd() {
        return isEnabled();
    }

    public static void openTopAd() {
        System.out.println("Ad SDK stand-in: would open the top ad");
    }

    public static void openBottomAd() {
        System.out.println("Ad SDK stand-in: would open the bottom ad");
    }
}
