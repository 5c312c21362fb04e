package com.draratia.app.util;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Parses numbers held as text: action counts and calories from the course JSON, clock and date
 * parts, and values rounded through DecimalFormat.
 */
public class ActionParser {

    /**
     * Parses a whole number; throws NumberFormatException for null or malformed text, which
     * callers catch.
     */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    /**
     * Same as {@link #parseInt(String)}, for an action's count.
     */
    public static int parseCount(String text) {
        return parseInt(text);
    }

    /**
     * Parses a decimal number written by DecimalFormat in the default locale, so "12,30" in a
     * comma locale gives 12.3 as "12.30" does in English.
     */
    public static float parseFloat(String text) {
        try {
            return NumberFormat.getInstance().parse(text).floatValue();
        } catch (ParseException e) {
            throw new NumberFormatException(text);
        }
    }
}
