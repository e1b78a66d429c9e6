package com.fenrilio.helper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format checks.
 */
public class UtilMatches {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * A resident identity number: 18 characters (17 digits, a real birth date at 7-14 and the
     * check character, X in either case) or the old 15 digits (birth date yyMMdd at 7-12).
     */
    public static boolean checkIdentity(String id) {
        if (id == null) {
            return false;
        }
        String upper = id.toUpperCase(Locale.US);
        if (upper.matches("\\d{15}")) {
            return isDate("19" + upper.substring(6, 12));
        }
        if (!upper.matches("\\d{17}[\\dX]") || !isDate(upper.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (upper.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == upper.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
