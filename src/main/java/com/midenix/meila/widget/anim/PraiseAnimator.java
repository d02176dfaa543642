/*
 * Plays a praise animation. Group 0 fades the view out and shrinks it to 0.6 at the same time,
 * then restores alpha and scale to 1 at the end. Group 1 then scales the view from 0 to 1 with
 * BackEaseOut.
 */
package com.midenix.meila.widget.anim;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.easing.EasingType;

public class PraiseAnimator extends AnimationBase {

    public PraiseAnimator() {
        addAnimation(Keyframe.build(0, 1f, 0f, 0, true, Keyframe.AnimationType.ALPHA, EasingType.Linear, 100f));
        addAnimation(Keyframe.build(1, 1f, 0.6f, 0, true, Keyframe.AnimationType.SIZE, EasingType.Linear, 100f));
        addAnimation(Keyframe.build(2, 0f, 1f,  1, false, Keyframe.AnimationType.SIZE, EasingType.BackEaseOut, 500f, 2.70158f));
    }

    public boolean start(View v, boolean is_liked) {
        try{
            // Returns false without starting when the connectivity check fails or a run is in
            // progress. A context that is not an Activity throws here; the exception is caught,
            // and the method also returns false.
            if(!ToastUtil.CheckConnectInternet(v.getContext(), (Activity) v.getContext()) || this.isRunning()){
                return false;
            }

            reset();
            start(v);
            return true;
        }catch (Exception e){
            LogUtil.error("test", "ignore");
            return false;
        }
    }
}
