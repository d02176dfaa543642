/*
 * Title bar handler for TagsLatestVtalkActivity with two active actions: the first right icon
 * opens the topic publish screen for the current tag, and the first left icon calls back(). Every
 * other callback has an empty body.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.bean.TagResource;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.TitleActionBar;

//标题栏监听
class TagsLatestVtalkTitleListener implements TitleActionBar.ActionListener {
    final TagsLatestVtalkActivity activity;

    TagsLatestVtalkTitleListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
        activity = tagsLatestVtalkActivity;
    }

	@Override
    public void onClickTitle() {
    }

	@Override
    public void onClickRightIvfir() {// 右侧图标1
        // A logged-in user gets the publish screen; otherwise jumpToUserLogin is called and
        // nothing is started.
        if (activity.checkUserLogin(null)) {
            TagResource tagResource = new TagResource();
            // Without tagInfo the TagResource is passed with its fields left at their defaults.
            if (activity.tagInfo != null) {
                // The id assigned here is the tag's.
                tagResource.id = activity.tagInfo.id;
                tagResource.title = activity.tagInfo.title;
            }
            activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, tagResource));
            // The publish animation is applied through currentActivity right after the intent is
            // started.
            activity.setStartTopicpublishAnim(activity.currentActivity);
        } else {
            activity.jumpToUserLogin();
        }
    }

	@Override
    public void onClickRightIvSec() {// 右侧图标2

    }

	@Override
    public void onClickRightIvThr() {// 右侧图标3

    }

	@Override
	public void onClickRightBtnfir() {// 右侧按钮1

	}

	@Override
	public void onClickRightBtnSec() {// 右侧按钮2

	}

	@Override
	public void onClickLeftBtn() {

	}

	@Override
	public void onClickLeftIvFir() {
		activity.back();
	}

	@Override
	public void onClickLeftIvSec() {

	}
}
