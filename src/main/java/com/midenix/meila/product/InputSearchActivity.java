/*
 * Runs a product keyword search screen with an edit box, a search button, a clear button, a panel
 * of up to ten hot keywords, and a suggestion list that takes the panel's place while shown. Typed
 * text goes to SearchTextWatcher. A KeywordFilterTask thread, started in onCreate and stopped by
 * clearing its running flag in onDestroy, reports through searchHandler. Hot keywords are loaded
 * by LoadKeywordsThread and put on screen by bindTopics from keyWordList. A search builds a
 * keyword tag item and opens SearchResultActivity with the title list this screen received, then
 * leaves this screen.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.SearchSuggestAdapter;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.bean.CategoryItemInHomepage;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

public class InputSearchActivity extends BaseActivityGroup {

	ScrollView historyScrollView;
	RelativeLayout historyLayout;
	ListView resultListView;
	EditText searchEdit;
	Button searchButton;
	ImageView clearButton;
	SearchSuggestAdapter suggestAdapter;
	KeywordFilterTask searchThread;
	/**
	 * Read by position in bindKeyWord; slots beyond its size are left blank.
	 */
	List<KeyWords> keyWordList = new ArrayList<KeyWords>();
	List<String> suggestions = new ArrayList<String>();

	private Animation itemAnimation;

	private SharedPreferences sharedPrefs;

	private List<CategoryItemInHomepage> titleList;

	/**
	 * Both handlers are created while the activity is constructed on the main thread, so their
	 * messages are handled on the main looper.
	 */
	Handler searchHandler = new SearchSuggestHandler(this);
	Handler dataHandler = new Handler(new KeywordDataCallback(this));

	TextWatcher textWatcher = new SearchTextWatcher(this);

	AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_category_result);

		// Stays null if the extra is absent. It is forwarded to the result screen in startSearch.
		if (getIntent() != null) {
			titleList = (List<CategoryItemInHomepage>) getIntent().getSerializableExtra("title_list");
		}

		// A single animation instance is shared by every keyword view bound in bindKeyWord.
		itemAnimation = AnimationUtils.loadAnimation(this, R.anim.list_item_show);

		searchButton = (Button) this.findViewById(R.id.btnRight);
		searchButton.setText(R.string.search);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		searchEdit = (EditText) this.findViewById(R.id.left_input);
		searchEdit.setHint(R.string.please_input_product_name);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.addTextChangedListener(textWatcher);

		clearButton = (ImageView) this.findViewById(R.id.right_button);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearButtonClickListener(this));

		sharedPrefs = this.getSharedPreferences("Topic", MODE_PRIVATE);
		loadTopics();

		historyScrollView = (ScrollView) this.findViewById(R.id.scrollView);
		historyLayout = (RelativeLayout) this.findViewById(R.id.keywordLayout);
		resultListView = (ListView) this.findViewById(R.id.resultList);
		// The suggestions list is handed to the adapter once, here.
		suggestAdapter = new SearchSuggestAdapter(this, suggestions);
		resultListView.setAdapter(suggestAdapter);
		resultListView.setOnItemClickListener(itemClickListener);
		// Starts hidden. showResults and showHistory later swap it with the history scroll view.
		resultListView.setVisibility(View.GONE);

		// The filter thread keeps running until onDestroy clears its flag.
		searchThread = new KeywordFilterTask(searchHandler);
		searchThread.setRunningFlag(true);
		searchThread.start();
	}

	@Override
	protected void onDestroy() {
		searchThread.setRunningFlag(false);
		super.onDestroy();
	}

	void showHistory() {
		resultListView.setVisibility(View.GONE);
		historyScrollView.setVisibility(View.VISIBLE);
	}

	void showResults() {
		historyScrollView.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
	}

	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

	Animation slideAnimation = null;

	boolean animating = false;

	void startSearchAnimation(String key) {

		// The animation and its listener, with the key captured on that call, are built only on
		// the first call.
		if (slideAnimation == null) {

			slideAnimation = AnimationUtils.loadAnimation(this, R.anim.list_item_hide);
			// Keeps the list in its hidden end state after the animation finishes.
			slideAnimation.setFillAfter(true);

			slideAnimation.setAnimationListener(new SearchAnimationListener(this, key));
		}

		// When the suggestion list is visible, the search starts from the animation listener.
		// Otherwise it starts at once.
		if (resultListView.getVisibility() == View.VISIBLE) {
			resultListView.startAnimation(slideAnimation);
		} else {
			startSearch(key);
		}
	}

	// Loads the hot keywords on a background thread
	private void loadTopics() {
		new LoadKeywordsThread(this).start();
	}

	/**
	 * Binds views keyword1 to keyword10 to list entries 0 to 9. With only 3 keywords loaded,
	 * keyword4 to keyword10 are set to empty text.
	 */
	final void bindTopics() {
		bindKeyWord(R.id.keyword1, 0);
		bindKeyWord(R.id.keyword2, 1);
		bindKeyWord(R.id.keyword3, 2);
		bindKeyWord(R.id.keyword4, 3);
		bindKeyWord(R.id.keyword5, 4);
		bindKeyWord(R.id.keyword6, 5);
		bindKeyWord(R.id.keyword7, 6);
		bindKeyWord(R.id.keyword8, 7);
		bindKeyWord(R.id.keyword9, 8);
		bindKeyWord(R.id.keyword10, 9);

	}

	private void bindKeyWord(int id, int index) {
		TextView tv = (TextView) this.findViewById(id);
		// An index past the end of the list clears the text instead of failing.
		if (index < keyWordList.size()) {
			String name = keyWordList.get(index).getName();
			tv.setText(keyWordList.get(index).getName());
			tv.startAnimation(itemAnimation);

			// 点熱門搜索的關鍵词
			tv.setOnClickListener(new KeywordClickListener(this));
		} else {
			tv.setText("");
		}
	}

	/**
	 * The typed key becomes both the title and the data of a keyword-label item.
	 */
	void startSearch(String key) {
		CategoryTagItem item = new CategoryTagItem();
		item.label = CategoryTagItem.LABEL_keyword;
		item.title = key;
		item.data = key;
		Intent i = SearchResultActivity.getStartActIntent(currentActivity, item);
		i.putExtra("title_list", (java.io.Serializable) titleList);
		startActivity(i);
		// back() runs after startActivity, so the result screen is launched before this screen is
		// left.
		back();
	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same path as leaving after a search.
		back();
	}
}
