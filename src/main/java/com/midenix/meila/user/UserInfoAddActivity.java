/*
 * Collects the profile details a user fills in after logging in (nickname, gender, birthday, skin
 * type and acceptance of the service agreement), then submits them together with whichever
 * recommended users and circles were tapped. onCreate reads the User passed in the intent, and
 * initViews binds the controls to that object; selectSkinType writes the chosen skin type straight
 * into it. onCreate also posts a delayed handler message and starts RecommendLoadTask. checkInput
 * validates the fields, SubmitUserInfoTask sends them in the background, and on success the
 * activity broadcasts a login and closes through finishWithResult.
 */
package com.midenix.meila.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendFollowItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用户登录后完善的信息
 *
 */
public class UserInfoAddActivity extends BaseActivityGroup
{
    LinearLayout  recommendLayout;
    GridView recommendGrid;
    RecommendAdapter adapter;
    User user;
    int year;
    int day;
    int month;
    TextView okButton;
    private CheckBox shareCheckBox;
    private CheckBox agreedCheckBox;
    private EditText nameEdit;
    TextView birthdayText;
    final Calendar calendar = Calendar.getInstance();

    /**
     * The five skin options are filled by index 0..4 in initViews, so these arrays, skinIcons,
     * skinGrayIcons and skinNames must all keep the same length and order.
     */
    ImageView[] skinImages = new ImageView[5];
    TextView[] skinTexts = new TextView[5];


    int[] skinIcons={R.drawable.skin_dry, R.drawable.skin_oily,
            R.drawable.skin_mix, R.drawable.skin_sensitive, R.drawable.skin_neutral};
    int[] skinGrayIcons={R.drawable.skin_dry_gray, R.drawable.skin_oily_gray,
            R.drawable.skin_mix_gray, R.drawable.skin_sensitive_gray, R.drawable.skin_neutral_gray};
    String[] skinNames = {"干性肌肤","油性肌肤"," 混合肌肤","敏感肌肤","中性肌肤"};
    /**
     * Server skin-type code for each on-screen position: index 0 (dry) is 4, index 1 (oily) is 3,
     * index 2 (mixed) is 1, index 3 (sensitive) is 5, index 4 (neutral) is 2.
     */
    int[] skinTypeValues = {4,3,1,5,2};

    /**
     * Shared by RecommendAdapter, which draws it, and SubmitUserInfoTask, which reads each item's
     * selected flag to build the follow lists.
     */
    List<RecommendFollowItem> recommendItems = new ArrayList<RecommendFollowItem>();

    /**
     * Set to true only in finishWithResult, just before finish().
     */
    boolean finished = false;


    /**
     * The message id posted to handler half a second after onCreate.
     */
    final int startMessageId=1;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_user_infoadd);
        TextView tv_protocol = (TextView)findViewById(R.id.user_infoadd_agreement);
	    tv_protocol.setOnClickListener(clickListener);
        // The whole screen depends on this extra: without it initViews is skipped and no views are
        // bound, although the delayed message and the recommendation load still start.
        user = (User) getIntent().getSerializableExtra("user");
        logUserInfo();
        if(user!= null)
        {
            initViews();
        }
        handler.sendEmptyMessageDelayed(startMessageId,500);
        loadRecommendations();

	}


    private void initTitleBar()
    {
        ImageView leftIv = (ImageView) findViewById(R.id.left_iv);
        leftIv.setOnClickListener(new UserInfoAddCloseListener(this));
        leftIv.setVisibility(View.GONE);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.login_info_supply_title);
    }
	final void logUserInfo()
    {
        if(user != null)
        {
            LogUtil.d(tag,"birth: "+user.birthday);
            LogUtil.d(tag,"gender: "+user.gender);
            LogUtil.d(tag,"nickname: "+user.nickname);
            LogUtil.d(tag,"age_range: "+user.age_range);
            LogUtil.d(tag,"avatar: "+user.avatar);
            LogUtil.d(tag,"skin_type: "+user.skin_type);
        }
    }
	private void initViews()
	{

        initTitleBar();
        nameEdit = (EditText)findViewById(R.id.user_infoadd_name_ed);
		if(user != null)
        {
            if(TextUtils.isEmpty(user.nickname))
                nameEdit.setText("");
            else
                nameEdit.setText(user.nickname);
        }
        RadioGroup genderRadioGroup = (RadioGroup)findViewById(R.id.user_infoadd_gender_rg);
        // Any gender other than 1, including null and -1, is shown as female and normalised to 2,
        // so after this block user.gender is always 1 or 2.
        if(user.gender==null || user.gender == -1){
            genderRadioGroup.check(R.id.user_infoadd_gender_f_rb);
            user.gender= 2;
        }
        else if(user.gender == 1){
            genderRadioGroup.check(R.id.user_infoadd_gender_m_rb);
            user.gender= 1;
        }
        else{
            genderRadioGroup.check(R.id.user_infoadd_gender_f_rb);
            user.gender= 2;
        }
        genderRadioGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));

        birthdayText = (TextView)findViewById(R.id.user_infoadd_birthday_add);
        birthdayText.setOnClickListener(new BirthdayPickClickListener(this));
        // Sets year, month and day to today's date.
        initDate();

        // Option containers are looked up by the resource names group_item1 to group_item5; each
        // listener gets the zero-based index of its option.
        for(int i=1;i<=5;i++){
            View groupItem = findViewById(getResources().getIdentifier("group_item"+i, "id", AppUtils.getPackageName()));
            skinImages[i-1]=(ImageView)groupItem.findViewById(R.id.iv);
            skinTexts[i-1]=(TextView)groupItem.findViewById(R.id.tv1);
            skinTexts[i-1].setText(skinNames[i-1]);

            skinImages[i-1].setOnClickListener(new UserInfoAddOptionClickListener(this,i-1));
            skinTexts[i-1].setOnClickListener(new UserInfoAddTagClickListener(this,i-1));

        }
        // Type 0 matches no case, so every option is drawn grey and user.skin_type keeps whatever
        // value it arrived with.
        selectSkinType(0,-1);

        //推荐关注列表相关
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
        recommendGrid = (GridView) findViewById(R.id.recommend_grid);
        // Stays hidden here; the recommendation views are only bound at this point.
        recommendLayout.setVisibility(View.GONE);
        adapter = new RecommendAdapter();
        recommendGrid.setAdapter(adapter);

        shareCheckBox = (CheckBox)findViewById(R.id.user_infoadd_share);
        okButton =(TextView)findViewById(R.id.user_infoadd_ok);
        ColorStateList csl = getResources().getColorStateList(R.color.selector_color_login_done);
        okButton.setTextColor(csl);
        // Starts unselected; its text colour comes from a selector state list, so the selected
        // state changes its appearance.
        okButton.setSelected(false);
        okButton.setOnClickListener(clickListener);

	}
	/**
	 * Resets all five options to grey, then, for a type from 1 to 5, stores it in user.skin_type
	 * and highlights position i; for example selectSkinType(4, 0) marks dry skin and sets
	 * skin_type to 4. Any other type leaves everything grey and the user untouched.
	 */
	final void selectSkinType(int type,int i){
        for(int j=1;j<=5;j++){
            skinImages[j-1].setImageResource(skinGrayIcons[j-1]);
            skinTexts[j-1].setTextColor(getResources().getColor(R.color.c7));
        }
        switch(type){
            case 1:
                user.skin_type=1;
                skinImages[i].setImageResource(skinIcons[i]);
                skinTexts[i].setTextColor(getResources().getColor(R.color.ff5));
                break;
            case 2:
                user.skin_type=2;
                skinImages[i].setImageResource(skinIcons[i]);
                skinTexts[i].setTextColor(getResources().getColor(R.color.ff5));
                break;
            case 4:
                user.skin_type=4;
                skinImages[i].setImageResource(skinIcons[i]);
                skinTexts[i].setTextColor(getResources().getColor(R.color.ff5));
                break;
            case 3:
                user.skin_type=3;
                skinImages[i].setImageResource(skinIcons[i]);
                skinTexts[i].setTextColor(getResources().getColor(R.color.ff5));
                break;
            case 5:
                user.skin_type=5;
                skinImages[i].setImageResource(skinIcons[i]);
                skinTexts[i].setTextColor(getResources().getColor(R.color.ff5));
                break;
        }
    }
    private void initDate()
    {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in January this stores 0.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
    DatePickerDialog.OnDateSetListener dateSetListener=new InfoAddBirthdayDateSetListener(this);
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            case 1:
               // Only dialog id 1 is handled; it opens at 15 June 1992, because the month argument
               // 5 is zero-based. Any other id returns null.
               dialog=new DatePickerDialog(this, dateSetListener,1992,5, 15);
               break;
        }
        return dialog;
    }

    View.OnClickListener clickListener = new UserInfoAddClickListener(this);

	/**
	 * Checks in order: user present, gender 1 or 2, skin_type positive, a non-blank user.birthday
	 * together with non-empty birthday text, then the agreement box. It stops at the first failure
	 * and returns false, showing that failure's toast only when showHint is true; for example
	 * gender 2 with skin_type 0 reports the skin-type prompt and never reaches the birthday check.
	 */
	boolean checkInput(boolean showHint)
	{
        if(user == null){
            if(showHint)
            ToastUtil.displayToast(this, "请填写完整用户信息");
            return false;
        }
		else if (user.gender!=null&& ( user.gender == 2 || user.gender == 1)){

		}
        else
        {
            if(showHint)
            ToastUtil.displayToast(this, "请选择您的性别...");
            return false;
        }

        if (user.skin_type == null || user.skin_type <= 0){
            if(showHint)
            ToastUtil.displayToast(this, "请选择您的肤质...");
            return false;
        }
		else if(user.birthday != null&& !user.birthday.trim().equals("") && !TextUtils.isEmpty(birthdayText.getText())){

        }
        else
        {
            if(showHint)
            ToastUtil.displayToast(this, "请选择您的生日...");
            return false;
        }

        // The agreement checkbox is looked up here on each call rather than in initViews.
        agreedCheckBox = (CheckBox) findViewById(R.id.user_infoadd_agreed);
        if(!agreedCheckBox.isChecked()){
            if(showHint)
            ToastUtil.displayToast(this, "你还未接受《悦然服务协议》");
            return false;
        }
        return true;
    }

    void sendLoginBroadcast() {
        // Sends a broadcast whose action is "user login".
        sendBroadcast(new Intent("user login"));
    }
    private void finishWithResult()
    {
        // If the main screen exists and its user tab is showing, it switches to tab index 3 before
        // this screen closes.
        if(MainActivity.instance!=null && MainActivity.instance.isUserTabShown())
        {
            MainActivity.instance.switchTab(3);
        }
        setResult(RESULT_OK);
        finished=true;
        finish();
        // Must follow finish() so that the slide-right animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    void loadRecommendations()
    {
        RecommendLoadTask task = new RecommendLoadTask(this);
        task.execute();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }


    Handler handler = new UserInfoAddHandler(this);
    /**
     * Draws recommendItems in the grid. A selected item gets the ff7 ring and text colour and an
     * unselected one gets the neutral ones. Each cell's click listener receives the adapter, its
     * item and both views.
     */
    class RecommendAdapter extends BaseAdapter{
        final UserInfoAddActivity activity = UserInfoAddActivity.this;

        @Override
        public int getCount() {
            return recommendItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the RecommendFollowItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so getView resets the background, image, text and
            // listener each time and no stale state carries over.
            if (convertView == null) {
                convertView = View.inflate(currentActivity, R.layout.item_recommend_follow, null);
            }

            RecommendFollowItem item = recommendItems.get(position);
            RelativeLayout ivOuter = (RelativeLayout) convertView.findViewById(R.id.iv_outer);
            ivOuter.setBackgroundResource(item.selected ? R.drawable.oval_ff7_bg : R.drawable.oval_ba);

            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            activityHelper.loadBitmap(iv, item.img, eventListener, null);

            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            tv.setText(recommendItems.get(position).title);
            tv.setTextColor(getResources().getColor(item.selected ? R.color.ff7 : R.color.x8b));

            convertView.setOnClickListener(new RecommendItemClickListener(this, item, ivOuter, tv));

            return convertView;

        }
    }

	class  SubmitUserInfoTask extends AsyncTask<Void, Void, ServerResult>
	{
		/**
		 * Collects the slugs of selected items, putting user-type items in one list and
		 * circle-type items in the other and comparing types without case; selected items of any
		 * other type are dropped. Then it submits them with the user and the share flag.
		 */
		protected ServerResult submitUserInfo(Void... params)
		{
            List<String> follow_user_id_list = new ArrayList<String>();
            List<String> follow_circle_id_list = new ArrayList<String>();
            for(int i=0;i<recommendItems.size();i++)
            {
                RecommendFollowItem item = recommendItems.get(i);
                if(item.selected)
                {
                    if(RecommendFollowItem.Type_user.equalsIgnoreCase(item.type))
                    {
                        follow_user_id_list.add(recommendItems.get(i).slug);
                    }
                    else if(RecommendFollowItem.Type_circle.equalsIgnoreCase(item.type))
                    {
                        follow_circle_id_list.add(recommendItems.get(i).slug);
                    }

                }
            }
			// Runs on the background thread from doInBackground and blocks until the server
			// replies.
			return ServerApi.setServerUserinfo(user,follow_user_id_list,follow_circle_id_list,shareCheckBox.isChecked());
		}
		@Override
		protected ServerResult doInBackground(Void... params)
		{
			return submitUserInfo(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult r)
		{
			onSubmitResult(r);
		}

		protected void onSubmitResult(ServerResult r)
		{
			try
			{
				// Only ret 0 counts as success. A null result falls into the else branch, and any
				// exception raised there is logged by the catch instead of crashing the UI thread.
				if(r!=null &&r.ret==0  ){
                    sendLoginBroadcast();
                    finishWithResult();
                }

				else
				{
					ToastUtil.displayToastCenter(UserInfoAddActivity.this, r.msg);
				}
			}
			catch(Exception e)
			{
				LogUtil.e(tag, e, true);
			}

		}
	}
}
