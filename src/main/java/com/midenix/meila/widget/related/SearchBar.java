/*
 * Search controls bound to views already in an activity's layout; nothing is inflated here. The
 * caller sets hint, showCancel and the two label ids, registers a callback and then calls
 * findViews. findViews reads those settings once and wires up SearchBarClickListener,
 * SearchBarEditorListener and SearchBarTextWatcher. The listeners share this object's callback,
 * views and ignoreTextChange flag.
 */
package com.midenix.meila.widget.related;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;

public class SearchBar {
    public interface SearchBarCallback {
        public void onSearch(String keyword);


        public void onCancel();

        public void onKeywordChanged(String keyword);
    }

    public String hint;
    /**
     * Only picks the action button's first label; SearchBarTextWatcher relabels it on every edit
     * after that.
     */
    public boolean showCancel = false;
    public int searchText=R.string.search;
    public int cancelText=R.string.common_cancel;
    BaseActivityGroup activity;
    View keywordLayout;
    EditText searchEdit;
    /**
     * Raised by setKeyword so the next watcher run skips onKeywordChanged; the watcher then resets
     * it.
     */
    boolean ignoreTextChange = false;
    ImageView clearBtn;
    Button cancelBtn;
    SearchBarCallback callback;

    public SearchBar(BaseActivityGroup activity) {
        this.activity = activity;
    }

    /**
     * The activity must already contain keyword_layout; otherwise findViewById returns null and
     * the next line fails.
     */
    public void findViews() {
        keywordLayout = activity.findViewById(R.id.keyword_layout);
        cancelBtn = (Button) keywordLayout.findViewById(R.id.cancel_search_btn);
        cancelBtn.setText(showCancel ? cancelText : searchText);
        cancelBtn.setOnClickListener(clickListener);
        searchEdit = (EditText) keywordLayout.findViewById(R.id.txtSearch);
        searchEdit.setOnEditorActionListener(editorListener);
        searchEdit.requestFocus();
        searchEdit.setHint(hint == null ? "" : hint);
        clearBtn = (ImageView) keywordLayout.findViewById(R.id.txt_search_clear);
        clearBtn.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new SearchBarTextWatcher(this));
        clearBtn.setOnClickListener(clickListener);
    }

    public String getKeyword() {
        return searchEdit == null ? "" : searchEdit.getText().toString().trim();
    }

    public void setKeyword(String keyword) {
        ignoreTextChange = true;
        // The watcher still updates the clear icon and the button label for this text.
        searchEdit.setText(keyword == null ? "" : keyword);
    }

    /**
     * Created with the object, so they exist before findViews attaches them.
     */
    TextView.OnEditorActionListener editorListener = new SearchBarEditorListener(this);

    View.OnClickListener clickListener = new SearchBarClickListener(this);

    public void setCallback(SearchBarCallback callback) {
        this.callback = callback;
    }
}
