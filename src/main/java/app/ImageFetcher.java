package app;

import javax.microedition.lcdui.Image;

/**
 * Asks the image feed for a level's picture address and downloads the picture.
 */
public final class ImageFetcher {
    public String url = "";             // Address of the last picture downloaded
    public String imageUrl = "";        // Picture address from the feed's answer
    public String responseText = "";    // The feed's answer
    public String baseName = "";        // The picture's file name without its extension

    /**
     * Reads the feed's answer; imageUrl is left empty when there is none.
     */
    public final void fetch(String feedUrl) {
        byte[] data = ResultCanvas.downloadBytes(feedUrl);
        responseText = data == null ? "" : new String(data);
        imageUrl = responseText.trim();
        String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        baseName = name.indexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
    }

    /**
     * Returns the picture at the address, or null when it can't be had.
     */
    public final Image downloadImage(String address) {
        url = address;
        byte[] data = ResultCanvas.downloadBytes(address);
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            System.out.println("Exception in making the image " + e);
            return null;
        }
    }
}
