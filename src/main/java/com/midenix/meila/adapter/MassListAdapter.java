/*
 * Lays out a flat list of MassItem entries as rows of four cells for a ListView. getCount turns
 * the item count into a row count, and getView maps a row number back to four flat indices,
 * binding each cell through bindItem. A per-row MassViewHolder, stored as the row view's tag,
 * caches the child lookups so they run once per inflated row. Icons are requested from
 * BitmapManager with the shared MassImageLoadCallback. Cell clicks reach the handler passed in by
 * the activity through MassItemClickListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.ArrayList;

public class MassListAdapter extends BaseAdapter
{
    private Activity activity;
    private LayoutInflater inflater;
    private BitmapManager imageLoader;
    private ArrayList<MassItem> items;

    /**
     * One callback shared by every cell; it drops any bitmap whose url no longer matches the
     * target view's tag.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new MassImageLoadCallback( this );
    /**
     * Package-visible so MassItemClickListener can post click messages, so it must be non-null
     * before any cell is clicked.
     */
    Handler handler;

    public MassListAdapter( Activity activity, Handler handler )
    {
        this.activity = activity;
        this.handler = handler;
        inflater = LayoutInflater.from( activity );
        imageLoader = new BitmapManager( activity );
        items = new ArrayList<MassItem>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here; a null list throws from addAll.
     */
    public void setDataList( ArrayList<MassItem> list )
    {
        items.clear();
        items.addAll( list );
    }

    @Override
    public int getCount()
    {
        int result = items.size();
        // Rounds up to whole rows of four: 9 items give 9/4 + 1 = 3 rows, 8 items give 2, and an
        // empty list gives 0.
        if ( result % 4 == 0 )
            return result / 4 ;
        else
            return result / 4 + 1;
    }

    @Override
    public Object getItem( int position )
    {

        return items.get( position );
    }

    @Override
    public long getItemId( int position )
    {

        return position;
    }

    @Override
    public View getView( final int position, View contentView, ViewGroup parent )
    {
        MassViewHolder holder;
        // A recycled row is reused only if its id is item_mass_list; otherwise a fresh row is
        // inflated and its children are looked up once into the holder.
        if ( contentView != null && contentView.getId() == R.id.item_mass_list )
        {
            holder = (MassViewHolder) contentView.getTag();
        }
        else
        {
            holder = new MassViewHolder();

            contentView = inflater
                    .inflate( R.layout.item_mass_list, parent, false );
            holder.topDivider = contentView.findViewById( R.id.mass_top_divide );
            holder.bgLayout = contentView.findViewById( R.id.mass_bg_ll );

            holder.parent1 = (RelativeLayout) contentView
                    .findViewById( R.id.mass_item_parent_1 );
            holder.icon1 = (ImageView) contentView
                    .findViewById( R.id.mass_item_icon_1 );
            holder.sortName1 = (TextView) contentView
                    .findViewById( R.id.mass_item_sort_name_1 );
            holder.otherInfo1 = (TextView) contentView
                    .findViewById( R.id.mass_item_other_info_1 );

            holder.parent2 = (RelativeLayout) contentView
                    .findViewById( R.id.mass_item_parent_2 );
            holder.icon2 = (ImageView) contentView
                    .findViewById( R.id.mass_item_icon_2 );
            holder.sortName2 = (TextView) contentView
                    .findViewById( R.id.mass_item_sort_name_2 );
            holder.otherInfo2 = (TextView) contentView
                    .findViewById( R.id.mass_item_other_info_2 );

            holder.parent3 = (RelativeLayout) contentView
                    .findViewById( R.id.mass_item_parent_3 );
            holder.icon3 = (ImageView) contentView
                    .findViewById( R.id.mass_item_icon_3 );
            holder.sortName3 = (TextView) contentView
                    .findViewById( R.id.mass_item_sort_name_3 );
            holder.otherInfo3 = (TextView) contentView
                    .findViewById( R.id.mass_item_other_info_3 );

            holder.parent4 = (RelativeLayout) contentView
                    .findViewById( R.id.mass_item_parent_4 );
            holder.icon4 = (ImageView) contentView
                    .findViewById( R.id.mass_item_icon_4 );
            holder.sortName4 = (TextView) contentView
                    .findViewById( R.id.mass_item_sort_name_4 );
            holder.otherInfo4 = (TextView) contentView
                    .findViewById( R.id.mass_item_other_info_4 );
            holder.bottomDivider = contentView.findViewById( R.id.item_bottom_divide );

            holder.hasMoreLayout = (RelativeLayout) contentView
                    .findViewById( R.id.rl_has_more_mass );
            holder.hasMoreIcon = (ImageView) contentView
                    .findViewById( R.id.iv_has_more_mass );

            holder.bottomLine = contentView
                    .findViewById( R.id.item_bottom_line );
            // The holder rides on the row view's tag, so the lookups above run only when
            // inflating.
            contentView.setTag( holder );

        }

        int count = items.size();
        // Row n covers flat indices 4n to 4n+3. For example, with 9 items row 2 asks for 8 to 11,
        // finds only item 8, and passes null for the other three cells, which bindItem hides.
        int index0 = position * 4;
        int index1 = position * 4 + 1;
        int index2 = position * 4 + 2;
        int index3 = position * 4 + 3;

        MassItem item0 = index0 < count ? items.get( index0 ) : null;
        MassItem item1 = index1 < count ? items.get( index1 ) : null;
        MassItem item2 = index2 < count ? items.get( index2 ) : null;
        MassItem item3 = index3 < count ? items.get( index3 ) : null;
        bindItem( item0, holder.icon1, holder.sortName1, holder.otherInfo1,
                holder.parent1 );
        bindItem( item1, holder.icon2, holder.sortName2, holder.otherInfo2,
                holder.parent2 );
        bindItem( item2, holder.icon3, holder.sortName3, holder.otherInfo3,
                holder.parent3 );
        bindItem( item3, holder.icon4, holder.sortName4, holder.otherInfo4,
                holder.parent4 );
        
        ViewGroup.LayoutParams topDividerParam = holder.topDivider.getLayoutParams();
        // Each shared piece is reset on every bind because a recycled row may carry state from
        // another position; the more-circles block and both bottom lines always end up hidden
        // here.
        holder.bgLayout.setVisibility( View.VISIBLE );
        holder.hasMoreLayout.setVisibility( View.GONE );
        holder.bottomLine.setVisibility( View.GONE );
        //底部分割线默认隐藏
        holder.bottomDivider.setVisibility( View.GONE );
        // The first row gets the px_44 top gap and every later row gets px_38; getDimension
        // returns pixels as a float, which the cast truncates.
        switch ( position )
        {
            //第一行
            case 0:
                topDividerParam.height = (int) activity.getResources().getDimension(R.dimen.px_44);
                holder.topDivider.setLayoutParams( topDividerParam );
                break;
            default:
                topDividerParam.height = (int) activity.getResources().getDimension(R.dimen.px_38);
                holder.topDivider.setLayoutParams( topDividerParam );
                break;
        }

        return contentView;
    }
    
    /**
     * Binds one cell or hides it. A null item or one with an empty slug makes the cell INVISIBLE,
     * which keeps its width so the remaining cells stay in their columns.
     */
    private void bindItem( final MassItem item, ImageView icon, TextView sortName,
            TextView otherInfo, RelativeLayout parent )
    {
        if ( item != null && !TextUtils.isEmpty( item.slug ) )
        {
            parent.setVisibility( View.VISIBLE );
            // Clears the image left over from the row's previous use so it does not show while the
            // new icon is requested.
            icon.setImageBitmap( null );

            imageLoader.loadBitmap( icon, item.img, imageLoadListener, null );

            sortName.setText( item.title );
            otherInfo.setVisibility( View.VISIBLE );
            // A null or empty subtitle becomes an empty string, so recycled text is cleared.
            otherInfo.setText( TextUtils.isEmpty( item.subtitle ) ? ""
                    : item.subtitle );

            // A new listener is set on each bind so a recycled cell always reports its current
            // item.
            parent.setOnClickListener( new MassItemClickListener(this, item));
        }
        else
        {
            parent.setVisibility( View.INVISIBLE );
        }
    }

    /**
     * View references for one row: the top divider, the background, four cells of icon, name and
     * subtitle, and the divider, more-circles and bottom-line views that getView resets.
     */
    class MassViewHolder
    {
        View topDivider;
        View bgLayout;
        // 第一个小分类
        RelativeLayout parent1;
        ImageView icon1;
        TextView sortName1;
        TextView otherInfo1;

        // 第二个小分类
        RelativeLayout parent2;
        ImageView icon2;
        TextView sortName2;
        TextView otherInfo2;

        // 第三个小分类
        RelativeLayout parent3;
        ImageView icon3;
        TextView sortName3;
        TextView otherInfo3;

        // 第四个小分类
        RelativeLayout parent4;
        ImageView icon4;
        TextView sortName4;
        TextView otherInfo4;

        View bottomDivider;

        // 更多分类
        RelativeLayout hasMoreLayout;
        ImageView hasMoreIcon;

        View bottomLine;
    }
}
