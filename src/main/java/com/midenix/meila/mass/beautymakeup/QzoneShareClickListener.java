/*
 * Passes the Qzone open type to the share-icon handler, which does all of the click work.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * The Qzone share icon.
 */
class QzoneShareClickListener extends TencentWeiboShareClickListener {
    QzoneShareClickListener(MakeupPublishActivity activity) {
        super(activity, OpenTypes.qzone.toString());
    }
}
