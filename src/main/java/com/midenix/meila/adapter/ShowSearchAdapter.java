package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Search results of one show: every row is a photo card as in the show's list, with no header card
 * of one's own first. The cards' taps go to the handler as there; showExtraInfo shows or hides
 * each card's score and rank.
 */
public class ShowSearchAdapter extends BeautyShowAdapter {
    public boolean showExtraInfo = true;

    public ShowSearchAdapter(BaseActivityGroup activityGroup, Handler handler) {
        super(activityGroup, handler);
        // no header card at position 0, so no row stands for one's own entry
        enableVote = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position indexes photos directly because no header card shifts the rows. The rank area
        // is set on every bind, so a recycled card follows the current showExtraInfo.
        View view = getPhotoView(position, convertView, parent, photos.get(position));
        ((OtherShowHolder) view.getTag()).rankParent.setVisibility(showExtraInfo ? View.VISIBLE : View.GONE);
        return view;
    }
}
