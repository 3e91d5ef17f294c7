/*
 * One static check, used by LoginHelper on the OneStream auth token.
 */
package com.quanotec.toptvvbox;

public class StringUtils {

    /** True when the text is there and holds more than blanks. */
    public static boolean stringNotEmptyOrNull(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
