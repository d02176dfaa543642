/*
 * Shows show photos from a list passed in the intent, in the base class's pager, together with the
 * show's slug, its insert-product permission and its tip. onCreate reads the extras and leaves
 * when the list or the show slug is empty. Otherwise it removes a leading placeholder entry, moves
 * the selected position to match and records whether the first remaining photo is the user's.
 * Reloads go through BeautyShowLoadTask, which isLoading keeps to one at a time.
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

public class BeautyShowBigImageActivity extends ShowBigImagesActivityBase {
    String showSlug;
    boolean canInsertProduct=false;

    /**
     * These extra keys must match the ones onCreate reads back.
     */
    public static Intent getStartActIntent(Context context,String showSlug,boolean canInsertProduct,List<ShowPhoto> photos,int position,String insertTip){
        Intent intent = new Intent(context, BeautyShowBigImageActivity.class);
        intent.putExtra("show slug",showSlug);
        intent.putExtra("can insert product",canInsertProduct);
        if(photos!=null)
            intent.putExtra("key_comment_img_list", (Serializable)photos);
        intent.putExtra("key_img_selected_pos",position);
        if(!TextUtils.isEmpty(insertTip))
            intent.putExtra("insert tip",insertTip);
        return intent;
    }

   private String insertTip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos =  (List<ShowPhoto>)getIntent().getSerializableExtra("key_comment_img_list");
        insertTip= getIntent().getStringExtra("insert tip");
        showSlug= getIntent().getStringExtra("show slug");
        canInsertProduct= getIntent().getBooleanExtra("can insert product",false);
        // The value is -1 when the extra is missing.
        pendingPosition = getIntent().getIntExtra("key_img_selected_pos",-1);

        if(photos!=null&&photos.size()>0) {
            if(TextUtils.isEmpty(showSlug)){
                back();
            }else {
                // The page size is 10, the same as in the list screen; lastPageCount starts equal
                // to it, so getShareBar can already return true for the first pages.
                pageLimit = 10;
                lastPageCount = pageLimit;
                // Drops the placeholder that BeautyShowActivity puts at index 0 (own or without a
                // valid user, and with an empty slug) and shifts the selection so it stays on the
                // same photo; a tap at position 3 becomes 2.
                if (photos.size() > 0 && (photos.get(0).isMine()||!User.isUserValid(photos.get(0).user)) && TextUtils.isEmpty(photos.get(0).slug)) {
                    photos.remove(0);
                    pendingPosition--;
                }
                pagerAdapter.notifyDataSetChanged();
                setImageCount(photos.size());

                addLayoutListener();

                if (photos.size() > 0 &&photos.get(0).isMine()) {
                    firstIsMine = true;
                } else {
                    firstIsMine = false;
                }
            }
        }else{
            back();
        }
    }

    boolean firstIsMine = false;
    int imageCount = 0;
    /**
     * The count without the user's own photo: 11 images with the first one the user's gives 10.
     */
    int getOtherPhotoCount(){
        return firstIsMine?imageCount-1:imageCount;
    }
    void setImageCount(int count){
        imageCount = count;
    }

    boolean isLoading=false;
    void initHeaderAndGallery() {
        // While a load is running, further calls do nothing.
        if(!isLoading) {
            isLoading=true;
            new BeautyShowLoadTask(this).execute();
        }
    }

    @Override
    void refreshScores() {
        initHeaderAndGallery();
    }

    @Override
    boolean getShareBar() {
        // True only once lastPageCount has reached pageLimit and the pager is on one of the last
        // two photos.
        return lastPageCount>=pageLimit&&((photos.size() - galleryPager.getCurrentItem()) <= 2);
    }

    @Override
    String getPhotoSlug(int position) {
        return showSlug;
    }

    @Override
    boolean canScoreAt(int position) {
        return canInsertProduct;
    }

    @Override
    String getPhotoTitle(int position) {
        return insertTip;
    }
}
