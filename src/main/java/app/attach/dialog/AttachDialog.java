/*
 * Builds an attachment chooser dialog and provides static helpers that create camera and gallery
 * intents. The host activity must implement AttachListener: onAttach casts it and fails otherwise.
 * onCreateDialog shows a remove-attachment confirmation when the "show_remove" argument is true,
 * and otherwise a four-item action list. Each choice calls back into the listener with this
 * fragment. The capture helpers return null after showing a toast when no camera feature is
 * reported, so callers must check for null.
 */
package app.attach.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.widgets.ActionSheetAdapter;
import app.ui.util.UiUtils;

import bundle.android.views.dialogs.CustomAlertDialog;

import androidx.fragment.app.DialogFragment;

import com.publicstuff.palo_alto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachDialog extends DialogFragment {
	public interface AttachListener {
		void onTakePhoto(DialogFragment dialog);

		void onTakeVideo(DialogFragment dialog);

		void onAttachPhoto(DialogFragment dialog);

		void onRemoveAttachment(DialogFragment dialog);

		void onAttachFile(DialogFragment dialog);

		void onCancel(DialogFragment dialog);
	}

	/**
	 * Assigned in onAttach from the host activity; every click handler below dereferences it, so
	 * it has to be set before the dialog is shown.
	 */
	public AttachListener listener;


	/**
	 * Returns null, after a toast, when neither a back nor a front camera is reported; otherwise
	 * the intent's output points at a content URI for a cache file from UiUtils.getCacheFile.
	 */
	public static Intent createImageCaptureIntent(Context context, String fileName, String fieldID) {
		Intent intent = null;
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {

			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The authority is the package name plus ".fileprovider" and has to match the
			// FileProvider the app declares; getUriForFile throws if no matching provider covers
			// the file.
			String packageName = context.getPackageName() + ".fileprovider";

			Uri photoUri;
			File photoFile = UiUtils.getCacheFile(context, fileName, fieldID);
			photoUri = FileProvider.getUriForFile(context, packageName,
					photoFile);
			// Grants write and read on the URI to every activity that can handle the capture
			// intent, so whichever camera app the user picks can write to the file.
			List<ResolveInfo> resInfoList = context.getPackageManager()
					.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String activityPackageName = resolveInfo.activityInfo.packageName;
				context.grantUriPermission(activityPackageName, photoUri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
								Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			// With EXTRA_OUTPUT the camera app saves the full-size image to the URI instead of
			// returning only a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		} else {
			Toast.makeText(context, context.getString(R.string.noCamera), Toast.LENGTH_SHORT).show();
		}
		return intent;
	}

	public static Intent createPickImageIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * No output URI is attached, so the camera app decides where the video is stored; returns null
	 * after a toast when there is no camera.
	 */
	public static Intent createVideoCaptureIntent(Context context) {
		Intent intent = null;
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA) || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		} else {
			Toast.makeText(context, context.getString(R.string.noCamera), Toast.LENGTH_SHORT).show();
		}
		return intent;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement AttachListener gets a ClassCastException naming the
			// activity.
			listener = (AttachListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement CameraDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Missing arguments count as false, so the action list is shown.
		final boolean show_remove = getArguments() != null && getArguments().getBoolean("show_remove", false);
		if (show_remove) {
			final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), getString(R.string.removeAttachment), "",
					getString(R.string.deleteButton), getString(R.string.cancel));
			// One handler serves both buttons. It always dismisses, and only the confirm id calls
			// onRemoveAttachment, so cancelling here never reaches onCancel.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					if (view.getId() == R.id.alertConfirm)
						AttachDialog.this.listener.onRemoveAttachment(AttachDialog.this);
				}
			};
			dialog.mAlertCancel.setOnClickListener(listener);
			dialog.mAlertConfirm.setOnClickListener(listener);
			return dialog;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
			ArrayList<String> actions = new ArrayList<String>();
			actions.add(getString(R.string.takePhoto));
			actions.add(getString(R.string.takeVideo));
			actions.add(getString(R.string.attachPhoto));
			actions.add(getString(R.string.attachFile));

			builder.setAdapter(new ActionSheetAdapter(actions),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Positions follow the order the actions were added (0 photo, 1 video,
							// 2 gallery, 3 file), so reordering the list means changing these
							// cases.
							switch (which) {
								case 0:
									listener.onTakePhoto(AttachDialog.this);
									break;
								case 1:
									listener.onTakeVideo(AttachDialog.this);
									break;
								case 2:
									listener.onAttachPhoto(AttachDialog.this);
									break;
								case 3:
									listener.onAttachFile(AttachDialog.this);
									break;
								default:
									break;
							}
						}
					}

			).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the action-list mode reports cancellation; the remove-confirmation mode
					// does not.
					listener.onCancel(AttachDialog.this);
				}
			});

			return builder.create();
		}
	}
}
