/*
 * Keeps keyframes in a list of groups, indexed by each keyframe's order. AnimationBase plays one
 * group at a time, with all keyframes of a group together.
 */
package com.midenix.meila.widget.anim;

import java.util.ArrayList;

/**
 * <p><code>KeyframeGroups</code>
 * 动画集管理
 *
 */
@SuppressWarnings("unchecked")
public class KeyframeGroups
{

	/**
	 * 动画集合
	 */
	private ArrayList<ArrayList<Keyframe>> groups;
	
	/**
	 * 构造方法
	 */
	public KeyframeGroups()
	{
		super();
		groups = new ArrayList<ArrayList<Keyframe>>();
	}
	
	/**
	 * 添加一个动画片断
	 * 
	 * @param child
	 */
	public void add(Keyframe child)
	{
		if (child == null)
		{
			return;
		}
		int order = child.order();
		// A new group can only open at the next free index, so orders must arrive without gaps:
		// with two groups, order 2 opens a third and order 5 is ignored.
		if (order < 0 || order > groups.size())
		{
			return;
		}
		if ((order == groups.size()) || (groups.size() == 0))
		{
			ArrayList<Keyframe> list = new ArrayList<Keyframe>();
			list.add(child);
			groups.add(list);
			return;
		}
		ArrayList<Keyframe> list = groups.get(order);
		if (list == null)
		{
			list = new ArrayList<Keyframe>();
			list.add(child);
			groups.remove(order);
			groups.add(order, list);
		}
		else
		{
			// A keyframe equal to one already in the group is not added again.
			if (list.contains(child))
			{
				return;
			}
			list.add(child);
		}
	}
	
	/**
	 * 删除一个动画片断
	 * 
	 * @param child
	 */
	public void remove(Keyframe child)
	{
		if (child == null)
		{
			return;
		}
		int order = child.order();
		if (order < 0 || order >= groups.size())
		{
			return;
		}
		ArrayList<Keyframe> list = groups.get(order);
		if (list == null)
		{
			return;
		}
		// An emptied group stays in place, and AnimationBase.start starts no animator for it.
		list.remove(child);
	}
	
	/**
	 * 删除一组动画集
	 * 
	 * @param order
	 */
	public void remove(int order)
	{
		if (order < 0 || order >= groups.size())
		{
			return;
		}
		// Later groups shift down one index, while their keyframes keep their old order values,
		// which remove(Keyframe) still uses to find them.
		groups.remove(order);
	}
	
	/**
	 * 获得顺序顺序的动画片断集合
	 * 
	 * @param order
	 * @return
	 */
	public ArrayList get(int order)
	{
		return groups.get(order);
	}
	
	/**
	 * 获得动画集合的总数
	 * 
	 * @return
	 */
	public int size()
	{
		return groups.size();
	}
	
	/**
	 * 清除所有的动画集合数据
	 */
	public void clear()
	{
		groups.clear();
	}
}
