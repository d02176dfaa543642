/*
 * Shows eight question buttons filled from the question_list extra, then moves on to the main
 * activity. It passes the slug of the question at selectedIndex when that index is in 0..7. A
 * missing list or one shorter than eight leads straight to the main activity.
 */
package com.midenix.meila.menu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.bean.GuideQuestion;
import com.midenix.meila.util.LogUtil;

import java.util.List;

public class QuestionActivity extends BaseActivityGroup{
	final String logTag = "QuestionActivity";
	
	List<GuideQuestion> questions;
	
	Button jumpButton;
	Button[] buttons = new Button[8];
	int[] buttonIds = new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8};
	int normalDrawable = R.drawable.btn_normal;
	int pressedDrawable = R.drawable.btn_pressed;
	
	int selectedIndex = -1;		// 当前选中的某个问题在list中的index
	int pendingIndex = -1;		// 待选中的某个问题在list中的index
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_question);
	questions = (List<GuideQuestion>) getIntent().getSerializableExtra("question_list");
	// With fewer than eight questions the buttons are never bound and the screen is skipped;
	// selectedIndex is still -1 here, so no slug is sent.
	if(questions == null || questions.size() < 8)
	{
		LogUtil.e(logTag, new Exception("pass in wrong question list"), true);
		jumpToMainActivity();
	}
	else
	{
		initButtons();
		
		// Questions past the eighth are ignored.
		for(int i = 0; i < questions.size() && i < 8; ++i)
		{
			buttons[i].setText(questions.get(i).title);
		}
	}
}

void initButtons()
{
	jumpButton = (Button) findViewById(R.id.jump_btn);
	jumpButton.setOnClickListener(new JumpToMainClickListener(this));
	
	// Each option listener gets its button index 0..7, the same index used into questions.
	for(int i = 0; i < 8; ++i)
	{
		buttons[i] = (Button) findViewById(buttonIds[i]);
		buttons[i].setOnClickListener(new QuestionOptionClickListener(this, i));
	}
}

// 跳到MainActivity
@Override
public void jumpToMainActivity()
{
	Intent i = new Intent(this, MainActivity.class);
	
	// 把用户选择的主题名称传给MainActivity
	if(selectedIndex >= 0 && selectedIndex < 8)
	{
		i.putExtra("slug", questions.get(selectedIndex).vbook.slug);
	}
	
	startActivity(i);
	overridePendingTransition(R.anim.welcome_out, R.anim.welcome_in);
	finish();
}
}
