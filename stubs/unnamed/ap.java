/*
 * STAND-IN for the outside ad SDK under its short names; each calls AdManager, the stand-in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ap {
    public static boolean m() { return AdManager.isEnabled(); }

    public static String b() { return AdManager.getModel(); }

    public static String d() { return AdManager.getAppName(); }

    public static void a(int width, int height, int top, int bottom) { AdManager.layout(width, height, top, bottom); }

    public static int f() { return AdManager.getTopHeight(); }

    public static int g() { return AdManager.getTopWidth(); }

    public static void a(int width, int height) { AdManager.setTopSize(width, height); }

    public static int h() { return AdManager.getBottomHeight(); }

    public static int i() { return AdManager.getBottomWidth(); }

    public static void b(int width, int height) { AdManager.setBottomSize(width, height); }

    public static void b(Graphics g) { AdManager.drawTop(g); AdManager.drawBottom(g); }

    public static boolean k() { return AdManager.hasTopAd(); }

    public static boolean l() { return AdManager.hasBottomAd(); }

    public static void a(boolean selected) { AdManager.setTopAdSelected(selected); }

    public static void b(boolean selected) { AdManager.setBottomAdSelected(selected); }

    public static boolean n() { return AdManager.isTopSelected(); }

    public static boolean o() { return AdManager.isBottomSelected(); }

    public static void e() { AdManager.openTopAd(); }

    public static void j() { AdManager.openBottomAd(); }
}
