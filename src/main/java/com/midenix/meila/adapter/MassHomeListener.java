package com.midenix.meila.adapter;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Topic;

/**
 * What the group home's list hands back to its screen: a tap on a followed group, on the add cell
 * that ends them, on the show-more switch, or on a topic.
 */
public interface MassHomeListener {
    void onMassClick(MassItem item);

    /**
     * Fired for the cell whose group has no slug.
     */
    void onAddMassClick();

    void onShowMoreClick();

    void onHuatiClick(Topic huati);
}
