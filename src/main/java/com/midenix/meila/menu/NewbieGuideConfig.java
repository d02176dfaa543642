package com.midenix.meila.menu;

import com.midenix.meila.util.PrefUtil;

/**
 * Which one-time newbie guides are still to be shown: the one after a first comment and the one
 * after a first topic. Each stays needed until the screen that shows it marks it shown.
 */
public class NewbieGuideConfig {
    /**
     * Stored flags default to false, so each guide is needed until its setter runs.
     */
    private static final String COMMENT_OK_GUIDE = "newbie guide comment ok shown";
    private static final String TOPIC_OK_GUIDE = "newbie guide topic ok shown";

    /**
     * The activity group is not kept; only the stored flags matter.
     */
    public NewbieGuideConfig(BaseActivityGroup activity) {
    }

    public boolean ismNeedCommentOKGuide() {
        return !PrefUtil.loadBoolean(COMMENT_OK_GUIDE, false);
    }

    public boolean ismNeedTopicOkGuide() {
        return !PrefUtil.loadBoolean(TOPIC_OK_GUIDE, false);
    }

    public void setCommentOKGuideShown() {
        // The flag is saved as the string "true".
        PrefUtil.save(COMMENT_OK_GUIDE, "true");
    }

    public void setTopicOkGuideShown() {
        PrefUtil.save(TOPIC_OK_GUIDE, "true");
    }
}
