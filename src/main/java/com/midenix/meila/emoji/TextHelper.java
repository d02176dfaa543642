/*
 * Converts between message strings that carry emoji as [e]code[/e] tags and spanned text a
 * TextView can show. convetToHtml runs content through EmojiCodeManager.parseEmoji, then handles
 * each tag in one of two ways. If a drawable named emoji_<code> exists, an EmojiDrawableSpan
 * covers the tag. Otherwise the tag is replaced by Unicode characters decoded from the hex code.
 * The setText overloads compute sizes from the TextView and feed it the result. convertToMsg goes
 * the other way: it turns image spans whose source contains "emoji" back into characters and
 * strips all spans.
 */
package com.midenix.meila.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.midenix.meila.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    /**
     * Span positions are read fresh from the builder for each span, so earlier replacements that
     * change the text length do not misplace later spans. Spans with a null or empty source, or a
     * source without "emoji", stay as their underlying text. A code that fails to parse throws out
     * of this method.
     */
    public static String convertToMsg(CharSequence cs, Context mContext) {
        String content = null;
        SpannableStringBuilder addemoji = new SpannableStringBuilder(cs);
        ImageSpan[] imageSpans = addemoji.getSpans(0, cs.length(), ImageSpan.class);
        if (imageSpans.length > 0) {
            for (int i = 0; i < imageSpans.length; i++) {
                ImageSpan span = imageSpans[i];
                String emojiCodeString = span.getSource();
                if (!TextUtils.isEmpty(emojiCodeString)) {
                    int start = addemoji.getSpanStart(span);
                    int end = addemoji.getSpanEnd(span);
                    if (emojiCodeString.contains("emoji")) {
                        String emojiChar = codeToEmojiChar(emojiCodeString);
                        addemoji.replace(start, end, emojiChar);
                    }
                }
            }
        }
        addemoji.clearSpans();
        content = addemoji.toString();
        return content;
    }

    private static String codeToEmojiChar(String emojiCodeString) {
        String emojiString = null;
        int index = emojiCodeString.indexOf("_");
        // Everything up to the first underscore is dropped, so "emoji_1f600" becomes "1f600".
        // Fewer than six characters is read as one hex code point. Anything longer is split on "_"
        // into two.
        emojiCodeString = emojiCodeString.substring(index + 1);
        if (emojiCodeString.length() < 6) {
            char[] emojiCodechars = Character.toChars(Integer.parseInt(emojiCodeString, 16));
            emojiString = new String(emojiCodechars);
        } else {// 该emoji是两个字符组成
            String[] split = emojiCodeString.split("_");
            char[] emojiCodechars1 = Character.toChars(Integer.parseInt(split[0], 16));
            char[] emojiCodechars2 = Character.toChars(Integer.parseInt(split[1], 16));
            // Each toChars result holds one char, or two for a code point above U+FFFF. The two
            // arrays are copied back to back.
            char[] result = new char[emojiCodechars1.length + emojiCodechars2.length];
            for (int i = 0; i < emojiCodechars1.length; i++) {
                result[i] = emojiCodechars1[i];
            }
            for (int i = emojiCodechars1.length; i < result.length; i++) {
                result[i] = emojiCodechars2[i - (emojiCodechars1.length)];
            }
            emojiString = new String(result);
        }
        return emojiString;
    }

    /**
     * The emoji size is 1.5 times the text size: a textSize of 32 gives 48. A negative line height
     * or space means using the TextView's line height or the dimension resource instead. If tv or
     * content is null, nothing happens. Spans are always baseline-aligned here.
     */
    public static void setText(TextView tv, String content, Context mContext, boolean isAppend,
            int tvLineHeight, int tvLineSpace) {
        if (tv != null && content != null) {
            float textSize = tv.getTextSize();
            int emojiSize = (int) (textSize * 1.5f);
            if (tvLineHeight < 0) {
                tvLineHeight = tv.getLineHeight();
            }
            if (tvLineSpace < 0) {
                tvLineSpace = mContext.getResources().getDimensionPixelSize(R.dimen.px_10_w750);
            }
            if (isAppend) {
                tv.append(convetToHtml(content, mContext, emojiSize, tvLineSpace, tvLineHeight,
                        DynamicDrawableSpan.ALIGN_BASELINE));
            }
            else {
                tv.setText(convetToHtml(content, mContext, emojiSize, tvLineSpace, tvLineHeight,
                        DynamicDrawableSpan.ALIGN_BASELINE));
            }
        }
    }

    public static void setText(TextView tv, String content, Context mContext) {
        setText(tv, content, mContext, false);
    }

    public static void setText(TextView tv, String content, Context mContext, boolean isAppend) {
        setText(tv, content, mContext, isAppend, -1, -1);
    }

    /**
     * Same sizing as setText, but the spans are bottom-aligned. tv must not be null.
     */
    public static SpannableStringBuilder convetToHtml(String content, Context mContext, TextView tv) {
        float textSize = tv.getTextSize();
        int emojiSize = (int) (textSize * 1.5f);
        return convetToHtml(content, mContext, emojiSize, mContext.getResources()
                .getDimensionPixelSize(R.dimen.px_10_w750), tv.getLineHeight(), DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public static SpannableStringBuilder convetToHtml(final String content, final Context mContext,
            int emojiSize, int emojiSpace, int verticalAlignment) {
        // Passing line height 0 makes each EmojiDrawableSpan's offsetY equal to -emojiSize/2.
        return convetToHtml(content, mContext, emojiSize, emojiSpace, 0, verticalAlignment);
    }

    public static SpannableStringBuilder convetToHtml(final String content, final Context mContext,
            int emojiSize, int emojiSpace, int tvLineHeight, int verticalAlignment) {
        if (verticalAlignment != DynamicDrawableSpan.ALIGN_BASELINE
                && verticalAlignment != DynamicDrawableSpan.ALIGN_BOTTOM) {
            // Any alignment other than baseline or bottom is treated as bottom.
            verticalAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
        }
        String parsedContent = null;
        // Matches tags whose code is lowercase letters and digits only, such as "[e]1f600[/e]".
        Pattern p = Pattern.compile("\\[e\\]([a-z0-9]*?)\\[/e\\]");
        Resources res = mContext.getResources();
        // The regex runs over the output of parseEmoji, so the span offsets refer to parsedContent, not
        // to content.
        parsedContent = EmojiCodeManager.getInstance(mContext).parseEmoji(content);
        Matcher m = p.matcher(parsedContent);
        String emojiTag = null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(parsedContent);
        // how much shorter the builder already is than the matched text, due to earlier replacements
        int combineByteLength = 0;
        while (m.find()) {
            emojiTag = m.group();
            int length = emojiTag.length();
            try {
                // Takes the text between the first ']' and the last '[', which is the code itself.
                String code_emoji = emojiTag.substring(emojiTag.indexOf("]") + 1, emojiTag.lastIndexOf("["));
                // The lookup uses a fixed package name. A result of 0 means no drawable with that
                // name exists.
                int resId = res.getIdentifier("emoji_" + code_emoji, "drawable",
                        "com.midenix.meila");
                if (resId != 0) {
                    Drawable d = res.getDrawable(resId);
                    // These bounds apply only until the span's getDrawable resets them on first
                    // draw.
                    d.setBounds(0, 0, emojiSize, emojiSize);
                    // The span covers the tag's characters without removing them, so the text
                    // length is unchanged and the offset correction stays the same.
                    spannableStringBuilder.setSpan(new EmojiDrawableSpan(d, emojiSize, tvLineHeight, verticalAlignment),
                            m.start() - combineByteLength, m.end() - combineByteLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    // A code that is not valid hex throws NumberFormatException here, which ends
                    // the loop.
                    code_emoji = emojiCodeStringToUnicode(code_emoji);
                    spannableStringBuilder.replace(m.start() - combineByteLength, m.end()
                            - combineByteLength, code_emoji);
                    // For example, "[e]1f600[/e]" is 12 chars and becomes a 2-char surrogate pair,
                    // so later matches shift 10 to the left.
                    combineByteLength += length - code_emoji.length();
                }
            } catch (final Exception ie) {
                // A parse failure stops all further processing. Replacements and spans made so far
                // are kept.
                break;
            }
        }
        // The builder is returned even if no span was set, which keeps any inline Unicode
        // replacements made above.
        return spannableStringBuilder;
    }

    /**
     * This pattern allows any characters except line breaks between the tags. It can therefore
     * report tags that convetToHtml does not convert.
     */
    public static boolean hasFormattedEmoji(CharSequence content) {
        Pattern p = Pattern.compile("\\[e\\](.*?)\\[/e\\]");
        Matcher m = p.matcher(content);
        return m.find();
    }

    public static String convetToNotice(String content, Context mContext) {
        return EmojiCodeManager.getInstance(mContext).convertEmoji(content);
    }

    public static SpannableStringBuilder convetToHeart(SpannableStringBuilder ssb, Context context) {
        // fromHtml renders the img tag as an image span over a placeholder character.
        // HeartImageGetter ignores the 'heart' source.
        ssb.append(Html.fromHtml("<img src='heart'/>", new HeartImageGetter(context), null));
        return ssb;
    }

    /**
     * Exactly two "_"-separated parts become two code points joined together. Otherwise only the
     * first part is used, so "a_b_c" yields only the code point for "a". An empty input throws
     * NumberFormatException.
     */
    public static String emojiCodeStringToUnicode(String emojiCodeString) {
        String emojiString = null;
        String[] split = emojiCodeString.split("_");
        if (split.length == 2) {// 该emoji是两个字符组成
            char[] emojiCodechars1 = Character.toChars(Integer.parseInt(split[0], 16));
            char[] emojiCodechars2 = Character.toChars(Integer.parseInt(split[1], 16));
            char[] result = new char[emojiCodechars1.length + emojiCodechars2.length];
            for (int i = 0; i < emojiCodechars1.length; i++) {
                result[i] = emojiCodechars1[i];
            }
            for (int i = emojiCodechars1.length; i < result.length; i++) {
                result[i] = emojiCodechars2[i - (emojiCodechars1.length)];
            }
            emojiString = new String(result);
        }
        else {
            char[] emojiCodechars = Character.toChars(Integer.parseInt(split[0], 16));
            emojiString = new String(emojiCodechars);
        }
        return emojiString;
    }
}
