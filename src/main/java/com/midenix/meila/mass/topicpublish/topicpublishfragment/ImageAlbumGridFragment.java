/*
 * Shows the device's album images in a ListView through AlbumAdapter and lets the user pick one
 * image or, when the max count argument is above 1, several images with a counter on the bottom
 * buttons. onCreateView reads the max count, sets up the album helper and views, loads a first
 * batch of images through preLoadImg and refreshAlbum, then posts handler message 0 after 500 ms,
 * which calls createOriginImg to start a LoadImagesThread. Selection state lives in each
 * ImageItem's isSelected flag inside displayImages, the list the adapter shows, with selectedCount
 * and selectedImgPos mirroring it. Results go back to the hosting TopicpublishFragmentActivity,
 * either as a path in the activity's result intent under "img url" or through its data manager.
 * containerCallback, when set, is told about list changes, folder lists and scroll moves.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.image.album.AlbumHelper;
import com.image.album.ImageBucket;
import com.image.album.ImageItem;
import com.image.album.camera.CameraManager;
import com.image.album.view.AlbumAdapter;
import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.mass.topicpublish.TopicPublishBaseFragment;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ImageAlbumGridFragment extends TopicPublishBaseFragment {
    /**
     * Tag passed to LogUtil by selectItem and stopScroll.
     */
    public final String logTag = getClass().getSimpleName();

    /******************** Static Methods****************************/
    public static ImageAlbumGridFragment getInstance(int maxSelectCount) {
        // The count is stored under "max_sel_image_number" and read back in onCreateView, and a
        // value above 1 turns on multi select with the bottom bar.
        ImageAlbumGridFragment fragment = new ImageAlbumGridFragment();
        Bundle args = new Bundle();
        args.putInt("max_sel_image_number", maxSelectCount);
        fragment.setArguments(args);
        return fragment;
    }

    /******************** UI's Variables ****************************/
    View rootView;
    TopicpublishFragmentActivity activity;
    String savedPath;

    View bottomLayout;
    Button previewButton, okButton;

    /******************** Functional Variables ****************************/
    AlbumHelper albumHelper;
    List<ImageItem> allImages = new ArrayList<ImageItem>();//获取的原始数据
    /**
     * This same list instance is handed to AlbumAdapter in initViews, so every update clears and
     * refills it in place and then notifies the adapter.
     */
    List<ImageItem> displayImages = new ArrayList<ImageItem>();//展示的数据
    AlbumAdapter imageAdapter;
    List<ImageBucket> imageBuckets;//文件夹列表
    ListView listView;
    public int screenWidth;
    /**
     * Reused buffer that getSelectedImgList fills and returns, so callers get this shared instance
     * rather than a fresh list.
     */
    ArrayList<String> selectedImgPaths = new ArrayList<String>();

    private boolean multiSelect=false;//多选模式
    private int maxSelectCount=1;//允许选择数量

    Handler handler;
    AlbumResultParser albumResultParser;

    /**
     * Counts items flagged isSelected in multi select mode. Single select taps never change it;
     * only multi select taps, updateChildAlbumView and a preview result (request 3001) do.
     */
    int selectedCount = 0;
    /**
     * Reset to 0 by resetLastOffset.
     */
    public long lastOffset = 0;
    /**
     * Bottom padding of the list in cutter mode; read once when the fragment is constructed.
     */
    public int listPadding = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_28_w750);
    BitmapCoder.ImageCallback imageSelectCallback = new AlbumImageLoadCallback(this);
    View.OnClickListener clickListener = new PreviewClickListener(this);
    FragmentContainerView.ContainerCallback containerCallback;
    //当前选中的图片的position
    private int selectedImgPos;
    //当前选中的itemView的pos
    int selectedListPos=0;
    //point是否要保持不动
    boolean stayScroll = false;
    public void setStayScroll(boolean stayScroll){
        this.stayScroll = stayScroll;
    }

    boolean creatingOrigin=false;

    /**
     * Starts at minus one screen width in onCreateView and is recomputed by resetLastOffset.
     */
    int scrollOffset;

    /**
     * Jumps the list to the row saved in selectedListPos by doCutter or updateChildAlbumView.
     */
    public void selectItem(){
        listView.setSelection(selectedListPos);
        LogUtil.d(logTag, "mSelectedItemPos:" + selectedListPos);
    }

    /**
     * item_poc is the list row and img_poc the index into displayImages. Multi select toggles the
     * flag and count; single select either returns the path at once, or marks it as the comment
     * image, or marks it as the image to crop and scrolls its row into place.
     */
    public void doCutter(int item_poc,int img_poc){

        // An index at or past the end of displayImages returns before any state changes.
        if(displayImages!=null&&displayImages.size()<=img_poc){
            return ;
        }
        selectedListPos=item_poc;
        StatFunctions.log_usage_addvtalk_photos(2L);//使用计数, 添加精英说的操作计数, 图片
        String imgUrl = displayImages.get(img_poc).imagePath;
        if(imgUrl.isEmpty()){
            ToastUtil.displayToast(activity,"你选择的图片有误");
        }else {
            if(maxSelectCount>1){               //当最大可选项大于1，表明处于多选模式
                // A tap may add only while below the limit, but may always remove. With a max of 3
                // and 3 picked, tapping a fourth unpicked image shows the toast; tapping a picked
                // one clears it and the count falls to 2.
                if(!displayImages.get(img_poc).isSelected&&selectedCount>=maxSelectCount){
                    ToastUtil.displayToast(activity,"最多只能选择 "+maxSelectCount+" 张照片");
                }else {
                    displayImages.get(img_poc).isSelected =  !displayImages.get(img_poc).isSelected;
                    if(displayImages.get(img_poc).isSelected){
                        selectedCount++;
                    }else {
                        selectedCount--;
                    }
                    okButton.setText(getResources().getString(R.string.complete)+"("+selectedCount+")");
                    updateButtonState();
                    refreshListView();
                }
            }else {
                // Single select: the activity's mode decides whether the path is returned, used
                // for a comment, or sent on to the cutter.
                if (activity.isOnlySelectImg()) {
                    Intent intent = activity.getIntent();
                    intent.putExtra("img url", imgUrl);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (activity.isPublishTopicComment()) {
                    // Must run before selectedImgPos is overwritten, because it clears the flag at
                    // the old position.
                    clearSelectedState();
                    selectedImgPos = img_poc;
                    if (activity.getDataManager() != null)
                        activity.getDataManager().setOrgImgPath(imgUrl);
                    displayImages.get(selectedImgPos).isSelected =true;
                    refreshListView();
                    activity.onPublishCommentSelectedImg();
                } else {
                    clearSelectedState();
                    // 得到选中照片的 下标
                    selectedImgPos = img_poc;
                    if (activity.getDataManager() != null) {
                        activity.getDataManager().setOrgImgPath(imgUrl);
                    }
                    // 调整Point+Cutter底部的位置
                    if (containerCallback != null) {
                        // Moves the row first, then recomputes scrollOffset from that row, then
                        // asks the container to move to the bottom.
                        selectItem();
                        resetLastOffset(item_poc);
                        containerCallback.toBottom(true);
                    }
                    displayImages.get(selectedImgPos).isSelected =true;
                    refreshListView();
                    imageAdapter.setSelectedPos(selectedImgPos);
                }
            }
        }
    }

    /**
     * Clears only the item at selectedImgPos, which suffices in single select where at most one
     * item is flagged at a time.
     */
    public void clearSelectedState(){
        if(  displayImages != null && displayImages.size() > selectedImgPos){
            ImageItem item = displayImages.get(selectedImgPos);
            if(item!=null&&item.isSelected){
                item.isSelected = false;
            }
        }
    }

    /**
     * Repaints selection without rebinding the adapter: it walks only the rows now attached to the
     * ListView, reads each cell's ImageItem from its view tag, and sets view_bg to the red stroke
     * when selected or to white otherwise. Detached rows are not touched here.
     */
    public void refreshListView(){
        int childCount = listView.getChildCount();
        for( int i = 0;i<childCount; i++){
            View childAt = listView.getChildAt(i);
            if(childAt!=null&&childAt instanceof ViewGroup){
                ViewGroup ll_img_parrent = (ViewGroup) childAt.findViewById(R.id.ll_img_parrent);
                if(ll_img_parrent==null){
                    continue;
                }
                int cc = ll_img_parrent.getChildCount();
                for (int j = 0 ;j < cc ;j++){
                    View cv = ll_img_parrent.getChildAt(j);
                    if(cv!=null&&cv.getTag() instanceof ImageItem){
                        ImageItem ii = (ImageItem) cv.getTag();
                        View view_bg = cv.findViewById(R.id.view_bg);
                        if(ii!=null&&view_bg!=null){
                            if(ii.isSelected){
                                view_bg.setBackgroundResource(R.drawable.stroke_red_stroke10);
                            }else {
                                view_bg.setBackgroundResource(R.drawable.bg_white);
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * 更新按钮状态
     */
    private void updateButtonState(){
        // With nothing picked, both buttons are disabled and greyed and the label loses its count;
        // otherwise the label shows the count, e.g. 2 picked gives the complete string followed by
        // "(2)".
        if(selectedCount<=0){
            previewButton.setEnabled(false);
            okButton.setEnabled(false);
            previewButton.setTextColor(activity.getResources().getColor(R.color.black_40));
            okButton.setTextColor(activity.getResources().getColor(R.color.black_40));
            okButton.setText(R.string.complete);
       }else{
            previewButton.setEnabled(true);
            okButton.setEnabled(true);
            previewButton.setTextColor(activity.getResources().getColor(R.color.black_90));
            okButton.setTextColor(activity.getResources().getColor(R.color.f94972));
            okButton.setText(getResources().getString(R.string.complete)+"("+selectedCount+")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel releases the camera before the request code is checked.
        if (resultCode != Activity.RESULT_CANCELED) {
            CameraManager.getInstance().releaseActivityCamera();
            // Request 1003 yields a list of local paths from AlbumResultParser; only the first
            // path is used outside the multi select return.
            if (requestCode == 1003) {
                List<String> localPaths = albumResultParser.parseActivityResult(requestCode, resultCode, data);

                if (localPaths != null && localPaths.size() > 0) {
                    if (activity.isOnlySelectImg()) {
                        Intent intent = activity.getIntent();
                        // Multi select returns a string list and single select a single string,
                        // both under the same "img url" key.
                        if(maxSelectCount>1){
                            intent.putStringArrayListExtra("img url", (ArrayList)localPaths);
                        }else {
                            intent.putExtra("img url", localPaths.get(0));
                        }
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        if (activity.getDataManager() != null) {
                            activity.getDataManager().setCaptureImgPath(localPaths.get(0));
                        }
                        // Starts a background reload with refresh set to true after the captured
                        // path is stored.
                        createOriginImg(true);
                    }
                    activity.onTakePhotoSuccess();
                }
            }else if(requestCode == 1002 ||requestCode == 1004){
                // Codes 1002 and 1004 are passed to the parser, but its return value is not used
                // here.
                albumResultParser.parseActivityResult(requestCode, resultCode, data);
            }else if (requestCode == 10001) {
                if(data != null) {
                    // The result is forwarded with code 2001 only when data is present, but the
                    // activity finishes either way.
                    activity.setResult(2001, data);
                }
                activity.finish();
            }else if(requestCode == 3001){
                try{
                    int lRet = resultCode;
                    if (lRet == Activity.RESULT_OK) {
                        // The preview screen sends back the whole image list, which replaces
                        // displayImages, and the count is rebuilt from the flags. For example, 5
                        // items with 2 flagged gives selectedCount 2. The "key_jump_to_next" flag
                        // then returns the selection at once.
                        List<ImageItem> list=(List<ImageItem>)data.getSerializableExtra("key_comment_img_list");
                        boolean is_jumpto_next = data.getBooleanExtra("key_jump_to_next",false);
                        if(list!=null){
                            displayImages.clear();
                            displayImages.addAll(list);
                            imageAdapter.notifyDataSetChanged();
                            selectedCount = 0;
                            for (ImageItem img:list) {
                                if(img.isSelected){
                                    selectedCount++;
                                }
                            }
                            okButton.setText(getResources().getString(R.string.complete)+"("+selectedCount+")");
                        }
                        updateButtonState();
                        if(is_jumpto_next){
                            setSelectImgToIntent();
                        }

                    }
                }catch (Exception e){

                }

            }
        }
    }

    @Override
    public void resetData() {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Does nothing when no image is picked; otherwise it returns the list in multi select or the
     * first path in single select, and finishes the activity.
     */
    public void setSelectImgToIntent(){
        ArrayList<String> selectedImgPaths = getSelectedImgList();
        if(selectedImgPaths!=null&&selectedImgPaths.size()>0){
            String imgUrl = selectedImgPaths.get(0);
            Intent intent = activity.getIntent();
            if(maxSelectCount>1){
                intent.putStringArrayListExtra("img url", selectedImgPaths);
            } else {
                intent.putExtra("img url", imgUrl);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * The selectedImgPaths field is cleared and refilled with the current selection on each call.
     */
    public ArrayList<String> getSelectedImgList(){
        selectedImgPaths.clear();
        // Relies on selectedCount, so in single select, where taps leave it at 0, the returned
        // list is empty even if an item is flagged.
        if(selectedCount>0){
            for(int i = 0 ; i < displayImages.size() ; i++){
                if(displayImages.get(i).isSelected){
                    selectedImgPaths.add(displayImages.get(i).imagePath);
                }
            }
        }
        return selectedImgPaths;
    }

    public void createOriginImg(boolean refresh) {
        // creatingOrigin stays true until refreshAlbum runs, so calls made in between start no
        // second thread.
        if(!creatingOrigin){
            creatingOrigin = true;
            Thread thread = new LoadImagesThread(this,refresh);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

    /**
     * Copies allImages into displayImages, picks a default crop image if needed, updates the
     * container and adapter, and clears the creatingOrigin guard.
     */
    public void refreshAlbum() {
        if (allImages != null) {
            displayImages.clear();
            displayImages.addAll(allImages);
        }

        if (activity.isNeedCutterImg()) {
            // In cutter mode with no original path chosen yet, the first image becomes the one to
            // crop and is highlighted.
            if(TextUtils.isEmpty(activity.getDataManager().getOrgImgPath()) && allImages!=null && allImages.size()>0) {
                ImageItem imageItem = allImages.get(0);
                selectedImgPos = 0;
                activity.getDataManager().setOrgImgPath(imageItem.imagePath);
                imageAdapter.setSelectedPos(selectedImgPos);
            }
        } else {
            // A position of -1 is passed when no cutter is used.
            imageAdapter.setSelectedPos(-1);
        }

        if (containerCallback != null) {
            if (  displayImages != null && displayImages.size() > 0) {
                // Reports whether there is anything to show, then hands over the folder list,
                // which stays null until loadImages has run.
                containerCallback.imgListChanged(true);
            } else {
                containerCallback.imgListChanged(false);
            }
        }

        if (containerCallback != null) {
            containerCallback.imageBulkListUpdate(imageBuckets);
        }

        imageAdapter.notifyDataSetChanged();
        creatingOrigin=false;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        screenWidth = MeilaApplication.screenWidth;
        View view = inflater.inflate(R.layout.activity_album_image_select_grid, null);

        // The handler, parser and helper are created only once, so a view rebuilt on the same
        // fragment instance reuses them.
        if (handler == null) {
            handler = new Handler(new MessageCallback());
        }

        activity = (TopicpublishFragmentActivity) getActivity();
        if(getArguments()!=null){
            // Falls back to 1, single select, when the argument is absent.
            maxSelectCount = getArguments().getInt("max_sel_image_number",1);
        }
        if (albumResultParser == null) {
            albumResultParser = new AlbumResultParser(activity);
        }
        if (albumHelper == null) {
            albumHelper = AlbumHelper.getHelper();
            albumHelper.init(activity);
        }
        if(maxSelectCount>1){
            multiSelect = true;
        }else {
            multiSelect = false;
        }
        initViews(view);
        updateButtonState();

        scrollOffset = -screenWidth;

        preLoadImg();
        // The first batch from preLoadImg is shown right away, and the fuller load starts 500 ms
        // later through message 0.
        handler.sendEmptyMessageDelayed(0, 500);

        return view;
    }


    /**
     * Loads a first batch through the helper; if it returns null or nothing, the previous
     * allImages is kept, and refreshAlbum runs in both cases.
     */
    public void preLoadImg(){
        List<ImageItem> list = albumHelper.getImagesList(0,200);
        if (allImages == null) {
            allImages = new ArrayList<ImageItem>();
        }
        if (list != null && list.size() > 0) {
            allImages.clear();
            allImages.addAll(list);
        }
        refreshAlbum();
    }

    /**
     * Also fetches the folder list; with all set to true it replaces allImages with the full list,
     * otherwise it appends a batch to the current contents.
     */
    void loadImages(boolean all) {
        imageBuckets = albumHelper.getImagesBucketList(true);
        List<ImageItem> list = null;
        if (all) {
            list = albumHelper.getImagesList();
        } else {
            list = albumHelper.getImagesList(200, 0);
        }
        if (allImages == null) {
            allImages = new ArrayList<ImageItem>();
        }
        if (all) {
            allImages.clear();
        }
        allImages.addAll(list);

    }


    /**
     * Code 0 starts the background load and code 1 refreshes the album view. Returning false lets
     * the Handler's own handleMessage run after this callback.
     */
    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    createOriginImg(false);
                    break;
                case 1:
                    refreshAlbum();
                    break;
            }
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Index 0 shows all images, and any other index n shows folder n-1, e.g. index 3 shows
     * imageBuckets.get(2). Every flag and the count are cleared first, so an index out of range
     * leaves the old items shown but unselected.
     */
    public void updateChildAlbumView(int index) {
        selectedCount = 0;
        for (ImageItem item : displayImages) {
            if (item != null) {
                item.isSelected = false;
            }
        }
        selectedImgPos = 0;
        if (index == 0) {
            List<ImageItem> list = allImages;
            if (list != null) {

                displayImages.clear();
                displayImages.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            List<ImageItem> list = null;
            index = index - 1;
            if (imageBuckets != null && index >= 0 && index < imageBuckets.size()) {
                list = imageBuckets.get(index).imageList;
            }
            if (list != null) {

                displayImages.clear();
                displayImages.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }
        }

        // In cutter mode the first image of the new list becomes the image to crop; an empty list
        // clears the path and reports an empty list to the container.
        if (activity.isNeedCutterImg()) {
            if (displayImages != null && displayImages.size() > 0) {
                ImageItem imageItem = displayImages.get(0);
                String path = imageItem.imagePath;
                activity.getDataManager().setOrgImgPath(path);
                imageAdapter.setSelectedPos(selectedImgPos);
                imageAdapter.notifyDataSetChanged();

                if (containerCallback != null) {
                    containerCallback.imgListChanged(true);
                }
            } else {
                activity.getDataManager().setOrgImgPath(null);
                if (containerCallback != null) {
                    containerCallback.imgListChanged(false);
                }
            }
            selectedListPos = 0;
        }

        if(containerCallback!=null){
            // Row 0 is passed here, as the new list starts at its top.
            resetLastOffset(0);
            containerCallback.toBottom(true);
        }
    }

    /**
     * Stops any running fling before jumping to the saved row, so the fling does not move the list
     * again after the jump.
     */
    public void scrollTobottom() {
        stopScroll(listView);
        selectItem();
        resetLastOffset(selectedListPos);
    }

    /**
     * Assumes rows of equal height, taken from the first attached child. For example, row height
     * 300, pos 4 and screen width 1080 give 1200 - 1080 + 200 = 320. With no attached child the
     * offset is 0.
     */
    public void resetLastOffset(int pos) {
        stayScroll = true;
        lastOffset = 0;
        View child = listView.getChildAt(0);
        if (child == null) {
            scrollOffset = 0;
        } else {
            scrollOffset = child.getHeight() * pos - screenWidth + 200;
        }
    }

    /**
     * 初始化view
     */
    private void initViews(View rootView) {
        // The field takes the view_root child rather than the inflated view passed in.
        this.rootView = rootView.findViewById(R.id.view_root);

        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        // Setting a click listener makes the bottom bar clickable, so taps on it are consumed and
        // do not reach the list beneath.
        bottomLayout.setOnClickListener(new NoOpClickListener(this));

        previewButton = (Button) rootView.findViewById(R.id.preview_btn);
        previewButton.setOnClickListener(clickListener);

        okButton = (Button) rootView.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(clickListener);

        listView = (ListView) rootView.findViewById(R.id.listview);

        if (activity.isNeedCutterImg()) {
            // Cutter mode leaves a top padding of one screen width above the images; other modes
            // pad only the bottom.
            listView.setPadding(0, screenWidth, 0, listPadding);
        } else {
            listView.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.px_128_w750));
        }

        imageAdapter = new AlbumAdapter(activity, displayImages);
        imageAdapter.setCallback(new AlbumSelectListener(this));
        listView.setFastScrollEnabled(false);
        listView.setOnScrollListener(new AlbumScrollListener(this));
        listView.setAdapter(imageAdapter);

        //如果是多选模式的处理
        if(maxSelectCount>1){
            // Multi select shows the per-image select icons and the bottom bar with its preview
            // and ok buttons.
            imageAdapter.setShowMultiSelIcon(true);
            bottomLayout.setVisibility(View.VISIBLE);
       }else{
            imageAdapter.setShowMultiSelIcon(false);
            bottomLayout.setVisibility(View.GONE);
       }
    }

    // 获取一个listView纵向滚动值
    public int getScrollY(AbsListView view) {
        // Assumes rows of equal height. For example, first visible row 5, row height 200 and child
        // top -50 give 50 + 1000 = 1050. With no children the result is 0.
        int offsetY = 0;
        View c = view.getChildAt(0); // this is the first y child in the listview
        if (c != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            offsetY = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return offsetY;
    }

    /**
     * May stay null, and every use checks for that, so the fragment also works without a
     * container.
     */
    public void setFragmentContainerCallBack(FragmentContainerView.ContainerCallback containerCallback) {
        this.containerCallback = containerCallback;
    }


    /**
     * 停止listView的滚动
     */
    public void stopScroll(ListView listView) {
        try {
            // Reaches the private fling runnable of AbsListView through reflection and calls its
            // endFling method. Any failure, such as a missing field or method, is only logged.
            Field f = AbsListView.class.getDeclaredField("mFlingRunnable");
            f.setAccessible(true);
            Method method = f.getType().getDeclaredMethod("endFling");
            method.setAccessible(true);

            if (null != method) {
                Object obj = f.get(listView);
                method.invoke(obj);
            }
            f.setAccessible(false);
            method.setAccessible(false);
        } catch (Exception e) {
            LogUtil.d(logTag, e.getMessage());
        }
    }
}
