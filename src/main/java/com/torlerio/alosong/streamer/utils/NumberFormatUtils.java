/*
 * Formats BigDecimal values for display with a comma as the decimal separator and a dot as the
 * grouping separator, keeping at most two or one fraction digits and dropping trailing zeros. Each
 * format object is built on first use and then cached in a static field, so every later format
 * call reuses the same instance.
 */
package com.torlerio.alosong.streamer.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class NumberFormatUtils {

    private static DecimalFormat twoDecimalFormat;
    private static DecimalFormat oneDecimalFormat;

    // A minimum of 0 fraction digits means 3 prints as "3" and 2.5 as "2,5", while the maximum of
    // 2 rounds 1.456 to "1,46". Symbols other than the two separators come from the default-locale
    // DecimalFormatSymbols.
    private static DecimalFormat getTwoDecimalFormat() {
        if (twoDecimalFormat == null) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(0);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            twoDecimalFormat = df;
        }

        return twoDecimalFormat;
    }

    // Same setup with at most one fraction digit, so 1.456 becomes "1,5".
    private static DecimalFormat getOneDecimalFormat() {
        if (oneDecimalFormat == null) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            df.setMinimumFractionDigits(0);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            oneDecimalFormat = df;
        }

        return oneDecimalFormat;
    }

    // Uses two fraction digits.
    public static String format(BigDecimal number) {
        return format(number, true);
    }

    // twoDecimals selects two fraction digits, otherwise one. Null input or a formatting failure
    // yields "" rather than an exception.
    public static String format(BigDecimal number, boolean twoDecimals) {
        if (number == null) return "";
        String value;
        DecimalFormat df = twoDecimals ? getTwoDecimalFormat() : getOneDecimalFormat();
        try {
            value = df.format(number);
        } catch (Exception e) {
            Log.e("NumberFormat", "Cannot format [" + number + "] to String value", e);
            return "";
        }
        return value;
    }
}
