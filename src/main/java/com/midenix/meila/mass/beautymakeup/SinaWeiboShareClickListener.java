/*
 * Passes the Sina Weibo open type to the share-icon handler, which does all of the click work.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * The Sina Weibo share icon.
 */
class SinaWeiboShareClickListener extends TencentWeiboShareClickListener {
    SinaWeiboShareClickListener(MakeupPublishActivity activity) {
        super(activity, OpenTypes.sina_weibo.toString());
    }
}
