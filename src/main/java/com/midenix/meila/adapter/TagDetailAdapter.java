/*
 * Builds the sections of a tag detail list from one TagVTalkListEntity by registering child
 * adapters on MultiplicityAdapter. Each setData call clears the old children, adds one adapter per
 * present part in the order tag info, product, ware, video and vtalk, and then notifies the list.
 * The product, ware, video and vtalk children share one TagResource that holds the tag's id and
 * title, and every child gets the same image loader.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.TagVTalkListEntity;
import com.midenix.meila.image.BitmapManager;

public class TagDetailAdapter extends MultiplicityAdapter {
	private Activity activity;
	protected BitmapManager imageLoader;
	private TagVTalkListEntity data;

	public TagDetailAdapter(Activity activity, BitmapManager imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		// A null loader is replaced, so children still get a loader when none is passed in.
		if (this.imageLoader == null) {
			this.imageLoader = new BitmapManager();
		}
	}

	public void setData(TagVTalkListEntity data) {
		this.data = data;
        rebuildAdapters();
        notifyDataSetChanged();
	}
	
	private void rebuildAdapters() {
        // Clearing first stops repeated setData calls from stacking duplicate sections; a null
        // entity leaves the list empty.
        clear();
        if (data != null) {
        	// The resource is created even without tag_info; in that case id and title keep their
        	// defaults.
        	TagResource resource = new TagResource();
        	if (data.tag_info != null) {
                resource.id = data.tag_info.id;
                resource.title = data.tag_info.title;
        	}
            // The info section needs an image and a non-empty intro as well as tag_info.
            if (data.tag_info != null && data.tag_info.img != null && !TextUtils.isEmpty(data.tag_info.intro)) {
                TagInfoAdapter tagInfoAdapter = new TagInfoAdapter(activity, imageLoader);
                tagInfoAdapter.setData(data.tag_info);
                addDataAdapter(tagInfoAdapter);
            }
            if (data.product != null) {
                TagProductAdapter productAdapter = new TagProductAdapter(activity, imageLoader);
                productAdapter.setData(data.product);
                productAdapter.setTag(resource);
                addDataAdapter(productAdapter);
            }
            if (data.ware != null) {
            	MbuyModuleAdapter wareAdapter = new MbuyModuleAdapter(activity, data.ware.getMbuyModule(), imageLoader, false);
            	wareAdapter.setTag(resource);
                addDataAdapter(wareAdapter);
            }
            if (data.video != null) {
            	TagVideoAdapter videoAdapter = new TagVideoAdapter(activity, imageLoader);
                videoAdapter.setData(data.video);
                videoAdapter.setTag(resource);
                addDataAdapter(videoAdapter);
            }
            if (data.vtalk != null) {
            	TagVTalkAdapter vtalkAdapter = new TagVTalkAdapter(activity, imageLoader);
            	vtalkAdapter.setData(data.vtalk);
            	vtalkAdapter.setLatestVtalk(data.latest_vtalk);
            	vtalkAdapter.setTagResource(resource);
                addDataAdapter(vtalkAdapter);
            }
        }
	}
}
