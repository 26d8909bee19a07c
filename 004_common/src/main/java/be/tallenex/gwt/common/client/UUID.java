package be.tallenex.gwt.common.client;

/**
 * Random (version 4) UUIDs in client code.
 */
public class UUID {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Returns a new random UUID in its canonical form, e.g.
     * 3f2b8c1e-9d4a-4e6f-8b2c-1a2b3c4d5e6f.
     * 
     * @return String representing the uuid
     */
    public static String uuid() {
        char[] uuid = new char[36];
        for (int i = 0; i < uuid.length; i++) {
            if (i == 8 || i == 13 || i == 18 || i == 23) {
                uuid[i] = '-';
            } else if (i == 14) {
                uuid[i] = '4';
            } else {
                int random = (int) (Math.random() * 16);
                // the variant: 10xx
                uuid[i] = HEX_DIGITS[i == 19 ? (random & 0x3) | 0x8 : random];
            }
        }
        return new String(uuid);
    }
}
