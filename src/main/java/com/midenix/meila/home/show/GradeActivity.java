/*
 * Scoring screen for one photo, whose slug comes from the intent; the screen closes at once if the
 * slug is empty. All taps go to one GradeClickListener, and progress changes on the
 * TasksCompletedView go to GradeProgressListener. startCountdown marks that a score was given and
 * starts a ScoreBlinkTimer. submitScore shows a zero-score toast until then; after that it
 * vibrates and runs ScoreSubmitTask. sendReadyBroadcast sends "action_ready_grade", the same
 * action the ranking screen's gradeReceiver is registered for.
 */
package com.midenix.meila.home.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TasksCompletedView;

public class GradeActivity extends BaseActivityGroup {
    TasksCompletedView scoreView;
    TextView scoreTv;
    private TextView scoreTextTv;
    private ImageView closeIv;
    private TextView submitTv;
    ImageView centerBgIv;
    private ImageView centerClickIv;
    View guideIv;
    private View gradeBg;
    String photoSlug;
    int scoreCount;
    /**
     * Only startCountdown sets this, and nothing here sets it back, so once a score is given every
     * later submit goes through.
     */
    private boolean hasScore=false;
    boolean guideVisible=true;
    public static Intent getStartActIntent(Activity activity,String slug){
        Intent intent =new Intent(activity,GradeActivity.class);
        
        intent.putExtra("photo slug", slug);
        
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        photoSlug=getIntent().getStringExtra("photo slug");
        // On an empty slug initViews is skipped, so every view field stays null.
        if(TextUtils.isEmpty(photoSlug)){
            back();
        }else{
            guideVisible=true;
            initViews();
        }
    }
    void initViews(){
        gradeBg=findViewById(R.id.grade_bg);
        gradeBg.setOnClickListener(clickListener);
        scoreView=(TasksCompletedView)findViewById(R.id.tasks_view);
        scoreTv=(TextView)findViewById(R.id.score_tv);
        scoreTv.setText("0");
        scoreTextTv=(TextView)findViewById(R.id.score_text_tv);
        closeIv=(ImageView)findViewById(R.id.close_iv);
        submitTv=(TextView)findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(clickListener);
        centerBgIv=(ImageView)findViewById(R.id.center_bg_iv);
        centerClickIv=(ImageView)findViewById(R.id.center_click_iv);
        guideIv=findViewById(R.id.guide_iv);
        guideIv.setVisibility(guideVisible?View.VISIBLE:View.GONE);
        guideIv.setOnClickListener(clickListener);
        scoreView.setOnProgressChangeListener(progressListener);
        closeIv.setOnClickListener(clickListener);
    }
    View.OnClickListener clickListener=new GradeClickListener(this);
    TasksCompletedView.OnProgressChangeListener progressListener=new GradeProgressListener(this);
    SeekBar.OnSeekBarChangeListener seekListener= new GradeSeekListener(this);
    
    void startCountdown(){
        hasScore=true;
        new ScoreBlinkTimer(this,700,200).start();
        
    }
    void submitScore(){
        if(!hasScore)
            ToastUtil.displayToast(currentActivity, getResources().getString(R.string.beauty_show_zero_point_tips));
        else{
            vibrate();
            new ScoreSubmitTask(this).execute();
        }
    }
    
    void vibrate(){ 
        Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 50 ms; the app needs the VIBRATE permission for this call.
        vibrator.vibrate(50);
    }
    int tapCount = 0;
    void sendReadyBroadcast(ShowPhoto photo){
        Intent mIntent=new Intent("action_ready_grade");
        // A null photo still sends the broadcast, just without the "beauty show item info" extra.
        if(photo!=null)
            mIntent.putExtra("beauty show item info", photo);
        sendBroadcast(mIntent);
    }
}
