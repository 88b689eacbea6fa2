/*
 * Turns a '>'-separated text into wrapped lines once, in setText. paint then only draws the stored
 * lines, shifted by the shared static ViewState.offsetX and offsetY. A white strip over the bottom
 * row keeps scrolled text out from under the Back label, which is why maxOffset leaves one line of
 * slack. setText does not reset offsetY, so a scroll position left by another screen carries over
 * until the next key clamps it.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text screen: each '>' ends a line, lines wrap to the screen width, up and down scroll it
 * through ViewState.offsetY, and the right soft key goes back to the main menu.
 */
public final class HelpScreen extends Canvas {
    private MainCanvas mainCanvas;
    private Vector lines = new Vector();

    public HelpScreen(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        setFullScreenMode(true);
    }

    public final void setText(String text) {
        lines = new Vector();
        Font font = MainCanvas.plainFont;
        int start = 0;
        // The <= lets a final empty segment through: "a>" gives the lines "a" and "", and empty
        // text gives one empty line.
        while (start <= text.length()) {
            int end = text.indexOf('>', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // Breaks the line at the last space that fits, or mid-word when none does.
            while (font.stringWidth(line) > getWidth()) {
                int cut = line.length();
                // Shrinks to the longest prefix that fits but never below one character, so each
                // pass consumes text and the loop ends.
                while (cut > 1 && font.stringWidth(line.substring(0, cut)) > getWidth()) {
                    cut--;
                }
                // A space at index 0 is ignored, since cutting there would emit an empty line.
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            lines.addElement(line);
            start = end + 1;
        }
        repaint();
    }

    private int maxOffset() {
        int lineHeight = MainCanvas.plainFont.getHeight();
        // The height of all lines less the screen minus the Back strip; for example, 20 lines of
        // 15 px on a 200 px screen give 300 - 185 = 115.
        return Math.max(0, lines.size() * lineHeight - (getHeight() - lineHeight));
    }

    protected final void paint(Graphics g) {
        Font font = MainCanvas.plainFont;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), ViewState.offsetX, i * font.getHeight() - ViewState.offsetY, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, getHeight() - font.getHeight(), getWidth(), font.getHeight());
        g.setColor(0);
        g.drawString("Back", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -1) {
            ViewState.offsetY = Math.max(0, ViewState.offsetY - MainCanvas.plainFont.getHeight());
        } else if (keyCode == -2) {
            ViewState.offsetY = Math.min(maxOffset(), ViewState.offsetY + MainCanvas.plainFont.getHeight());
        } else if (keyCode == -7) {
            mainCanvas.appContext.showScreen(mainCanvas);
        }
        repaint();
    }
}
