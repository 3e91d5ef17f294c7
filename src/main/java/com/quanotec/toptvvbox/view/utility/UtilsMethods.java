/*
 * One helper adds a whitespace-removing input filter to an EditText, keeping the filters it
 * already had.
 */
package com.quanotec.toptvvbox.view.utility;

import android.text.InputFilter;
import android.widget.EditText;

public class UtilsMethods {

    /** Lets no blank into the field (typed or pasted); the field's other filters stay. */
    public static void Block_SpaceInEditText(EditText editText) {
        // The filter checks every character of the inserted range, typed or pasted, with
        // Character.isWhitespace, so tabs and line breaks are removed as well as spaces.
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            // Returning null accepts the input unchanged, while a returned string replaces it:
            // pasting "a b" inserts "ab".
            return changed ? kept.toString() : null;
        };
        // The existing filters are copied into an array one longer, because setFilters replaces
        // the whole set.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }
}
