/*
 * Shows PersonalInterst items three per row as square image cells, marking chosen items with a
 * check and a border. getCount folds the items into rows of three, while getItem indexes the flat
 * list. For that reason getView asks for row*3, row*3+1 and row*3+2, and hides a cell whose index
 * runs past the end. bindCell loads the cell image and sets the check and border from is_interest.
 * Each visible cell gets a new click listener built from the adapter, the row and the holder. The
 * cell size is fixed from the screen width when the adapter is built.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.PersonalInterst;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalInterestAdapter extends MeilaBaseAdapter {

    private final String logTag = getClass().getSimpleName();

    private Activity activity;
    private BitmapManager imageLoader;
    /**
     * The adapter owns this list and it is never null: the constructor creates it empty, and
     * setData copies items into it rather than replacing it.
     */
    ArrayList<PersonalInterst> interests;
    /**
     * The callback given at construction. Like interests, it is package-visible.
     */
    InterestClickListener listener;

    /**
     * The side of each square cell: the screen width minus a fixed dimension, split three ways.
     */
    private float itemWidth;

    /**
     * 点击事件接口
     */
    public interface InterestClickListener{
        /**
         * Receives the whole interest list, not a single item.
         */
        public void interestClickedListener(ArrayList<PersonalInterst> interests);
    }

    /**
     * Caches the three cells with their image, check and border views, so a recycled row is not
     * searched again.
     */
    class PersonalInterestViewHolder {
        RelativeLayout firstCell;
        RelativeLayout secondCell;
        RelativeLayout thirdCell;

        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        ImageView firstCheck;
        ImageView secondCheck;
        ImageView thirdCheck;
        ImageView firstBorder;
        ImageView secondBorder;
        ImageView thirdBorder;
    }

    public PersonalInterestAdapter(Activity a, BitmapManager bitmapManager,InterestClickListener l) {
        activity=a;
        interests=new ArrayList<PersonalInterst>();
        listener=l;
        // Creates its own BitmapManager when the caller passes none.
        if (bitmapManager!=null){
            this.imageLoader =bitmapManager;
        }else{
            this.imageLoader =new BitmapManager(activity);
        }
        // For example, with screenWidth 1080 and a dimension of 184, each cell is (1080 - 184) / 3
        // ≈ 298.67, and the layout params drop the fraction to 298.
        itemWidth = (MeilaApplication.screenWidth - activity.getResources().getDimension(R.dimen.px_184_w750))/3;
        LogUtil.e(logTag, "IMAGE_WIDE : " + itemWidth);
    }

    /**
     * 添加数据
     * @param data List<PersonalInterst>
     */
    public void setData(List<PersonalInterst> data){
        // Clearing first makes each call replace the items. data must be non-null, because
        // ArrayList.addAll throws on null after the old items are already gone.
        interests.clear();
        if(interests!=null){
            interests.addAll(data);
        }
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View headerView) {
        return null;
    }

    @Override
    public View getFooterView(View footerView) {
        return null;
    }

    @Override
    public int getCount() {
        if(interests==null){
            return 0;
        }else{
            // Rounds up: 7 items give 7/3+1 = 3 rows, and 6 items give 2.
            if(interests.size()%3==0){
                return interests.size()/3;
            }else{
                return interests.size()/3+1;
            }
        }
    }

    @Override
    public PersonalInterst getItem(int position) {
        // Indexes the flat item list, not rows. An index past the end yields null, and getView
        // uses that null to hide a cell.
        if(interests!=null&&interests.size()>position){
            return interests.get(position);
        }
        else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalInterestViewHolder holder;
        // Any non-null recycled view is assumed to carry a PersonalInterestViewHolder in its tag.
        if(convertView==null){
            holder = new PersonalInterestViewHolder();
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_interest_recommend, null);
            holder.firstCell=(RelativeLayout)convertView.findViewById(R.id.rl_user_layout_first);
            holder.secondCell=(RelativeLayout)convertView.findViewById(R.id.rl_user_layout_second);
            holder.thirdCell=(RelativeLayout)convertView.findViewById(R.id.rl_user_layout_thrid);
            // One params object, taken from the first cell, is sized and set on all three cells,
            // so they share it. The first cell's parent must be a LinearLayout for this cast to
            // work.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.firstCell.getLayoutParams();
            params.width = (int)itemWidth;
            params.height = (int)itemWidth;
            holder.firstCell.setLayoutParams(params);
            holder.secondCell.setLayoutParams(params);
            holder.thirdCell.setLayoutParams(params);

            holder.firstImage=(ImageView)convertView.findViewById(R.id.iv_img);
            holder.secondImage=(ImageView)convertView.findViewById(R.id.iv_img2);
            holder.thirdImage=(ImageView)convertView.findViewById(R.id.iv_img3);

            holder.firstCheck=(ImageView)convertView.findViewById(R.id.iv_check_first);
            holder.secondCheck=(ImageView)convertView.findViewById(R.id.iv_check_second);
            holder.thirdCheck=(ImageView)convertView.findViewById(R.id.iv_check_thrid);

            holder.firstBorder=(ImageView)convertView.findViewById(R.id.iv_bord);
            holder.secondBorder=(ImageView)convertView.findViewById(R.id.iv_bord2);
            holder.thirdBorder=(ImageView)convertView.findViewById(R.id.iv_bord3);

            convertView.setTag(holder);
        }else{
            holder= (PersonalInterestViewHolder) convertView.getTag();
        }

        //第一个数据展示
        if(getItem(position*3)!=null){
            // Row 2 shows flat items 6, 7 and 8. A missing item hides its cell with INVISIBLE,
            // which keeps the row's spacing, and also drops that cell's listener.
            holder.firstCell.setVisibility(View.VISIBLE);
            bindCell(holder,getItem(position*3),1);
            // A new listener is made on every bind, carrying this row index and this holder.
            holder.firstCell.setOnClickListener(new FirstInterestClickListener(this, position, holder));
        }else{
            holder.firstCell.setVisibility(View.INVISIBLE);
            holder.firstCell.setOnClickListener(null);
        }

        //第二个数据展示
        if(getItem(position*3+1)!=null){
            holder.secondCell.setVisibility(View.VISIBLE);
            bindCell(holder,getItem(position*3+1),2);
            holder.secondCell.setOnClickListener(new SecondInterestClickListener(this, position, holder));
        }else{
            holder.secondCell.setVisibility(View.INVISIBLE);
            holder.secondCell.setOnClickListener(null);
        }

        //第三个数据展示
        if(getItem(position*3+2)!=null){
            holder.thirdCell.setVisibility(View.VISIBLE);
            bindCell(holder,getItem(position*3+2),3);
            holder.thirdCell.setOnClickListener(new ThirdInterestClickListener(this, position, holder));
        }else{
            holder.thirdCell.setVisibility(View.INVISIBLE);
            holder.thirdCell.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * 数据展示设置
     * @param holder ViewHolder
     * @param interst PersonalInterst
     * @param i 第几个itemVIew
     */
    private void bindCell(PersonalInterestViewHolder holder,PersonalInterst interst,int i){
        if(interst!=null){
            // i selects the cell as 1, 2 or 3; any other value binds nothing, and a null item
            // leaves the cell as it was.
            switch(i) {
                case 1:
                    if(!TextUtils.isEmpty(interst.img)){
                        // No completion callback is passed here, unlike in EntryAdapter.
                        imageLoader.loadBitmap(holder.firstImage,interst.img,null,null);
                    }else{
                        // An empty url clears the image, so a recycled cell does not keep another
                        // item's picture.
                        holder.firstImage.setImageBitmap(null);
                    }
                    if(interst.is_interest){
                        holder.firstCheck.setVisibility(View.VISIBLE);
                        holder.firstBorder.setVisibility(View.VISIBLE);
                    }else{
                        // An unchosen item hides the check with INVISIBLE and removes the border
                        // with GONE.
                        holder.firstCheck.setVisibility(View.INVISIBLE);
                        holder.firstBorder.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if(!TextUtils.isEmpty(interst.img)){
                        imageLoader.loadBitmap(holder.secondImage,interst.img,null,null);
                    }else{
                        holder.secondImage.setImageBitmap(null);
                    }
                    if(interst.is_interest){
                        holder.secondCheck.setVisibility(View.VISIBLE);
                        holder.secondBorder.setVisibility(View.VISIBLE);
                    }else{
                        holder.secondCheck.setVisibility(View.INVISIBLE);
                        holder.secondBorder.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if(!TextUtils.isEmpty(interst.img)){
                        imageLoader.loadBitmap(holder.thirdImage,interst.img,null,null);
                    }else{
                        holder.thirdImage.setImageBitmap(null);
                    }
                    if(interst.is_interest){
                        holder.thirdCheck.setVisibility(View.VISIBLE);
                        holder.thirdBorder.setVisibility(View.VISIBLE);
                    }else{
                        holder.thirdCheck.setVisibility(View.INVISIBLE);
                        holder.thirdBorder.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}
