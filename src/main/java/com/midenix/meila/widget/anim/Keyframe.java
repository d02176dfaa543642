/*
 * Holds one animated property: start and end values, a type that chooses alpha, scale or margin,
 * and whether to snap back to the start at the end. It also holds the group order, an id for
 * listener callbacks, an easing type and a during array. AnimationUpdater reads start and end on
 * every step, so setStart and setEnd take effect from the next step. order has no setter, so a
 * keyframe stays in the group it was added to.
 */
package com.midenix.meila.widget.anim;

import com.midenix.meila.widget.easing.EasingType;

import java.util.Arrays;

/**
 * <p><code>Keyframe</code>
 * 
 * 单动画效果描述对象
 * </p>
 *
 */
public class Keyframe
{
	
	/**
	 * 动画类型
	 */
	public enum AnimationType
	{
		DEFAULT , ALPHA , SIZE_X , SIZE_Y , SIZE , POSITION_X , POSITION_Y , POSITION;
	}
	
	/**
	 * 持续时间
	 */
	private float[] values;
	
	/**
	 * 动画效果类型
	 */
	private EasingType skill;
	
	/**
	 * 运动开始点位置
	 */
	private float start;
	
	/**
	 * 运动结束点位置
	 */
	private float end;
	
	/**
	 * 动画是否需要反向
	 */
	private boolean reverse;
	
	/**
	 * 动画顺序播放
	 */
	private int order;
	
	/**
	 * 动画类型
	 */
	private AnimationType type;
	
    /**
     * 动画id
     */
    private int id;
	
	/**
	 * 构造方法
	 */
	private Keyframe(int id, float start, float end, int order, boolean reverse, AnimationType type, EasingType effect, float... children)
	{
		super();
        this.id = id;
		// The varargs array is stored as it is, not copied. Its first element is the during passed
		// to Tweener, and any further elements go along as extra arguments.
		this.values = children;
		this.start = start;
		this.end = end;
		this.reverse = reverse;
		this.order = order;
		this.type = type;
		this.skill = effect;
	}
	
	public float[] during()
	{
		return values;
	}
	
	public float startPoint()
	{
		return start;
	}
	
	public float endPoint()
	{
		return end;
	}
	
	public boolean reverse()
	{
		return reverse;
	}
	
	public int order()
	{
		return order;
	}
	
	public AnimationType type()
	{
		return type;
	}
	
	public EasingType skill()
	{
		return skill;
	}

    public int getId() {
        return this.id;
    }
    
	public void setDuring(float[] children)
	{
		this.values = children;
	}
	
	public void setStart(float time)
	{
		this.start = time;
	}
	
	public void setEnd(float time)
	{
		this.end = time;
	}
	
	public void setReverse(boolean value)
	{
		this.reverse = value;
	}
	
	public void setSkill(EasingType value)
	{
		this.skill = value;
	}
	
	public static Keyframe build(int id, float start, float end, int order, boolean reverse, AnimationType type, EasingType skill, float... during)
	{
		return new Keyframe(id, start, end, order, reverse, type, skill, during);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object another)
	{
		boolean result = false;
		if (another instanceof Keyframe)
		{
			// Compares every field, including the during arrays by content. KeyframeGroups relies
			// on this to drop duplicates in add and to find the keyframe in remove.
			result =
					Arrays.equals(values, ((Keyframe) another).values)
							&& start == ((Keyframe) another).start
							&& end == ((Keyframe) another).end
							&& reverse == ((Keyframe) another).reverse
							&& order == ((Keyframe) another).order
							&& type == ((Keyframe) another).type
							&& skill == ((Keyframe) another).skill
                            && id == ((Keyframe) another).id;
		}
		return result;
	}
}
