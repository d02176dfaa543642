/*
 * Binds a list of MassVtalk posts into rows that show a nail image, a like icon and count, and a
 * grid of tags. getView wires each row's views to small listener classes that share this adapter's
 * activity, handler and animating flag. Taps on the like layout go to the handler as messages, and
 * taps on the row, image or tags start TopicDetailActivity. A single like animation serves all
 * rows, and canRefresh returns false while it runs.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

/**
 * Adapter for nail-post rows with a like toggle, a tag grid and several tap targets that open the
 * topic.
 */
public class NailVtalkAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Handed to each row's NailTagAdapter and read by the like listeners, which post their
	 * messages through it.
	 */
	Handler handler;
	/**
	 * Set only through setDataList and read on every getCount and getView; null gives an empty
	 * list.
	 */
	private List<MassVtalk> items;
	private BitmapManager imageLoader;
	/**
	 * True while the like animation runs; canRefresh reports false until the animation has ended.
	 */
	public boolean animating = false;
	Animation likeAnimation;
	
	public NailVtalkAdapter(Activity a,Handler h) {
		this.activity = a;
		this.handler = h;
		this.imageLoader = new BitmapManager(a);
		
		likeAnimation = AnimationUtils.loadAnimation(activity,R.anim.love);
		// The animation instance is shared by all rows. Its listener refreshes the list when the
		// animation ends.
		likeAnimation.setAnimationListener(new NailVtalkAnimationListener(this));
	}

	/**
	 * Keeps the list by reference and does not call notifyDataSetChanged itself; null is allowed
	 * and gives a count of 0.
	 */
	public void setDataList(List<MassVtalk> list) {
		this.items = list;
	}
	
	public boolean canRefresh(){
        return !animating;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class MassVtalkViewHolder {
		ImageView nailImage; // 美甲图
		ImageView likeIcon; // 喜欢
        TextView likeCount; // 喜欢的人数
        GridView tagGrid; // 标签grid
        RelativeLayout likeLayout; // 喜欢layout
        RelativeLayout tagLayout; // 标签layout
	}

	public View getView(int position, View view, ViewGroup parent) {
		MassVtalkViewHolder holder = null;
		if (view == null) {
			holder = new MassVtalkViewHolder();
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = LayoutInflater.from(activity).inflate(R.layout.item_manicurist_nail_list, null);
			holder.nailImage = (ImageView) view.findViewById(R.id.img_nail);
			holder.likeIcon = (ImageView)view.findViewById(R.id.iv_like);
            holder.likeCount = (TextView)view.findViewById(R.id.tv_like_count);
			holder.tagGrid = (GridView)view.findViewById(R.id.gv_tag);
			holder.likeLayout = (RelativeLayout)view.findViewById(R.id.rl_like);
			holder.tagLayout = (RelativeLayout)view.findViewById(R.id.rl_tag);
			view.setTag(holder);
		} else {
			holder = (MassVtalkViewHolder) view.getTag();
		}
		// Stops any like animation left on a recycled icon before it is rebound.
		holder.likeIcon.clearAnimation();
		// No bounds check; a null entry is allowed and skips image and like binding.
		final MassVtalk vtalk = items.get(position);
		
		// Without an image url nothing is loaded, so a recycled row keeps the previous post's
		// picture.
		if (vtalk != null && vtalk.img != null) {
			imageLoader.loadBitmap(holder.nailImage, vtalk.img, imageCallback, null);
		}

        // like
        if(vtalk != null){
    		holder.likeCount.setText(String.valueOf(vtalk.like_count));
    		// is_like picks the filled love_a icon or the outline loveline_a icon; setting it in
    		// both branches resets a recycled icon.
    		if(vtalk.is_like){
    			holder.likeIcon.setImageResource(R.drawable.love_a);
    		}
    		else{
    			holder.likeIcon.setImageResource(R.drawable.loveline_a);
    		}
        }
        
		// Listeners capture the vtalk; their onClick reads vtalk fields, so a null entry throws on
		// tap.
		holder.likeIcon.setOnClickListener(new MassVtalkLikeAnimationClickListener(this, vtalk,holder));

		holder.likeLayout.setOnClickListener(new NailVtalkLikeClickListener(this, vtalk));

    	// 图片click to TopicDetailActivity
    	holder.nailImage.setOnClickListener(new NailVtalkTopicClickListener(this, vtalk));
		
		// grid tag
		if(vtalk != null && vtalk.tags != null){
			// A fresh NailTagAdapter is built on every bind; when there are no tags, the grid
			// keeps whatever adapter a recycled row already had.
			NailTagAdapter adapter = new NailTagAdapter(this.activity,vtalk.tags, this.handler);
			holder.tagGrid.setAdapter(adapter);
		}
		// The touch listener returns false, so the grid still gets touches and taps on it also
		// open the topic.
		holder.tagGrid.setOnTouchListener(new TopicTouchListener(this, vtalk));
		holder.tagLayout.setOnClickListener(new TopicTitleClickListener(this, vtalk));

		// The row itself also opens the topic, with a new listener on each bind so that it holds
		// the current post.
		view.setOnClickListener(new NailVtalkTopicClickListener(this, vtalk));
		return view;
	}
	
	/**
	 * Initialised with the instance, before the constructor body runs, and shared by every
	 * loadBitmap call the rows make.
	 */
	private BitmapCoder.ImageCallback imageCallback = new MassVtalkImageCallback(this);
}
