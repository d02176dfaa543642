/*
 * Search bar view that inflates a back button, an action button, a text field and a clear icon,
 * and reports user actions to one SearchCallback. It owns the state its helper listeners read: the
 * callback, the searchType that decides what the action button does, and the ignoreTextChange
 * flag. setKeyword raises that flag so SearchTextWatcher skips one round of callbacks for a change
 * made in code. Clicks and editor actions go to SearchClickListener and SearchEditorListener, and
 * edits go to SearchTextWatcher. requestEditFocus posts a FocusRequestRunnable.
 */
package com.midenix.meila.widget.related;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;

public class MeilaSearchLayout extends LinearLayout {
	public interface SearchCallback {
		public void onSearch(String keyword);

		public void onCancel();
		
		public void onBack();

		public void onEditTextClick();
		
		public void onEditTextClear();

		public void onKeywordChanged(String keyword);
		
		public void onClearClick();
	}

	Activity activity;
	public EditText searchEdit;
	/**
	 * Raised by setKeyword just before it calls setText. SearchTextWatcher skips its callbacks
	 * while it is true and resets it to false after every text change.
	 */
	boolean ignoreTextChange = false;
	ImageView clearBtn;
    private TextView searchBtn;
    private ImageView backBtn;
	/**
	 * Not read by any code in this class; the screens holding the layout read it.
	 */
	public int mode = 2;
    /**
     * 1000 makes the action button search. 1001 (typeCancel) makes SearchClickListener call
     * onCancel. init overwrites this from the searchType attribute.
     */
    int searchType = 1000;
    private final int typeSearch = 1000;
    private final int typeCancel = 1001;
    
    /**
     * May stay null; every listener checks it before calling.
     */
    SearchCallback callback;
	
	public MeilaSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MeilaSearchLayout(Context context) {
		super(context);
		init(context, null);
	}
	
	public MeilaSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	private void init(Context context, AttributeSet attrs){
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Activity)context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeilaSearchLayout, 0, 0);
        if(a!=null){
            // When it is unset, the default is typeCancel, not the field's initial typeSearch.
            searchType = a.getInt(R.styleable.MeilaSearchLayout_searchType, typeCancel);
            a.recycle();
        }
        // Runs after searchType is read, because initViews picks the action button's label and
        // color from it.
        initViews(context);
	}
    
    public void setSearchEditHint(int resId) {
        searchEdit.setHint(resId);
    }

    public void setSearchEditHint(String string) {
        searchEdit.setHint(string);
    }
	
	private void initViews(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_home_edittext, null);
        this.addView(v);
        
        backBtn = (ImageView) v.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(clickListener);
        
		searchBtn = (TextView)v.findViewById(R.id.option_search_btn);
		// Only the search type relabels the button; for typeCancel the button keeps the label and
		// color from the inflated layout.
		if(searchType == typeSearch){
		    searchBtn.setText(context.getString(R.string.search));
		    searchBtn.setTextColor(context.getResources().getColor(R.color.f94972));
        }
		searchBtn.setOnClickListener(clickListener);
		
		searchEdit = (EditText)v.findViewById(R.id.txtSearch);
		searchEdit.setOnEditorActionListener(editorListener);
		
		clearBtn = (ImageView) v.findViewById(R.id.txt_search_clear);
		// Stays hidden until SearchTextWatcher sees text that is not blank.
		clearBtn.setVisibility(View.GONE);
		
		searchEdit.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearBtn.setOnClickListener(clickListener);
	}
	
	public void setIsNeedBackBtn(boolean isNeed) {
	    backBtn.setVisibility(isNeed ? View.VISIBLE : View.GONE);
	}
	
	public void setIsNeedCancelBtn(boolean isNeed) {
        searchBtn.setVisibility(isNeed ? View.VISIBLE : View.GONE);
    }
	
	public String getKeyword(){
		// Trimmed, so a field holding only spaces yields an empty keyword.
		return searchEdit==null?"":searchEdit.getText().toString().trim();
	}
	
	public void setKeyword(String keyword){
		// Raised first so the watcher run caused by setText reports neither onEditTextClear nor
		// onKeywordChanged.
		ignoreTextChange = true;
		searchEdit.setText(keyword==null?"":keyword);
		searchEdit.clearFocus();
		// The cursor is hidden here, so callers that want it back, such as clearEditFocus and the
		// clear click, turn it on again.
		searchEdit.setCursorVisible(false);
	}
	
	public void clearEditFocus() {
	    setKeyword("");
	    searchEdit.clearFocus();
	    searchEdit.setCursorVisible(true);
	}
	
	public void requestEditFocus() {
	    // FocusRequestRunnable does the focus, caret and keyboard work 200 ms later on this view's
	    // message queue.
	    this.postDelayed(new FocusRequestRunnable(this), 200);
	}
	
	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * initViews attaches them.
	 */
	TextView.OnEditorActionListener editorListener = new SearchEditorListener(this);
	
	View.OnClickListener clickListener = new SearchClickListener(this);

	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}
}
