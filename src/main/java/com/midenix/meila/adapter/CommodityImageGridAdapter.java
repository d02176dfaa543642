/*
 * Adapter for a photo grid backed by a list of ImageTask, each with a local path or a remote url,
 * followed by an add cell while there is room. getCount and isAddItemPosition together decide
 * which position is the add cell. getView then either shows a task's image, decoding a local file
 * directly or loading a url through BitmapManager, or shows the add icon with the maxItem hint.
 * Clicks reach ImageGridCallback through two listener classes that hold the bound position. The
 * add, delete and reorder methods change the list in place, and only setMainImage refreshes the
 * grid itself.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.RotateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked or remote images, plus an optional trailing "add photo" cell. Total cells never
 * exceed maxItem.
 */
public class CommodityImageGridAdapter extends BaseAdapter
{
    public interface ImageGridCallback {
        void onItemClick(int index);
        void onAddPhotoClick();
    }

    private final int maxItemDefault = 6;

    Activity activity;
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
    /**
     * Upper bound on cells shown, the add cell included, not on the number of tasks held.
     */
    private int maxItem = maxItemDefault;         // 最大的图片个数
	
	int maxFileSize = 200*1024;
	int maxImageWidth = 250;
	int maxImageHeight = 250;
	int jpegQuality = 95;
	BitmapManager imageLoader;
	/**
	 * May be null; both click listeners check it before calling it.
	 */
	ImageGridCallback callback;
	public void setMaxItem(int maxItem){
		this.maxItem = maxItem;
	}
	public void setParam(Activity activity,List<ImageTask> imageTasks,ImageGridCallback callback){
		this.activity = activity;
		// Keeps the caller's list itself, so later adds, deletes and reorders change that list
		// too.
		this.imageTasks = imageTasks;
		this.callback = callback;
	}
	public CommodityImageGridAdapter(Activity activity,ImageGridCallback callback){
		// imageTasks starts as an empty list owned by the adapter until setParam or setImageList
		// replaces it.
		this.activity = activity;
		this.callback = callback;
		imageLoader = new BitmapManager(activity);
		imageLoader.setScreen(200, 200);
	}
	
	/**
	 * 添加一个图片任务。如果path和url都为空，则不添加
	 * @param task
	 * @return 是否已添加
	 */
	public boolean addImage(ImageTask task)
	{
		boolean bRet = false;
		// A task is kept only if path or url has non-blank text; both blank returns false and adds
		// nothing.
		if((task.path != null && !task.path.trim().equals("")) || (task.url != null && !task.url.trim().equals("")))
		{
			bRet = true;
			imageTasks.add(task);
		}
		return bRet;
	}
	
	public boolean addImageWithoutRepeat(ImageTask task)
	{
		boolean bRet = false;
		// Same emptiness rule as addImage; blank path and url return false before any duplicate
		// check.
		if((task.path != null && !task.path.trim().equals("")) || (task.url != null && !task.url.trim().equals("")))
		{
			boolean canAdd = true;
			for(int i = 0; i < imageTasks.size(); i++)
			{
				// Duplicate when either path or url matches an existing task, so one shared field
				// is enough to reject.
				if ((ToastUtil.equalsNotNull(task.path, imageTasks.get(i).path, true))
						|| (ToastUtil.equalsNotNull(task.url, imageTasks.get(i).url, true)))
				{
					canAdd = false;
					break;
				}
			}
			if(canAdd)
			{
				bRet = true;
				imageTasks.add(task);
			}
		}
		return bRet;
	}
	
	public void deleteImage(int index)
	{
		// An out-of-range index is ignored, and the grid is not notified either way.
		if(index >= 0 && index < imageTasks.size())
		{
			imageTasks.remove(index);
		}
	}
	
	/**
	 * Moves the task at index to the front and keeps the others in order, e.g. [a,b,c] with index
	 * 2 gives [c,a,b]. It does not notify the view.
	 */
	public void setMainFiture(int index){
		if(index >= 0 && index < this.imageTasks.size()){;
			List<ImageTask> oldImageTasks=new ArrayList<ImageTask>();
			oldImageTasks.addAll(imageTasks);
			imageTasks.clear();
			imageTasks.add(oldImageTasks.get(index));
			for(int i=0;i<oldImageTasks.size();i++){
				if(i!=index){
					imageTasks.add(oldImageTasks.get(i));
				}
			}
		}
	}
	
	public void setMainImage(int index){
		// Index 0 is skipped because it is already first. Unlike setMainFiture this refreshes the
		// grid.
		if(index > 0 && index < this.imageTasks.size()){;
			try {
				List<ImageTask> oldImageTasks=new ArrayList<ImageTask>();
				oldImageTasks.addAll(imageTasks);
				imageTasks.clear();
				imageTasks.add(oldImageTasks.get(index));
				for(int i=0;i<oldImageTasks.size();i++){
					if(i!=index){
						imageTasks.add(oldImageTasks.get(i));
					}
				}

				this.notifyDataSetChanged();

			}catch (Exception e){

			}
		}
	}
	
	public void setImageList(List<ImageTask> list){
		// Empties the old list before dropping it, so a caller still holding that list sees it
		// cleared; the very list passed in is kept whole.
		if (imageTasks != list)
			imageTasks.clear();
		imageTasks = list;
	}

	@Override
	public int getCount() {
		int nRet = 0;
		int addItemCount = 0;
		if(this.imageTasks != null)
		{
			nRet = this.imageTasks.size();
		}
        if (showAddButton) {
            addItemCount = 1;
        }
        // With 6 tasks and maxItem 6 the count stays 6 and no add cell appears. With 3 tasks it is
        // 3 plus 1.
        if(nRet + addItemCount > maxItem)
		{
			// The cap also hides extra tasks, e.g. 8 tasks with maxItem 6 show only the first 6
			// and no add cell.
			nRet = maxItem ;
		}
        else {
            nRet += addItemCount;
        }
		return nRet;
	}
	
	public int getImageCount() {
		// Counts tasks only, without the add cell, unlike getCount.
		return this.imageTasks == null ? 0 : this.imageTasks.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through getItem; the task list is read directly by getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ImageGridViewHolder holder = null;
		// Only a null view is inflated; a recycled view is assumed to be this layout with an
		// ImageGridViewHolder tag.
		if(view == null)
		{
            holder = new ImageGridViewHolder();
			view = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (RotateImageView) view.findViewById(R.id.image);
            holder.addIcon = (ImageView) view.findViewById(R.id.image_add_iv);
            holder.maxItemText = (TextView) view.findViewById(R.id.max_item_number);
			view.setTag(holder);
		}
        else {
            holder = (ImageGridViewHolder) view.getTag();
        }
        // The add cell reuses the image row's holder, so each branch must reset visibility, bitmap
        // and rotation left over from the other.
        if(!isAddItemPosition(position))
        {
        	holder.image.setVisibility(View.VISIBLE);
            holder.maxItemText.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.GONE);
    		ImageTask task = imageTasks.get(position);
    		// Clears any bitmap from a recycled row before a new one is decoded or loaded.
    		holder.image.setImageBitmap(null);
            // Applies the task's stored rotation on every bind, so a recycled cell does not keep
            // another task's angle.
            holder.image.setRotate(task.rotateDegree);
            if (autoWidthHeight) {
                // Square side is one third of the screen width, e.g. 1080 px gives 360 px cells.
                int wh4Square = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(wh4Square,wh4Square);
                holder.image.setLayoutParams(p);
            }
    		// A task with both a path and a url uses the path; the url is used only when the path
    		// is empty.
    		if(!TextUtils.isEmpty(task.path))
    		{
    			// When isBitmapExist is false, or decoding gives null, the cell stays blank after
    			// the reset above.
    			if(ImagePaths.isBitmapExist(task.path))
    			{
    				// Local files are decoded on the UI thread, scaled toward about 200x200 to
    				// limit memory.
    				BitmapFactory.Options options = ImageUtils.getResizeBmpOption(new File(task.path), 200, 200);
    				Bitmap imageBitmap = BitmapFactory.decodeFile(task.path, options);
    				if(imageBitmap != null)
    				{
    					holder.image.setImageBitmap(imageBitmap);
    				}
    			}
    		}
            else if(!TextUtils.isEmpty(task.url))
    		{
            	// The tag records the URL this view now wants. The load callback compares against
            	// it so late results for recycled rows are dropped.
            	holder.image.setTag(task.url);
            	holder.image.setImageBitmap(null);
            	imageLoader.loadBitmap(holder.image, task.url, imageLoadListener, null);
    		}
            // A new listener on every bind captures the current position.
            holder.image.setOnClickListener(new CommodityImageItemClickListener(this, position));
        }
        else {
            holder.image.setRotate(0);
            holder.image.setVisibility(View.GONE);
            holder.image.setImageBitmap(null);
            holder.addIcon.setVisibility(View.VISIBLE);
            // The limit hint shows only when more than one photo is allowed.
            if (maxItem > 1)
            {
                holder.maxItemText.setText("最多" + String.valueOf(maxItem)+"张");
                holder.maxItemText.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.maxItemText.setVisibility(View.GONE);
            }
            // Gets the add cell's own position, which the listener checks again at click time.
            holder.addIcon.setOnClickListener(new CommodityAddPhotoClickListener(this, position));
        }
		return view;
	}
	
	BitmapCoder.ImageCallback imageLoadListener = new ImageGridLoadListener(this);

    /**
     * Public flag read by getCount and isAddItemPosition; a change takes effect the next time the
     * grid asks for its count.
     */
    public boolean showAddButton = true;

    int addPhotoResId = R.drawable.add_photo;

    /**
     * True only for the last cell while tasks are below maxItem. When the grid is full the last
     * cell shows an image.
     */
    boolean isAddItemPosition(int position) {
        if (!showAddButton) {
            return false;
        }
        else {
            // This calls getCount, so the answer follows the current list size and maxItem.
            if ((position == getCount() - 1) && imageTasks != null && imageTasks.size() < maxItem) {
                return true;
            }
            else {
                return false;
            }
        }
    }

	final String logTag = getClass().getSimpleName();

    private boolean autoWidthHeight=false;

    public void setAutoWH(boolean autoWH){
        // Takes effect on the next getView; cells already bound keep their current layout params.
        this.autoWidthHeight = autoWH;
    }
	
	/**
	 * Kept as the inflated view's tag so both the image branch and the add branch can reuse it.
	 */
	class ImageGridViewHolder {
		private RotateImageView image;
        private ImageView addIcon;
	    private TextView maxItemText;
	}
}
