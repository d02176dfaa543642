/*
 * Holds the draft of a new topic or comment: title, tags, stickers, filter type, the original,
 * clipped and filtered bitmaps, and share flags. Title, sticker and restored-tag changes reach
 * registered DataChangedObservers through notifyObservers, while bitmap changes are posted as
 * messages to PublishMessageHandler. Setting a bitmap clears those after it: a new original clears
 * the clip, and a new clip clears the filter and, if asked, the stickers. Many setters call
 * saveData, which stores a PublishTopicSaveData draft only when the activity publishes a topic.
 * doPublishTopic and doPublishTopicComment turn the draft into a Topic or TopicComment and leave
 * the screen.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;

import java.util.ArrayList;
import java.util.List;

public class TopicPublishDataManager {
	
	public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meila_photo" ;
	public final String tag = "TopicPublishDataManager";
	Handler handler;
	TopicpublishFragmentActivity activity;

    BitmapManager imageLoader;
    
	/**
	 * Notified in the order they were added; addDataChangedObserver skips null.
	 */
	List<DataChangedObserver> observers = new ArrayList<TopicPublishDataManager.DataChangedObserver>();
	private List<StickerItem> stickerList;
	private List<TagResource> tagResList;
	/**
	 * Null until the first tag arrives; addTag and setSaveData add only non-empty titles not
	 * already present.
	 */
	private ArrayList<String> tags;
	private String topicTitle;

	private int filterType = 0;

	private String captureImgPath;
	private Bitmap orgBitmap;
	private Bitmap clipBitmap;
	/**
	 * Static, so every instance shares one filtered bitmap, and the static getter reads it without
	 * a manager; clearFilterBitmap empties it.
	 */
	private static Bitmap filterBitmap;
    private String trialSlug;
    private MassItem massItem;

    /**
     * Set by setHasOparation and never reset in this class; the activity's doOnBack reads it to
     * decide whether to ask before leaving.
     */
    private boolean hasOperation = false;

	private boolean shareToSina;

    private boolean shareToWeixin;
    private TopicpublishFragmentActivity.SelectImageType selectImageType;

	/**
	 * Message codes posted to PublishMessageHandler when the original, clipped and filtered
	 * bitmaps change.
	 */
	private final int msgOrgChanged = 0x110;

	private final int msgClipChanged = 0x111;

	private final int msgFilterChanged = 0x1000;

	/**
	 * The handler is built first because setters that post bitmap messages use it.
	 */
	public TopicPublishDataManager(TopicpublishFragmentActivity topicPublishActivity,TopicpublishFragmentActivity.SelectImageType selectImgType) {
		handler = new PublishMessageHandler(this);
		activity=topicPublishActivity;
		selectImageType = selectImgType;
		imageLoader = new BitmapManager();
	}

    public void setTrialSlug(String slug){
        trialSlug = slug;
    }

    public void setTagResource(String tagResource){
        addTag(tagResource);
    }

    public void setMassFrom(MassItem massItem) {
        this.massItem = massItem;
    }

    public void setHasOparation(){
        hasOperation = true;
    }

    public boolean hasOparation(){

        return hasOperation;
    }
	public ArrayList<String> getTags() {
		return tags;
	}
	public List<String> getShowTags() {
		return tags;
	}

	/**
	 * Appends sticker tag titles after the user's tags, skipping empty and repeated titles, and
	 * stops adding once the list holds 6. Example: 5 tags plus stickers tagged A, A, B give 6
	 * titles, the 5 and A, since the list is full before the second A and B are checked. When a
	 * tags list exists, the returned list is that same list, so the appended titles stay in it.
	 */
	public List<String> getPublishTags() {

        List<String> tmpTags = getShowTags();
        if(tmpTags == null)
        {
            tmpTags = new ArrayList<String>();
        }
		if(stickerList != null && stickerList.size() > 0)
        {
            for(StickerItem sticker : stickerList)
			{
				if(tmpTags.size() >= 6)
				{
					break;
				}
				
				if(sticker != null && sticker.tag != null && !TextUtils.isEmpty(sticker.tag.title) && !tmpTags.contains(sticker.tag.title))
				{
					tmpTags.add(sticker.tag.title);
				}
			}
		}
		return tmpTags;
	}
	public void removeTag(String title)
	{
		if(title != null && tags != null && tags.size() > 0)
		{
			tags.remove(title);
		}
	}
	public void setShareToSina(boolean shareToSina) {
		this.shareToSina = shareToSina;
	}

    public void setSharetoWeixin(boolean shareToWeixin){
        this.shareToWeixin = shareToWeixin;
    }

	/**
	 * Observers hear of the change (event 3) only when asked; the draft is saved only for a
	 * non-empty title, so clearing the title leaves the saved title as it was.
	 */
	public void setTopicTittle(String title,boolean isNotifyObservers){
		topicTitle=title;
		if(isNotifyObservers)
		{
			notifyObservers(3);
		}
		if (!TextUtils.isEmpty(topicTitle)) {
			saveData();
		}
	}
	/**
	 * Empty or repeated titles are ignored; only an actual addition saves the draft.
	 */
	public void addTag(String title){
		if (TextUtils.isEmpty(title)) {
			return;
		}
		if(tags == null) {
			tags = new ArrayList<String>();
		}
        if(!tags.contains(title)) {
            tags.add(title);
            saveData();
        }

	}
	public String getTopicTittle(){
		return topicTitle;
	}
	public void setFilterType(int type) {
		filterType = type;
		saveData();
	}

	public int getFilterType() {
		return filterType;
	}


	public void clearSticker(){
		if(stickerList!=null){
			stickerList.clear();
			saveData();
		}
	}
	/**
	 * Appends rather than replaces: each non-null item goes through addStickerItem, which saves
	 * the draft per item, then observers get one sticker event (4), even for an empty list; a null
	 * list does nothing.
	 */
	public void setStickerList(List<StickerItem> resList){
        if(resList != null)
        {
            for(StickerItem stickerItem : resList)
            {
                if(stickerItem != null)
                {
                    addStickerItem(stickerItem);
                }
            }
            notifyObservers(4);
        }
	}
	public void addStickerItem(StickerItem res){
		if(stickerList==null){
			stickerList = new ArrayList<StickerItem>();
		}
		if(res!= null){
			stickerList.add(res);
			saveData();
		}
	}
	public List<StickerItem> getStickerResList() {
		return stickerList;
	}
	/**
	 * The tags placed on the picture (with their positions), which the filter screen puts back on
	 * it; null while there are none.
	 */
	public List<TagResource> getTagResList() {
		return tagResList;
	}
	/**
	 * Loads the new photo as a clip with stickers cleared and the sticker-save flag set.
	 */
	public void setCaptureImgPath(String path) {
		captureImgPath = path;
		createOriginImg(captureImgPath, true,true,true);
	}
	/**
	 * A path is loaded as an original, not a clip, with stickers cleared; an empty path clears the
	 * original bitmap instead, which in turn clears the clip, filter and stickers.
	 */
	public void setOrgImgPath(String path){
		captureImgPath = path;
        if(!TextUtils.isEmpty(path)) {
            createOriginImg(captureImgPath, false, true);
        }else {
            setOrgBitmap(null);
        }
	}
	public String getOrgImgPath(){
		return captureImgPath;
	}
	public Bitmap getOrgBitmap() {
		return orgBitmap;
	}
	/**
	 * Clearing runs before this message is posted, so the handler receives the filter, then clip,
	 * then original message.
	 */
	public void setOrgBitmap(Bitmap orgBitmap) {
		this.orgBitmap = orgBitmap;
		setClipBitmap(null, true);
		handler.sendEmptyMessage(msgOrgChanged);
	}
	public Bitmap getClipBitmap() {
		return clipBitmap;
	}
    String clipImgPath;
	/**
	 * The path is kept so getClipImgPath can return it directly; the image is loaded as a clip,
	 * with stickers cleared only when the second argument is true.
	 */
	public void setClipImgPath(String clipImgPath,boolean isCreateThumbnail) {
		this.clipImgPath=clipImgPath;
		createOriginImg(clipImgPath, true,isCreateThumbnail);
		saveData();
	}
	/**
	 * Returns the stored path at once. With no path but a clipped bitmap, it passes the bitmap and
	 * callBack to TopicPublisher.saveImage and returns null; with neither it returns null and
	 * callBack goes unused.
	 */
	public String getClipImgPath(TopicPublisher.SaveImageCallback callBack) {
		if(!TextUtils.isEmpty(clipImgPath)){
			return clipImgPath;
		}else if(clipBitmap!=null){
			TopicPublisher.saveImage(clipBitmap, callBack);
		}
		return null;
	}

	/**
	 * A new clip always drops the filtered bitmap; stickers go only when isClearSticker is true.
	 */
	public void setClipBitmap(Bitmap clipBitmap,boolean isClearSticker) {
		this.clipBitmap = clipBitmap;
		setFilterBitmap(null);
		if(isClearSticker){
			clearSticker();
		}
		handler.sendEmptyMessage(msgClipChanged);
	}
	public static Bitmap getFilterBitmap() {
		return filterBitmap;
		
	}
	public void setFilterBitmap(Bitmap filterBitmap) {
		
		TopicPublishDataManager.filterBitmap = filterBitmap;
		handler.sendEmptyMessage(msgFilterChanged);
	}
	public static void clearFilterBitmap(){
		filterBitmap=null;
	}
	public void addDataChangedObserver(DataChangedObserver observer){
		if(observer!=null){
			observers.add(observer);
		}
	}
	public void removeDataChangedObserver(DataChangedObserver observer){
		if(observer!=null){
			observers.remove(observer);
		}
	}

	/**
	 * Receives the events notifyObservers dispatches: 0 original, 1 clip, 2 filter, 3 title, 4
	 * stickers, 5 tags restored from a draft.
	 */
	public interface DataChangedObserver{
		public void titleChanged(String title);
		public void stickerChanged(List<StickerItem> stickerResList);
		public void filterChanged(Bitmap filterbitmap);
		public void orgBitmapChanged(Bitmap orgBitmap);
		public void clipBitmapChanged(Bitmap clipBitmap);
		public void setSaveTagCompelete();
	}
	/**
	 * Restores a saved draft. Title, filter type, clip path and stickers go through their setters,
	 * which save the draft again as they run; tags are added straight to the list, causing no
	 * saves, and event 5 goes out only if a tags list exists afterwards.
	 */
	public void setSaveData(PublishTopicSaveData data){
		if(data!=null){
			setTopicTittle(data.topicTitlet, true);
			setFilterType(data.filterType);
			setClipImgPath(data.imgPath,false);
			setStickerList(data.stickerList);
            if(data.tagList != null)
            {
                for(String tagStr : data.tagList)
                {
                    if(!TextUtils.isEmpty(tagStr))
                    {
                        if(tags == null) {
                            tags = new ArrayList<String>();
                        }
                        if(!tags.contains(tagStr))
                        {
                             tags.add(tagStr);
                        }
                    }
                }
            }
            if(tags != null)
            {
                notifyObservers(5);
            }
		}
	}
	/**
	 * Null entries are skipped, and a code outside 0 to 5 reaches no observer.
	 */
	void notifyObservers(int dataType){
		for(int i=0;i<observers.size();i++){
			if(observers.get(i)!=null){
				switch (dataType) {
				case 0:
					observers.get(i).orgBitmapChanged(orgBitmap);
					break;
				case 1:
					observers.get(i).clipBitmapChanged(clipBitmap);
					break;
				case 2:
					observers.get(i).filterChanged(filterBitmap);
					break;
				case 3:
					observers.get(i).titleChanged(topicTitle);
					break;
				case 4:
					observers.get(i).stickerChanged(stickerList);
					break;
                case 5:
                    observers.get(i).setSaveTagCompelete();
                    break;
				default:
					break;
				}
			}
		}
	}

	public void createOriginImg(String path,final boolean isClip,final boolean isClearSticker) {

		createOriginImg(path, isClip, isClearSticker, false);
	}

	/**
	 * An empty path does nothing; otherwise the loader's target size is set to 1080 by 1080 and
	 * the three flags go to ClipImageLoadCallback.
	 */
	public void createOriginImg(String path, final boolean isClip, final boolean isClearSticker, final boolean isSaveSticker) {
		if(!TextUtils.isEmpty(path))
		{
			imageLoader.setScreen(1080,1080);

			imageLoader.loadBitmap(path, new ClipImageLoadCallback(this, isClip, isSaveSticker, isClearSticker),null, true);
		}
	}

	/**
	 * If the clipped image has a path, the draft is saved now with it; if only a clipped bitmap
	 * exists, the draft is handed to PublishSaveCallback while the bitmap is saved; with neither,
	 * nothing is stored.
	 */
	public void saveData(){
		if(activity.isPublishTopic()) {
			PublishTopicSaveData saveData = new PublishTopicSaveData();
			saveData.filterType = filterType;
			saveData.topicTitlet = topicTitle;
			saveData.stickerList = stickerList;
			saveData.tagList = tags;
			String path = getClipImgPath(new PublishSaveCallback(this,saveData));

			if (!TextUtils.isEmpty(path)) {
				saveData.imgPath = path;
				saveData.save();
			}
		}
	}

    /**
     * Saves the draft once more, then builds a local Topic whose tags are the user's tags plus
     * sticker tags, opens its detail screen and closes this one.
     */
    public void doPublishTopic(){
        saveData();
        Topic topic = new Topic();
        topic.title = topicTitle;
        topic.trialSlug = trialSlug;
        topic.circle = massItem;
        topic.isLocalHuati = true;
        topic.user = User.getLocalUser();
        topic.tagList = getPublishTags();
		topic.vtalk_tags = getVtalkTag(topic.tagList);
        topic.isShareToWeixin = shareToWeixin;
        topic.isShareToSina = shareToSina;
        jumpToHuatiDetail(topic);
    }



    /**
     * The title field carries the comment text in this mode.
     */
    public void doPublishTopicComment(){
        TopicComment comment = new TopicComment();
        comment.content = topicTitle;
        comment.user = User.getLocalUser();
        comment.isLocalPinglun = true;
        backToHuatiDetail(comment);
    }

    /**
     * Returns the comment to the calling screen as the "data" extra with RESULT_OK and closes this
     * screen.
     */
    public void backToHuatiDetail(TopicComment comment) {
        Intent intent =activity.getIntent();
        intent.putExtra("data", comment);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void jumpToHuatiDetail(Topic topic) {
        activity.startActivity(TopicDetailActivity.getStartActIntent(activity, null, topic));
        activity.back();
    }

	/**
	 * Empty titles are skipped; a null list gives an empty list, never null.
	 */
	public List<VtalkTag> getVtalkTag(List<String> tagList) {
		List<VtalkTag> vtalkTages = new ArrayList<VtalkTag>();
		if(tagList!=null){
			for(String title: tagList){
				if(!TextUtils.isEmpty(title)){
					VtalkTag tag = new VtalkTag();
					tag.title = title;
					vtalkTages.add(tag);
				}
			}
		}
		return vtalkTages;
	}
}
