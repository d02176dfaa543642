/*
 * Connects a MultiGridView to an ImageGridAdapter and adds images to it. The adapter is built in
 * the constructor, and setParams later gives it the task list and listener and attaches it to the
 * grid. Both add methods go through addCommentImgTask. It adds each task the adapter accepts,
 * calls the caller's AddOkListener for each one, and refreshes the grid once.
 */
package com.midenix.meila.widget;

import android.app.Activity;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.bean.ImageTask;

import java.util.ArrayList;
import java.util.List;

public class AddImageGridHelper {
    Activity activity;
    List<ImageTask> tasks;
    boolean flag = true;
    ImageGridAdapter adapter;
    ImageGridAdapter.OnImageGridListener listener;
    MultiGridView gridView;
    final String tag = "AddImageGridHelper";

    /**
     * The adapter is created while tasks and listener are still unset, so setParams must run
     * before the grid can show any images.
     */
    public AddImageGridHelper(Activity activity, boolean showAddItem) {
        this.activity = activity;
        this.flag = showAddItem;
        this.adapter = new ImageGridAdapter(activity, this.tasks, this.listener);
        this.adapter.showAddItem = showAddItem;
    }

    public void setParams(MultiGridView gridView, List<ImageTask> tasks, ImageGridAdapter.OnImageGridListener l, boolean auto_wh) {
        this.gridView = gridView;
        this.tasks = tasks;
        this.listener = l;
        this.adapter.setAutoWH(auto_wh);
        this.adapter.setParam(this.activity, this.tasks, this.listener);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * The adapter removes the image, and the grid is then told to redraw.
     */
    public void delCommentImg(int position) {
        this.adapter.deleteImage(position);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list does nothing. Otherwise each path is wrapped as an ImageTask and the
     * whole batch is passed on.
     */
    public void addCommentImgPath(List<String> list, boolean force, AddOkListener listener) {
        if ((list != null) && (list.size() > 0)) {
            List<ImageTask> l = new ArrayList<>();
            for (String task : list) {
                l.add(ImageTask.makeFromPath(task));
            }
            this.addCommentImgTask(l, force, listener);
        }
    }

    public void addCommentImgTask(List<ImageTask> list, boolean force, AddOkListener listener)
    {
        if ((list != null) && (list.size() > 0)) {
            for (ImageTask task : list)
            {
                // The listener fires only for tasks the adapter reports as added. For example,
                // with [a, b] where a is rejected, addOk is called once, for b.
                if (this.adapter.addImageWithoutRepeat(task)) {
                    if (listener != null) {
                        listener.addOk(task);
                    }
                }
            }
            // The grid is refreshed once after the whole batch, not once per image.
            this.adapter.notifyDataSetChanged();
        }
    }

    public interface AddOkListener {
        public void addOk(ImageTask task);
    }
}
