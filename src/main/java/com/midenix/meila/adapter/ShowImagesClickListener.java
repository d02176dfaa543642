/*
 * On tap, opens the full-screen image viewer through openBigImages. It passes the whole image list
 * of the post and the index of the tapped tile.
 */
package com.midenix.meila.adapter;

import android.view.View;

import java.util.List;

class ShowImagesClickListener implements android.view.View.OnClickListener
{
    final DiscussReplyAdapter adapter;
    final List list;
    final int position;

    ShowImagesClickListener(DiscussReplyAdapter discussreplyadapter, List list1, int i)
    {
        adapter = discussreplyadapter;
        list = list1;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        adapter.openBigImages(list, position);
    }
}
