/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 */
package centrosistemi.lang;

public class CSString {
    /** The text without trailing blanks; null gives "". */
    public static String rtrim(String value) {
        if (value == null)
            return "";
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) <= ' ')
            end--;
        return value.substring(0, end);
    }

    /** The value as text without leading and trailing blanks; null gives "". */
    public static String trim(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    /** The last n characters of the text, or all of it when it is shorter. */
    public static String right(String value, int n) {
        return value.length() <= n ? value : value.substring(value.length() - n);
    }
}
