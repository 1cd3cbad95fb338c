package utility;

import java.util.Locale;

public class StringUtil {

    /**
     * True for null, "" and text of only white space.
     */
    public static boolean isNullEmptyBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotNullEmptyBlank(String s) {
        return !isNullEmptyBlank(s);
    }

    /**
     * Upper-cases the first character and leaves the rest as typed; null and "" come back as they
     * are.
     */
    public static String capFirstCharString(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }
}
