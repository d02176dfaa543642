package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import com.midenix.meila.util.ToastUtil;

/**
 * Keeps emoji out of a tag being typed: they are dropped from the input and the writer is told.
 */
class SelectTagInputFilter implements InputFilter
{
    final Activity activity;

    SelectTagInputFilter(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++)
        {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // Surrogates drop each half of an emoji outside the basic plane; OTHER_SYMBOL drops
            // the ones inside it.
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL)
            {
                kept.append(c);
            }
        }
        // null keeps the input as typed
        if (kept.length() == end - start)
        {
            // Typing "a" then a two-char emoji keeps 1 of 3 chars, so "a" is returned and the
            // toast shows.
            return null;
        }
        ToastUtil.displayToast(activity, "标签不支持表情");
        // The kept chars replace the input; a StringBuilder carries no spans from source.
        return kept;
    }
}
