/*
 * Drives the attach flow for a fragment: showCameraDialog opens the picker dialog, whose callbacks
 * each launch an external activity with a fixed request code, and onActivityResult maps that code
 * back to the file it produced. Codes 1, 2, 3 and 4 stand for gallery image, camera photo, chosen
 * files and recorded video, and the launch methods and the switch must keep them in step. Each
 * accepted file goes to the subclass through setImagePath plus one of showFile, showBitmap or
 * showPlaceholder, which decide how it is stored and drawn.
 */
package app.nearby.requests;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.publicstuff.palo_alto.R;

import app.ui.util.ContentUtils;
import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import app.attach.dialog.AttachDialog;

import androidx.core.app.ActivityCompat;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.List;

/**
 * Base fragment that lets a user attach a photo, a video or a file
 */
public abstract class AttachmentFragment extends BaseFragment implements AttachDialog.AttachListener {
    /**
     * Set each time the picker is shown in showCameraDialog and dismissed through onCancel; it
     * stays null until the first showing.
     */
    public DialogFragment pickerDialog;

    public abstract boolean isCircular();

    public abstract void setImagePath(String imagePath);

    public abstract void showPlaceholder(int resId, ImageView.ScaleType scaleType);

    public abstract void showBitmap(Bitmap bitmap, ImageView.ScaleType scaleType);

    public abstract void showFile(File file, ImageView.ScaleType scaleType);

    @Override
    public void onAttachPhoto(DialogFragment dialog) {
        //open gallery
        Intent intent = AttachDialog.createPickImageIntent();
        // Checking that some activity can handle the intent keeps the launch from failing when no
        // gallery app is present; the catch only logs if the launch fails anyway, so the user sees
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                Log.e(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onAttachFile(DialogFragment dialog) {
        // Wraps the get-content intent in a system chooser titled with the select string; results
        // come back under code 3, which may carry several file URIs.
        Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(),
                getString(R.string.select));
        if (intent != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, 3);
            } catch (ActivityNotFoundException e) {
                Log.e(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }

    @Override
    public void onTakePhoto(DialogFragment dialog) {
        // The capture writes to the cache file images/tmp_img.jpg; onActivityResult reads that
        // same folder and name back for code 2, so the two pairs of strings must stay equal.
        Intent intent = AttachDialog.createImageCaptureIntent(getActivity(), "images", "tmp_img.jpg");
        if (intent != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                Log.e(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onTakeVideo(DialogFragment dialog) {
        Intent intent = AttachDialog.createVideoCaptureIntent(getActivity());
        if (intent != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {
                Log.e(tag, e.getMessage());
            }
        }
    }

    /**
     * A null file is ignored silently; otherwise the absolute path is stored and the file is shown
     * cropped to fill the view.
     */
    public final void attachFile(File file) {
        if (file != null) {
            String imagePath = file.getAbsolutePath();
            setImagePath(imagePath);
            showFile(file, ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results end here, so the subclass keeps whatever attachment it had
        // before.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        File file = null;
        switch (requestCode) {
            // photo taken with the camera
            case 2:
                // The camera hands back no file of its own here; the photo is read from the cache
                // file named in onTakePhoto.
                attachFile(UiUtils.getCacheFile(getActivity(), "images", "tmp_img.jpg"));
                break;
            // photo picked from the gallery
            case 1:
                file = FileUtils.getFileFromUri(getActivity(), intent.getData());
                attachFile(file);
                break;
            // files picked from a chooser
            case 3:
                // Every URI is handled in list order, so with several files setImagePath and a
                // show method are called once per accepted file.
                List<Uri> fileUris = FileUtils.getUrisFromIntent(intent);
                if (fileUris != null && !fileUris.isEmpty()) {
                    for (Uri fileUri : fileUris) {
                        file = FileUtils.getFileFromUri(getActivity(), fileUri);
                        if (file != null) {
                            // The same 25 is given to the size check and formatted into the alert
                            // text, so both must change together; an oversized file shows an alert
                            // and the loop moves on to the next URI.
                            if (FileUtils.isWithinSizeLimit(file, 25L)) {
                                String imagePath = file.getAbsolutePath();
                                String mimeType = ContentUtils.getMimeType(file);
                                // Images get a cropped preview through attachFile; any other type,
                                // or a file whose MIME type is empty, keeps its path but shows an
                                // icon chosen from the MIME type, fitted inside the view.
                                if (!TextUtils.isEmpty(mimeType) && FileUtils.isImageMimeType(mimeType)) {
                                    attachFile(file);
                                } else {
                                    setImagePath(imagePath);
                                    showPlaceholder(FileUtils.getPlaceholderIcon(mimeType, isCircular()),
                                            ImageView.ScaleType.FIT_CENTER);
                                }
                            } else {
                                UiUtils.showAlert(getActivity(), getString(R.string.fileTooLarge),
                                        getString(R.string.fileTooLargeText, 25L));
                            }
                        } else {
                            Log.e(tag, "couldn't attach file");
                        }
                    }
                }
                break;
            // video recorded with the camera
            case 4:
                Uri videoUri = intent.getData();
                File videoFile = FileUtils.getFileFromUri(getActivity(), videoUri);
                if (videoFile != null) {
                    if (FileUtils.isWithinSizeLimit(videoFile, 25L)) {
                        String videoFilePath = videoFile.getAbsolutePath();
                        // The path is stored before the thumbnail is made, so a video with no
                        // thumbnail is still attached and only falls back to the placeholder
                        // image.
                        setImagePath(videoFilePath);
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath,
                                MediaStore.Images.Thumbnails.MINI_KIND);
                        if (bitmap != null) {
                            showBitmap(bitmap, ImageView.ScaleType.CENTER_CROP);
                        } else {
                            showPlaceholder(R.drawable.videoplaceholder, ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        UiUtils.showAlert(getActivity(), getString(R.string.fileTooLarge),
                                getString(R.string.fileTooLargeText, 25L));
                    }
                } else {
                    Log.e(tag, "couldn't attach video");
                }
                break;
        }
    }

    /**
     * Without write access to external storage, only the permission request with code 9 is made
     * and no picker appears on this call; otherwise showRemove reaches the dialog as the
     * show_remove argument.
     */
    public void showCameraDialog(boolean showRemove) {
        if (!UiUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9);
        } else {
            //show option for photo/etc
            pickerDialog = new AttachDialog();
            Bundle args = new Bundle();
            args.putBoolean("show_remove", showRemove);
            pickerDialog.setArguments(args);
            pickerDialog.show(getActivity().getSupportFragmentManager(), "CameraDialog");
        }
    }
}
