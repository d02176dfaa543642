/*
 * Routes each tap on the board's toolbar and attachment buttons by view id. The panel buttons
 * switch the board's ReplyState, and the submit button calls replyListener according to replyType.
 * The attachment buttons open pickers or search screens through the hosting activity, the product
 * switch toggles the product popup, and the like button toggles the topic's like state. Most
 * actions first need a non-null context and a passing activityGroup.checkUserLogin(null) check.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.VideoPicker;
import com.midenix.meila.mbuy.SearchWareWithCosmeticbagActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ToolbarClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard board;

    ToolbarClickListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        // Logs the reply state before the switch on the view id runs, so each tap records the
        // state it started from.
        LogUtil.d("MeilaTopicKeyBoard", "===================mReplyState4:" + this.board.getReplyState());
        switch (view.getId()) {
            case R.id.btn_add_emoji:
                // Tapping the emoji button while the emoji panel is open goes back to ready, so
                // the button toggles the panel. The attachment button below works the same way
                // with fujian.
                if (this.board.getReplyState() != MeilaTopicKeyBoard.ReplyState.face) {
                    this.board.setReplyState(MeilaTopicKeyBoard.ReplyState.face);
                } else {
                    this.board.setReplyState(MeilaTopicKeyBoard.ReplyState.ready);
                }
                break;
            case R.id.btn_reply_submit:
                // Submit calls doReply for huifu and doPublish for pinglun. Any other replyType, a
                // null context, a failed login check or a missing replyListener makes the tap do
                // nothing.
                if (MeilaTopicKeyBoard.ReplyType.huifu == this.board.replyType) {
                    if (this.board.context != null && this.board.activityGroup.checkUserLogin(null) && this.board.replyListener != null) {
                        this.board.replyListener.doReply();
                    }
                } else if (MeilaTopicKeyBoard.ReplyType.pinglun == this.board.replyType && this.board.context != null && this.board.activityGroup.checkUserLogin(null) && this.board.replyListener != null) {
                    this.board.replyListener.doPublish();
                }
                break;
            case R.id.btn_add_adjunct:
                if (this.board.getReplyState() != MeilaTopicKeyBoard.ReplyState.fujian) {
                    this.board.setReplyState(MeilaTopicKeyBoard.ReplyState.fujian);
                } else {
                    this.board.setReplyState(MeilaTopicKeyBoard.ReplyState.ready);
                }
                break;
            case R.id.tv_adjunct_picture:
                if (this.board.context != null && this.board.activityGroup.checkUserLogin(null)) {
                    // Only a BaseActivityGroup or BaseFragmentActivityGroup host can open the
                    // image picker. The result comes back to the host under request code 100010,
                    // and the transition is set after the start call.
                    if (this.board.context instanceof BaseActivityGroup) {
                        ((BaseActivityGroup)this.board.context).startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(this.board.context, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                        ((BaseActivityGroup)this.board.context).setStartTopicpublishAnim((BaseActivityGroup)this.board.context);
                    } else if (this.board.context instanceof BaseFragmentActivityGroup) {
                        ((BaseFragmentActivityGroup)this.board.context).startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(this.board.context, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                        ((BaseFragmentActivityGroup)this.board.context).setStartTopicpublishAnim((BaseFragmentActivityGroup)this.board.context);
                    }
                }
                break;
            case R.id.tv_adjunct_vbook:
                if (this.board.context != null && this.board.activityGroup.checkUserLogin(null)) {
                    // As with the picture button, a host of any other type ignores the tap.
                    if (this.board.context instanceof BaseActivityGroup) {
                        ((BaseActivityGroup)this.board.context).jumpToVbookChoose();
                    } else if (this.board.context instanceof BaseFragmentActivityGroup) {
                        ((BaseFragmentActivityGroup)this.board.context).jumpToVbookChoose();
                    }
                }
                break;
            case R.id.tv_adjunct_product:
                // getGetProductDialog is checked for null before it is used, so without a product
                // dialog the tap is ignored.
                if (this.board.context != null && this.board.activityGroup.checkUserLogin(null) && this.board.getGetProductDialog() != null) {
                    this.board.getGetProductDialog().jumpToSearchWithCosmeticbag();
                }
                break;
            case R.id.tv_adjunct_huati:
                if (this.board.context != null && this.board.activityGroup.checkUserLogin(null)) {
                    if (this.board.context instanceof BaseActivityGroup) {
                        ((BaseActivityGroup)this.board.context).jumpToUserHuatiList(User.getLocalUser(), true);
                    } else if (this.board.context instanceof BaseFragmentActivityGroup) {
                        ((BaseFragmentActivityGroup)this.board.context).jumpToUserHuatiList(User.getLocalUser(), true);
                    }
                }
                break;
            case R.id.tv_adjunct_ware:
                // Any Activity host works here. The search screen gets the topic's slug, and its
                // result comes back under request code 1019.
                if (this.board.context != null && this.board.context instanceof Activity && this.board.activityGroup.checkUserLogin(null)) {
                    ((Activity)this.board.context).startActivityForResult(SearchWareWithCosmeticbagActivity.getStartActIntent(this.board.context, true, this.board.topic.slug, false), 1019);
                }
                break;
            case R.id.tv_adjunct_video:
                // Only a BaseActivityGroup host can pick a video; a BaseFragmentActivityGroup host
                // gets no action.
                if (this.board.context != null && this.board.context instanceof BaseActivityGroup && this.board.activityGroup.checkUserLogin(null)) {
                    VideoPicker.goPickVideo((BaseActivityGroup)this.board.context);
                }
                break;
            case R.id.tv_product_switch:
                try {
                    // A failing stat call is logged and does not stop the popup toggle below.
                    StatFunctions.log_click_vtalkdetailv5_flow_product(this.board.topic.slug);
                } catch (Exception e) {
                    LogUtil.d("MeilaTopicKeyBoard", e.getMessage());
                }

                // Passing the negation of popWindowShowing opens the popup when it is closed and
                // closes it when it is open.
                this.board.showProductPopWindow(!this.board.popWindowShowing);
                break;
            case R.id.iv_like_loading:
                // A like tap needs a logged-in user, a network connection, no praise request
                // already in progress, and a topic with like_info. Otherwise nothing changes.
                if (this.board.activityGroup != null && this.board.activityGroup.checkUserLogin(null) && ToastUtil.CheckConnectInternet(this.board.context, null) && !this.board.praiseLoading.isLoading() && this.board.topic != null && this.board.topic.like_info != null) {
                    if (this.board.praiseListener != null) {
                        // doPraise runs before the local flip, so anything it reads from
                        // topic.like_info still has the old values.
                        this.board.praiseListener.doPraise();
                    }

                    this.board.topic.like_info.is_liked = !this.board.topic.like_info.is_liked;
                    // The count moves by one to match the new state. Example: 5 likes while not
                    // liked becomes liked with 6, and tapping again gives 5.
                    this.board.topic.like_info.like_count = this.board.topic.like_info.is_liked ? this.board.topic.like_info.like_count + 1 : this.board.topic.like_info.like_count - 1;

                    this.board.praiseLoading.setIsPraise(this.board.topic.like_info.is_liked, true);
                }
                break;
            default:
                break;
        }

    }
}
