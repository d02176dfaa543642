/*
 * Applies each animator step to every keyframe of one group, then chains to the next group. For
 * each keyframe it maps timeFlow linearly into the keyframe's start..end range and reports the
 * result to the owner's listener. It then writes that value to the view as alpha, scale or margin,
 * according to the keyframe type. Start and end are found by comparing timeFlow with startValue
 * and valueAdd, and the owner's startNotified and endNotified flags make each fire on one step per
 * group. On the end step it advances owner.index and calls owner.start with the same groups.
 */
package com.midenix.meila.widget.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.easing.SlideAnimator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p><code>AnimationUpdater</code>
 * 
 * 按关键帧类型更新View的透明度、缩放或位置，由AnimationBase来使用。
 * </p>
 *
 */
class AnimationUpdater implements SlideAnimator.SlideListener
{

	final AnimationBase owner;
	final ArrayList keyframes;
	final View target;
	/**
	 * Despite its name, this field holds the KeyframeGroups that owner.start walks, not an
	 * AnimationListener.
	 */
	final KeyframeGroups listener;
	
	AnimationUpdater(AnimationBase owner, ArrayList keyframes, View target, KeyframeGroups listener)
	{
		this.owner = owner;
		this.keyframes = keyframes;
		this.target = target;
		this.listener = listener;
	}
	
	@Override
	public void on(float value, float timeFlow, float startValue, float valueAdd, float during)
	{
		// Both flags are computed once, before the loop. On the end step, onEnd therefore fires
		// for every keyframe of the group, and after that endNotified blocks it on later steps.
		boolean isAnimationStart = (timeFlow == startValue && !owner.startNotified);
		boolean isAnimationEnd = (timeFlow == valueAdd && !owner.endNotified);
		for (Iterator iterator = keyframes.iterator(); iterator.hasNext();)
		{
			Keyframe child = (Keyframe) iterator.next();
			LogUtil.error("test", "AnimationEngine --> on(" + child.getId() + ")(" + keyframes.size() +") : value = " + timeFlow + "; time = " + value
					+ "; start = " + startValue + "; end = " + valueAdd + "; duration = " + during);
			float startPoint = child.startPoint();
			float endPoint = child.endPoint();
			// Example: an ALPHA keyframe from 1 to 0 at timeFlow 0.25 gives 1 + (0 - 1) * 0.25 =
			// 0.75.
			float animationProgress = startPoint + (endPoint - startPoint) * timeFlow;
			if (owner.listener != null)
			{
				owner.listener.on(value, animationProgress, child.getId());
			}
			if (owner.listener != null && isAnimationEnd)
			{
				owner.endNotified = true;
				owner.listener.onEnd(child.getId());
			}
			// DEFAULT matches no case and never touches target, so such a keyframe only feeds the
			// listener.
			switch (child.type())
			{
			case ALPHA:
				ViewCompat.setAlpha(target, animationProgress);
				// With reverse set, the final step puts the view back at its start value, e.g.
				// alpha 1 again after fading to 0.
				if (child.reverse() && isAnimationEnd)
				{
					ViewCompat.setAlpha(target, child.startPoint());
				}
				break;
			case SIZE_X:
			case SIZE_Y:
			case SIZE:
				// SIZE_X scales only X and SIZE_Y only Y. SIZE leaves both flags false, so both
				// axes are scaled.
				boolean horizontal = false;
				boolean vertical = false;
				{
					if (child.type() == Keyframe.AnimationType.SIZE_X)
					{
						horizontal = true;
					}
					else if (child.type() == Keyframe.AnimationType.SIZE_Y)
					{
						vertical = true;
					}
				}
				if (horizontal || (!horizontal && !vertical))
				{
					ViewCompat.setScaleX(target, animationProgress);
				}
				if (vertical || (!horizontal && !vertical))
				{
					ViewCompat.setScaleY(target, animationProgress);
				}
				if (child.reverse() && isAnimationEnd)
				{
					if (horizontal || (!horizontal && !vertical))
					{
						ViewCompat.setScaleX(target, child.startPoint());
					}
					if (vertical || (!horizontal && !vertical))
					{
						ViewCompat.setScaleY(target, child.startPoint());
					}
				}
				break;
			case POSITION_X:
			case POSITION_Y:
			case POSITION:
				boolean horizontal1 = false;
				boolean vertical1 = false;
				{
					if (child.type() == Keyframe.AnimationType.POSITION_X)
					{
						horizontal1 = true;
					}
					else if (child.type() == Keyframe.AnimationType.POSITION_Y)
					{
						vertical1 = true;
					}
				}
				{
					// Only RelativeLayout and LinearLayout params get margins, and values are cast
					// to int, so 12.9 becomes 12. Other param types are handed back to
					// setLayoutParams unchanged.
					ViewGroup.LayoutParams params = target.getLayoutParams();
					if (params != null)
					{
						if (params instanceof RelativeLayout.LayoutParams)
						{
							if (child.reverse() && isAnimationEnd)
							{
								if (horizontal1 || (!horizontal1 && !vertical1))
								{
									((RelativeLayout.LayoutParams)params).leftMargin = (int)child.startPoint();;
								}
								if (vertical1 || (!horizontal1 && !vertical1))
								{
									((RelativeLayout.LayoutParams)params).topMargin = (int)child.startPoint();
								}
							}
							else
							{
								if (horizontal1 || (!horizontal1 && !vertical1))
								{
									((RelativeLayout.LayoutParams)params).leftMargin = (int)animationProgress;
								}
								if (vertical1 || (!horizontal1 && !vertical1))
								{
									((RelativeLayout.LayoutParams)params).topMargin = (int)animationProgress;
								}
							}
						}
						else if (params instanceof LinearLayout.LayoutParams)
						{
							if (child.reverse() && isAnimationEnd)
							{
								if (horizontal1 || (!horizontal1 && !vertical1))
								{
									((LinearLayout.LayoutParams)params).leftMargin = (int)child.startPoint();;
								}
								if (vertical1 || (!horizontal1 && !vertical1))
								{
									((LinearLayout.LayoutParams)params).topMargin = (int)child.startPoint();
								}
							}
							else
							{
								if (horizontal1 || (!horizontal1 && !vertical1))
								{
									((LinearLayout.LayoutParams)params).leftMargin = (int)animationProgress;
								}
								if (vertical1 || (!horizontal1 && !vertical1))
								{
									((LinearLayout.LayoutParams)params).topMargin = (int)animationProgress;
								}
							}
						}
						target.setLayoutParams(params);
					}
				}
				break;
			}
			// onStart runs after the keyframe's first value is applied, while onEnd runs before
			// its last value is applied.
			if (owner.listener != null && isAnimationStart)
			{
				owner.startNotified = true;
				owner.listener.onStart(child.getId());
			}
		}
		// This call back into owner.start is what moves playback on to the next group.
		if (isAnimationEnd)
		{
			owner.index++;
			owner.start(target, listener);
		}
	}
}
