/*
 * Static emptiness tests: null and zero-length input count as empty, and for the CharSequence and
 * Object overloads so does text equal to "null".
 */
package net.galrenix.www.common;

import android.widget.EditText;

public class GalrenixTextUtil {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0 || str.equals("null"))
            return true;
        else
            return false;
    }

    public static boolean isEmpty(Object s) {
        if (s == null || s.toString().length() == 0 || s.toString().equals("null"))
            return true;
        else
            return false;
    }

    /**
     * Here the text "null" typed into the field counts as non-empty, unlike in the other two
     * overloads.
     */
    public static boolean isEmpty(EditText e) {
        String s = e.getText().toString();
        if (s == null || s.toString().length() == 0)
            return true;
        else
            return false;
    }
}
