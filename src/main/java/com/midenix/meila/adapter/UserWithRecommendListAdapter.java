/*
 * Lays out a user list followed by a header row and the recommended users. The recommended section
 * appears only when there are recommendations and neither needFollowFlag nor forChoose is set.
 * getCount and getView share one position map: positions below the user count are users, the next
 * position is the header, and the rest index into recommendUserList after subtracting the user
 * count and one. Both lists arrive together through notifyDataSetChanged(List, List). User rows
 * recycle through a holder tag keyed on the item_userlist id, and the header is reused only when
 * the recycled view already is one.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.UserInfoShowSkinLayout;

import java.util.List;

/**
 * User list, optionally followed by a "recommended" section made of one header row plus the
 * recommended users.
 */
public class UserWithRecommendListAdapter extends BaseAdapter
{
    private BaseActivityGroup activity;
    private LayoutInflater inflater;
    private Handler handler;
    private BitmapManager imageLoader;
    private List<User> userList;
    private List<User> recommendUserList;
    private final float widthRatio = 32f / 300f;
    /**
     * Setting either flag hides the recommended section in both getCount and getView. Both are
     * public fields, so a caller that changes them must redraw the list.
     */
    public boolean needFollowFlag = false;
    public boolean forChoose = false;
    int noUserResId;
    /**
     * Read when each row is bound, and read again by UserWithRecommendItemClickListener at click
     * time.
     */
    ItemCallback itemCallback;

    class UserViewHolder
    {
        private UserInfoShowSkinLayout infoLayout;
    }

    public UserWithRecommendListAdapter( BaseActivityGroup activity, Handler handler,
            BitmapManager imageLoader )
    {
        this.activity = activity;
        inflater = LayoutInflater.from( activity );
        this.handler = handler;
        this.imageLoader = imageLoader;
    }

    /**
     * Null-safe sizes used by getView for the position map. getCount repeats the same logic
     * inline.
     */
    int getUserCount()
    {
        return ( userList == null ) ? 0 : userList.size();
    }

    int getRecommendCount()
    {
        return ( recommendUserList == null ) ? 0 : recommendUserList.size();
    }

    @Override
    public int getCount()
    {
        // The recommended section adds size + 1 rows, the extra one for its header. It is dropped
        // entirely while either flag is set. For example, 3 users and 2 recommendations give 3 + 3
        // = 6.
        boolean hasRecommends = recommendUserList != null
                && recommendUserList.size() > 0;
        int userCn = userList == null ? 0 : userList.size();
        int recommendCn = hasRecommends ? ( recommendUserList.size() + 1 ) : 0;

        if ( needFollowFlag || forChoose )
            recommendCn = 0;

        return userCn + recommendCn;
    }

    public void setItemCallback( ItemCallback cb )
    {
        itemCallback = cb;
    }

    public void setNoUserResId( int resId )
    {
        this.noUserResId = resId;
    }

    /**
     * Replaces both lists by reference, then triggers the standard BaseAdapter redraw. Either list
     * may be null, which counts as empty.
     */
    public void notifyDataSetChanged( List<User> data, List<User> recommendData )
    {
        this.userList = data;
        this.recommendUserList = recommendData;

        this.notifyDataSetChanged();
        return;
    }

    /**
     * Returns only entries from userList, never recommended users, and throws when the position is
     * past userList.
     */
    @Override
    public Object getItem( int position )
    {
        return ( userList != null && userList.size() > 0 ) ? userList.get( position )
                : null;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View contentView, ViewGroup parent )
    {
        // While either flag is set, getCount covers only userList, so every position maps straight
        // into it.
        if ( needFollowFlag || forChoose )
            return getUserItemView( position, contentView, parent,
                    userList.get( position ) );

        // 处理推荐用户列表
        if ( getRecommendCount() <= 0 )
        {
            return getUserItemView( position, contentView, parent,
                    userList.get( position ) );
        }
        else if ( position < getUserCount() )
        {
            return getUserItemView( position, contentView, parent,
                    userList.get( position ) );
        }
        else if ( position == getUserCount() )
        {
            // The header sits right after the last user. For example, with 3 users it is at
            // position 3.
            return getTuijianHeaderView( position, contentView, parent );
        }
        else
        {
            // Example: with 3 users, position 5 gives index 5 - 3 - 1 = 1, which is the second
            // recommended user.
            int index = position - getUserCount() - 1;
            return getUserItemView( position, contentView, parent,
                    recommendUserList.get( index ) );
        }
    }

    View getTuijianHeaderView( int pos, View contentView, ViewGroup parent )
    {
        // A recycled view is reused only if it is already a header, so a user row is never shown
        // as the header.
        if ( contentView != null
                && contentView.getId() == R.id.item_userlist_tuijian_header )
        {
            return contentView;
        }

        // Inflated with a null parent. Reuse above depends on this layout's root carrying the
        // item_userlist_tuijian_header id.
        View vv = inflater.inflate( R.layout.item_userlist_tuijian_header, null );
        return vv;
    }

    public View getUserItemView( int index, View view, ViewGroup parent, User user )
    {
        UserViewHolder holder;
        // A view is reused only when its id matches item_userlist. Any other view, including the
        // header, gets a fresh inflate and holder.
        if ( view != null && view.getId() == R.id.item_userlist )
        {
            holder = (UserViewHolder) view.getTag();
        }
        else
        {
            holder = new UserViewHolder();
            // Reuse above depends on this layout's root carrying the item_userlist id. Otherwise
            // every bind inflates a new row.
            view = inflater.inflate( R.layout.item_user_friend, parent, false );
            holder.infoLayout = (UserInfoShowSkinLayout) view
                    .findViewById( R.id.ll_user_info );
            view.setTag( holder );
        }

        // A null user leaves a recycled row showing the user it was last bound to.
        if ( user != null )
        {
            // 是否显示性别
            holder.infoLayout.setIsShowSex( true );

            // With a callback set, clicks are routed to itemClicked with this row's position.
            // Otherwise the layout's own default binding is used.
            if ( itemCallback != null )
            {
                holder.infoLayout.setUserInfo( user, user.sns_status, false,
                        new UserWithRecommendItemClickListener( this, index ) );
            }
            else
            {
                holder.infoLayout.setUserInfo( user );
            }
        }
        return view;
    }

    /**
     * Same shape as UserSkinListAdapter.ItemCallback but a separate type, so a callback written
     * for one adapter cannot be passed to the other.
     */
    public interface ItemCallback
    {
        void onAddFavor( User user );

        boolean itemClicked( int position, User user );
    }
}
