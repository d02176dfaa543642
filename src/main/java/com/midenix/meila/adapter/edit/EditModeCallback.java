/*
 * Single-method interface that tells a listener to switch edit mode on or off.
 */
package com.midenix.meila.adapter.edit;

public interface EditModeCallback {
    void setEditMode(boolean isEditMode);
}
