/*
 * Pages the emoji set for a ViewPager in grids of 4 rows by 7 columns. Each page holds 27 emoji,
 * and the 28th cell holds a delete icon. The constructor loads the ordered codes from
 * EmojiCodeManager and fixes the page count; getBannerPage slices the codes for one page, and
 * buildEmojiGrid lays them out. Taps come back to onEmojiPicked with the page and cell index. It
 * either converts the code to its Unicode string or reports a delete to the OnEmojiClickListener.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private OnEmojiClickListener clickListener;
    private Context context;
    /**
     * One less than the 28 grid cells, so the last cell is free for the delete icon.
     */
    public final int emojiPerPage = 27;
    private List<String> emojiCodes = new ArrayList<String>();
    /**
     * Computed once in the constructor, so later changes to emojiCodes do not change it.
     */
    private int pageCount = 0;

    public EmojiPagerAdapter(Context c) {
        this.context = c;
        loadEmojiCodes();
        // Rounds up. For example, 60 codes give 3 pages, and the last page holds 6.
        this.pageCount = (int) Math.ceil(emojiCodes.size() / (double) emojiPerPage);
    }

    public void setEmojiClickListener(OnEmojiClickListener l) {
        clickListener = l;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = getBannerPage(position);
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * On failure the error is only logged, and paging proceeds with whatever the list holds,
     * possibly nothing, which gives 0 pages.
     */
    private void loadEmojiCodes() {
        try {
            this.emojiCodes.clear();
            emojiCodes.addAll(EmojiCodeManager.getInstance(context).getEmojiCodeStringOrder());
        } catch (Exception e) {
            LogUtil.e("EmojiPagerAdapter",e);
        }
    }

    public View getBannerPage(int pagePos) {
        // Returns null past the last page.
        if (pagePos >= pageCount) return null;
        int size = this.emojiCodes.size();
        // nextTo is clamped to the list size for a partial last page. For example, page 2 of 60
        // codes covers codes 54 up to 60.
        int nextTo = (pagePos * emojiPerPage) + emojiPerPage;
        nextTo = (nextTo <= size) ? nextTo : size;
        // subList returns a view backed by emojiCodes, not a copy.
        List<String> emojiList = emojiCodes.subList(pagePos * emojiPerPage, nextTo);
        return buildEmojiGrid(4, 7, emojiList, new EmojiItemClickListener(this, emojiList, pagePos));
    }

    private View buildEmojiGrid(int row, int column, List<String> emojiList, AdapterView.OnItemClickListener l) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        int index = 0;
        for (int i = 0; i < row; i++) {
            LinearLayout rowLL = new LinearLayout(context);
            rowLL.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < column; j++) {
                // Each cell inflates item_imageview3 and sizes its image to 30 dp square.
                View emoji = View.inflate(context, R.layout.item_imageview3, null);
                ImageView emojiImg = (ImageView) emoji
                        .findViewById(R.id.img);
                ViewGroup.LayoutParams params = emojiImg.getLayoutParams();
                if (params != null) {
                    params.width = ToastUtil.dip2px(context, 30.0f);
                    params.height = ToastUtil.dip2px(context, 30.0f);
                    emojiImg.setLayoutParams(params);
                }
                // Cells past the page's emoji stay blank, except cell 27, which shows the delete
                // icon.
                if (index >= 0 && index < emojiList.size()) {
                    String imgName = "emoji_" + emojiList.get(index);
                    // getIdentifier looks up the drawable named emoji_ plus the code in the app
                    // package. It returns 0 when no such drawable exists.
                    emojiImg.setBackgroundResource(context.getResources()
                            .getIdentifier(imgName, "drawable", "com.midenix.meila")
                    );
                } else if (index == emojiPerPage) {
                    emojiImg.setBackgroundResource(R.drawable.bq_back);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                rowLL.addView(emoji, layoutParams);
                if (l != null) {
                    // Every cell gets a listener carrying its cell index, including blank ones.
                    emojiImg.setOnClickListener(new EmojiImageClickListener(this, l, emojiImg, index));
                }
                index = index + 1;
            }
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayoutParams.weight = 1;
            ll.addView(rowLL, rowLayoutParams);
        }
        return ll;
    }

    public interface OnEmojiClickListener {
        void onClick(String code, boolean isDelete);
    }

    /**
     * pos is the cell index within the page, and index is the position in the full code list. For
     * example, page 1, cell 3 gives 30.
     */
    final void onEmojiPicked(List<String> emojiList, int pos, int pagePos) {

        int index = pagePos * emojiPerPage + pos;
        if (pagePos >= 0 && pos >= 0 && pos < emojiList.size()) {
            if (index >= 0 && index <= emojiCodes.size() - 1) {
                String emojiStr = TextHelper.emojiCodeStringToUnicode(emojiCodes.get(index));
                if (clickListener != null)
                    clickListener.onClick(emojiStr, false);
            }
        } else {
            // Only cell 27 reports a delete, with a null code; other blank cells do nothing.
            if (pos == emojiPerPage) {
                if (clickListener != null)
                    clickListener.onClick(null, true);
            }
        }
    }


}
