package com.midenix.meila.product;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AssociationalWordAdapter;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.bean.AssociationalWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists associated keyword suggestions for product search. onCreateView takes the activity's
 * SearchParams, binds wordList to an AssociationalWordAdapter, and starts a KeywordFilterTask
 * thread of type "product" that reports to SearchWordsHandler. Item taps go to
 * SearchWordClickListener, and onDestroy stops the thread by clearing its running flag.
 */
public class ProductSearchWordsFragment extends Fragment {

    private View rootView;
    ProductSearchActivity activity;
    private ListView listView;
    List<AssociationalWord> wordList = new ArrayList<AssociationalWord>();
    public AssociationalWordAdapter wordsAdapter;
    SearchParams searchParams;
    public KeywordFilterTask searchThread;
    Handler handler = new SearchWordsHandler(this);

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_makeup_words, null);
        activity = (ProductSearchActivity)getActivity();
        searchParams = activity.getSearchParams();
        initList();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop is cooperative: the live thread is only flagged, and the reference is dropped.
        if (searchThread != null && searchThread.isAlive()){
            searchThread.setRunningFlag(false);
            searchThread = null;
        }
    }

    View findViewById(int resId){
        return rootView.findViewById(resId);
    }

    void initList(){
        listView = (ListView)findViewById(R.id.keyword_list);
        wordsAdapter = new AssociationalWordAdapter(activity, wordList);
        listView.setAdapter(wordsAdapter);
        // Any earlier live thread is flagged to stop before a new one replaces it, so recreating
        // the view does not leave the old one running.
        if (searchThread != null && searchThread.isAlive()){
            searchThread.setRunningFlag(false);
        }
        searchThread = new KeywordFilterTask(handler);
        searchThread.setSearchType("product");
        searchThread.setRunningFlag(true);
        searchThread.start();
    }

    void bindListeners(){
        listView.setOnItemClickListener(new SearchWordClickListener(this));
    }

    /**
     * The list is cleared in place, since the adapter holds it. The null check covers calls made
     * before initList has created the adapter.
     */
    public void clearKeyWordList(){
        wordList.clear();
        if(wordsAdapter != null)
            wordsAdapter.notifyDataSetInvalidated();
    }
}
