/*
 * Routes clicks in the cutter fragment. Rotate and add-white act only while the cover is hidden,
 * each marking that an edit was made, and both are reported whether or not they acted. A tap on
 * the cover goes to the container callback.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.midenix.meila.R;

class CutterClickListener implements View.OnClickListener {
    final ImageCutterFragment fragment;

    CutterClickListener(ImageCutterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cutter_rotate:
                if (this.fragment.coverHidden) {
                    this.fragment.activity.getDataManager().setHasOparation();
                    // cutterIndex grows by 90 per tap with no wrap, so after five taps it is 450
                    // and the layout is given that cumulative angle.
                    this.fragment.cutterIndex = this.fragment.cutterIndex + 90;
                    this.fragment.cutterLayout.setRotate(this.fragment.cutterIndex);
                }
                this.fragment.clickReport("rotate");
                return;
            case R.id.image_cutter_blank:
                if (this.fragment.coverHidden) {
                    this.fragment.activity.getDataManager().setHasOparation();
                    this.fragment.cutterLayout.doBlank();
                }
                this.fragment.clickReport("addwhite");
                return;
            case R.id.fl_fragment_cover:
                // With no container callback, the cover tap is ignored.
                if (this.fragment.containerCallBack != null) {
                    this.fragment.containerCallBack.onClickImgCutterFragmentView();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
