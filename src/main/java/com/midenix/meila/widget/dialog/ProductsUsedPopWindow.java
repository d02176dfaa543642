/*
 * Popup that lists products through a caller-supplied adapter. The constructor inflates the
 * layout, makes the popup screen-wide with wrapping height, and caps the inner container at 70% of
 * screen height. It also sets a solid colored rectangle as background and sends clicks on the root
 * view to a dismiss listener. setAdapter attaches the list adapter and can be called again to swap
 * it.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.widget.MaxHeightLinearLayout;

public class ProductsUsedPopWindow extends PopupWindow {

    private Context context;

    private View rootView;
    private MaxHeightLinearLayout container;
    private ListView listView;

    private BaseAdapter adapter;

    public ProductsUsedPopWindow(Context context) {
        this(context, null);
    }

    public ProductsUsedPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductsUsedPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.popwindow_huati_products, null);
        setContentView(rootView);

        container = (MaxHeightLinearLayout) rootView.findViewById(R.id.view_container);
        listView = (ListView) rootView.findViewById(R.id.lv_products);

        setupPopup();
    }

    // 初始化 popupwindow
    void setupPopup() {
        this.setWidth(MeilaApplication.screenWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 70% of screen height, truncated; a 1920 px tall screen caps the container at 1344 px.
        container.setMaxHeight((int) (MeilaApplication.screenHeight * 0.7f));

        this.setBackgroundDrawable(createBackground());
        // The root view's own clicks go to dismissListener, which is constructed with this popup.
        rootView.setOnClickListener(dismissListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        listView.setAdapter(this.adapter);
    }

    private Drawable createBackground() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // The fill color comes from the black_35 resource and covers the whole background
        // rectangle.
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.black_35));

        return shapeDrawable;
    }

    private View.OnClickListener dismissListener = new ProductsUsedDismissListener(this);
}
