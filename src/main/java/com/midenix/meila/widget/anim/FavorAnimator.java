/*
 * Runs a favor animation: the view fades out, then optionally holds while a DEFAULT keyframe
 * drives only listener callbacks, then fades back in. Each keyframe has its own order, so each
 * forms its own group.
 */
package com.midenix.meila.widget.anim;

import android.content.Context;
import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.easing.EasingType;

/**
 * <p><code>FavorAnimator</code>
 * 
 * 收藏动画
 * </p>
 *
 */
public class FavorAnimator extends AnimationBase {
    
    /**
     * 动画
     */
    public FavorAnimator() {
        addAnimation(Keyframe.build(0, 1f, 0f, 0, false, Keyframe .AnimationType.ALPHA, EasingType.Linear, 100f));
        addAnimation(Keyframe.build(1, 0f, 1f, 1, false, Keyframe .AnimationType.DEFAULT, EasingType.Linear, 650f));
        addAnimation(Keyframe.build(2, 0f, 1f, 2, false, Keyframe .AnimationType.ALPHA, EasingType.Linear, 100f));
    }

    /**
     * 动画启动
     */
    public boolean start(View v, boolean is_favored){
        try{
            reset();
            // Not favored plays groups 0 and 2, skipping the hold; favored plays all three. reset
            // first clears earlier orders, which setOrder would otherwise extend.
            if(!is_favored){
                setOrder(0, 2);
            }else{
                setOrder(0, 1, 2);
            }

            start(v);
            return true;
        }catch (Exception e){
            LogUtil.error("test", "ignore");
            return false;
        }
    }

    /**
     * start does not make these checks itself.
     */
    public boolean canRun(Context context){
        return ToastUtil.CheckConnectInternet(context, null) && !isRunning();
    }
}
