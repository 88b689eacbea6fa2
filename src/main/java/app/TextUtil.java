package app;

/**
 * Text helpers for addresses.
 */
public final class TextUtil {
    private static final String PLAIN = ":/?&=.-_%";
    private static final String HEX = "0123456789ABCDEF";

    /**
     * Percent-encodes every byte of the UTF-8 form that is not a letter, a digit or one of
     * : / ? & = . - _ %
     */
    public final String encode(String text) {
        StringBuffer out = new StringBuffer();
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            char c = (char) b;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || PLAIN.indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0F));
            }
        }
        return out.toString();
    }

    /**
     * Returns text up to the first c, or all of it when there is none.
     */
    public static String trimAfter(String text, char c) {
        int index = text.indexOf(c);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index);
    }
}
