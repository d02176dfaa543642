/*
 * Shows user search results as list rows, with an optional title header and an optional "more"
 * footer supplied through the MeilaBaseAdapter hooks. getView fetches the User at each position,
 * and getUserItemView fills a cached SearchUserViewHolder with avatar, type icon, nickname, level,
 * gender, age range, skin type and a follow control. One follow listener is shared by all rows,
 * and each row gets a click listener that opens that user's info center. The keyword, title and
 * header/footer settings are read each time the header or footer view is built, so they take
 * effect at the next such call.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

public class SearchUserAdapter extends MeilaBaseAdapter
{
    /**
     * Cached child views of one result row, kept as the row view's tag.
     */
    class SearchUserViewHolder
    {
        private View userLayout;
        private UserHeadIconView headIcon;
        private TextView nameText;
        private LinearLayout levelLayout;
        private TextView levelText;
        private TextView summaryText;
        private TextView sexText;
        private TextView ageRangeText;
        private TextView skinTypeText;
        private LoadingFollowView followView;
    }

    /**
     * Package-visible; the footer becomes clickable only when this is non-empty.
     */
    String searchKeyword;
    private String headerTitle;
    private String bottomTitle;
    /**
     * Held by reference, not copied, so changes to the caller's list show up at the next getCount
     * and getView.
     */
    private List<User> users;
    private UserNavigator menuHelper;
    public interface FavorCallback
    {
        void onAddFavor(User u);
    }
    
    /**
     * Package-visible holder for the callback passed to setItemCallback; it is null until set.
     */
    FavorCallback itemCallback;
    public void setItemCallback(FavorCallback c)
    {
        itemCallback = c;
    }
    
    /**
     * needHeader and needFooter default to false, so neither extra view appears until
     * setIsNeedHeader or setIsNeedFooter turns it on. useDefaultHeader picks which header layout
     * is inflated.
     */
    private boolean needHeader = false;
    private boolean useDefaultHeader = true;
    private boolean needFooter = false;
    Activity activity;
    BitmapManager imageLoader;

    public SearchUserAdapter( Activity act, List<User> searchUsers )
    {
        super();
        activity = act;
        imageLoader = new BitmapManager( act );
        users = searchUsers;
        menuHelper = new UserNavigator(activity);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty rather than throwing.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem( int position )
    {
        return position;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View contentView, ViewGroup parent )
    {
        // Each position maps one-to-one to a user, and the adapter's own activity and image loader
        // are passed through.
        View view = getUserItemView( activity, imageLoader,
                position, contentView, parent, users.get( position ) );
        return view;
    }

    /**
     * A single follow listener for every row, built with a reference to this adapter. Field
     * initializers run before the constructor body, so it exists before any getView call.
     */
    LoadingFollowView.FavorCallback followListener = new SearchUserFollowRequestListener(this);
    

    /**
     * Public so other code can build the same row with its own activity and loader. A null user
     * returns the row as inflated or recycled, without binding any field.
     */
    public View getUserItemView( final Activity activity,
            BitmapManager imageLoader, int index, View view, ViewGroup parent,
            final User user )
    {
        SearchUserViewHolder holder;
        if ( view != null && view.getId() == R.layout.item_search_result_unit_user )
        {
            holder = (SearchUserViewHolder) view.getTag();
        }
        else
        {
            holder = new SearchUserViewHolder();
            view = View.inflate( activity,
                    R.layout.item_search_result_unit_user, null );
            holder.userLayout = view.findViewById( R.id.user_layout );
            holder.headIcon = (UserHeadIconView) view.findViewById( R.id.img );
            holder.nameText = (TextView) view.findViewById( R.id.name_tv );
            holder.sexText = (TextView) view.findViewById( R.id.user_sex_tv );
            holder.ageRangeText = (TextView) view
                    .findViewById( R.id.user_age_range_tv );
            holder.skinTypeText = (TextView) view
                    .findViewById( R.id.user_skin_type_tv );
            holder.levelLayout = (LinearLayout) view
                    .findViewById( R.id.ll_level );
            holder.levelText = (TextView) view.findViewById( R.id.tv_level );
            holder.summaryText = (TextView) view
                    .findViewById( R.id.tv_summary );
            holder.followView = (LoadingFollowView) view
                    .findViewById( R.id.rl_favor_add );
            view.setTag( holder );
        }

        if ( user != null )
        {
            // An empty avatar passes null so the head view drops any image from the row's earlier
            // use; the type icon below follows the same rule.
            if ( !TextUtils.isEmpty( user.avatar ) )
            {
                holder.headIcon.setVisibility( View.VISIBLE );
                holder.headIcon.setUserHeadIcon( user.avatar );
            }
            else
            {
                holder.headIcon.setUserHeadIcon( null );
            }
            
            if(!TextUtils.isEmpty(user.new_type_icon))
            {
            	holder.headIcon.setTypeIcon( user.new_type_icon );
            }
            else
            {
            	holder.headIcon.setTypeIcon( null );
            }
            
            if ( !TextUtils.isEmpty( user.nickname ) )
            {
                // The nickname goes through TextHelper.setText with the activity, while an empty
                // nickname just clears the text.
                TextHelper.setText( holder.nameText, user.nickname, activity );
            }
            else
            {
                holder.nameText.setText( "" );
            }
            // Level 0 still shows, formatted through the user_level_holder string; only a negative
            // level hides the level block.
            if ( user.level >= 0 )
            {
                holder.levelLayout.setVisibility( View.VISIBLE );
                holder.levelText.setText( activity.getString(
                        R.string.user_level_holder, user.level ) );
            }
            else
            {
                holder.levelLayout.setVisibility( View.GONE );
            }
            // Gender, age range and skin type each show only when their text is non-empty.
            // Otherwise they are GONE, so the row closes the gap.
            if ( !TextUtils.isEmpty( user.getGenderString() ) )
            {
                holder.sexText.setVisibility( View.VISIBLE );
                holder.sexText.setText( user.getGenderString() );
            }
            else
            {
                holder.sexText.setVisibility( View.GONE );
            }
            if ( !TextUtils.isEmpty( user.age_range ) )
            {
                holder.ageRangeText.setVisibility( View.VISIBLE );
                holder.ageRangeText.setText( user.age_range );
            }
            else
            {
                holder.ageRangeText.setVisibility( View.GONE );
            }
            if ( !TextUtils.isEmpty( user.getSkintypeString() ) )
            {
                holder.skinTypeText.setVisibility( View.VISIBLE );
                holder.skinTypeText.setText( user.getSkintypeString() );

            }
            else
            {
                holder.skinTypeText.setVisibility( View.GONE );
            }
            // The follow control is rebound to this row's user on every bind while all rows share
            // the one listener.
            holder.followView.setUser( user );
            holder.followView.setCallback( followListener );
            // A fresh click listener on each bind keeps a recycled row pointing at its current
            // user.
            view.setOnClickListener(new UserCenterClickListener(this, user, activity) );
        }
        return view;
    }

    public void setSearchKeyword( String key )
    {
        searchKeyword = key;
    }

    public void setHeaderTitle( String str )
    {
        headerTitle = str;
    }

    public void setBottomTitle( String str )
    {
        bottomTitle = str;
    }

    /**
     * isUseDefault true selects common_list_header_layout, and false selects the _left variant.
     */
    public void setIsNeedHeader( boolean isNeed, boolean isUseDefault )
    {
        needHeader = isNeed;
        useDefaultHeader = isUseDefault;
    }

    public void setIsNeedFooter( boolean isNeed )
    {
        needFooter = isNeed;
    }

    @Override
    public boolean isNeedHeader()
    {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter()
    {
        return needFooter;
    }

    @Override
    public View getHeaderView( View view )
    {
        // A passed view is reused only when its root id matches the selected header layout, so
        // switching layouts makes the next call inflate a new header.
        if ( useDefaultHeader )
        {
            if ( view == null
                    || view.getId() != R.id.common_list_header_layout )
            {
                view = View.inflate( activity,
                        R.layout.common_list_header_layout, null );
            }
        }
        else
        {
            if ( view == null
                    || view.getId() != R.id.common_list_header_layout_left )
            {
                view = View.inflate( activity,
                        R.layout.common_list_header_layout_left, null );
            }
        }

        TextView mHeaderTextView = (TextView) view.findViewById( R.id.tv_title1 );
        View divider = view.findViewById( R.id.view_divider );
        // The divider is forced visible on every call; an empty title clears the text but leaves
        // its visibility unchanged.
        divider.setVisibility( View.VISIBLE );
        if ( !TextUtils.isEmpty( headerTitle ) )
        {
            mHeaderTextView.setVisibility( View.VISIBLE );
            TextHelper.setText( mHeaderTextView, headerTitle, activity );
        }
        else
        {
            mHeaderTextView.setText( "" );
        }

        return view;
    }

    @Override
    public View getFooterView( View view )
    {
        // Follows the same reuse rule as the header: the view is kept only when its root id is the
        // footer layout's.
        if ( view == null
                || view.getId() != R.id.common_list_bottom_jump_layout )
        {
            view = View.inflate( activity,
                    R.layout.common_list_bottom_jump_layout, null );
        }
        LinearLayout jumpLayout = (LinearLayout) view
                .findViewById( R.id.ll_jump );
        TextView mTextView = (TextView) view
                .findViewById( R.id.tv_title_bottom );

        View mLineView = view.findViewById( R.id.footer_bottom_dev );
        mLineView.setVisibility( View.GONE );

        // The jump block shows only when the bottom title is non-empty. The click leading to more
        // results is attached only when a search keyword is also set; for example, a title with an
        // empty keyword shows the block without attaching a listener.
        if ( !TextUtils.isEmpty( bottomTitle ) )
        {
            jumpLayout.setVisibility( View.VISIBLE );
            TextHelper.setText( mTextView, bottomTitle, activity );
            if ( !TextUtils.isEmpty(searchKeyword) )
            {
                view.setOnClickListener( new SearchUserMoreClickListener(this));
            }
        }
        else
        {
            jumpLayout.setVisibility( View.GONE );
        }
        return view;
    }
}
