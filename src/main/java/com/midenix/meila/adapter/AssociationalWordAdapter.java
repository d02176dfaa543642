/*
 * Lists search suggestions, one title per row. In each title it tints the first case-insensitive
 * match of the current search text, and for suggestions of type "tag" it also tints the first "#".
 * getView reuses rows through a holder kept in the view tag and asks findMatchRange for the bounds
 * of each span. setSearchWords only stores the text, so rows use it the next time they are bound.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AssociationalWord;

import java.util.List;

public class AssociationalWordAdapter extends BaseAdapter {

    Activity activity ;
    List<AssociationalWord> words;
    private String searchWords ;

    /**
     * Read once from the color resource in the constructor, so getView does not look it up for
     * each row.
     */
    private int highlightColor = 0 ;
    public AssociationalWordAdapter(Activity activity ,List<AssociationalWord> words){
        this.words = words ;
        this.activity = activity ;
        highlightColor = activity.getResources().getColor(R.color.f15b82);
    }


    /**
     * Does not refresh the list; only rows bound afterwards use the new text.
     */
    public void setSearchWords(String words){
        searchWords = words ;
    }
    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociationalWordHolder holder ;

        // A fresh row is inflated and its child views are cached in a holder. A recycled row
        // brings that holder back through getTag.
        if(convertView == null){
            convertView =   View.inflate(activity, R.layout.item_textview , null);
            holder = new AssociationalWordHolder();

            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.tagIcon = (ImageView)convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);
        }else{
            holder = (AssociationalWordHolder) convertView.getTag();
        }

        if(words != null && words.get(position) != null) {
            AssociationalWord word = words.get(position);
            // When the title is empty, the text view is not set during this bind.
            if(!TextUtils.isEmpty(word.title)){
                String title = word.title;
                SpannableString styledText = new SpannableString(title);

                if (word.type.equalsIgnoreCase("tag")) {
                    // Only the first "#" is tinted: for "#lip" the range is {0,1}.
                    int[] ts = findMatchRange(title, "#");
                    styledText.setSpan(new ForegroundColorSpan(highlightColor), ts[0], ts[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Example: title "Lipstick" and search "STICK" give begin 3 and range {3,8}, which
                // tints "stick". With no match or no search text the range stays {0,0}, an empty
                // span.
                int[] cindex = findMatchRange(title, searchWords);
                styledText.setSpan(new ForegroundColorSpan(highlightColor), cindex[0], cindex[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(styledText);
            }

            if (word.type.equalsIgnoreCase("tag")) {
                holder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }

        }
        return convertView;
    }



    class AssociationalWordHolder {
        TextView titleView ;
        ImageView tagIcon ;
    }

    /**
     * Returns the start and exclusive end of the first case-insensitive occurrence of keyword in
     * text. It returns {0,0} when either argument is null or there is no match. The end is the
     * begin index plus the length of the keyword as passed in.
     */
    int[] findMatchRange(String text, String keyword) {
        int[] range = new int[2];
        if (text != null && keyword != null) {
            int beginIndex = text.toLowerCase().indexOf(keyword.toLowerCase());
            if (beginIndex != -1) {
                range[0] = beginIndex;
                range[1] = beginIndex + keyword.length();
            }
        }
        return range;
    }

}
