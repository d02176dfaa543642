/*
 * Shows a ranking list's photos in the full-screen pager inherited from ShowBigImagesActivityBase.
 * The photo list, start position, show slug, ranking order, insert permission and tip arrive as
 * intent extras. onCreate copies them into fields shared with the base class and closes the screen
 * if the list is empty or the slug or order is missing. Loading more goes through
 * initHeaderAndGallery, which refreshScores also calls, and a loadingMore flag guards it. Every
 * page reports the same slug, score permission and tip.
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;

import java.io.Serializable;
import java.util.List;

public class BeautyTopListBigImageActivity extends ShowBigImagesActivityBase {
    /**
     * Set to the photo count at the end of onCreate.
     */
    int currentPos=0;
    String showSlug;
    String order;
    private String insertTip;
    boolean canInsertProduct = false;
    int getCurrentPos(){
        return currentPos;
    }
    void setCurrentPos(int pos){
        this.currentPos=pos;
    }
    /**
     * Keys here must match the ones onCreate reads; a null order or empty tip is left out and
     * reads back as null, and a missing order makes onCreate close the screen.
     */
    public static Intent getStartActIntent(Context activity,String slug,boolean canInsertProduct,String order
            ,List<ShowPhoto> imgs,int pos,String insertTip){
        Intent intent =new Intent(activity,BeautyTopListBigImageActivity.class);
        intent.putExtra("show slug", slug);
        intent.putExtra("can insert product",canInsertProduct);
        if(order!=null)
            intent.putExtra("order",order);
        if(imgs!=null)
            intent.putExtra("key_comment_img_list",(Serializable)imgs);
        intent.putExtra("key_img_selected_pos",pos);
        if(!TextUtils.isEmpty(insertTip))
            intent.putExtra("insert tip",insertTip);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (List<ShowPhoto>)getIntent().getSerializableExtra("key_comment_img_list");
        showSlug = getIntent().getStringExtra("show slug");
        order = getIntent().getStringExtra("order");
        canInsertProduct =getIntent().getBooleanExtra("can insert product",false);
        // This is -1 when no position was passed.
        pendingPosition = getIntent().getIntExtra("key_img_selected_pos",-1);
        insertTip = getIntent().getStringExtra("insert tip");
        if(photos==null || photos.size()<=0)
        {
            back();
            return;
        }
        if(TextUtils.isEmpty(showSlug))
        {
            back();
            return;
        }
        if(TextUtils.isEmpty(order))
        {
            back();
            return;
        }

        // Pages of 10; lastPageCount starts equal to pageLimit, so the first condition in
        // getShareBar holds at launch.
        pageLimit = 10;
        lastPageCount = pageLimit;
        pagerAdapter.notifyDataSetChanged();
        if (photos.size() > 0) {
            // The first photo is dropped when it is the user's own or has no valid user, and also
            // has no slug. pendingPosition drops by one so the same photo stays selected, for
            // example 3 becomes 2 (and 0 becomes -1).
            if ((photos.get(0).isMine() || !User.isUserValid(photos.get(0).user)) && TextUtils.isEmpty(photos.get(0).slug)) {
                photos.remove(0);
                pagerAdapter.notifyDataSetChanged();
                pendingPosition--;
            }
        }
        setCurrentPos(photos.size());
        addLayoutListener();
    }
    boolean loadingMore=false;
    void initHeaderAndGallery()
    {
        // A second call is ignored while loadingMore is true; nothing in this class sets it back
        // to false.
        if(loadingMore)
            return;
        loadingMore=true;
        new BeautyTopListLoadTask(this).execute();
    }
    @Override
    void refreshScores()
    {
        initHeaderAndGallery();
    }
    @Override
    boolean getShareBar(){
       // This is true when the last page was full and the viewer is within two items of the end,
       // for example 20 photos and current item 18 gives 20 - 18 = 2.
       return lastPageCount >= pageLimit && photos.size() - galleryPager.getCurrentItem() <= 2;
    }
    @Override
    String getPhotoSlug(int pos) {
        return showSlug;
    }

    @Override
    boolean canScoreAt(int pos) {
        return canInsertProduct;
    }

    @Override
    String getPhotoTitle(int pos) {
        return insertTip;
    }
}
