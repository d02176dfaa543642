/*
 * Plays keyframe groups one after another on a view. Keyframes added through addAnimation are
 * sorted into groups by their order value; start picks the group at index, or at orders[index]
 * once setOrder has filled orders, and hands it to Tweener with an AnimationUpdater. When that
 * updater reaches the end step it increments index and calls start again, so the chain runs until
 * index passes orders or the group count. reset must come before a new setOrder, because setOrder
 * appends.
 */
package com.midenix.meila.widget.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.midenix.meila.widget.easing.EasingType;
import com.midenix.meila.widget.easing.Tweener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p><code>AnimationBase</code>
 *
 * 动画播放。
 *
 */
public class AnimationBase
{
	
    /**
     * 动画监听接口
     *
     */
    public interface AnimationListener
    {
        public void on(float time, float value, int id);
        
        public void onStart(int id);
        
        public void onEnd(int id);
    }
    
	/**
	 * 属性动画器
	 */
	private ValueAnimator animator;
	
	/**
	 * 顺序 
	 */
	private ArrayList<Integer> orders;
	
	/**
	 * 动画集合
	 */
	private KeyframeGroups animations;
	
	/**
	 * 动画完成回调监听
	 */
	AnimationListener listener;
	
	/**
	 * 动画持续时间
	 */
	private long duration;
	private int fps;
	
	/**
	 * 动画效果
	 */
	private EasingType skill;
	
	/**
	 * 动画组件回调标识
	 */
	private final int stepOne = 1 << 0;
	private final int stepTwo = 1 << 1;
	private final int stepFour = 1 << 2;
	
	/**
	 * 动画下一次启动的成员动画
	 */
	private int cursor;
	
	/**
	 * 动画组的标志
	 */
	int index;
	
	/**
	 * 动画播放标志
	 */
	private boolean running;
	
	/**
	 * 结束动画进行中的标志
	 */
	private boolean stopping;
	
	/**
	 * 开始和结束标志
	 */
	boolean startNotified;
	boolean endNotified;
	
	/**
	 * 构造函数
	 */
	public AnimationBase()
	{
		super();
		
		duration = 1000;
		fps = 60;
		skill = EasingType.Linear;
		cursor = 0;
		index = 0;
		running = false;
		startNotified = false;
		endNotified = false;
		
		init();
	}

	/**
	 * 成员属性初始化
	 */
	private void init()
	{
		animator = ValueAnimator.ofFloat(0, 1);
		animations = new KeyframeGroups();
		orders = new ArrayList<Integer>();
	}
	
	/**
	 * 设置动画组的播放顺序
	 */
	public void setOrder(int... times)
	{
		// Appends rather than replaces, so two calls without reset in between queue both
		// sequences; a null array adds nothing.
		if (times != null)
		{
			for (int i = 0; i < times.length; i++)
			{
				orders.add(times[i]);
			}
		}
	}
	
	public void setListener(AnimationListener value)
	{
		listener = value;
	}
	
	public void setDuring(long value)
	{
		duration = value;
	}
	
	public long getDuring()
	{
		return duration;
	}
	
	public void setFps(int value)
	{
		fps = value;
	}
	
	public int getFps()
	{
		return fps;
	}
	
	public void setSkill(EasingType value)
	{
		skill = value;
	}
	
	public void addAnimation(Keyframe child)
	{
		animations.add(child);
	}
	
	public void removeAnimation(Keyframe child)
	{
		animations.remove(child);
	}
	
	/**
	 * 播放当前序号对应的动画组，结束后由回调继续播放下一组
	 */
	public void start(final View view, KeyframeGroups children)
	{
		// stop holds this flag up around animator.end(), so a start reached during end() does not
		// begin the next group.
		if (stopping)
		{
			return;
		}
		running = true;
		int length = children.size();
		if (length > 0)
		{
			int order = index;
			// With orders set, index walks orders: orders [0, 2] plays group 0, then group 2, and
			// stops when index reaches 2. Without orders, index is the group number itself.
			if (orders.size() > 0)
			{
				if (index >= orders.size())
				{
					running = false;
					return;
				}
				order = orders.get(index);
			}
			if (order >= length)
			{
				running = false;
				return;
			}
			final ArrayList list = children.get(order);
			if (list.size() > 0)
			{
				startNotified = false;
				endNotified = false;
				// Each group gets a fresh animator. Only the first keyframe's skill and during
				// array set the timing for the whole group, with during[0] passed on its own and
				// the rest as extra arguments.
				animator = ValueAnimator.ofFloat(0, 1);
				float[] during = ((Keyframe) list.get(0)).during();
				Tweener.glide(((Keyframe) list.get(0)).skill(), during[0], animator, new AnimationUpdater(this, list, view, children),
						Arrays.copyOfRange(during, 1, during.length)).start();
			}
		}
	}
	
	public void start(final View view)
	{
		start(view, animations);
	}
	
	/**
	 * 暂停动画
	 */
	public void pause()
	{
		// index is left as it is, so a later start replays the current group from its beginning.
		animator.cancel();
		running = false;
	}
	
	/**
	 * 结束动画
	 */
	public void stop()
	{
		stopping = true;
		try
		{
			animator.end();
		}
		finally
		{
			stopping = false;
		}
		running = false;
	}
	
	public void reset()
	{
		index = 0;
		orders.clear();
	}
	
	public boolean isRunning()
	{
		return running;
	}
}
