/*
 * Holds no state and works only on the strings passed in. isOver18 turns the birth digits into the
 * date of the 18th birthday and compares that date with now, and both masks build their stars
 * through stars.
 */
package com.weldatra.paysdk.utils;

import java.util.Calendar;

/**
 * Real-name helpers: name check, age from a 15- or 18-digit ID, and masks for display.
 */
public class PrivacyUtils {

    /**
     * Two or more Chinese characters, parts of a foreign name joined by "·".
     */
    public static boolean isChineseName(String name) {
        // Only the range 4e00-9fa5 counts, so Latin letters, spaces or characters outside that
        // range fail; "Tom" gives false.
        return name != null && name.length() >= 2
                && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    }

    /**
     * The birth date is digits 7-14 of an 18-digit ID, or 19 and digits 7-12 of a 15-digit one.
     * Anything else is not over 18.
     */
    public static boolean isOver18(String idCard) {
        String birth;
        if (idCard != null && idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard != null && idCard.length() == 15) {
            // A 15-digit ID holds a two-digit year, so "110101900307123" gives "19900307".
            birth = "19" + idCard.substring(6, 12);
        } else {
            return false;
        }
        // Keeps parseInt from throwing on letters in the birth part.
        if (!birth.matches("\\d{8}")) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        // Clearing first sets the time to midnight, so the whole 18th birthday already counts as
        // adult.
        adult.clear();
        // Calendar months start at 0, hence the -1; birth "19900307" gives 7 March 2008. Calendar
        // is lenient by default, so an out-of-range month or day rolls into a later date instead
        // of failing.
        adult.set(Integer.parseInt(birth.substring(0, 4)) + 18,
                Integer.parseInt(birth.substring(4, 6)) - 1, Integer.parseInt(birth.substring(6, 8)));
        // True when that date is now or already past.
        return !adult.after(Calendar.getInstance());
    }

    /**
     * Keeps the first character: "张三丰" becomes "张**".
     */
    public static String maskName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        return name.charAt(0) + stars(name.length() - 1);
    }

    /**
     * Keeps the first and last four characters of an ID longer than eight.
     */
    public static String maskIdCard(String idCard) {
        if (StringUtils.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() <= 8) {
            return stars(idCard.length());
        }
        // An 18-digit ID keeps four characters at each end with ten stars between them:
        // "110101199003071234" becomes "1101**********1234".
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
