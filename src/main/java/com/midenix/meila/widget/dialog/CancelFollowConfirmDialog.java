/*
 * Confirmation dialog for cancelling a follow. onCreate inflates the layout, looks up the confirm
 * and cancel text views, and routes both clicks to one shared CancelFollowClickListener that is
 * built with this dialog. The callback passed to either constructor is kept in a package-visible
 * field, which that handler can reach.
 */
package com.midenix.meila.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class CancelFollowConfirmDialog extends MeilaBaseDialog {

    /** Told when the cancelling is confirmed. */
    public interface CancelFollowListener {
        public void onCancelFollow();
    }

    /**
     * Package-private, so classes in this package, the click handler among them, can read it. It
     * holds whatever the caller passed.
     */
    CancelFollowListener listener;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * handler exists before listener is assigned. One instance serves both buttons.
     */
    View.OnClickListener clickListener = new CancelFollowClickListener(this);

    public CancelFollowConfirmDialog(Activity context, CancelFollowListener listener) {
        super(context);
        this.listener = listener;
    }

    public CancelFollowConfirmDialog(Activity context, int themeResId, CancelFollowListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_follow_confirm_dialog);
        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // Must come after the findViewById lookups, since the buttons are null until then.
        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public void hasShow() {

    }
}
