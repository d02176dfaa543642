/*
 * A full-width dialog where the user previews a share (title and image) and types a message before
 * sending or cancelling. Callers set the title, the image and the listener before show(). show()
 * then calls refreshContent, which pushes that state into the views looked up in onCreate. Button
 * taps go to CancelClickListener and SendClickListener, which dismiss the dialog and report to the
 * InputDialogListener. Image loading goes through a BitmapManager whose results arrive in
 * ShareImageCallback, and LengthLimitWatcher warns at 50 characters.
 */
package com.midenix.meila.openplatform;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class ShareInputDialog extends MeilaBaseDialog{
    private final String tag=getClass().getSimpleName();
    Context context;
    
    ImageView imageView;
    TextView titleView;
    EditText inputView;
    Button cancelButton;
    Button sendButton;
    
    BitmapManager imageLoader;
    /**
     * Optional. When it is null, the buttons still dismiss the dialog, but nobody is told.
     */
    InputDialogListener listener;
    
    String content;
    /**
     * imageResId and imageUrl are exclusive: each setImage overload clears the other, setting it
     * to 0 or to an empty string.
     */
    int imageResId;
    String imageUrl;
    String shareTitle;
    
    /**
     * onOk receives the trimmed title and the trimmed input text. The cancel button fires
     * onCancel.
     */
    public interface InputDialogListener {
        abstract public void onOk(String shareTitle,String content);
        abstract public void onCancel();
    }
    
    public ShareInputDialog(Context context) {
        super(context);
        LogUtil.d(tag, "ShareInputDialog");
        setContext(context);
    }

    public ShareInputDialog(Context context, int theme) {
        super(context, theme);
        LogUtil.d(tag, "ShareInputDialog");
        setContext(context);
    }

    public ShareInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        LogUtil.d(tag, "ShareInputDialog");
        setContext(context);
    }
    
    /**
     * Called from every constructor. It passes one third of the screen width as both size
     * arguments of the loader; for example, a screen 1080 px wide gives 360 and 360.
     */
    void setContext(Context context){
        this.context=context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int lwidth = metrics.widthPixels;
        imageLoader=new BitmapManager(lwidth/3,lwidth/3);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_input);
        
        Window dialogWindow = getWindow();
        int padding=0;
        if(context!=null){
            padding=context.getResources().getDimensionPixelSize(R.dimen.px_24);
        }
        // Removes the decor padding so the window can span the full width set just below, with a
        // height that fits the content.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        LogUtil.d(tag, "onCreate");
        imageView=(ImageView)findViewById(R.id.img);
        titleView=(TextView)findViewById(R.id.title_tv);
        inputView=(EditText)findViewById(R.id.input_et);
        // textWatcher and imageLoadCallback are field initializers, so they already exist by the
        // time onCreate attaches them.
        inputView.addTextChangedListener(textWatcher);
        
        cancelButton=(Button)findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        sendButton=(Button)findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new SendClickListener(this));
    }
    
    @Override
    public void hasShow() {
    }
    
    @Override
    public void show() {
        // super.show() must come first, because on the first call it runs onCreate, which looks up
        // the views that refreshContent writes to.
        super.show();
        LogUtil.d(tag,"show");
        refreshContent();
    }
    
    void refreshContent(){
        // Clears the title when none is set, so a reused dialog does not keep an earlier title.
        if(!TextUtils.isEmpty(shareTitle)){
            titleView.setText(shareTitle);
        }
        else{
            titleView.setText("");
        }
        // The URL load is asynchronous, while the resource branch sets the image at once. After a
        // setImage call, at most one of the two branches runs.
        if(!TextUtils.isEmpty(imageUrl)){
            imageLoader.loadBitmap(imageView, imageUrl, imageLoadCallback,null);
        }
        // When neither source is set, the image view keeps whatever it showed before.
        if(imageResId!=0){
            imageView.setImageResource(imageResId);
        }
    }
    
    public void setShareTitle(String title){
        this.shareTitle=title;
    }

    public void setImage(String url){
        this.imageUrl=url;
        this.imageResId=0;
    }
    
    public void setImage(int resId){
        this.imageResId=resId;
        this.imageUrl="";
    }
    
    public void setContent(String content){
        this.content=content;
    }
    
    public void setBtnClickListener(InputDialogListener listener){
        this.listener=listener;
    }
    
    /**
     * Works only after onCreate, because inputView is null until then. The text is not trimmed,
     * unlike what the send button reports.
     */
    public String getUserInput(){
        return inputView.getText().toString();
    }
    
    BitmapCoder.ImageCallback imageLoadCallback=new ShareImageCallback(this);
    
    TextWatcher textWatcher=new LengthLimitWatcher(this);
}
