/*
 * Collects a name, a logo image and an authority value and sends them to ServerApi.createMass. The
 * logo comes from the gallery (pickPhoto) or the camera (launchCamera). Either result goes through
 * startClip to ImageClipActivity, whose returned "path" extra becomes imageTask and is drawn
 * scaled by refreshLogo. On submit the name is checked, then tryCreateMass either reuses an
 * uploaded image or starts uploadAndCreate through ImageUploader. The server call starts when
 * message 26 reaches messageHandler, whose callback has CreateMassController run one
 * CreateMassTask at a time; onCreateMassResult shows the outcome.
 */
package com.midenix.meila.mass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 用户创建圈子
 */
public class MassCreateActivity extends BaseActivityGroup
{
	/**
	 * Id handled by onCreateDialog, which builds the photo-source list whose item clicks go to
	 * MassCreateDialogListener.
	 */
	private final int DIALOG_CHOOSE_PHOTO = 1;

	/**
	 * Request codes for the three activities started for a result; onActivityResult tells the
	 * gallery, camera and clip replies apart by them, so they must stay distinct.
	 */
	private final int REQUEST_PICK_PHOTO = 9;
	private final int REQUEST_CAPTURE_PHOTO = 10;
	private final int REQUEST_CLIP_PHOTO = 11;

	/**
	 * MediaStore Uri created in launchCamera before the camera starts; the capture branch of
	 * onActivityResult reads it back here, since that branch does not look at the returned intent.
	 */
	private Uri photoUri;

	private ImageView logoImageView;
	private TextView ruleView;
	private View logoLayout;

	private TextView massHintView;

    private Button submitButton;

	private RadioGroup authorityGroup;

	private EditText nameInput;

	/**
	 * Edge length of the square logo preview, set once in onCreate from ToastUtil.dip2px(this,
	 * 50.0F); refreshLogo uses it as both width and height.
	 */
	private int logoSize = 0;

	private Handler messageHandler;
	private CreateMassController createMassController;
	private ImageUploader imageUploader;
	/**
	 * The chosen logo: path is set from the clip result, and tryCreateMass reads url and state to
	 * decide whether to upload again; null means no logo yet, which refreshLogo shows as the
	 * placeholder icon.
	 */
	private ImageTask imageTask;
    /**
     * Authority value passed unchanged to ServerApi.createMass; it starts as "public".
     */
    String massAuthority = "public";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_create_by_user);

        logoSize = ToastUtil.dip2px(this, 50.0F);

        // Created before initViews, so every path from a click down to requestCreateMass finds
        // messageHandler and createMassController already set.
        messageHandler = new Handler(new CreateMassMessageCallback());
        createMassController = new CreateMassController();
		imageUploader = new ImageUploader(this);

		initViews();
        messageHandler.sendEmptyMessage(22);
	}

    @Override
    protected void onDestroy() {
        // Cancelling makes a still-running create request end in onCancelled, so its result is not
        // handled after the activity is gone.
        if(createMassController !=null)
            createMassController.cancelAllTask();

        super.onDestroy();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == REQUEST_PICK_PHOTO)
		{
			// Picture file select result
			if (resultCode == RESULT_OK && intent != null)
			{
				Uri uri = intent.getData();
				Log.i(tag, "Uri = " + uri.toString());
				try
				{
					// The picked content Uri is resolved to a file path, and that path, not the
					// content Uri, is handed to the clip activity; any failure here is only logged
					// and no clip starts.
					String photoPath = ToastUtil.convertImageUriToFile(uri, this).getPath();
					Uri picUri = Uri.parse(photoPath);

					startClip(picUri);
				}
				catch (Exception e)
				{
					LogUtil.e(tag, "File select error" + e.getMessage());
				}
			}
		}
		else if (requestCode == REQUEST_CAPTURE_PHOTO)
		{
			// Take camera photo result
			if (resultCode == RESULT_OK)
			{
				// The camera wrote the picture to photoUri, so that stored Uri, not the result
				// intent, is clipped.
				startClip(photoUri);
			}
		}
		else if (requestCode == REQUEST_CLIP_PHOTO)
		{
			if (resultCode == RESULT_OK && intent != null)
			{
				// ImageClipActivity returns the clipped file's location in the "path" extra; an
				// empty or missing path leaves the current logo unchanged.
				String path = intent.getStringExtra("path");
				if (!TextUtils.isEmpty(path))
				{
					// A fresh ImageTask replaces any earlier one, so tryCreateMass judges the new
					// logo only by this object's own url and state.
					imageTask = new ImageTask();
					imageTask.path = path;
					refreshLogo();
				}
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case DIALOG_CHOOSE_PHOTO:
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.user_choose_photo_title)
						.setItems(R.array.choose_photo_items, new MassCreateDialogListener(this)).create();
				break;
			default:
				break;
		}
		return dialog;
	}

	private void refreshLogo()
	{
		if (imageTask != null && imageTask.path != null)
		{
			try
			{
				// Decodes the whole file at full size, then scales it to the logoSize square;
				// passing true smooths the downscale.
				FileInputStream fis = new FileInputStream(imageTask.path);
				Bitmap raw = BitmapFactory.decodeStream(fis);
				Bitmap newBmp = Bitmap.createScaledBitmap(raw, logoSize, logoSize, true);
				// The raw bitmap is recycled right after scaling when it is a separate copy,
				// because only the small copy is shown.
				if (newBmp != raw)
					raw.recycle();
				logoImageView.setImageBitmap(newBmp);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// No chosen image, so the default placeholder icon is shown.
			logoImageView.setImageResource(R.drawable.icon_photo);
		}
	}

	final void launchCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera needs a place to write, so without an SD card no capture starts and only a
		// toast is shown.
		if (ToastUtil.isSDcardAvaliable())
		{
			long time = System.currentTimeMillis();
			// For example, a time of 1234 gives "meila1234.jpg", which is also stored as the title
			// and display name, with 1234 as the date taken.
			String name = "meila" + String.valueOf(time) + ".jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, name);
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.DATE_TAKEN, time);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

			// Inserting the row first yields a content Uri that the camera fills with the
			// full-size picture through EXTRA_OUTPUT.
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			photoUri = uri;

			startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
		}
		else
		{
			ToastUtil.displayToast(this, R.string.error_nosd_card);
		}
	}

	final void pickPhoto()
	{
		// Asks any app that can open image content to pick one; its reply comes back under
		// REQUEST_PICK_PHOTO.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", 0);
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	private void startClip(Uri uri)
	{
		// A null Uri, such as a camera result while photoUri is unset, ends with an error toast
		// and no clip.
		if (uri != null)
		{
			Intent intent = new Intent(this, ImageClipActivity.class);
			intent.setData(uri);
			startActivityForResult(intent, REQUEST_CLIP_PHOTO);
		}
		else
		{
			ToastUtil.displayToast(this, "图片选择错误，请重新选择...");
		}
	}

	private void initViews() {
        View headerView = findViewById(R.id.header);

        ImageView leftImage = (ImageView) headerView.findViewById(R.id.left_iv);
        leftImage.setOnClickListener(clickListener);

        TextView titleTxt = (TextView) headerView.findViewById(R.id.title_tv);
        titleTxt.setText("");

        submitButton = (Button) headerView.findViewById(R.id.right_btn);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        submitButton.setOnClickListener(clickListener);

		ruleView = (TextView) findViewById(R.id.tv_rule);
		ruleView.setOnClickListener(clickListener);

		nameInput = (EditText) findViewById(R.id.et_name_input);

		massHintView = (TextView)findViewById(R.id.tv_mass_hint);

		logoLayout = findViewById(R.id.rl_mass_add_logo);
		logoLayout.setOnClickListener(clickListener);
		logoImageView = (ImageView) findViewById(R.id.iv_add_mass_logo);

		authorityGroup = (RadioGroup) findViewById(R.id.rg_set_authority);
        RadioButton cbPublic = (RadioButton)findViewById(R.id.rbtn_set_authority_public);
        RadioButton cbPrivate = (RadioButton)findViewById(R.id.rbtn_set_authority_private);
		// Changes to the public/private choice go to MassCreateAuthorityListener, which receives
		// the activity and both buttons.
		authorityGroup.setOnCheckedChangeListener(new MassCreateAuthorityListener(this,cbPublic,cbPrivate));
	}

    /**
     * A field initializer runs when the activity object is built, before onCreate, so this
     * listener is already set when initViews attaches it.
     */
    View.OnClickListener clickListener = new MassCreateClickListener(this);

	final void submit() {
		// The name is trimmed only for this check, so a name made only of spaces is rejected,
		// while CreateMassTask later sends the untrimmed text.
		if (TextUtils.isEmpty(nameInput.getText().toString().trim()))
		{
			ToastUtil.displayToast(currentActivity, "请输入圈名...");
			return;
		}

		ToastUtil.hideSoftInput(currentActivity);
		tryCreateMass();
	}

	private void onCreateMassResult(ServerResult result)
	{
		// ret 0 means success: the server message is shown and the screen closes.
		if (result != null && result.ret == 0)
		{
			ToastUtil.displayToastCenter(currentActivity, result.msg);
			back();
		}
		else
		{
			// ret 20632 is shown as the duplicate-name error in the highlight colour; any other
			// failure puts the server message under the name field in grey.
			if (result != null && result.ret == 20632)
			{
				massHintView.setTextColor(getResources().getColor(R.color.color_ff7da8));
				massHintView.setText(R.string.mass_name_repeat_error);
			}
			else
			{
				massHintView.setTextColor(getResources().getColor(R.color.color_b1b1b1));
				massHintView.setText(result.msg);
			}
			// The toast uses the server message when there is one, otherwise the connection
			// timeout text.
			if (result != null && !TextUtils.isEmpty(result.msg))
			{
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			}
			else
			{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}
		// Runs on both outcomes, so the dialog opened in CreateMassTask.onPreExecute is closed.
		dismissProgressDlg();
	}

    final void tryCreateMass()
    {
        // A logo is required: without a chosen path nothing is uploaded or sent.
        if(imageTask==null||TextUtils.isEmpty(imageTask.path))
        {
            ToastUtil.displayToast(currentActivity, "请选择圈图...");
            return;
        }

        // An image that is already uploaded (state 5) is reused
        if(!TextUtils.isEmpty(imageTask.url)&&imageTask.state== 5)
            requestCreateMass();
        else
            uploadAndCreate(imageTask);
    }

    private void requestCreateMass()
    {
        // Queuing the request on messageHandler, which was created on the main thread in onCreate,
        // makes CreateMassController start the AsyncTask on the main thread, whatever thread calls
        // this.
        messageHandler.sendEmptyMessage(26);
    }

    //第一步，上传图片
    void uploadAndCreate(ImageTask task)
    {
        // State 2 marks an upload in progress, so a second submit while uploading does nothing.
        if (task.state == 2) {
            return;
        }
        task.state = 2;

        if (TextUtils.isEmpty(task.url)) {
            String uploadPath = task.path;

            // Only a rotation that is not a whole turn is applied: 90 or 450 rotate the file
            // first, while 0 or 360 upload the original path.
            if(task.rotateDegree%360 != 0) {
                uploadPath = ImageUtils.rotateImage(uploadPath, task.rotateDegree);
                // A failed rotation sets state 3, which clears the in-progress mark so a later
                // submit can try again.
                if(TextUtils.isEmpty(uploadPath)) {
					ToastUtil.displayToast(currentActivity, "旋转失败");
                    task.state = 3;
                    dismissProgressDlg();
                    return;
                }
            }

			// The listener gets the task together with the path actually sent, which may be the
			// rotated copy rather than task.path.
			imageUploader.uploadImage(uploadPath, new MassCreateUploadListener(this, task, uploadPath));
        }
    }

	/**
	 * Runs the create request off the main thread, showing the progress dialog before it and
	 * handling the result on the main thread after it.
	 */
	private class CreateMassTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try
			{
				// Sends the untrimmed name, the uploaded logo url and the current authority.
				result = ServerApi.createMass(nameInput.getText().toString(),imageTask.url,massAuthority);
			}
			catch (Exception e)
			{
				LogUtil.e(tag, e.getMessage());
				// An exception becomes an empty ServerResult, so onCreateMassResult still receives
				// an object instead of the error.
				result = new ServerResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onCreateMassResult(result);
            // Clearing the flag after the result is handled lets a later submit start a new task.
            createMassController.setCreateMassRunning(false);
		}

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task never reaches onPostExecute, so the running flag and the dialog are
            // reset here.
            createMassController.setCreateMassRunning(false);
            dismissProgressDlg();
        }
	}

    class CreateMassMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // Only message 26 is acted on; returning false lets the Handler's own handleMessage
            // see the message as well.
            switch (message.what) {
                case 26:
                    startCreateMass();
                    break;
                default:
                    break;
            }
           return false;
        }

        private void startCreateMass() {
            if(createMassController!=null)
                createMassController.startCreateMassTask();
        }
    }


    /**
     * Keeps at most one CreateMassTask running: startCreateMassTask ignores calls while the flag
     * is set, and the task clears it when it finishes or is cancelled.
     */
    private class CreateMassController {
        private CreateMassTask createMassTask;
        private boolean createMassRunning  = false;

        public CreateMassController(){

        }

        public void cancelAllTask() {
            cancelAddMassTask();
        }

        public void setCreateMassRunning(boolean running) {
            createMassRunning = running;
        }

        public void startCreateMassTask() {
            if(createMassRunning)
                return;
            createMassRunning = true;
            createMassTask = new CreateMassTask();
            createMassTask.execute(new Void[]{});
        }

        public void cancelAddMassTask() {
            // Returns at once when no task was started and none is kept.
            if(!createMassRunning&&createMassTask == null)
                return;
            createMassRunning = false;
            // cancel(true) may interrupt doInBackground, and the task then runs onCancelled
            // instead of onPostExecute; a finished task is left as it is.
            if(createMassTask!=null&& createMassTask.getStatus()!= AsyncTask.Status.FINISHED)
            {
                createMassTask.cancel(true);
                createMassTask = null;
            }
        }
    }


	/**
	 * Builds an explicit intent with no extras; this screen needs no input to start.
	 */
	public static Intent getStartActIntent(Context context)
	{
		Intent toMassCreateActivity = new Intent(context, MassCreateActivity.class);
		return toMassCreateActivity;
	}

	public static void toMassCreateActivity(Activity context)
	{
		Intent toMassCreateActivity = getStartActIntent(context);
		context.startActivity(toMassCreateActivity);
	}
}
