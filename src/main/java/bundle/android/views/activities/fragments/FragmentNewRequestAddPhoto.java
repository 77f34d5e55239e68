package bundle.android.views.activities.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.internalobserver.CameraDialogEvent;
import bundle.android.network.internalobserver.PhotoAttachmentEvent;
import bundle.android.network.mobileapi.models.FileRef;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import app.nearby.requests.AttachmentFragment;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment allows the user to attach a photo.
 */
public class FragmentNewRequestAddPhoto extends AttachmentFragment implements View.OnClickListener
{
	public static final String TAG = FragmentNewRequestAddPhoto.class.getSimpleName();

	@BindView(R.id.mLayoutCamera) public FrameLayout mLayoutCamera;
	@BindView(R.id.mLayoutCameraSelected) public FrameLayout mLayoutCameraSelected;
	@BindView(R.id.mImageViewCameraSelected) public ImageView mImageViewCameraSelected;
	@BindView(R.id.cameraIcon) public TextView cameraIcon;
	@BindView(R.id.mTextViewCamera) public TextView mCameraTextView;

	/**
	 * One event object is reused for every upload and removal. Its type and data are overwritten
	 * and the same instance is posted again, so subscribers that keep it will see its contents
	 * change.
	 */
	public PhotoAttachmentEvent attachmentEvent;

	public PublicStuffApplication app;

	public FragmentNewRequestAddPhoto()
	{
	}

	@Override
	public boolean isCircular() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// app is assigned in onCreateView and must be set before this runs. parseColor throws
		// IllegalArgumentException if the city colour string is not a valid colour.
		mCameraTextView.setTextColor(Color.parseColor(app.getCityBaseColor()));
		cameraIcon.setTextColor(Color.parseColor(app.getCityBaseColor()));

		final Bundle bundle = getArguments();
		// The tiles only respond to taps when the arguments hold a "requestDraft" with a request
		// type. Without one, no click listener is attached.
		if(bundle != null && bundle.containsKey("requestDraft"))
		{
			RequestDraftVO requestDraftVO = (RequestDraftVO) bundle.getSerializable("requestDraft");
			if(requestDraftVO != null && requestDraftVO.getRequestType() != null)
			{
				List<FileRef> attachments = requestDraftVO.getAttachments();
				if(attachments != null && !attachments.isEmpty())
				{
					// Only the first attachment is shown.
					FileRef fileRef = attachments.get(0);
					if(fileRef != null)
					{
						// Only an image with a large URL is loaded into the preview. Any other
						// attachment, including one with an empty content type, gets a placeholder
						// chosen by its content type.
						if(!TextUtils.isEmpty(fileRef.getContentType()) && FileUtils.isImageMimeType(fileRef.getContentType()) && !TextUtils.isEmpty(fileRef.getUrlLarge()))
						{
							Glide.with(getContext()).load(fileRef.getUrlLarge()).into(mImageViewCameraSelected);
							mLayoutCamera.setVisibility(View.GONE);
							mLayoutCameraSelected.setVisibility(View.VISIBLE);
						}
						else
						{
							showPlaceholder(FileUtils.getPlaceholderIcon(fileRef.getContentType(), false), ScaleType.FIT_CENTER);
						}
					}
				}

				mLayoutCamera.setOnClickListener(this);
				mLayoutCameraSelected.setOnClickListener(this);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCameraDialogEvent(final CameraDialogEvent cameraDialogEvent) {
		switch (cameraDialogEvent.type) {
			case DIALOG_CAMERA_CLICKED:
				onTakePhoto((DialogFragment) cameraDialogEvent.data);
				break;
			case DIALOG_VIDEO_CLICKED:
				onTakeVideo((DialogFragment) cameraDialogEvent.data);
				break;
			case DIALOG_CAMERA_GALLERY:
				onAttachPhoto((DialogFragment) cameraDialogEvent.data);
				break;
			case DIALOG_FILE_CLICKED:
				onAttachFile((DialogFragment) cameraDialogEvent.data);
				break;
			case DIALOG_REMOVE_CLICKED:
				onRemoveAttachment((DialogFragment) cameraDialogEvent.data);
				break;
			case DIALOG_CANCEL_CLICKED:
				onCancel((DialogFragment) cameraDialogEvent.data);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mLayoutCamera :
			case R.id.mLayoutCameraSelected:
				// The dialog is told whether a picture is currently shown, based on whether the
				// preview holds a drawable.
				showCameraDialog((mImageViewCameraSelected.getDrawable() != null));
				break;
		}
	}

	@Override
	public void showPlaceholder(int placeholderDrawableId, ScaleType scaleType){
		BitmapFactory.Options bmfOptions = new BitmapFactory.Options();
		// ARGB_4444 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves memory at the
		// cost of colour depth.
		bmfOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap placeholderBitmap = BitmapFactory.decodeResource(getResources(), placeholderDrawableId, bmfOptions);

		showBitmap(placeholderBitmap, scaleType);
	}

	@Override
	public void showBitmap(Bitmap bitmap, ScaleType scaleType) {
		mImageViewCameraSelected.setScaleType(scaleType);
		mImageViewCameraSelected.setImageBitmap(bitmap);

		mLayoutCamera.setVisibility(View.GONE);
		mLayoutCameraSelected.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRemoveAttachment(DialogFragment fileRef){
		// Returns without posting anything unless isAdded() is true and the activity is not finishing.
		if (!isAdded() || getActivity().isFinishing()) {
			return;
		}

		// The cached temporary image is deleted before the removal is announced.
		File file = UiUtils.getCacheFile(getActivity(), "images", "tmp_img.jpg");
		if (file.exists()) {
			file.delete();
		}

		attachmentEvent.type = PhotoAttachmentEvent.TYPE.REMOVE_ATTACHMENT;
		attachmentEvent.data = null;
		EventBus.getDefault().post(attachmentEvent);

		// Clearing both the bitmap and the drawable leaves getDrawable() null, so the next dialog
		// is told that no picture is shown.
		mImageViewCameraSelected.setImageBitmap(null);
		mImageViewCameraSelected.setImageDrawable(null);

		mLayoutCamera.setVisibility(View.VISIBLE);
		mLayoutCameraSelected.setVisibility(View.GONE);
	}

	@Override
	public void showFile(File file, ScaleType scaleType){
		BitmapFactory.Options bmfOptions = new BitmapFactory.Options();
		bmfOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		// A sample size of 2 halves both sides. A 4000x3000 photo decodes to 2000x1500, which is
		// about 6 MB at 2 bytes per pixel instead of 48 MB at full size in ARGB_8888.
		bmfOptions.inSampleSize = 2;
		Bitmap bitmapSmall = BitmapFactory.decodeFile(file.getAbsolutePath(), bmfOptions);
		showBitmap(UiUtils.rotateBitmapByExif(file, bitmapSmall), scaleType);
	}

	@Override
	public void setImagePath(String pathToAttachment){
		// A null or empty path is only logged, and no upload event is posted.
		if (!TextUtils.isEmpty(pathToAttachment)) {
			Log.d(TAG, "pathToAttachment = " + pathToAttachment);
			attachmentEvent.type = PhotoAttachmentEvent.TYPE.UPLOAD_ATTACHMENT;
			attachmentEvent.data = pathToAttachment;
			EventBus.getDefault().post(attachmentEvent);
		} else {
			Log.e(TAG, "pathToAttachment is empty");
		}
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 *
	 * @param     inflater  The LayoutInflater object that can be used to
	 *                      inflate any views in the fragment.
	 * @param  container  If non-null, this is the parent view that the
	 *                    fragment's UI should be attached to. The fragment
	 *                    should not add the view itself, but this can be
	 *                    used to generate the LayoutParams of the view.
	 * @param  savedInstanceState  If non-null, this fragment is being
	 *                             re-constructed from a previous saved state
	 *                             as given here.
	 *
	 * @return The inflated view.
	 *
	 * @throws android.view.InflateException There is a problem inflating the
	 *                                       requested resource identifier.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_request_add_photo, container, false);
		unbinder = ButterKnife.bind(this, view);

		app=(PublicStuffApplication) getActivity().getApplication();
		// The initial type and null data never reach subscribers, because both are overwritten
		// before every post.
		attachmentEvent = new PhotoAttachmentEvent(PhotoAttachmentEvent.TYPE.REMOVE_ATTACHMENT, null);

		return view;
	}
}
