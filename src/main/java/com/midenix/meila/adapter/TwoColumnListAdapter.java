/*
 * Abstract base for lists that show their data two cells per row, with a header that is always
 * present and a footer that appears only when totalCount exceeds the number of loaded entries.
 * getCount groups dataList into rows using getLayoutItemCounts, and getItem(row, offset) turns a
 * row and column back into a data entry. getHeaderView and getFooterView inflate or reuse the
 * common layouts, cache their title TextViews in the view's tags and then call the subclass's
 * decorate methods. Helper methods cover row spacing, the bottom line and image placeholders.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

import java.util.List;

/************************************************** 
*以ListAdapter形式组装的两列list图文列表(抽象类),可继承此类建立其他图文对象的list适配器
*参数：
*activity：所在Activity
*dataList：数据List
**************************************************/
public abstract class TwoColumnListAdapter extends MeilaBaseAdapter
{
    class HeaderFooterViews
    {
        View headerView;
        View footerView;
    }
    protected BaseActivityGroup activity;

    /**
     * Raw list of entries, held by reference; null means no rows and no footer.
     */
    protected List dataList;

    protected User user;

    protected BitmapManager imageLoader;

    /**
     * Points at the title of the header most recently returned by getHeaderView, for the decorate
     * methods to fill; footerTitle works the same way for the footer.
     */
    protected TextView headerTitle;

    protected TextView footerTitle;

    /**
     * Stays 0 unless a subclass sets it, and at 0 the footer stays hidden.
     */
    protected int totalCount;
    
    public TwoColumnListAdapter( BaseActivityGroup activity, List dataList,
            User user )
    {
        this.activity = activity;
        this.dataList = dataList;
        this.user = user;
        imageLoader = new BitmapManager();
    }

    @Override
    public boolean isNeedHeader()
    {
        return true;
    }

    @Override
    public boolean isNeedFooter()
    {
        if ( dataList != null )
        {
            // Needs both a non-empty list and a total above its size: totalCount 10 with 4 loaded
            // gives true, while 4 of 4 or an empty list gives false.
            return totalCount > dataList.size() && dataList.size() > 0;
        }
        return false;
    }

    @Override
    public View getHeaderView( View convertView )
    {
        // A view is reused only when its root has the header layout's id. The title TextView is
        // stored in the view's tag under tv_title1, so a reused header skips the lookup.
        if ( convertView == null || convertView.getId() != R.id.common_list_header_layout )
        {
            convertView = View.inflate( activity, R.layout.common_list_header_layout,
                    null );
            headerTitle = (TextView) convertView.findViewById( R.id.tv_title1 );
            convertView.findViewById( R.id.header_top_dev ).setVisibility(
                    View.VISIBLE );
            convertView.setTag( R.id.tv_title1, headerTitle );
        }
        else
        {
            headerTitle = (TextView) convertView.getTag( R.id.tv_title1 );
        }
        decorateHeaderView( convertView );
        return convertView;
    }

    public void setHeaderRightHide( boolean isHidden )
    {

    }

    public abstract void decorateHeaderView( View headerView );

    public void setDataList( List<WareItem> datalist )
    {
        dataList = datalist;
    }

    public List getData()
    {
        return dataList;
    }

    /**
     * Maps a row and a column (offset) to a flat data index. For example, row 2, column 1
     * with two per row gives 1 + 2*2 = 5. Out-of-range or missing data returns null, which lets a
     * half-filled last row leave its second cell empty.
     */
    public Object getItem( int row, int offset )
    {
        int index = offset + row * getLayoutItemCounts();
        if ( getData() != null && index >= 0 && index < dataList.size() )
        {
            return getItem( index );
        }
        else
        {
            return null;
        }

    }

    @Override
    public int getCount()
    {
        int count = 0;
        if ( dataList != null )
        {
            LogUtil.e( "test", "data.size() = " + dataList.size() );
            // Rounds up to whole rows: 5 entries give 5/2 + 1 = 3 rows, and 4 entries give 2.
            count = dataList.size() / getLayoutItemCounts()
                    + ( dataList.size() % getLayoutItemCounts() == 0 ? 0 : 1 );
        }
        return count;
    }

    @Override
    public Object getItem( int position )
    {
        // Takes a flat data index, not a row; getItem(row, offset) does that conversion first.
        return dataList.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getFooterView( View convertView )
    {
        if ( convertView == null
                || convertView.getId() != R.id.common_list_bottom_jump_layout )
        {
            convertView = View.inflate( activity,
                    R.layout.common_list_bottom_jump_layout, null );
            footerTitle = (TextView) convertView.findViewById( R.id.tv_title_bottom );
            convertView.findViewById( R.id.footer_bottom_dev )
                    .setVisibility( View.GONE );
            convertView.findViewById( R.id.first_divider ).setVisibility(
                    View.VISIBLE );
            convertView.setTag( R.id.tv_title_bottom, footerTitle );
        }
        else
        {
            footerTitle = (TextView) convertView.getTag( R.id.tv_title_bottom );
        }
        // The footer text is reset to the read-more string on each call before the subclass
        // decorates it.
        this.footerTitle.setText( R.string.read_more);
        decorateFooterView( convertView );
        return convertView;
    }
    
    public abstract void decorateFooterView( View footerView );

    /**
     * 获得每个item（每行）中的单元个数
     */
    public int getLayoutItemCounts()
    {
        return 2;
    }

    /**
     * Turns a flat index into its row; for example, 5 / 2 = 2.
     */
    public int getRowIndex( int position )
    {
        return position / getLayoutItemCounts();
    }

    public int getShowLimit()
    {
        return 4;
    }

    public void setLineSpanHeight( View view, int position )
    {
        View lineSpan = view.findViewById( R.id.line_span );
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineSpan
                .getLayoutParams();
        // The last row, or any position past it, gets a 24 px spacer and other rows get 20 px.
        // These are raw pixel values, and the spacer's params must be LinearLayout params for the
        // cast to hold.
        if ( position >= getCount() - 1 )
        {
            lp.height = 24;
        }
        else
        {
            lp.height = 20;
        }
        lineSpan.setLayoutParams( lp );
    }
    
    public void handleBottomLine( View view, int position )
    {
        View bottom = view.findViewById( R.id.bottom_line );
        // The bottom line is hidden whatever the position.
        bottom.setVisibility( View.GONE );
    }

    public void hanldeImageView( ImageView imageview, Bitmap bm )
    {
        if ( imageview != null )
        {
            // A loaded bitmap fills the view with CENTER_CROP, and a null one falls back to the
            // placeholder drawable shown with CENTER_INSIDE; a null view is ignored.
            if ( bm != null )
            {
                imageview.setScaleType( ImageView.ScaleType.CENTER_CROP );
                imageview.setImageBitmap( bm );
            }
            else
            {
                imageview.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
                imageview.setImageResource( R.drawable.shop_list_photo_default );
            }
        }
    }
}
