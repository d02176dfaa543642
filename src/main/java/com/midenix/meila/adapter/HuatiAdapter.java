/*
 * Builds a HuatiListAdapter from a BaseActivityGroup alone, taking the image loader from the
 * group's activityHelper.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * Topic rows as the topic lists draw them (HuatiListAdapter), loaded through the screen's own
 * image loader, with no handler for taps on a topic's author. The list is the caller's own, read
 * at each bind.
 */
public class HuatiAdapter extends HuatiListAdapter {
    public HuatiAdapter(BaseActivityGroup activity, List<Topic> topics) {
        // The four-argument super constructor sets the filter to all_not, so an empty list shows
        // the no-topics row.
        super(activity, topics, activity.activityHelper, null);
    }
}
