package com.midenix.meila.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji that the app knows: each is kept in text as "[e]code[/e]", code being its code
 * point in lower-case hex (two joined by "_"), and drawn from drawable "emoji_" + code where the
 * app has one.
 */
public class EmojiCodeManager
{
    /** The order of the emoji panel. */
    private static final List<String> ORDER = Collections.unmodifiableList(Arrays.asList(
            "1f604", "1f603", "1f600", "1f60a", "1f609", "1f60d", "1f618", "1f61a", "1f617", "1f619",
            "1f61c", "1f61d", "1f61b", "1f633", "1f601", "1f614", "1f60c", "1f612", "1f61e", "1f623",
            "1f622", "1f602", "1f62d", "1f62a", "1f625", "1f630", "1f605", "1f613", "1f629", "1f62b",
            "1f628", "1f631", "1f620", "1f621", "1f624", "1f616", "1f606", "1f60b", "1f637", "1f60e",
            "1f634", "1f635", "1f632", "1f61f", "1f626", "1f627", "1f608", "1f47f", "1f62e", "1f62c",
            "1f610", "1f615", "1f62f", "1f636", "1f607", "1f60f", "1f611", "1f44d", "1f44e", "1f44c",
            "1f44a", "270a", "270c", "1f44b", "270b", "1f450", "1f446", "1f447", "1f449", "1f448",
            "1f64c", "1f64f", "1f44f", "1f4aa", "2764", "1f494", "1f495", "1f496", "1f48b", "1f339",
            "1f381", "1f382", "1f451", "1f484", "1f485", "1f380", "2600", "1f319", "2b50", "26a1"));

    /**
     * The reluctant match stops at the first [/e], so "[e]1f604[/e][e]2764[/e]" gives two matches,
     * 1f604 and 2764. Only lower-case letters, digits and _ are taken.
     */
    private static final Pattern CODE = Pattern.compile("\\[e\\]([a-z0-9_]*?)\\[/e\\]");

    private static EmojiCodeManager instance;

    private EmojiCodeManager()
    {
    }

    /**
     * synchronized so that two first calls cannot make two instances.
     */
    public static synchronized EmojiCodeManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new EmojiCodeManager();
        }
        return instance;
    }

    public List<String> getEmojiCodeStringOrder()
    {
        // A copy, so callers can change it without touching ORDER.
        return new ArrayList<String>(ORDER);
    }

    /** Writes each emoji character of the text as "[e]code[/e]"; other text stays. */
    public String parseEmoji(String content)
    {
        if (content == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(content.length());
        int i = 0;
        while (i < content.length())
        {
            // Steps by code point, so a surrogate pair such as U+1F604 is handled as one emoji,
            // not two chars.
            int cp = content.codePointAt(i);
            int n = Character.charCount(cp);
            // Only the ranges in isEmoji count; every other character passes through unchanged.
            if (isEmoji(cp))
            {
                int next = i + n;
                // a variation selector belongs to the emoji before it
                if (next < content.length() && content.charAt(next) == '\ufe0f')
                {
                    next++;
                }
                // U+1F604 becomes "[e]1f604[/e]"; toHexString gives lower case with no leading
                // zeros. A skipped U+FE0F is not written, and convertEmoji does not add it back.
                sb.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
                i = next;
            }
            else
            {
                sb.appendCodePoint(cp);
                i += n;
            }
        }
        return sb.toString();
    }

    /** The reverse of parseEmoji: "[e]code[/e]" back to the emoji characters, for notices. */
    public String convertEmoji(String content)
    {
        if (content == null)
        {
            return null;
        }
        Matcher m = CODE.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            String replacement;
            try
            {
                // A code that is not valid hex leaves the tag exactly as written.
                replacement = TextHelper.emojiCodeStringToUnicode(m.group(1));
            }
            catch (NumberFormatException e)
            {
                replacement = m.group();
            }
            // quoteReplacement keeps a $ or \ in the replacement from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static boolean isEmoji(int cp)
    {
        // For example, 0x1f604 falls in the first range and 0x2764 in the second.
        return (cp >= 0x1f300 && cp <= 0x1faff) || (cp >= 0x2600 && cp <= 0x27bf) || cp == 0x2b50
                || cp == 0x2b55;
    }
}
