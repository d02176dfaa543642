/*
 * Shows one appraisal option identified by a slug from the intent. onCreate reads the slug and an
 * image URL, leaves when the slug is missing, clears the views and calls loadOption, which shows a
 * progress dialog and starts AppraiseOptionLoadTask. showOption renders the stored option: header
 * title, title, summary, a stack of text or image parts, and a two-column grid of other options
 * whose listeners carry the tapped option.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AppraiseOption;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

/**
 * @desc 评测选项页
 */
public class AppraiseOptionActivity extends BaseActivityGroup
{
    TextView titleTv;
    TextView summaryTv;
    LinearLayout partsLayout;
    TextView otherOptionTv;
    LinearLayout otherOptionLayout;
    /**
     * Read from the intent in onCreate and required: the screen closes without it.
     */
    String optionSlug;
    /**
     * Read by showOption. While it is null, showOption only logs, and the cleared views stay
     * empty.
     */
    AppraiseOption option;
    String imgUrl;

    TextView headerTitleTv;

    View.OnClickListener navClickListener = new AppraiseOptionNavClickListener(this);
    boolean loading = false;

    /**
     * Each extra is added only when non-empty, and the keys must match the ones onCreate reads.
     */
    public static Intent getStartActIntent(Context context, String optionSlug, String imgUrl)
    {
        Intent it = new Intent(context, AppraiseOptionActivity.class);
        if (!TextUtils.isEmpty(optionSlug))
        {
            it.putExtra("appraise option slug", optionSlug);
        }
        if (!TextUtils.isEmpty(imgUrl))
        {
            it.putExtra("img url", imgUrl);
        }
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_option);
        imgUrl = getIntent().getStringExtra("img url");
        optionSlug = getIntent().getStringExtra("appraise option slug");
        // An option cannot be loaded without its slug, so the error is logged and the screen
        // closes before any view setup.
        if (TextUtils.isEmpty(optionSlug))
        {
            LogUtil.e(tag, "please pass in an optionSlug");
            back();
            return;
        }
        initViews();
        loadOption();
    }

    private void initViews()
    {
        View headerView = findViewById(R.id.header);
        headerView.findViewById(R.id.left_iv).setOnClickListener(navClickListener);
        headerTitleTv = (TextView) headerView.findViewById(R.id.title_tv);
        headerTitleTv.setText("");

        titleTv = (TextView) findViewById(R.id.tv1);
        summaryTv = (TextView) findViewById(R.id.tv2);
        partsLayout = (LinearLayout) findViewById(R.id.options_layout);
        otherOptionTv = (TextView) findViewById(R.id.other_option_tv);
        otherOptionLayout = (LinearLayout) findViewById(R.id.option_entry_layout);
        // Starting from empty text and no part views keeps layout placeholders hidden while
        // loading. showOption then only adds views.
        titleTv.setText("");
        summaryTv.setText("");
        partsLayout.removeAllViews();
    }

    void loadOption()
    {
        showProgressDlg();
        new AppraiseOptionLoadTask(this).execute();
    }

    @SuppressWarnings("deprecation")
    void showOption()
    {
        if (option == null)
        {
            LogUtil.e(tag, "no data");
        }
        else
        {
            headerTitleTv.setText(option.page_title);
            titleTv.setText(option.title);
            summaryTv.setText(option.summary);
            // Parts are added in list order, each as its own section view from createPartView.
            if (option.parts != null && option.parts.size() > 0)
            {
                partsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < option.parts.size(); i++)
                {
                    View view = createPartView(option.parts.get(i));
                    partsLayout.addView(view);
                }
            }
            else
            {
                partsLayout.setVisibility(View.GONE);
            }

            if (option.other_items != null && option.other_items.size() > 0)
            {
                otherOptionTv.setVisibility(View.VISIBLE);
                otherOptionLayout.setVisibility(View.VISIBLE);
                // Other options are paired per row. With 3 items, rows start at i = 0 (items 0 and
                // 1) and i = 2 (item 2 alone), because 2 + 1 = 3 is past the last index 2.
                for (int i = 0; i < option.other_items.size(); i += 2)
                {
                    // left iv
                    AppraiseOption ao = option.other_items.get(i);
                    View itemView = View.inflate(currentActivity, R.layout.item_appraise_option_entry, null);
                    ImageView iv1 = (ImageView) itemView.findViewById(R.id.img1);
                    activityHelper.loadBitmap(iv1, ao.banner, eventListener, null);
                    iv1.setOnClickListener(new AppraiseOptionConfirmClickListener(this, ao));

                    // right iv
                    ImageView iv2 = (ImageView) itemView.findViewById(R.id.img2);
                    if (i + 1 <= option.other_items.size() - 1)
                    {
                        ao = option.other_items.get(i + 1);
                        activityHelper.loadBitmap(iv2, ao.banner, eventListener, null);
                        iv2.setOnClickListener(new AppraiseOptionConfirmClickListener(this, ao));
                    }
                    else
                    {
                        // INVISIBLE still reserves the right slot's space in the row, and no click
                        // listener is left on it.
                        iv2.setVisibility(View.INVISIBLE);
                        iv2.setOnClickListener(null);
                    }

                    otherOptionLayout.addView(itemView);
                }
            }
            else
            {
                // The heading is hidden along with the grid, so it never sits above an empty
                // section.
                otherOptionTv.setVisibility(View.GONE);
                otherOptionLayout.setVisibility(View.GONE);
            }
        }
    }

    View createPartView(AppraiseOption ao)
    {
        View v = View.inflate(currentActivity, R.layout.item_appraise_option_section, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        // The match ignores case. A type matching neither constant, including null, hides both
        // views and leaves an empty section.
        if (AppraiseOption.TYPE_TEXT.equalsIgnoreCase(ao.type))
        {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setText(ao.text);
        }
        else if (AppraiseOption.TYPE_IMG.equalsIgnoreCase(ao.type))
        {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            activityHelper.loadBitmap(iv, ao.img, eventListener, null);
        }
        else
        {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        }
        return v;
    }
}
