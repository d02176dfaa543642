/*
 * Hands Html.fromHtml the same heart drawable for every image tag, whatever its source, bounded to
 * a 48-pixel square.
 */
package com.midenix.meila.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.midenix.meila.R;

final class HeartImageGetter implements Html.ImageGetter {
    final Context context;

    HeartImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d = context.getResources().getDrawable(R.drawable.emoji_2764);
        d.setBounds(0, 0, 48, 48);
        return d;
    }
}
