/*
 * Connects the add-photo fragment to its layout. The constructor finds five required views and
 * stores them on the fragment, and makes the delete icon open the camera dialog. unbind nulls
 * those fields, detaches the listener and throws if it is called twice.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentNewRequestAddPhoto_ViewBinding implements Unbinder {
  public FragmentNewRequestAddPhoto target;

  /**
   * The delete icon is not stored on the fragment, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  public View deleteIconView;

  public FragmentNewRequestAddPhoto_ViewBinding(final FragmentNewRequestAddPhoto target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutCamera = Utils.findRequiredViewAsType(source, R.id.mLayoutCamera, "field 'mLayoutCamera'", FrameLayout.class);
    target.mLayoutCameraSelected = Utils.findRequiredViewAsType(source, R.id.mLayoutCameraSelected, "field 'mLayoutCameraSelected'", FrameLayout.class);
    target.mImageViewCameraSelected = Utils.findRequiredViewAsType(source, R.id.mImageViewCameraSelected, "field 'mImageViewCameraSelected'", ImageView.class);
    target.cameraIcon = Utils.findRequiredViewAsType(source, R.id.cameraIcon, "field 'cameraIcon'", TextView.class);
    target.mCameraTextView = Utils.findRequiredViewAsType(source, R.id.mTextViewCamera, "field 'mCameraTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageAttachDeleteIcon, "field 'mImageDeleteIcon' and method 'onDeleteImageIconClicked'");
    // The cast result is discarded, so the call only checks that the view is an AccelaIcon.
    Utils.castView(view, R.id.imageAttachDeleteIcon, "field 'mImageDeleteIcon'", AccelaIcon.class);
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A drawable in the selected-image view means an attachment is showing, and that flag goes
        // to showCameraDialog, just as the fragment's own onClick does for the camera layouts.
        target.showCameraDialog(target.mImageViewCameraSelected.getDrawable() != null);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNewRequestAddPhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCamera = null;
    target.mLayoutCameraSelected = null;
    target.mImageViewCameraSelected = null;
    target.cameraIcon = null;
    target.mCameraTextView = null;

    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
  }
}
