/*
 * Converts money amounts between a whole-unit form and an integer minor-unit form by shifting the
 * decimal point by a shared number of decimal places, two unless set otherwise. The cent2Ten
 * methods divide by ten to that power and return text, while the ten2Cent methods multiply by it
 * and return longs. The scale is one static field read by every conversion, so setting it through
 * any instance changes conversions everywhere.
 */
package com.dortelix.ui.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public class CurrencyConverter {

    /**
     * Null means unset; each conversion replaces it with 2 the first time it runs.
     */
    private static Integer scale;

    /**
     * Null input is read as 0, so 12345 gives "123.45" and null gives "0.00".
     */
    public static String cent2TenNoSymbol(final Integer i) {

        BigDecimal bigDecimal = point2ten(i);

        if (bigDecimal == null) {

            bigDecimal = new BigDecimal(0);

        }

        return bigDecimal.toString();

    }

    public static String cent2TenNoSymbol(final Long l) {

        BigDecimal bigDecimal = point2ten(l);

        if (bigDecimal == null) {

            bigDecimal = new BigDecimal(0);

        }

        return bigDecimal.toString();

    }


    /**
     * Drops the fractional part toward zero: 12399 gives "123" and -150 gives "-1".
     */
    public static String cent2TenNoSymbolPoint(final Long l) {

        BigDecimal bigDecimal = point2ten(l);

        if (bigDecimal == null) {

            return new BigDecimal(0).toBigInteger().toString();

        }

        return bigDecimal.toBigInteger().toString();

    }

    private static BigDecimal point2ten(final Integer i) {

        Integer val = i;

        if (val == null) {
            val = 0;
        }

        BigDecimal bigDecimal = new BigDecimal(val);

        if (scale == null) {
            scale = 2;
        }

        BigInteger bigInteger = BigInteger.valueOf(1);

        // Builds the divisor 10^scale, which is 100 when the scale is 2.
        for (int j = 0; j < scale; j++) {

            bigInteger = bigInteger.multiply(BigInteger.valueOf(10));

        }

        // Dividing by an exact power of ten needs no rounding; setScale then pads, so 100 becomes
        // 1.00 rather than 1.
        return bigDecimal.divide(new BigDecimal(bigInteger)).setScale(scale);

    }

    @SuppressWarnings("SameParameterValue")
    private static BigDecimal point2ten(final Long l) {

        Long val = l;

        if (val == null) {
            val = 0L;
        }

        BigDecimal bigDecimal = new BigDecimal(val);

        if (scale == null) {
            scale = 2;
        }

        BigInteger bigInteger = BigInteger.valueOf(1);

        for (int i = 0; i < scale; i++) {

            bigInteger = bigInteger.multiply(BigInteger.valueOf(10));

        }

        return bigDecimal.divide(new BigDecimal(bigInteger)).setScale(scale);

    }

    public static Long ten2Cent(final int i) {
        return ten2Point(((long) i));
    }


    public static Long ten2Cent(final Long l) {
        return ten2Point(l);
    }

    public static Long ten2Cent(final Double d) {
        return ten2Point(d);
    }

    @SuppressWarnings("SameParameterValue")
    private static Long ten2Point(final Long l) {

        if (l == null) {
            return null;
        }

        if (scale == null) {
            scale = 2;
        }

        BigInteger bigInteger = BigInteger.valueOf(1);

        for (int i = 0; i < scale; i++) {

            bigInteger = bigInteger.multiply(BigInteger.valueOf(10));

        }

        // Multiplies by 10^scale, so 5 becomes 500 when the scale is 2; null input returns null
        // rather than 0, unlike the opposite direction.
        return BigInteger.valueOf(l).multiply(bigInteger).longValue();

    }

    public static Long million2Yuan(final BigDecimal l) {

        if (l == null) {
            return null;
        }

        // Multiplies by a fixed 10000, independent of the scale, and longValue drops any remaining
        // fraction.
        return l.multiply(new BigDecimal(10000)).longValue();

    }

    private static Long ten2Point(final Double d) {

        if (d == null) {
            return null;
        }

        if (scale == null) {
            scale = 2;
        }

        BigDecimal bigDecimal = BigDecimal.valueOf(1);

        for (int i = 0; i < scale; i++) {

            bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(10));

        }

        // BigDecimal.valueOf uses the double's shortest decimal text, so 1.1 times 100 is exactly
        // 110; longValue truncates, so 1.239 gives 123.
        return BigDecimal.valueOf(d).multiply(bigDecimal).longValue();

    }

    /**
     * Instance accessors for the static scale; reading it before any conversion or set returns
     * null.
     */
    public Integer getScale() {
        return scale;
    }

    public void setScale(final Integer scale) {
        CurrencyConverter.scale = scale;
    }
}
