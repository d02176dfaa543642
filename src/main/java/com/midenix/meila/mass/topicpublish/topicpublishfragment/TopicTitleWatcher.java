/*
 * Copies each change of the title text into the activity's data manager as the topic title, with
 * false as the second argument.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.widget.MeilaEditText;

class TopicTitleWatcher implements MeilaEditText.TextChangeListener {
    final ImageFilterAndPublishFragment fragment;

    TopicTitleWatcher(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        this.fragment.activity.getDataManager().setTopicTittle(text, false);
    }
}
