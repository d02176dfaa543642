package com.midenix.meila.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.math.BigDecimal;

/**
 * The string rules that lists and prices rest on.
 */
public class StringUtils
{
    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str)
    {
        return !isEmpty(str);
    }

    /** Equal, with two nulls counting as equal. */
    public static boolean equals(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /** A price with at most two decimals and no trailing zeros: 199.0 -> "199", 19.90 -> "19.9". */
    public static String getFloatString(double value)
    {
        // String.valueOf gives the double's shortest decimal text, so rounding starts from "2.345"
        // rather than its binary value: half-up then gives 2.35.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return plain(decimal);
    }

    /** A number written as text, without trailing zeros: "9.0" -> "9", "8.50" -> "8.5". */
    public static String truncateZero(String number)
    {
        if (isEmpty(number))
        {
            return number;
        }
        try
        {
            return plain(new BigDecimal(number.trim()));
        }
        catch (NumberFormatException e)
        {
            return number;
        }
    }

    private static String plain(BigDecimal decimal)
    {
        // Zero is answered apart, because stripTrailingZeros on older platforms leaves a zero like
        // 0.00 unchanged.
        if (decimal.signum() == 0)
        {
            return "0";
        }
        // Stripping 100 gives 1E+2, and toPlainString writes it back as "100".
        return decimal.stripTrailingZeros().toPlainString();
    }

    /** A count as lists show it: below ten thousand as it is, above in 万 with one decimal: "1.2万". */
    public static String formatWithTimes(int count)
    {
        if (count < 10000)
        {
            return String.valueOf(count);
        }
        // Rounds down: 12999 gives "1.2万", 10000 gives "1万". Negative counts stay plain numbers.
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
        return plain(wan) + "万";
    }

    /** The text drawn as a small label: the text in the given size and colour on a rounded background. */
    public static Bitmap stringToBitmap(String text, int textSize, int textColor, Typeface typeface, int bgColor)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A quarter of the text size, at least 1 px, serving as the margin and as the corner
        // radius.
        int padding = Math.max(textSize / 4, 1);
        int width = (int) Math.ceil(paint.measureText(text)) + padding * 2;
        // The font's full height from ascent to descent, plus half the padding above and half
        // below.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + padding;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, bg);
        // ascent is negative, so the baseline sits low enough that the tallest letters start
        // padding/2 below the top.
        canvas.drawText(text, padding, padding / 2f - metrics.ascent, paint);
        return bitmap;
    }
}
