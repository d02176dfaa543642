/*
 * A dialog offering share and action buttons: a grid backed by mShareBarItems and drawn by
 * ShareAdapter, plus a header holding one or two snapshot buttons from mSnapshotShareItems.
 * Callers add, remove, reorder or relabel grid items through the show, hide and register methods,
 * which match items by btnTag and then call notifyDataSetChanged. Tapping an item runs that item's
 * own callback with its btnTag, then tells the OnChooseListener its position and mapped type, then
 * cancels the dialog. Grid items can be changed right after construction, since init builds the
 * adapter. The header views exist only once onCreate has run, so header changes made earlier are
 * applied from there.
 */
package com.midenix.meila.openplatform.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareActionBar extends Dialog {
    /**
     * Receives every grid tap: which is the grid position at tap time and type is
     * getClickItemTitle(btnTag), which is null for any tag that is not one of the SHARE_TYPE_NAME
     * constants.
     */
    public interface OnChooseListener {
        void onChoose(int which, String type);
    }

    private View m_vSnapshotShare1;
    private View m_vSnapshotShare2;
    /**
     * Display texts for the collect button's two states; changeCollectBtnStatus is their only user
     * and swaps the name while the btnTag stays SHARE_TYPE_NAME_COLLECT.
     */
    private final String NAME_COLLECT             = "收藏";
    private final String NAME_IS_COLLECT          = "已收藏";

    /**
     * These texts are both the btnTag values items are matched by and the type strings given to
     * OnChooseListener. Several methods compare against string literals with the same text rather
     * than these constants, so changing a constant's text also means changing those literals.
     */
    public static final String          SHARE_TYPE_NAME_REPORT           = "举报";
    public static final String          SHARE_TYPE_NAME_DELETE           = "删除";
    public static final String          SHARE_TYPE_NAME_COLLECT          = "收藏";
    public static final String          SHARE_TYPE_NAME_COPY             = "复制链接";
    public static final String          SHARE_TYPE_NAME_REFRESH          = "刷新";
    public static final String          SHARE_TYPE_NAME_QZONE            = "QQ空间";
    public static final String          SHARE_TYPE_NAME_QQ               = "QQ好友";
    public static final String          SHARE_TYPE_NAME_SINA             = "新浪微博";
    public static final String          SHARE_TYPE_NAME_SNAPSHOT_SINA    = "微博快照";
    public static final String          SHARE_TYPE_NAME_WCHAT            = "微信好友";
    public static final String          SHARE_TYPE_NAME_PYQ              = "朋友圈";
    public static final String          SHARE_TYPE_NAME_SNAPSHOT_WECHAT  = "朋友圈快照";
    public static final String          SHARE_TYPE_NAME_BEST             = "加精";
    
    private final String TAG = this.getClass().getSimpleName();
    private GridView             mGridView;
    private View  mHeaderLayout;
    private ShareAdapter            mAdapter;
    /**
     * Header snapshot items, kept apart from the grid list; initSnapshotShareButtonLayout has view
     * slots for the first two only.
     */
    private List<ShareBarItem>      mSnapshotShareItems = new ArrayList<ShareBarItem>();
    /**
     * The list the grid adapter reads live in getCount and getView; any change to it needs
     * notifyDataSetChanged afterwards for the grid to match.
     */
    List<ShareBarItem>              mShareBarItems      = new ArrayList<ShareBarItem>();
    private Context                 mContext;
    
    /**
     * Set through setOnChooseListener; when null, taps still run item callbacks and close the
     * dialog.
     */
    OnChooseListener                chooseListener      = null;
    
    public ShareActionBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * defStyle is passed to Dialog as its theme resource.
     */
    public ShareActionBar(Context context, int defStyle) {
        super(context, defStyle);
        init(context);
    }

    /**
     * Appends at the end of the grid. Returns false without changing anything when the item is
     * null, its btnTag is empty, or an item with an equal btnTag is already present. Example: on
     * the initial list of SINA, QQ, QZONE, registering a refresh item puts it at index 3 and
     * returns true.
     */
    public boolean registNewButton(ShareBarItem shareItem){
        if(shareItem == null || TextUtils.isEmpty(shareItem.btnTag)){
            return false;
        }
        
        if(mShareBarItems != null){
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if(item != null && item.btnTag!= null && item.btnTag.equals(shareItem.btnTag)){
                    return false;
                }
            }
            mShareBarItems.add(shareItem);
        }else{
            mShareBarItems = new ArrayList<ShareBarItem>();
            mShareBarItems.add(shareItem);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }
    
    /**
     * Same duplicate check as the public overload, but inserts at posIndex so the item can lead
     * the grid. posIndex must lie in 0..size, otherwise List.add throws. Null btnTag is not
     * rejected here.
     */
    private void registNewButton(int posIndex , ShareBarItem shareItem){
        if(shareItem == null ){
            return ;
        }
        LogUtil.d("=============", "    =======>>>shareItem:"+shareItem.btnTag);
        if(mShareBarItems != null){
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                LogUtil.d("=============", "========>>item"+item.btnTag+"    =======>>>shareItem:"+shareItem.btnTag);
                if(item != null && item.btnTag!= null && item.btnTag.equals(shareItem.btnTag)){
                    return ;
                }
            }
            mShareBarItems.add(posIndex,shareItem);
        }else{
            mShareBarItems = new ArrayList<ShareBarItem>();
            mShareBarItems.add(shareItem);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Removes only the first item whose btnTag equals item.btnTag; only the tag is compared, so a
     * freshly built item with the same tag works as a key.
     */
    public void deletButton(ShareBarItem item) {
        if (item == null || mShareBarItems == null) {
            return;
        }
        for (int i = 0; i < mShareBarItems.size(); i++) {
            ShareBarItem shareItem = mShareBarItems.get(i);
            LogUtil.d("=============", "========>>item"+shareItem.btnTag+"    =======>>>shareItem:"+item.btnTag);
            if(shareItem != null && shareItem.btnTag!= null && shareItem.btnTag.equals(item.btnTag)){
                mShareBarItems.remove(i);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
       
    }

    /**
     * Removes every item isRegister counts as registered, leaving the built-in tags. After each
     * removal the scan restarts at index 0 and i advances only past kept items, so nothing is
     * skipped as the list shifts. A null entry is kept; an entry with a null btnTag is removed
     * because it matches none of the built-in tags.
     */
    public void deletAllRegisterButton(){
        if(mShareBarItems!= null){
            for (int i = 0; i < mShareBarItems.size();) {
                boolean flag = isRegister(mShareBarItems.get(i));
                if(flag){
                    mShareBarItems.remove(i);
                    i = 0;
                } else {
                    i++;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    // An item counts as registered when it is not one of the built-in buttons.
    private boolean isRegister(ShareBarItem shareItem){
        return shareItem != null && mShareBarItems!= null 
                && !"微信好友".equals(shareItem.btnTag)
                && !"朋友圈".equals(shareItem.btnTag)
                && !"新浪微博".equals(shareItem.btnTag)
                && !"QQ好友".equals(shareItem.btnTag)
                && !"QQ空间".equals(shareItem.btnTag)
                && !"收藏".equals(shareItem.btnTag)
                && !"复制链接".equals(shareItem.btnTag)
                && !"删除".equals(shareItem.btnTag)
                && !"刷新".equals(shareItem.btnTag)
                && !"举报".equals(shareItem.btnTag);
    }
    
    /**
     * Inserts SHARE_TYPE_NAME_WCHAT at index 0 and SHARE_TYPE_NAME_PYQ at index 1 with no
     * duplicate check, so calling it twice gives two of each.
     */
    public void showWChatAndPyq() {
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_WCHAT, mIShareBarCallBack);
        item.name = "微信好友";
        item.iconResId = R.drawable.share_weixin;
        mShareBarItems.add(0, item);
        
        ShareBarItem pyqItem = new ShareBarItem(0, SHARE_TYPE_NAME_PYQ, mIShareBarCallBack);
        pyqItem.name = "朋友圈";
        pyqItem.iconResId = R.drawable.share_friend;
        mShareBarItems.add(1, pyqItem);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Maps an OpenTypes name to its platform item and inserts it at index 0 through the private
     * registNewButton, which ignores a tag already present. Example: "weixin" on the initial list
     * gives WCHAT, SINA, QQ, QZONE. An unknown or null platform changes nothing.
     */
    public void showSharePlatform(String platform){
        LogUtil.d(TAG, "==================platform:"+platform);
        if(OpenTypes.weixin.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_WCHAT, mIShareBarCallBack);
            item.name = "微信好友";
            item.iconResId = R.drawable.share_weixin;
            
            registNewButton(0, item);
        }else if(OpenTypes.weixin_pyq.name().equals(platform)){
            ShareBarItem pyqItem = new ShareBarItem(0, SHARE_TYPE_NAME_PYQ, mIShareBarCallBack);
            pyqItem.name = "朋友圈";
            pyqItem.iconResId = R.drawable.share_friend;
            registNewButton(0, pyqItem);
        }else if(OpenTypes.sina_weibo.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_SINA, mIShareBarCallBack);
            item.name = "新浪微博";
            item.iconResId = R.drawable.share_sina;
            registNewButton(0,item);
        }else if(OpenTypes.qq.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_QQ, mIShareBarCallBack);
            item.name = "QQ好友";
            item.iconResId = R.drawable.share_qq;
            registNewButton(0,item);
        }else if(OpenTypes.qzone.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_QZONE, mIShareBarCallBack);
            item.name = "QQ空间";
            item.iconResId = R.drawable.share_qzone;
            registNewButton(0,item);
        }
        
    }
    
    /**
     * Builds a key item with the platform's btnTag and removes the first match through
     * deletButton; only the tag matters, so the name and icon set here play no part in matching.
     * Unknown platforms change nothing.
     */
    public void hideSharePlatform(String platform){
        LogUtil.d("=============", "========>>platform"+platform);
        if(OpenTypes.weixin.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_WCHAT, mIShareBarCallBack);
            item.name = "微信好友";
            item.iconResId = R.drawable.share_weixin;
            
            deletButton(item);
        }else if(OpenTypes.weixin_pyq.name().equals(platform)){
            ShareBarItem pyqItem = new ShareBarItem(0, SHARE_TYPE_NAME_PYQ, mIShareBarCallBack);
            pyqItem.name = "朋友圈";
            pyqItem.iconResId = R.drawable.share_friend;
            deletButton(pyqItem);
        }else if(OpenTypes.sina_weibo.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_SINA, mIShareBarCallBack);
            item.name = "新浪微博";
            item.iconResId = R.drawable.share_sina;
            
            deletButton(item);
        }else if(OpenTypes.qq.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_QQ, mIShareBarCallBack);
            item.name = "QQ好友";
            item.iconResId = R.drawable.share_qq;
            deletButton(item);
        }else if(OpenTypes.qzone.name().equals(platform)){
            ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_QZONE, mIShareBarCallBack);
            item.name = "QQ空间";
            item.iconResId = R.drawable.share_qzone;
            deletButton(item);
        }
    }
    
    /**
     * Removes every WCHAT and PYQ entry; the i-- after each removal re-checks the index that the
     * next element has just shifted into.
     */
    public void hideWChatAndPyq() {
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("微信好友")) {
                    mShareBarItems.remove(i);
                    i--;
                } else if (item != null && item.btnTag != null && item.btnTag.equals("朋友圈")) {
                    mShareBarItems.remove(i);
                    i--;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Removes all five platform tags (WCHAT, PYQ, SINA, QQ, QZONE) and keeps action buttons and
     * custom items in their order. Each removal resets i to 0, so the loop ends only after a full
     * pass with no match.
     */
    public void hideAllShareButton(){
        if (mShareBarItems == null) {
            LogUtil.d("===============", "=================>>mShareBarItems:"+0);
            return;
        }
        for (int i = 0; i < mShareBarItems.size();) {
            ShareBarItem item = mShareBarItems.get(i);
            LogUtil.d("===============", "=================>>btnTag:"+item.btnTag+"=====mShareBarItems.size():"+mShareBarItems.size()  );
            if (item != null && item.btnTag != null && item.btnTag.equals("微信好友")) {
                mShareBarItems.remove(i);
                i =0;
            } else if (item != null && item.btnTag != null && item.btnTag.equals("朋友圈")) {
                mShareBarItems.remove(i);
                i =0;
            }else if (item != null && item.btnTag != null && item.btnTag.equals("新浪微博")) {
                mShareBarItems.remove(i);
                i =0;
            }else if (item != null && item.btnTag != null && item.btnTag.equals("QQ好友")) {
                mShareBarItems.remove(i);
                i =0;
            }else if (item != null && item.btnTag != null && item.btnTag.equals("QQ空间")) {
                mShareBarItems.remove(i);
                i =0;
            }else {
                i++;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Looks for a snapshot item whose btnTag equals title ignoring case; title must be non-null.
     */
    private boolean isSnapshotShareButtonExist(String title) {
        boolean bRet = false;
        int nCnt = 0;
        if (mSnapshotShareItems == null) return bRet;
        nCnt = mSnapshotShareItems.size();
        if (nCnt > 0) {
            for (int i = 0; i < nCnt; i++) {
                ShareBarItem sbiItem = mSnapshotShareItems.get(i);
                if (sbiItem != null) {
                    if (title.equalsIgnoreCase(sbiItem.btnTag)) {
                        return (true);
                    }
                }
            }
        }
        
        return (bRet);
    }
    
    /**
     * Adds the PYQ snapshot first, so it fills the first header slot and the SINA snapshot fills
     * the second.
     */
    public void showSnapshotShareButton() {
        showSnapshotShareButton(SHARE_TYPE_NAME_SNAPSHOT_WECHAT);
        showSnapshotShareButton(SHARE_TYPE_NAME_SNAPSHOT_SINA);
    }
    
    /**
     * Adds a snapshot item unless one with this title already exists, then redraws the header.
     * Only the two snapshot constants get a name and icon. Any other title gives an item with
     * neither, and setSnapshotShareButton then leaves that slot's default image and text
     * unchanged.
     */
    public void showSnapshotShareButton(String title) {
        if (null == mSnapshotShareItems) {
            mSnapshotShareItems = new ArrayList<ShareBarItem>();
        }
        if (!isSnapshotShareButtonExist(title)) {
            // create shareItem
            ShareBarItem sbiItem = new ShareBarItem(0, title, mIShareBarCallBack);
            if (title.equalsIgnoreCase(SHARE_TYPE_NAME_SNAPSHOT_WECHAT)) {
                sbiItem.name = title;
                sbiItem.iconResId = R.drawable.topic_more_friends_pic;
            } else if (title.equalsIgnoreCase(SHARE_TYPE_NAME_SNAPSHOT_SINA)) {
                sbiItem.name = title;
                sbiItem.iconResId = R.drawable.topic_more_weibo_pic;
            }
            mSnapshotShareItems.add(sbiItem);
        }
        
        initSnapshotShareButtonLayout();
    }
    
    /**
     * Clearing the list makes initSnapshotShareButtonLayout hide the whole header.
     */
    public void hideSnapshotShareButton() {
        if (mSnapshotShareItems != null) {
            mSnapshotShareItems.clear();
            initSnapshotShareButtonLayout();
        }
    }
    
    /**
     * Removes the first snapshot item whose tag matches ignoring case; break ends the loop at
     * once, so the cached nCnt is never used to index past the shrunk list.
     */
    public void hideSnapshotShareButton(String title) {
        if (mSnapshotShareItems != null) {
            int nCnt = mSnapshotShareItems.size();
            if (nCnt > 0) {
                for (int i = 0; i < nCnt; i++) {
                    ShareBarItem sbiItem = mSnapshotShareItems.get(i);
                    if (sbiItem != null) {
                        if (title.equalsIgnoreCase(sbiItem.btnTag)) {
                            mSnapshotShareItems.remove(i);
                            break;
                        }
                    }
                }
            }
            initSnapshotShareButtonLayout();
        }
    }
    
    /**
     * Clears any existing platform buttons first so that inserting at fixed indexes 0..4 cannot
     * create duplicates. Like the other show methods it calls notifyDataSetChanged.
     */
    public void showAllShareButton(){
        if (mShareBarItems == null) {
            mShareBarItems = new ArrayList<ShareBarItem>();
        }
        // The local named pyqItem carries SHARE_TYPE_NAME_WCHAT and wchatItem carries
        // SHARE_TYPE_NAME_PYQ, so the grid starts WCHAT, PYQ, SINA, QQ, QZONE. Example: with a
        // refresh button present the result is those five followed by refresh.
        hideAllShareButton();
        
        ShareBarItem pyqItem = new ShareBarItem(0, SHARE_TYPE_NAME_WCHAT, mIShareBarCallBack);
        pyqItem.name = "微信好友";
        pyqItem.iconResId = R.drawable.share_weixin;
        mShareBarItems.add(0, pyqItem);
        
        ShareBarItem wchatItem = new ShareBarItem(0, SHARE_TYPE_NAME_PYQ, mIShareBarCallBack);
        wchatItem.name = "朋友圈";
        wchatItem.iconResId = R.drawable.share_friend;
        mShareBarItems.add(1, wchatItem);
        
        ShareBarItem sinaItem = new ShareBarItem(0, SHARE_TYPE_NAME_SINA, mIShareBarCallBack);
        sinaItem.name = "新浪微博";
        sinaItem.iconResId = R.drawable.share_sina;
        mShareBarItems.add(2, sinaItem);
        
        ShareBarItem qqItem = new ShareBarItem(0, SHARE_TYPE_NAME_QQ, mIShareBarCallBack);
        qqItem.name = "QQ好友";
        qqItem.iconResId = R.drawable.share_qq;
        mShareBarItems.add(3, qqItem);
        
        ShareBarItem qzoneItem = new ShareBarItem(0, SHARE_TYPE_NAME_QZONE, mIShareBarCallBack);
        qzoneItem.name = "QQ空间";
        qzoneItem.iconResId = R.drawable.share_qzone;
        mShareBarItems.add(4, qzoneItem);
        mAdapter.notifyDataSetChanged();
        
    }
    
    /**
     * hideAllShareButton removes all five platforms first, so only SINA, QQ and QZONE come back,
     * at indexes 0 to 2 ahead of the other items.
     */
    public void showShareBtnExceptWchatAndPyq(){
        hideAllShareButton();
        ShareBarItem sinaItem = new ShareBarItem(0, SHARE_TYPE_NAME_SINA, mIShareBarCallBack);
        sinaItem.name = "新浪微博";
        sinaItem.iconResId = R.drawable.share_sina;
        mShareBarItems.add(0, sinaItem);
        
        ShareBarItem qqItem = new ShareBarItem(0, SHARE_TYPE_NAME_QQ, mIShareBarCallBack);
        qqItem.name = "QQ好友";
        qqItem.iconResId = R.drawable.share_qq;
        mShareBarItems.add(1, qqItem);
        
        ShareBarItem qzoneItem = new ShareBarItem(0, SHARE_TYPE_NAME_QZONE, mIShareBarCallBack);
        qzoneItem.name = "QQ空间";
        qzoneItem.iconResId = R.drawable.share_qzone;
        mShareBarItems.add(2, qzoneItem);
        mAdapter.notifyDataSetChanged();
        
    }
    
    /**
     * Removes SINA, QQ and QZONE and leaves WCHAT and PYQ in place, restarting the scan at 0 after
     * each removal as hideAllShareButton does.
     */
    public void hideShareBtnExceptWchatAndPyq() {
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size();) {
                ShareBarItem item = mShareBarItems.get(i);
                LogUtil.d("===============", "=================>>btnTag:" + item.btnTag + "=====mShareBarItems.size():"
                        + mShareBarItems.size());
                if (item != null && item.btnTag != null && item.btnTag.equals("新浪微博")) {
                    mShareBarItems.remove(i);
                    i = 0;
                } else if (item != null && item.btnTag != null && item.btnTag.equals("QQ好友")) {
                    mShareBarItems.remove(i);
                    i = 0;
                } else if (item != null && item.btnTag != null && item.btnTag.equals("QQ空间")) {
                    mShareBarItems.remove(i);
                    i = 0;
                } else {
                    i++;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * The callback is stored on the item and runs when its button is tapped.
     */
    public void showRefreshButton(ShareBarItem.IShareBarCallBack iShareBack){
        // Appended through registNewButton, so a second call while a refresh button exists is
        // ignored and the first callback is kept.
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_REFRESH, iShareBack);
        item.name = "刷新";
        item.iconResId = R.drawable.topic_more_refresh;
        registNewButton(item);
    }
    
    /**
     * Removes the first refresh item and notifies the adapter only when one was found.
     */
    public void hideRefreshButton(){

        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("刷新")) {
                    mShareBarItems.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        
    }
    
    /**
     * Appended at the end through registNewButton, which ignores it if a copy button already
     * exists.
     */
    public void showCopyButton(ShareBarItem.IShareBarCallBack iShareBack){
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_COPY, iShareBack);
        item.name = "复制链接";
        item.iconResId = R.drawable.topic_more_link;
        registNewButton(item);
    }
    
    /**
     * Removes the first copy-link item; with none present the list and grid are untouched.
     */
    public void hideCopyButton(){
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("复制链接")) {
                    mShareBarItems.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        
    }
    
    /**
     * Appended through registNewButton; a duplicate report tag leaves the existing button and its
     * callback in place.
     */
    public void showReportButton(ShareBarItem.IShareBarCallBack iShareBack){
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_REPORT, iShareBack);
        item.name = "举报";
        item.iconResId = R.drawable.topic_more_report;
        registNewButton(item);
    }
    
    /**
     * Removes the first report item only.
     */
    public void hideReportButton(){
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("举报")) {
                    mShareBarItems.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
     
    }
    
    /**
     * Starts in the not-collected state; changeCollectBtnStatus switches its icon and label later.
     */
    public void showCollectButton(ShareBarItem.IShareBarCallBack iShareBack){
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_COLLECT, iShareBack);
        item.name = "收藏";
        item.iconResId = R.drawable.topic_more_collection;
        registNewButton(item);
    }
    
    /**
     * Removes the first collect item whatever its collected state, since the tag does not change.
     */
    public void hideCollectButton(){
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("收藏")) {
                    mShareBarItems.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
      
    }
    
    /**
     * Appended through registNewButton, which skips it if a delete button is already registered.
     */
    public void showDeleteButton(ShareBarItem.IShareBarCallBack iShareBack){
        ShareBarItem item = new ShareBarItem(0, SHARE_TYPE_NAME_DELETE, iShareBack);
        item.name = "删除";
        item.iconResId = R.drawable.topic_more_delete;
        registNewButton(item);
    }
    
    /**
     * Removes the first delete item only.
     */
    public void hideDeleteButton(){
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("删除")) {
                    mShareBarItems.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
       
    }
    
    /**
     * Changes the collect item in place: icon and name flip between the two states while btnTag
     * stays the same, so later lookups and hideCollectButton still find it. With no collect item
     * it does nothing.
     */
    public void changeCollectBtnStatus(boolean collected) {
        
        if (mShareBarItems != null) {
            for (int i = 0; i < mShareBarItems.size(); i++) {
                ShareBarItem item = mShareBarItems.get(i);
                if (item != null && item.btnTag != null && item.btnTag.equals("收藏")) {
                    if (collected) {
                        item.iconResId = R.drawable.topic_more_collected;
                        item.name = NAME_IS_COLLECT;
                    } else {
                        item.iconResId = R.drawable.topic_more_collection;
                        item.name = NAME_COLLECT;

                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }      
    }
    
    /**
     * Public alias for registNewButton(ShareBarItem) that drops its boolean result.
     */
    public void addButton(ShareBarItem item){
        registNewButton(item);
    }
    
    /**
     * Returns the first item with an equal btnTag, or null for an empty tag, an empty list or no
     * match. A null entry in the list would throw here.
     */
    public ShareBarItem getButton(String btnTag){
        if(TextUtils.isEmpty(btnTag) || mShareBarItems == null || mShareBarItems.size() <= 0){
            return null;
        }
        
        for(ShareBarItem item : mShareBarItems){
            if(btnTag.equals(item.btnTag)){
                return item;
            }
        }
        
        return null;
    }
    
    /**
     * Removing inside the for-each is followed at once by return, so the iterator never advances
     * over the changed list. Returns true only when an item was removed.
     */
    public boolean removeButton(String btnTag){
        if(TextUtils.isEmpty(btnTag) || mShareBarItems == null || mShareBarItems.size() <= 0){
            return false;
        }
        
        for(ShareBarItem item : mShareBarItems){
            if(btnTag.equals(item.btnTag)){
                mShareBarItems.remove(item);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Replaces the item holding the same btnTag at the same index. add(i) pushes the old item to i
     * + 1, which is then removed. Example: A, B, C with a new B' gives A, B', B, C and then A, B',
     * C. Returns false when the tag is not present.
     */
    public boolean changeButtonStatus(ShareBarItem item){
        if(item == null || TextUtils.isEmpty(item.btnTag) || mShareBarItems == null){
            return false;
        }
        
        for (int i = 0; i < mShareBarItems.size(); i++) {
            ShareBarItem exitItem = mShareBarItems.get(i);
            if(exitItem != null && exitItem.btnTag!= null && exitItem.btnTag.equals(item.btnTag)){
                mShareBarItems.add(i, item);
                mShareBarItems.remove(i + 1);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Default grid contents: SINA, QQ and QZONE in that order. The constructor reaches here after
     * field initializers have run, so mShareBarItems and mIShareBarCallBack are already set.
     */
    private void initData() {
        ShareBarItem sinaItem = new ShareBarItem(0, SHARE_TYPE_NAME_SINA, mIShareBarCallBack);
        sinaItem.name = "新浪微博";
        sinaItem.iconResId = R.drawable.share_sina;
        mShareBarItems.add(sinaItem);
        
        ShareBarItem qqItem = new ShareBarItem(0, SHARE_TYPE_NAME_QQ, mIShareBarCallBack);
        qqItem.name = "QQ好友";
        qqItem.iconResId = R.drawable.share_qq;
        mShareBarItems.add(qqItem);

        ShareBarItem qzoneItem = new ShareBarItem(0, SHARE_TYPE_NAME_QZONE, mIShareBarCallBack);
        qzoneItem.name = "QQ空间";
        qzoneItem.iconResId = R.drawable.share_qzone;
        mShareBarItems.add(qzoneItem);

    }
    
    
    /**
     * Runs from both constructors. The adapter is created here rather than in onCreate so show and
     * hide calls made before the dialog is shown can already notify it. Clearing the decor padding
     * and setting MATCH_PARENT width lets the bar span the full screen width, with height
     * following the content.
     */
    void init(Context context) {
        mContext = context;
        initData();

        mAdapter = new ShareAdapter(mContext);
        
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

    }

    public void setOnChooseListener(OnChooseListener l) {
        chooseListener = l;
    }

    /**
     * Inflates the layout, gives the outer container a click that cancels the dialog, takes the
     * header slot views, and then applies any snapshot items added before the dialog was first
     * shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_share_action_bar);
        findViewById(R.id.custom_outer_rl).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
            }
        });
        
        mHeaderLayout = findViewById(R.id.share_header_snapshot_layout);
        m_vSnapshotShare1 = mHeaderLayout.findViewById(R.id.share_item_snapshot_1);
        m_vSnapshotShare2 = mHeaderLayout.findViewById(R.id.share_item_snapshot_2);
        initSnapshotShareButtonLayout();
        
        mGridView = (GridView)findViewById(R.id.share_gridview);
        mGridView.setAdapter(mAdapter);
        // The item's callback runs before the listener, and both read the item at the tapped
        // position before cancel() closes the dialog. The bounds checks keep a position outside
        // the current list from being used as an index.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareBarItem clicked = position >= 0 && position < mShareBarItems.size() ? mShareBarItems.get(position) : null;
                if (clicked != null && clicked.callback != null) {
                    clicked.callback.onCallBack(clicked.btnTag);
                }
                if (chooseListener != null && position >= 0 && position < mShareBarItems.size()) {
                    if(mShareBarItems.get(position) != null)
                    chooseListener.onChoose(position, getClickItemTitle(mShareBarItems.get(position).btnTag));
                }
                cancel();
            }
        });
    }
    
    /**
     * Does nothing until onCreate has found the header views. It hides the header first so an
     * empty list leaves it hidden. With one item only the first slot shows; with two both show.
     * With more than two, the header shows and both slots keep their earlier visibility and
     * bindings.
     */
    public void initSnapshotShareButtonLayout() {
        if (mHeaderLayout == null) return;
        if (m_vSnapshotShare1 == null) return;
        if (m_vSnapshotShare2 == null) return;
        
        mHeaderLayout.setVisibility(View.GONE);
        if (mSnapshotShareItems == null) return;
        if (mSnapshotShareItems.size() <= 0) return;
        mHeaderLayout.setVisibility(View.VISIBLE);
        int nCnt = mSnapshotShareItems.size();
        if (nCnt == 1) {
            m_vSnapshotShare1.setVisibility(View.VISIBLE);
            m_vSnapshotShare2.setVisibility(View.GONE);
            setSnapshotShareButton(m_vSnapshotShare1, mSnapshotShareItems.get(0));
        }else if (nCnt == 2) {
            m_vSnapshotShare1.setVisibility(View.VISIBLE);
            m_vSnapshotShare2.setVisibility(View.VISIBLE);
            setSnapshotShareButton(m_vSnapshotShare1, mSnapshotShareItems.get(0));
            setSnapshotShareButton(m_vSnapshotShare2, mSnapshotShareItems.get(1));
        }
    }
    
    /**
     * Fills one header slot, skipping the image when iconResId is 0 and the text when name is
     * empty so the layout's defaults stay. The click listener runs the item's callback and closes
     * the dialog, and it does not involve OnChooseListener.
     */
    private void setSnapshotShareButton(View v, final ShareBarItem sbi) {
        if (v == null) return;
        if (sbi == null) return;
        
        ImageView iv = (ImageView)v.findViewById(R.id.share_item_image);
        TextView tv = (TextView)v.findViewById(R.id.share_item_text);
        if (sbi.iconResId != 0) iv.setImageResource(sbi.iconResId);
        if (!TextUtils.isEmpty(sbi.name)) tv.setText(sbi.name);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sbi.callback != null) {
                    sbi.callback.onCallBack(sbi.btnTag);
                }
                cancel();
            }
        });
    }
    
    /**
     * Holds a grid cell's text and image views, kept on the cell through setTag so recycled cells
     * skip findViewById.
     */
    class ViewHolder {
        ImageView image;

        TextView  text;
    }
    
    /**
     * Shared no-op callback given to every built-in platform item, so taps on those buttons are
     * reported only through OnChooseListener.
     */
    ShareBarItem.IShareBarCallBack mIShareBarCallBack = new ShareBarItem.IShareBarCallBack() {
        public void onCallBack(String flag) {
        }
    };    
    
    /**
     * Returns the matching SHARE_TYPE_NAME constant when title equals one of them, otherwise null.
     * Example: a custom tag such as "share_x" yields null, so listeners get a null type for it.
     */
    public String getClickItemTitle(String title) {
        // 标题（微信好友,朋友圈,新浪微博,QQ好友,QQ空间,复制链接,收藏,刷新,删除,举报,朋友圈快照,微博快照）
        String retStr = null; 
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(SHARE_TYPE_NAME_WCHAT)){
                retStr = SHARE_TYPE_NAME_WCHAT; // 微信好友
            }else if(title.equals(SHARE_TYPE_NAME_PYQ)){
                retStr = SHARE_TYPE_NAME_PYQ; // 朋友圈
            }else if(title.equals(SHARE_TYPE_NAME_SINA)){
                retStr = SHARE_TYPE_NAME_SINA; // 新浪微博
            }else if(title.equals(SHARE_TYPE_NAME_QQ)){
                retStr = SHARE_TYPE_NAME_QQ; //QQ好友
            }else if(title.equals(SHARE_TYPE_NAME_QZONE)){
                retStr = SHARE_TYPE_NAME_QZONE; // QQ空间
            }else if(title.equals(SHARE_TYPE_NAME_COPY)){
                retStr = SHARE_TYPE_NAME_COPY; //复制链接
            }else if(title.equals(SHARE_TYPE_NAME_COLLECT)){
                retStr = SHARE_TYPE_NAME_COLLECT; //收藏
            }else if(title.equals(SHARE_TYPE_NAME_REFRESH)){
                retStr = SHARE_TYPE_NAME_REFRESH; //刷新
            }else if(title.equals(SHARE_TYPE_NAME_DELETE)){
                retStr = SHARE_TYPE_NAME_DELETE; // 删除
            }else if(title.equals(SHARE_TYPE_NAME_REPORT)){
                retStr = SHARE_TYPE_NAME_REPORT; // 举报
            }else if(title.equals(SHARE_TYPE_NAME_SNAPSHOT_WECHAT)){
                retStr = SHARE_TYPE_NAME_SNAPSHOT_WECHAT; // 朋友圈快照
            }else if(title.equals(SHARE_TYPE_NAME_SNAPSHOT_SINA)){
                retStr = SHARE_TYPE_NAME_SNAPSHOT_SINA; // 微博快照
            }             
        }
        return (retStr);
    }

    /**
     * Adapter over the live mShareBarItems list, so getCount and getView always see its current
     * contents.
     */
    public class ShareAdapter extends BaseAdapter {

        private LayoutInflater   mLayoutInflater;
        private BitmapManager mAsyncBitmapLoader;

        public ShareAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mAsyncBitmapLoader = new BitmapManager(context);
        }

        public int getCount() {
            return (mShareBarItems.size());
        }

        @Override
        public Object getItem(int position) {
            // The click handler reads mShareBarItems directly and never asks the adapter for
            // items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ViewHolder holder;

        /**
         * A new cell is inflated when none is recycled; otherwise the holder stored on the
         * recycled cell is reused. Items of type 0 show their iconResId resource; any other type
         * loads iconUrl through BitmapManager, which hands the bitmap to imgCallback.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            holder = new ViewHolder();
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.grid_view_item_share, null);
                holder.text = (TextView)convertView.findViewById(R.id.share_item_text);
                holder.image = (ImageView)convertView.findViewById(R.id.share_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            if (position >= 0 && position < mShareBarItems.size()) {
                ShareBarItem sbiItem = mShareBarItems.get(position);
                if (sbiItem != null) {
                    holder.text.setText(sbiItem.name);
                    if (sbiItem.type == 0)
                        holder.image.setImageResource(sbiItem.iconResId);
                    else mAsyncBitmapLoader.loadBitmap(holder.image, sbiItem.iconUrl, imgCallback, null);
                }
            }

            return convertView;
        }
        
        /**
         * Sets the bitmap on the view passed back by the loader, which is the holder's ImageView
         * that getView asked it to fill.
         */
        public BitmapCoder.ImageCallback imgCallback = new BitmapCoder.ImageCallback() {
            public void imageLoad(View resview, Bitmap imageBitmap, String imgUrl) {
                ((ImageView)resview).setImageBitmap(imageBitmap);
            }
        };
    }

}
