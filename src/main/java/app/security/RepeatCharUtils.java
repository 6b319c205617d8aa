/*
 * Tells whether a non-empty string is made of one character repeated at least twice over its whole
 * length.
 */
package app.security;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepeatCharUtils {
    /**
     * Group 2 captures the first character and \2+ needs one or more copies of it up to the end,
     * so "aa" matches but "a" and "aab" do not.
     */
    private static final String REPEAT_REGEX = "^((.)\\2+)$";
    public static boolean isRepeatedChars(final String password) {
        if(TextUtils.isEmpty(password)){
            return false;
        }
        Pattern pattern = Pattern.compile(REPEAT_REGEX);
        Matcher matcher = pattern.matcher(password);
        return matcher.find();

    }
}
