/*
 * Two setters for an empty view: a public one and an internal one.
 */
package com.midenix.meila.widget;

import android.view.View;

public interface EmptyViewSupport {
    void setEmptyView(View view);

    void setEmptyViewInternal(View view);
}
