/*
 * Receives the server's answer to a cancel-follow request and updates the home feed: true drops
 * the row at the dialog's stored position and redraws the grouped adapter, while false shows a
 * centered failure toast.
 */
package com.midenix.meila.home;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

import rx.Subscriber;

class CancelFollowSubscriber extends Subscriber<Boolean> {

    final CancelFollowDialogListener owner;

    CancelFollowSubscriber(final CancelFollowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            // The position was captured when the dialog opened, before this reply arrived.
            owner.owner.fragment.feedDataList.remove(owner.position);
            owner.owner.fragment.adapterGroup.notifyDataSetChanged();
        } else {
            ToastUtil.displayToastCenter(owner.owner.fragment.activity, owner.owner.fragment.activity.getResources().getString(R.string.get_const_failed));
        }
    }
}
