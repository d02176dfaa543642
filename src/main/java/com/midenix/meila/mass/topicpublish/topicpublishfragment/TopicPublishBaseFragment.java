/*
 * Abstract base fragment that requires subclasses to handle back presses and reset their data.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.support.v4.app.Fragment;

/**
 * 发布base
 * 
 */
public abstract class TopicPublishBaseFragment extends Fragment {

    public abstract void onBackPressed();

    public abstract void resetData();
}
