/*
 * Shows a list of User entries in item_mass_popu_user rows: name, avatar, optional type icon, a
 * line of gender, age range and skin type, and a rank shown as a drawable (icon_no1 to icon_no3)
 * for ranks 1 to 3 or as a number otherwise. getView delegates to the public getTopListItemView,
 * which can also bind one given user into a row. Avatar, type icon and the whole row each get a
 * listener that passes the user to the OnUserClickListener given at construction, and images load
 * through imageCallback, which checks the view's tag before setting a bitmap.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class PopuPersonListAdapter extends BaseAdapter
{
	public final String tag = "PopuPersonListAdapter";
	/**
	 * May be null; getCount then returns 0.
	 */
	List<User> users;
	Activity activity;
	OnUserClickListener callback;
	BitmapManager imageLoader;

	public PopuPersonListAdapter(Activity activity, List<User> users, OnUserClickListener callback)
	{
		this.users = users;
		this.activity = activity;
		this.callback = callback;
		imageLoader = new BitmapManager(activity);
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for rows to
	 * refresh.
	 */
	public void setDataList(List<User> users)
	{
		this.users = users;
	}

	@Override
	public int getCount()
	{
		return (users == null) ? 0 : users.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The parent is not forwarded; getTopListItemView receives null in its place.
		return getTopListItemView(position, convertView, null, users.get(position));
	}

	public View getTopListItemView(int position, View convertView, ViewGroup parent, User item)
	{
	    PopuPersonViewHolder holder = null;
		// Only one layout is used, so any non-null convertView is reused with its tagged holder.
		if(convertView == null)
		{
		    convertView = View.inflate(activity, R.layout.item_mass_popu_user, null);
		    holder = new PopuPersonViewHolder();
		    holder.divider = convertView.findViewById(R.id.sep);
		    holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
		    holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
		    holder.typeIconView = (ImageView) convertView.findViewById(R.id.type_iv);
		    holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
		    holder.rankIconView = (ImageView) convertView.findViewById(R.id.rank_iv);
		    holder.rankView = (TextView) convertView.findViewById(R.id.rank_tv);
		    holder.scoreView = (TextView) convertView.findViewById(R.id.score_tv);
		    convertView.setTag(holder);
		}
		else
		{
		    holder = (PopuPersonViewHolder) convertView.getTag();
		}
		// A null user leaves the recycled row showing its previous content and listeners.
		if(item != null)
		{
		    holder.avatarView.setVisibility(View.VISIBLE);
		    imageLoader.loadBitmap(holder.avatarView, item.avatar, imageCallback, null);
		    
		    TextHelper.setText(holder.nameView, item.nickname, activity);
		    // No type icon url hides the icon, so a recycled row does not keep the previous user's
		    // icon.
		    if (TextUtils.isEmpty(item.new_type_icon))
		    {
		        holder.typeIconView.setVisibility(View.GONE);
		    }
		    else
		    {
		        holder.typeIconView.setVisibility(View.VISIBLE);
		        imageLoader.loadBitmap(holder.typeIconView, item.new_type_icon, imageCallback, null);
		    }
		    holder.levelView.setText(item.getGenderString());
		    holder.levelView.append(" " + item.age_range);
		    holder.levelView.append(" " + item.getSkintypeString());
		    holder.avatarView.setOnClickListener(new PopuPersonAvatarClickListener(this, item));
            holder.typeIconView.setOnClickListener(new PopuPersonTypeClickListener(this, item));
		    // Ranks 1, 2 and 3 swap the number for a drawable; any other value, for example 7 or
		    // 0, is written as text and the icon is hidden.
		    if(item.rank == 1)
		    {
		        holder.rankView.setVisibility(View.GONE);
		        holder.rankIconView.setVisibility(View.VISIBLE);
		        holder.rankIconView.setImageResource(R.drawable.icon_no1);
		    }
		    else if(item.rank == 2)
		    {
		        holder.rankView.setVisibility(View.GONE);
                holder.rankIconView.setVisibility(View.VISIBLE);
                holder.rankIconView.setImageResource(R.drawable.icon_no2);
		    }
		    else if(item.rank == 3)
		    {
		        holder.rankView.setVisibility(View.GONE);
                holder.rankIconView.setVisibility(View.VISIBLE);
                holder.rankIconView.setImageResource(R.drawable.icon_no3);
		    }
		    else
		    {
		        holder.rankView.setVisibility(View.VISIBLE);
                holder.rankIconView.setVisibility(View.GONE);
                holder.rankView.setText("" + item.rank);
		    }
		    holder.scoreView.setText("");
			convertView.setOnClickListener(new PopuPersonItemClickListener(this, item));
		}
		return convertView;
	}
	
	/**
	 * Field initialisers run before the constructor body, so this callback exists before the first
	 * getView; one instance serves every row.
	 */
	public BitmapCoder.ImageCallback imageCallback = new PopuPersonImageLoadListener(this);
	
	class PopuPersonViewHolder
	{
	    View divider;
	    ImageView avatarView;
	    TextView nameView;
	    ImageView typeIconView;
	    TextView levelView;
	    ImageView rankIconView;
	    TextView rankView;
	    TextView scoreView;
	}
}
