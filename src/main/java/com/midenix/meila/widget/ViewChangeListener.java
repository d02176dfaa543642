/*
 * Callback interface with one method, OnViewChange, which receives an int view value.
 */
package com.midenix.meila.widget;

public interface ViewChangeListener {
    void OnViewChange(int view);
}
