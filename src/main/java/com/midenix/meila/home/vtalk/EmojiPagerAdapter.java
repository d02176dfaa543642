/*
 * Builds each emoji page on demand. It cuts the activity's emoji code list into slices of
 * emojiPageSize and asks the activity for a grid of each slice. A tap goes back to the activity's
 * insertEmoji with the slice, the position and the page.
 */
package com.midenix.meila.home.vtalk;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import java.util.List;

/**
 * The emoji pages, 27 emoji and a back key each; a tap puts the emoji into the input, the back
 * key takes the last character or emoji out.
 */
class EmojiPagerAdapter extends PagerAdapter {
    final HuatiOtherUserPinglunListActivity activity;

    EmojiPagerAdapter(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.emojiPageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int page) {
        // Example: with emojiPageSize 20 and 50 codes, page 2 starts at 40 and ends at min(60, 50)
        // = 50, so the last page holds 10. The min keeps subList in range.
        int start = page * activity.emojiPageSize;
        final List<String> pageEmojis = activity.emojiCodes.subList(start, Math.min(start + activity.emojiPageSize, activity.emojiCodes.size()));
        View grid = activity.createEmojiGrid(pageEmojis, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.insertEmoji(pageEmojis, position, page);
            }
        });
        // The grid itself is returned as the page's key object. That is why isViewFromObject
        // compares by identity and destroyItem can remove the object directly.
        container.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
