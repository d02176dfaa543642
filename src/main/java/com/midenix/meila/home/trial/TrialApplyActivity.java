/*
 * Collects a trial application: it renders one answer field per question with an optional image
 * slot, keeps a shipping address, uploads picked images and then submits. onCreate reads the slug,
 * starts TrialApplyDataTask and posts message 62, which runs AddrTask through AddrTaskManager;
 * AddrTask's result sets postAddr, then refreshes the address block and the submit button. A
 * picked image becomes an ImageTask whose obj1 holds its question position, and its upload starts
 * at once. submit checks every question and the address, sets uploadState to stateSubmit, then
 * either calls submitAnswers or re-sends pending uploads. submitAnswers starts ApplyTrialTask only
 * when every task is in state 5 with a URL.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TrialApplyAnswer;
import com.midenix.meila.bean.TrialApplyFreetry;
import com.midenix.meila.bean.TrialApplyQuestion;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写申请内容
 */
public class TrialApplyActivity extends MyOauthActivity {
    String trialSlug;
    TrialApplyFreetry trial;
    /**
     * Child i of questionLayout holds the answer view for questions.get(i); getAnswer,
     * validateAnswer and showImageAt all rely on that matching order.
     */
    List<TrialApplyQuestion> questions = new ArrayList<TrialApplyQuestion>();
    private LinearLayout questionLayout;

    private Button submitButton;
    private View passportLayout;
    CheckBox usePassportCheck;
    private TextView passportCountView;

    // address layout
    private View addressEmptyLayout, addressFilledLayout;
    private TextView consigneeNameView, consigneePhoneView, consigneeAddressView;
    UserPostAddr postAddr;

    ImageUploader imageUploader;
    /**
     * Each task's obj1 is the Integer question position that the image belongs to; getImageUrl
     * looks tasks up by that position.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();

    boolean addrLoaded = false;
    /**
     * The question position used for the next image returned with request code 100010; it stays -1
     * until set.
     */
    int insertPosition = -1;
    /**
     * When true, onResume redraws postAddr and queues message 62 again if that address has no
     * slug.
     */
    boolean addrPending = false;

    private AlbumResultParser progressHelper;
    private AddrTaskManager addrTaskManager;
    private Handler messageHandler;

    /**
     * The slug travels under the "trial slug" extra, which onCreate reads back.
     */
    public static Intent getStartActIntent(Context context, String slug)
    {
        Intent it = new Intent(context, TrialApplyActivity.class);
        it.putExtra("trial slug", slug);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_apply);

        trialSlug = getIntent().getStringExtra("trial slug");
        // Without a slug the screen closes before the uploader, handler and receivers exist, so
        // onDestroy has to tolerate receivers that were never registered.
        if (TextUtils.isEmpty(trialSlug))
        {
            back();
            return;
        }
        imageUploader = new ImageUploader(this);
        progressHelper = new AlbumResultParser(this);
        progressHelper.needCrop = false;
        // The callback turns message 62 into an address fetch, so posting 62 is the only way this
        // class starts AddrTask.
        messageHandler = new android.os.Handler(new MessageHandler());
        addrTaskManager = new AddrTaskManager();
        registerReceiver(postAddrDeleteReceiver, new IntentFilter("action_post_address_delete"));
        registerReceiver(postAddrModifyReceiver, new IntentFilter("action_post_address_modify"));

        initViews();

        // Two loads start here: TrialApplyDataTask right away, and AddrTask when the handler
        // delivers message 62.
        fetchAddress();
        messageHandler.sendEmptyMessage(62);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        checkUserLogin(true, menuListener);

        // The flag is cleared first so the redraw and any refetch happen only once per pending
        // change.
        if (addrPending)
        {
            addrPending = false;
            showAddress(postAddr);
            if (postAddr == null || TextUtils.isEmpty(postAddr.slug)) {
                messageHandler.sendEmptyMessage(62);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (resultCode == RESULT_CANCELED)
            return;

        // An image path from the picker is wrapped in a one-element list and attached to the
        // question at insertPosition; passing true starts its upload immediately.
        if (requestCode == 100010 && resultCode == RESULT_OK && imageReturnIntent != null)
        {
            String imgFilePath = imageReturnIntent.getStringExtra("img url");
            if (!TextUtils.isEmpty(imgFilePath))
            {
                List<String> imagePaths = new ArrayList<String>();
                imagePaths.add(imgFilePath);
                if (imagePaths != null && imagePaths.size() > 0)
                {
                    addImages(imagePaths, true, insertPosition);
                }
            }
        }

        // Request 1001 returns an address with result code 101, while request 1008 uses RESULT_OK.
        // In both cases an address with an empty slug is ignored and the earlier postAddr is kept.
        if (requestCode == 1001 && resultCode == 101 && imageReturnIntent != null && imageReturnIntent.getSerializableExtra("data") != null)
        {
            UserPostAddr addr = (UserPostAddr)imageReturnIntent.getSerializableExtra("data");
            if (addr != null && !TextUtils.isEmpty(addr.slug))
            {
                // Clearing the flag stops onResume from drawing the address a second time or
                // refetching it.
                addrPending = false;
                postAddr = addr;
                showAddress(postAddr);
                refreshSubmitState();
            }
        }
        else if (requestCode == 1008 && resultCode == RESULT_OK && imageReturnIntent != null && imageReturnIntent.getSerializableExtra("data") != null)
        {
            UserPostAddr addr = (UserPostAddr)imageReturnIntent.getSerializableExtra("data");
            if (addr != null && !TextUtils.isEmpty(addr.slug))
            {
                addrPending = false;
                postAddr = addr;
                showAddress(postAddr);
                refreshSubmitState();
            }
        }
    }

    /**
     * The callback only acts on message 62 and returns false, so the Handler's own handleMessage
     * still runs for every message.
     */
    class MessageHandler implements Handler.Callback{

        public void getAddr()
        {
            if (addrTaskManager != null){
                addrTaskManager.getAddrTask();
            }
        }
        @Override
        public boolean handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 62:
                {
                    getAddr();
                    break;
                }
            }
            return false;
        }

    }

    /**
     * The filled block is shown only for an address with a non-empty slug; otherwise the empty
     * block shows, and the hidden text views keep their old values.
     */
    private void showAddress(UserPostAddr addr)
    {
        if (addr != null && !TextUtils.isEmpty(addr.slug))
        {
            addressFilledLayout.setVisibility(View.VISIBLE);
            addressEmptyLayout.setVisibility(View.GONE);
            consigneeNameView.setText(addr.name);
            consigneePhoneView.setText(addr.cellphone);
            consigneeAddressView.setText(addr.full_address);
        }
        else
        {
            addressFilledLayout.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    ///////////////////////////////////////////////////////
    // network io
    ///////////////////////////////////////////////////////

    void fetchAddress()
    {
        final TrialApplyDataTask task = new TrialApplyDataTask(this);
        task.execute();
    }

    /**
     * Uploads may finish before the user submits; submitAnswers does nothing until submit has
     * moved uploadState to stateSubmit.
     */
    final int stateNone = 1;
    final int stateSubmit = 2;

    int uploadState = stateNone;

    ///////////////////////////////////////////////////////
    // impl
    ///////////////////////////////////////////////////////
    void renderQuestions()
    {
        // An empty question list leaves the current views untouched. Otherwise every child is
        // rebuilt in question order, which keeps child indexes equal to question indexes.
        if (questions != null && questions.size() > 0)
        {
            questionLayout.removeAllViews();

            for (int i=0;i<questions.size();i++)
            {
                TrialApplyQuestion question = questions.get(i);

                View itemView = View.inflate(currentActivity, R.layout.item_trial_apply_question, null);

                EditText answerEdit = (EditText)itemView.findViewById(R.id.answer);
                // All answer fields share one watcher, so any edit can refresh the submit state.
                answerEdit.addTextChangedListener(answerWatcher);
                if(question.is_number) {
                    answerEdit.setSingleLine(true);
                    ViewGroup.LayoutParams p = answerEdit.getLayoutParams();
                    // Numeric answers get a single-line field with a fixed height of 120 pixels,
                    // while other answers wrap over several lines.
                    p.height = 120;
                    answerEdit.setLayoutParams(p);
                }else {
                    answerEdit.setSingleLine(false);
                    answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                ((TextView)itemView.findViewById(R.id.question)).setText(question.title);

                questionLayout.addView(itemView);

            }
        }
    }

    void renderPassport()
    {
        // A null trial leaves the passport block as it is.
        if (trial != null)
        {
            // The block appears only when passports are enabled and the count is above zero;
            // passport_status then decides between the checkbox with the count and the "empty"
            // text.
            if (trial.enable_passport && trial.passport_count > 0)
            {
                passportLayout.setVisibility(View.VISIBLE);

                if (trial.passport_status)
                {
                    usePassportCheck.setVisibility(View.VISIBLE);
                    passportCountView.setText(Html.fromHtml(getString(R.string.trial_passport_count, trial.passport_count)));
                }
                else
                {
                    usePassportCheck.setVisibility(View.GONE);
                    passportCountView.setText(getString(R.string.trial_passport_empty));
                }
            }
            else
            {
                passportLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every path in the list gets the same insertPosition in obj1.
     */
    void addImages(List<String> imageSelected, boolean uploadEnabled, int insertPosition)
    {
        if (imageSelected != null && imageSelected.size() > 0)
        {
            List<ImageTask> newTasks = new ArrayList<ImageTask>();
            for (String path : imageSelected)
            {
                ImageTask task = ImageTask.makeFromPath(path);
                task.obj1 = insertPosition;
                newTasks.add(task);
            }

            addImageTasks(newTasks, uploadEnabled);
        }
    }

    void addImageTasks(List<ImageTask> newTasks, boolean uploadEnabled)
    {
        if (newTasks != null && newTasks.size() > 0)
        {
            for (ImageTask task : newTasks)
            {
                // A task whose obj1 is not an Integer is dropped without being shown, stored or
                // uploaded.
                if (task.obj1 != null && (task.obj1 instanceof Integer))
                {
                    showImageAt(task.path, (Integer)task.obj1);
                    imageTasks.add(task);
                    if (uploadEnabled)
                    {
                        uploadImage(task);
                    }
                }
            }
        }
    }

    void showImageAt(final String filePath, final int position)
    {
        // A position with no matching child, such as -1, shows nothing.
        View itemView = questionLayout.getChildAt(position);
        if(itemView != null) {
            final View pickImgLayout = itemView.findViewById(R.id.pick_img_layout);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.insert_result_img);

            pickImgLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            activityHelper.loadBitmap(imageView, filePath, eventListener, null);
            // The click listener is given the picker layout and the image view, so it can switch
            // the slot back to the picker.
            imageView.setOnClickListener(new ImageOptionsClickListener(this, filePath, position, pickImgLayout, imageView));
        }
    }

    /**
     * A linear scan that returns the index of the first task with this position, or -1 if none. If
     * a position has several tasks, the earliest one wins.
     */
    int indexOfTask(int position) {
        for(int i = 0;i<imageTasks.size();i++) {
            ImageTask task = imageTasks.get(i);
            if((Integer)task.obj1 == position)
                return i;
        }
        return -1;
    }

    /**
     * Submit is enabled only when every trimmed answer has at least 5 characters and an address is
     * set. For example, "good" has 4 characters and disables the button. With no questions, only
     * the address counts.
     */
    void refreshSubmitState()
    {
        boolean hasContent = true;
        for (int i=0;i<questions.size();i++)
        {
            if (StringUtils.isEmpty(getAnswer(i)) || getAnswer(i).length()<5)
            {
                hasContent = false;
                break;
            }
        }
        // Both branches together amount to hasContent &= hasAddress().
        if (hasAddress())
        {
            hasContent &= true;
        }
        else
        {
            hasContent &= false;
        }
        submitButton.setEnabled(hasContent);
    }

    private TextWatcher answerWatcher = new AnswerWatcher(this);

    ///////////////////////////////////////////////////////
    // views
    ///////////////////////////////////////////////////////
    void initViews()
    {
        // header
        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);
        header.findViewById(R.id.left_iv).setOnClickListener(clickListener);

        ((TextView)header.findViewById(R.id.title_tv)).setText("申请试用");
        // The header's right button is reused as the submit button and starts disabled until
        // refreshSubmitState enables it.
        submitButton = (Button)header.findViewById(R.id.right_btn);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        submitButton.setTextColor(getResources().getColorStateList(R.color.selector_actionbar_btn_right));
        submitButton.setOnClickListener(clickListener);
        submitButton.setEnabled(false);

        questionLayout = (LinearLayout)findViewById(R.id.question_layout);
        // Both address blocks share clickListener, so tapping either one leads to address
        // handling.
        questionLayout.setOnClickListener(clickListener);

        passportLayout = findViewById(R.id.rl_passport);
        usePassportCheck = (CheckBox)findViewById(R.id.cb_use_passport);
        passportCountView = (TextView)findViewById(R.id.iv_passport_count);

        // address layout
        addressEmptyLayout = findViewById(R.id.pay_address_new_ll);
        addressFilledLayout = findViewById(R.id.pay_address_fit_ll);

        addressEmptyLayout.setOnClickListener(clickListener);
        addressFilledLayout.setOnClickListener(clickListener);

        consigneeNameView = (TextView)findViewById(R.id.consignee_user_name_tv);
        consigneePhoneView = (TextView)findViewById(R.id.consignee_user_phone_num_tv);
        consigneeAddressView = (TextView)findViewById(R.id.consignee_user_address_tv);
    }

    /**
     * Returns false and shows a toast when the trimmed answer is blank, or when the question needs
     * an image and the image view is not visible. A missing child, or any exception, counts as
     * valid.
     */
    boolean validateAnswer(int p)
    {
        try
        {
            View v = questionLayout.getChildAt(p);
            if (v != null)
            {
                if (TextUtils.isEmpty(((EditText)v.findViewById(R.id.answer)).getText().toString().trim()))
                {
                    ToastUtil.displayToast(currentActivity, "请填写完整的申请感言哦");
                    return false;
                }

                ImageView selectView = (ImageView)v.findViewById(R.id.insert_result_img);
                if (questions.get(p).is_need_img && (selectView.getVisibility() != View.VISIBLE))
                {
                    ToastUtil.displayToast(currentActivity, "请填写完整的申请感言哦");
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
        return true;
    }

    /**
     * An address counts only when postAddr has a non-empty slug.
     */
    boolean hasAddress()
    {
        try
        {
            if (postAddr != null && !TextUtils.isEmpty(postAddr.slug))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
        }

        return true;
    }

    void submit()
    {
        // Checking stops at the first invalid question, so the user sees a single toast.
        for (int i=0;i<questions.size();i++)
        {
            if (!validateAnswer(i))
            {
                return;
            }
        }
        Log.e("test", "hasAddress :" + hasAddress());
        if (!hasAddress())
        {
            ToastUtil.displayToast(currentActivity, R.string.pay_address_fit_hint);
        }
        else {
            // The progress dialog shows before the uploads or the submission begin; this method
            // does not dismiss it.
            showProgressDlg(false);

            // Setting stateSubmit before either branch lets submitAnswers pass its guard.
            uploadState = stateSubmit;

            if (allImagesUploaded())
            {
                submitAnswers();
            }
            else
            {
                uploadPendingImages();
            }
        }
    }

    void uploadPendingImages()
    {
        for (int j=0;j<imageTasks.size();j++)
        {
            ImageTask task = imageTasks.get(j);

            // Only tasks in state 3 or 1 are sent again; tasks in any other state are left alone.
            if (task.state == 3 || task.state == 1)
            {
                //retry
                uploadImage(task);
            }
        }
    }

    void uploadImage(final ImageTask task)
    {
        // The state becomes 2 before the request goes out. A task that already has a URL is marked
        // 2 but not uploaded again.
        task.state = 2;

        if (TextUtils.isEmpty(task.url))
        {
            imageUploader.uploadImage(task.path, new ImageUploadCallback(this, task));
        }
    }

    /**
     * Returns true only if every task is in state 5 with a non-empty URL, so an empty task list
     * returns true.
     */
    boolean allImagesUploaded()
    {
        boolean uploaded = true;
        for (int j=0;j<imageTasks.size();j++)
        {
            ImageTask task = imageTasks.get(j);

            if (task.state == 5 && !TextUtils.isEmpty(task.url))
            {
                uploaded = true;
            }
            else
            {
                uploaded = false;
                break;
            }
        }

        return uploaded;
    }

    /**
     * Returns the trimmed answer at position p, or "" when that child is missing or reading it
     * fails.
     */
    String getAnswer(int p)
    {
        try
        {
            View v = questionLayout.getChildAt(p);
            if (v != null)
            {
                return ((EditText)v.findViewById(R.id.answer)).getText().toString().trim();
            }
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
        return "";
    }

    String getImageUrl(int p)
    {
        String url = "";
        try
        {
            // For a question with no image, indexOfTask gives -1 and get(-1) throws; the catch
            // turns that into "".
            ImageTask task = imageTasks.get(indexOfTask(p));
            url = task.url;
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
        return url;
    }

    /**
     * Builds one answer per question, in question order, pairing each question's slug with its
     * typed text and its image URL.
     */
    List<TrialApplyAnswer> buildAnswers()
    {
        List<TrialApplyAnswer> answers = new ArrayList<TrialApplyAnswer>();
        for (int i=0;i<questions.size();i++)
        {
            TrialApplyAnswer answer = new TrialApplyAnswer();
            answer.slug = questions.get(i).slug;
            answer.content = getAnswer(i);
            answer.img = getImageUrl(i);
            answers.add(answer);
        }
        return answers;
    }

    void submitAnswers()
    {
        // Both conditions are checked again here because this method runs only after submit has
        // started and the uploads have finished.
        if (uploadState == stateSubmit && allImagesUploaded())
        {
            List<String> imageUrls = new ArrayList<String>();
            for (int i=0;i<imageTasks.size();i++)
            {
                imageUrls.add(imageTasks.get(i).url);
            }

            final ApplyTrialTask task = new ApplyTrialTask(this);
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // The try covers the early-return case in onCreate, where the receivers were never
        // registered and unregisterReceiver would throw.
        try {
            unregisterReceiver(postAddrDeleteReceiver);
            unregisterReceiver(postAddrModifyReceiver);
        }
        catch (Exception e) {
        }
        if (addrTaskManager != null)
        {
            // The pending AddrTask is cancelled so it does not update views after the screen is
            // gone.
            addrTaskManager.cancelAllTask();
        }
        super.onDestroy();
    }

    /**
     * The running flag allows only one AddrTask at a time. It is cleared by AddrTask.onResult or
     * by cancelGetAddrTask.
     */
    private class AddrTaskManager
    {
        private AddrTask task;
        private boolean running = false;

        public AddrTaskManager()
        {
        }

        public void cancelAllTask()
        {
            cancelGetAddrTask();
        }

        public void setGetAddrTaskRunning(boolean isRunning){
            this.running = isRunning;
        }
        public void getAddrTask(){
            if (!running )
            {
                running = true;
                task = new AddrTask();
                task.execute();
            }
        }

        public void cancelGetAddrTask()
        {
            if (running || task != null)
            {
                running = false;
                // cancel(true) may interrupt the background call, and a cancelled AsyncTask skips
                // onPostExecute, so the result is never applied.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }

            }
        }
    }

    class AddrTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchPayAddr(params);
        }

        protected void onPostExecute(ServerResult result) {
            onResult(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected ServerResult fetchPayAddr(Void... params) {
            ServerResult result = null;
            try {
                // Any exception becomes an empty ServerResult, so applyPayAddr still runs and
                // resets the view.
                result = ServerApi.getPayAddr(true, false);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        /**
         * The running flag is cleared only after the result is applied; otherwise a later message
         * 62 would be ignored.
         */
        protected void onResult(ServerResult sret) {
            applyPayAddr(sret);
            addrTaskManager.setGetAddrTaskRunning(false);
            super.onPostExecute(sret);

        }
        private void applyPayAddr(ServerResult sret) {
            // When ret is 0 with a non-empty list, the first address is used; an empty list keeps
            // the current postAddr; a null obj or any other ret clears it. A failure also shows
            // the server's message, or R.string.share_failed if there is none.
            if (sret != null && sret.ret == 0) {

                if (sret.obj != null) {
                    ArrayList<UserPostAddr> addrs = (ArrayList<UserPostAddr>) sret.obj;
                    if (addrs != null && addrs.size() > 0) {

                        postAddr = addrs.get(0);
                    }
                } else {
                    postAddr = null;
                }
            } else {
                postAddr = null;
                if (sret != null && !TextUtils.isEmpty(sret.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, sret.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
            }
            showAddress(postAddr);
            refreshSubmitState();
            // This also dismisses any progress dialog open at the time, including one started by
            // submit.
            currentActivity.dismissProgressDlg();
        }
    }

    /**
     * These listeners are built during construction, before onCreate, and each one receives this
     * activity.
     */
    BroadcastReceiver postAddrDeleteReceiver = new TrialApplyAddrReceiver(this);
    BroadcastReceiver postAddrModifyReceiver = new AddressUpdateReceiver(this);
    UserNavigator.LoginCancelListener menuListener = new BackCancelListener(this);
    View.OnClickListener clickListener = new TrialApplyClickListener(this);
}
