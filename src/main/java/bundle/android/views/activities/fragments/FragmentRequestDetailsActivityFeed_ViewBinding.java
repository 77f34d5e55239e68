/*
 * Connects FragmentRequestDetailsActivityFeed to its layout. It fills the list, progress,
 * add-comment icon and text fields from the view tree. It also makes the add-comment row open a
 * FragmentAddComment for the fragment's current requestView. unbind clears the four fields and the
 * row's click listener, and a second unbind throws because target is already null.
 */
package bundle.android.views.activities.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import bundle.android.views.elements.extendedviews.AccelaIcon;
import bundle.android.views.elements.extendedviews.AdapterLinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class FragmentRequestDetailsActivityFeed_ViewBinding implements Unbinder {
  public FragmentRequestDetailsActivityFeed target;

  /**
   * Kept so that unbind can remove the click listener installed on this row.
   */
  public View addCommentLayout;

  public FragmentRequestDetailsActivityFeed_ViewBinding(final FragmentRequestDetailsActivityFeed target,
      View source) {
    this.target = target;

    target.mActivityFeedListView = Utils.findRequiredViewAsType(source, R.id.activityFeedListView, "field 'mActivityFeedListView'", AdapterLinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ImageView.class);
    ConstraintLayout addCommentConstraintLayout = Utils.findRequiredViewAsType(source, R.id.addCommentConstraintLayout, "field 'addCommentConstraintLayout'", ConstraintLayout.class);
    target.addCommentIcon = Utils.findRequiredViewAsType(source, R.id.addComment_add_icon, "field 'addCommentIcon'", AccelaIcon.class);
    target.addCommentText = Utils.findRequiredViewAsType(source, R.id.addComment_add_icon_text, "field 'addCommentText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addCommentLinearLayout, "method 'showCommentBar'");
    addCommentLayout = view;
    // ButterKnife's debouncing listener filters rapid repeat taps, so one burst of taps does not
    // stack several comment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // open the add comment screen for the current request
        target.addCommentFragment = new FragmentAddComment();

        Bundle bundle = new Bundle();
        // requestView is read at click time, so it carries whatever onViewCreated set from the
        // fragment's arguments.
        bundle.putParcelable("request_view", target.requestView);

        target.addCommentFragment.setArguments(bundle);

        FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
        // The fragment is added into the addCommentFragment container on top of the feed. The
        // back-stack entry lets Back remove it again.
        transaction.add(R.id.addCommentFragment, target.addCommentFragment);
        transaction.addToBackStack(FragmentAddComment.class.getSimpleName());
        transaction.commit();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentRequestDetailsActivityFeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityFeedListView = null;
    target.mProgress = null;
    target.addCommentIcon = null;
    target.addCommentText = null;

    // The listener captures target. Clearing it stops the row from keeping the fragment reachable
    // after unbind.
    addCommentLayout.setOnClickListener(null);
    addCommentLayout = null;
  }
}
