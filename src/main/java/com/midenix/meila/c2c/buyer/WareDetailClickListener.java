/*
 * Single click handler for the ware detail screen that dispatches on view id to activity methods.
 * It covers the seller profile, back, three tab views mapped to indexes 0, 1 and 2, chat, more
 * comments, buy, like, share and the overflow menu. Several branches first check that the ware,
 * its seller and the seller's user are present.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

class WareDetailClickListener implements View.OnClickListener
{
    final WareDetailActivity activity;

    WareDetailClickListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick( View v )
    {
        switch (v.getId())
        {
            case R.id.userinfo_layout:
                // Without a ware or seller, the profile jump is skipped.
                if (activity.ware != null && activity.ware.seller != null)
                    activity.jumpToOtherUserInfoShow(activity.ware.seller.user);
                break;

            case R.id.left_iv: {
                activity.back();
                break;
            }
            case R.id.tv_tab_imgandtext_detail:
                activity.swichTab(0);
                break;

            case R.id.tv_tab_buyer_comments:
                activity.swichTab(1);
                break;

            case R.id.tv_tab_discussions:
                activity.swichTab(2);
                break;

            case R.id.iv_chat: {
                // Chat is refused when the seller is the local user. A missing ware, seller or
                // user falls through to toChat.
                if (activity.ware != null && activity.ware.seller != null && activity.ware.seller.user != null
                        && User.isLocalUser(activity.ware.seller.user.slug)) {
                    activity.shouMsg("您不能联系自己");
                } else {
                    activity.toChat();
                }
                break;
            }

            case R.id.tv_more_comment: {
                // The flag is set before scrolling. WareDetailScrollListener reads it when the
                // bottom is reached, opens tab 1 instead of the remembered tab, and then clears
                // it.
                activity.pendingFlag = true;
                activity.scrollContainer.scrollToBottom();
                break;
            }

            case R.id.tv_to_buy: {
                activity.toBuy();
                break;
            }

            case R.id.iv_praise: {
                // The like branch checks, in order: login, presence of the ware and like_info,
                // network, and whether a praise request is still loading. The first check that
                // fails ends the branch.
                if (!activity.checkUserLogin(null))
                    break;

                if (activity.ware == null || activity.ware.like_info == null)
                    break;
                if (!ToastUtil.CheckConnectInternet(activity.activity, activity.activity))
                    break;
                if (activity.praiseView.isLoading())
                    break;
                // The request starts first, then the local state flips straight away. For example,
                // liked false with 10 likes becomes liked true with 11, and a second tap turns it
                // back to false with 10.
                activity.doPraise();
                activity.ware.like_info.is_liked = !activity.ware.like_info.is_liked;
                activity.ware.like_info.like_count = activity.ware.like_info.is_liked ? (activity.ware.like_info.like_count + 1) : (activity.ware.like_info.like_count - 1);
                activity.resetReplyOkBtn(true);
                break;
            }
            case R.id.right1:
                activity.doShare();
                break;

            case R.id.right2:
                // The owner gets the seller operations dialog for the ware's onsale_status.
                // Everyone else, or a ware without seller data, causes message 74 on
                // messageHandler.
                if (activity.ware != null && activity.ware.seller != null && activity.ware.seller.user != null
                        && User.isLocalUser(activity.ware.seller.user.slug)) {
                    activity.showSellerOparetionDialog(activity.ware.onsale_status);
                } else {
                    activity.messageHandler.sendEmptyMessage(74);
                }
                break;
        }
    }
}
