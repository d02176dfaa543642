/*
 * Passes the Renren open type to the share-icon handler, which does all of the click work.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * The Renren share icon.
 */
class RenrenShareClickListener extends TencentWeiboShareClickListener {
    RenrenShareClickListener(MakeupPublishActivity activity) {
        super(activity, OpenTypes.renren.toString());
    }
}
