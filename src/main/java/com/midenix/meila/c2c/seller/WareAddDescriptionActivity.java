/*
 * Edits an ordered list of supplementary ware content made of text entries (tag 0) and picture
 * entries (tag 1), then returns it to the caller. The starting list comes from the intent and is
 * copied into descriptionList. Every edit changes that list, passes it to the adapter, notifies
 * the adapter and re-toggles the empty hint. Text is typed in a bottom panel that swaps places
 * with the insert bar, and pictures arrive from the topic-publish picker through onActivityResult.
 * pendingMode and pickMode decide whether a result appends or replaces at replaceIndex.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WareDescriptionAdapter;
import com.midenix.meila.bean.WareDescriptionUpLoad;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 商品补充内容
 */
public class WareAddDescriptionActivity extends BaseActivityGroup {
    private RelativeLayout headerLayout;//头部布局
    private ImageView leftIcon;//左侧返回按钮
    private TextView titleText;//中间标题
    private Button rightButton;//右侧按钮

    ListView listView;

    private LinearLayout insertLayout;//底部插入布局
    private TextView addPicView, addTextView;//插入的照片、文字
    private RelativeLayout inputLayout;// 底部输入文字的布局
    private Button cancelButton, okButton;//取消、确定按钮
    EditText inputText;//输入框
    /**
     * This is the cap on entries without text: countEmptyTexts stops at it, and the picker is
     * asked for at most this many minus that count.
     */
    private static final int TEXT_HINT_COUNT = 20;//图片条目上限
    /**
     * Used only in onActivityResult, to decide whether the picker returned one path or a list.
     */
    private static final int PIC_MAX_COUNT = 20;//照片最多选取数量
    TextView lengthText;//字数

    /**
     * The only request code this screen starts an activity with, so pickMode, not the code,
     * separates adding a picture from replacing one.
     */
    private static final int REQUEST_CODE = 100010;//标记请求代码

    /**
     * Serves as the append value for both pendingMode and pickMode.
     */
    private static final int REQUEST_IMAGE = 10000;//添加
    /**
     * Serves as the replace value, under which a result overwrites the entry at replaceIndex.
     */
    private static final int REQUEST_INPUT = 10001;//替换

    /**
     * Checked only when OK is pressed. The add-text button sets it to append.
     */
    int pendingMode;//文字操作模式
    /**
     * Read in onActivityResult. The add-picture button sets it to append.
     */
    int pickMode;//图片操作模式

    /**
     * Must be a valid index into descriptionList when a replace runs, or remove throws
     * IndexOutOfBoundsException.
     */
    int replaceIndex;//被替换的标记索引

    //点击监听器
    private ButtonClickListener clickListener = new ButtonClickListener();
    private TextWatcher textWatcher = new DescriptionLengthWatcher(this);

    TextView inputHintText;
    WareDescriptionAdapter adapter;//商品补充列表
    /**
     * The live list that the adapter shows and the save button returns.
     */
    List<WareDescriptionUpLoad> descriptionList = new ArrayList<WareDescriptionUpLoad>();//商品补充上传数据
    /**
     * Only the source for the first fill of descriptionList. It becomes null if the intent lacks
     * the extra.
     */
    private List<WareDescriptionUpLoad> initialList = new ArrayList<WareDescriptionUpLoad>();

    /***
     * 获取跳转本Activity的intent
     */
    public static Intent getStartActIntent(Activity act, List<WareDescriptionUpLoad> list) {
        Intent intent = new Intent(act, WareAddDescriptionActivity.class);
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        // onCreate reads it back under the same key.
        intent.putExtra("supplement description", (Serializable) list);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_waredescription);
        if (getIntent() != null) {//初始化数据
            // This unchecked cast yields null when the extra is absent, and setupList allows for
            // that.
            initialList = (List<WareDescriptionUpLoad>) getIntent().getSerializableExtra("supplement description");
        }
        setupList();//初始化控件
    }

    /***
     * 初始化控件&列表
     */
    private void setupList() {
        bindViews();//绑定控件
        adapter = new WareDescriptionAdapter(this.currentActivity, descriptionList);//初始化适配器
        adapter.setItemCallBack(new DescriptionItemListener(this));
        listView.setAdapter(adapter);
        // Copies the entries into descriptionList, so adds and removes here leave initialList's
        // contents unchanged.
        if (initialList != null) {
            descriptionList.clear();
            descriptionList.addAll(initialList);
            adapter.setList(descriptionList);
            adapter.notifyDataSetChanged();
            refreshEmptyView();
        }
    }

    /**
     * 绑定&初始化布局
     */
    private void bindViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        leftIcon = (ImageView) headerLayout.findViewById(R.id.left_iv);
        titleText = (TextView) headerLayout.findViewById(R.id.title_tv);
        rightButton = (Button) headerLayout.findViewById(R.id.right_btn);

        listView = (ListView) findViewById(R.id.listview);

        insertLayout = (LinearLayout) findViewById(R.id.description_insert_layout);
        addPicView = (TextView) findViewById(R.id.description_add_pic);
        addTextView = (TextView) findViewById(R.id.description_add_text);
        inputLayout = (RelativeLayout) findViewById(R.id.description_intput_layout);
        inputText = (EditText) findViewById(R.id.description_input_text);
        cancelButton = (Button) findViewById(R.id.description_btn_cancel);
        okButton = (Button) findViewById(R.id.description_btn_ok);
        lengthText = (TextView) findViewById(R.id.description_text_Length);

        inputHintText = (TextView) findViewById(R.id.input_hint);

        //初始化控件中按钮显示
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.add_ware_description);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.title_right_save);

        //添加监听器
        leftIcon.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        addPicView.setOnClickListener(clickListener);
        addTextView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        inputText.addTextChangedListener(textWatcher);
    }


    /**
     * 显示输入面板
     */
    final void showInputPanel() {
        insertLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        inputText.requestFocus();//获取输入焦点
        ToastUtil.showSoftInput(this);//显示系统输入框
    }

    /***
     *隐藏输入面板
     */
    private void hideInputPanel() {
        insertLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        inputText.clearFocus();//清除输入焦点
        inputText.clearComposingText();
        ToastUtil.hideSoftInput(this);//隐藏系统输入框
    }

    /**
     * 添加字段
     */
    private void addTextItem() {
        WareDescriptionUpLoad item = new WareDescriptionUpLoad();
        // The text is trimmed here, and the OK handler has already rejected input that is empty
        // after trimming.
        item.text = inputText.getText().toString().trim();
        item.tag = 0;
        descriptionList.add(item);
        // Cleared only after the text is copied, so the next entry starts blank.
        inputText.setText(null);//清空输入框
        adapter.setList(descriptionList);
        adapter.notifyDataSetChanged();
        // Posting defers the runnable to a later pass of this thread's message loop, after
        // notifyDataSetChanged has returned.
        new Handler().post(new DescriptionScrollRunnable(this));
        refreshEmptyView();
    }

    /***
     * 统计没有文字的条目（图片）数量，最多统计到上限
     *
     * @return 条目数量
     */
    private int countEmptyTexts() {
        // Counts entries whose text is null or empty, which includes every picture entry created
        // here. With 25 such entries it returns 20, because the loop stops at TEXT_HINT_COUNT.
        int count = 0;
        for (WareDescriptionUpLoad item : descriptionList) {
            // Null entries are skipped, not counted.
            if (null != item && TextUtils.isEmpty(item.text)) {
                count++;
            }
            if (count >= TEXT_HINT_COUNT) {
                break;
            }
        }
        return count;
    }

    /**
     * 添加照片
     *
     * @param imgLocalPath 本地图片路径
     */
    private void addImageItem(String imgLocalPath) {
        WareDescriptionUpLoad item = new WareDescriptionUpLoad();
        item.imgLocalPath = imgLocalPath;
        item.tag = 1;
        descriptionList.add(item);
        adapter.setList(descriptionList);
        adapter.notifyDataSetChanged();
        // The same deferred post as in addTextItem, through DescriptionScrollTask.
        new Handler().post(new DescriptionScrollTask(this));
        refreshEmptyView();
    }

    /***
     * 替换文本
     *
     * @param position 索引
     */
    private void replaceWithText(int position) {
        WareDescriptionUpLoad item = new WareDescriptionUpLoad();
        item.text = inputText.getText().toString().trim();
        item.tag = 0;
        // A new item replaces the old one at the same index instead of being edited in place, so
        // the order is kept.
        descriptionList.remove(position);
        descriptionList.add(position, item);
        inputText.setText(null);
        adapter.setList(descriptionList);
        adapter.notifyDataSetChanged();
        refreshEmptyView();
    }

    /***
     * 替换图片
     *
     * @param position 索引
     * @param imgLocalPath 本地图片路径
     */
    private void replaceWithImage(int position, String imgLocalPath) {
        WareDescriptionUpLoad item = new WareDescriptionUpLoad();
        item.imgLocalPath = imgLocalPath;
        item.imgUrl = null;
        item.tag = 1;
        descriptionList.remove(position);
        descriptionList.add(position, item);
        adapter.setList(descriptionList);
        adapter.notifyDataSetChanged();
        refreshEmptyView();
    }

    /***
     * 刷新显示空视图
     */
    final void refreshEmptyView() {
        // Depends on the adapter's count, so it must run after setList.
        if (adapter.getCount() > 0) {
            inputHintText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            inputHintText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results leave the list as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (pickMode == REQUEST_INPUT) {//替换图片
                // Replace mode reads a single path as a plain string extra.
                String path = data.getStringExtra("img url");
                replaceWithImage(replaceIndex, path);
            }
            else if (pickMode == REQUEST_IMAGE) {//处理图片
                // With 18 picture entries, 20 - 18 = 2 > 1, so a list of paths is read and each
                // path is appended. With 19 entries only one slot was left, so one string is read
                // under the same key.
                if ((PIC_MAX_COUNT - countEmptyTexts()) > 1) {//当还可以添加多张时
                    List<String> pathList = data.getStringArrayListExtra("img url");
                    for (int i = 0; i < pathList.size(); i++) {
                        String path = pathList.get(i);
                        addImageItem(path);
                    }
                } else {//当仅可以添加一张时
                    String path = data.getStringExtra("img url");
                    addImageItem(path);
                }
            }
        }
    }

    /***
     * 检测是否退出
     *
     * @return 弹出确认框返回true，否则false
     */
    public boolean checkEditStatusExit() {
        // Any non-empty list brings up the confirm dialog, even an untouched starting list.
        // Choosing "是" passes control to DescriptionBackListener.
        if (null != descriptionList && descriptionList.size() > 0) {// 重新编辑
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否结束本次输入？")
                    .setPositiveButton("是", new DescriptionBackListener(this)).setNegativeButton("否", null).show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the superclass's back-key handling while
            // the dialog is up. With an empty list, the key falls through to super.
            if (checkEditStatusExit()) {// 重新编辑
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按钮监听
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.description_add_text://添加文字
                    // Puts the text panel in append mode, using REQUEST_IMAGE as the append value.
                    pendingMode = REQUEST_IMAGE;
                    showInputPanel();
                    break;
                case R.id.description_add_pic://添加照片
                    // The picker is given the remaining slots; for example, 12 picture entries
                    // leave 20 - 12 = 8.
                    if (countEmptyTexts() < TEXT_HINT_COUNT) {
                        pickMode = REQUEST_IMAGE;
                        Intent intent = TopicpublishFragmentActivity.getStartActIntent(currentActivity,
                                TopicpublishFragmentActivity.SelectImageType.only_select_img, TEXT_HINT_COUNT - countEmptyTexts());
                        startActivityForResult(intent, REQUEST_CODE);
                        setStartTopicpublishAnim(currentActivity);
                    } else {
                        ToastUtil.displayToast(currentActivity, "图片不能超过二十张哦~");
                    }
                    break;
                case R.id.description_btn_cancel:
                    hideInputPanel();
                    break;
                case R.id.description_btn_ok:
                    // Empty or whitespace-only input keeps the panel open and shows a toast.
                    if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {//插入内容不能为空
                        if (pendingMode == REQUEST_INPUT) {// 替换文字
                            replaceWithText(replaceIndex);
                        } else if (pendingMode == REQUEST_IMAGE) {
                            addTextItem();// 添加文字
                        }
                        // The panel closes in either mode. A pendingMode matching neither value
                        // closes it without changing the list.
                        hideInputPanel();
                    } else {
                        ToastUtil.displayToast(currentActivity, "插入的内容不能为空哦~");
                    }
                    break;
                case R.id.left_iv://左侧按钮
                    // Leaves at once only when the list is empty; otherwise the confirm dialog
                    // decides.
                    if (!checkEditStatusExit()) {
                        back();
                    }
                    break;
                case R.id.right_btn://右侧按钮
                    // An empty list is returned as RESULT_CANCELED with no data.
                    if (descriptionList != null && descriptionList.size() > 0) {
                        Intent intent=new Intent();
                        intent.putExtra("extra_supplement_content", (Serializable) descriptionList);
                        setResult(RESULT_OK, intent);//传数值给上一个Activity
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    back();//Activity销毁
                    break;
                default:
                    break;
            }
        }
    }
}
