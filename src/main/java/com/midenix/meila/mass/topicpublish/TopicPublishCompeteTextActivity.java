/*
 * Lets the user write the text of a comment on the topic whose slug arrives under the "huati slug"
 * extra, and publish it through ServerApi.addPinglun. A title-bar listener created with this
 * activity drives AddCommentTask. When the server returns a comment with a slug, that TopicComment
 * goes back to the caller under "huati pinglun" and the screen closes through back().
 */
package com.midenix.meila.mass.topicpublish;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;

public class TopicPublishCompeteTextActivity extends BaseActivityGroup{
	EditText contentEditText;
	private TitleActionBar actionBar;
	String topicSlug;
	public static Intent getStartActIntent(Context act , String huatiSlug){
		Intent it= new Intent(act,TopicPublishCompeteTextActivity.class);
		it.putExtra("huati slug", huatiSlug);
		return it;
	}
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_topic_publish_compete_text);
	        topicSlug=getIntent().getStringExtra("huati slug");
	        initViews();
	    }
	    void initViews(){
	    	actionBar=(TitleActionBar) findViewById(R.id.actionbar);
	    	contentEditText=(EditText) findViewById(R.id.et_content);
	    	actionBar.setShowView(View.GONE, 6);
	    	actionBar.setLeftIvFirBackGround(R.drawable.topic_icon_close);
	    	actionBar.setTitleText(R.string.activity_topic_publish_text_complete);
	    	actionBar.setRightBtnFirText("发布");
	    	actionBar.setClickListener(new TopicPublishCompeteTextBarListener(this));
	    	// The first task object is made here; an AsyncTask can execute only once, so the
	    	// publish button replaces a finished one.
	    	addCommentTask=new AddCommentTask();
	    }
		@Override
		public boolean back()
		{
			// A push-opened screen jumps to the main activity before finishing and clears
			// isFromPush so this happens only once; the keyboard is hidden before finish.
			if(isFromPush)
			{
				isFromPush = false;
				jumpToMainActivity();
			}
			ToastUtil.hideSoftInput(currentActivity);
			finish();
			overridePendingTransition(android.R.anim.fade_in, R.anim.slide_down_out);
			return true;
		}
		AddCommentTask addCommentTask;
		class AddCommentTask extends AsyncTask{
			private String slug;
			private String content;
			@Override
			protected Object doInBackground(Object... params) {
				return addComment((String[])params);
			}
			  @Override
			  protected void onPostExecute(Object result)
			  {
				handleAddResult((ServerResult)result);
			   }
			   /**
			    * Stores slug and content on the task and returns it so execute can be chained;
			    * doInBackground ignores its own parameters and uses these fields.
			    */
			   public AddCommentTask addParams(String slug,String content){
				   this.slug = slug;
				   this.content = content;
				   return this;
			   }
			   protected ServerResult addComment(String... params){
				     // Only slug and content are sent; every other request argument is null.
				     return ServerApi.addPinglun(slug, content, null, null,
								null, null, null, null, null, null, null,null,null
								);
			   }
			   protected void handleAddResult(ServerResult sr){
				   super.onPostExecute(sr);
				   // A null response, a missing comment or a comment without a slug leaves the
				   // screen open with no result set.
				   TopicComment comment=sr != null ? (TopicComment) sr.obj : null;
				   if(comment != null && comment.slug != null){
					   Intent it=new Intent();
					   it.putExtra("huati pinglun",comment);
					   setResult(RESULT_OK,it);
					   back();
				   }
			   }
		}
}
