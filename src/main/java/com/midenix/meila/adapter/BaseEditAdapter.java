/*
 * Keeps an item offset in pixels, read from the px_28_w750 dimension at construction, and an
 * edit-mode flag that setEditMode sets for subclasses to read.
 */
package com.midenix.meila.adapter;

import android.content.Context;

import com.midenix.meila.R;
import com.midenix.meila.adapter.edit.EditModeCallback;

/**
 * 支持编辑模式的列表适配器基类
 */
public abstract class BaseEditAdapter extends MeilaBaseAdapter implements EditModeCallback
{
    protected int itemOffset;
    protected boolean editMode;

    public BaseEditAdapter(Context context)
    {
        itemOffset = context.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
    }

    @Override
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }
}
