package app;

import javax.microedition.lcdui.Graphics;

/**
 * A list of items drawn on a canvas, one of them selected.
 */
final class MenuView {
    int selectedIndex = 0;
    private String title = "";
    private String[] items = new String[0];
    private String leftLabel = "";
    private String rightLabel = "";

    /**
     * Shows the new items with the first one selected.
     */
    final void setItems(String title, String[] items, String leftLabel, String rightLabel) {
        this.title = title;
        this.items = items;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        selectedIndex = 0;
    }

    /**
     * Draws the items centred in the clip, the selected one in bold on a highlight.
     */
    final void draw(Graphics g) {
        int width = g.getClipWidth();
        int height = g.getClipHeight();
        int lineHeight = MainCanvas.boldFont.getHeight() + 6;
        int y = height / 2 - items.length * lineHeight / 2;
        g.setColor(0);
        g.setFont(MainCanvas.boldFont);
        g.drawString(title, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < items.length; i++) {
            if (i == selectedIndex) {
                g.setColor(0, 0, 160);
                g.fillRect(10, y + i * lineHeight, width - 20, lineHeight);
                g.setColor(255, 255, 255);
                g.setFont(MainCanvas.boldFont);
            } else {
                g.setColor(0);
                g.setFont(MainCanvas.plainFont);
            }
            g.drawString(items[i], width / 2, y + i * lineHeight + 3, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(0);
        g.setFont(MainCanvas.plainFont);
        g.drawString(leftLabel, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(rightLabel, width, height, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Up (-1 or '2') and down (-2 or '8') move the selection, wrapping at either end.
     */
    final void handleKey(int keyCode) {
        if (items.length == 0) {
            return;
        }
        if (keyCode == -1 || keyCode == '2') {
            selectedIndex = (selectedIndex + items.length - 1) % items.length;
        } else if (keyCode == -2 || keyCode == '8') {
            selectedIndex = (selectedIndex + 1) % items.length;
        }
    }
}
