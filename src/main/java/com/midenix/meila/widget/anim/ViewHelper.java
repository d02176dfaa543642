/*
 * Animates a number from 0 to 1, or back, and delivers it only through the AnimationListener; its
 * DEFAULT keyframe changes no view.
 */
package com.midenix.meila.widget.anim;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.easing.EasingType;

/**
 * <p><code>ViewHelper</code>
 * 
 * 数值动画，关键帧从起始数值变化到终点数值，数值通过监听回调获得。
 * </p>
 *
 */
public class ViewHelper extends AnimationBase
{
    
	/**
	 * 动画起始数值
	 */
	private float fromValue;
	
	/**
	 * 动画终点数值
	 */
	private float toValue;
	
	/**
	 * 动画所控制的关键帧的描述对象
	 */
	private Keyframe keyframe;
	
	/**
	 * 构造方法
	 */
	public ViewHelper()
	{
		super();
		
		fromValue = 0f;
		toValue = 1f;
		
		keyframe =
				Keyframe.build(0, fromValue, toValue, 0, false, Keyframe.AnimationType.DEFAULT, EasingType.SineEaseOut, 300f);
		addAnimation(keyframe);
	}
	
	/**
	 * 动画启动
	 */
	public boolean start(boolean reverse)
	{
		boolean result = false;
		try
		{
			// A call while a run is in progress returns false and leaves that run alone.
			if (!this.isRunning())
			{
				reset();
				// reverse swaps the endpoints, so the listener sees values from 1 down to 0.
				keyframe.setStart(reverse ? toValue : fromValue);
				keyframe.setEnd(reverse ? fromValue : toValue);
				// A null view works here because AnimationUpdater never touches the view for a
				// DEFAULT keyframe.
				start(null);
				result = true;
			}
		}
		catch (Exception e)
		{
		    LogUtil.error("test", "ignore");
		}
		return result;
	}
}
