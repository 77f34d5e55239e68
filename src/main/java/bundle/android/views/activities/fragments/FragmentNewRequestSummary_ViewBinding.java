/*
 * Binds the two section views of FragmentNewRequestSummary and turns taps on them into
 * RedirectEvents posted on the default EventBus, each carrying the fragment's requestDraft. The
 * views are also kept in fields of their own so unbind can detach the click listeners after
 * clearing the fragment's references.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import bundle.android.network.internalobserver.RedirectEvent;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.greenrobot.eventbus.EventBus;

public class FragmentNewRequestSummary_ViewBinding implements Unbinder {
  public FragmentNewRequestSummary target;

  public View issueTypeSectionView;

  public View issueLocationSectionView;

  public FragmentNewRequestSummary_ViewBinding(final FragmentNewRequestSummary target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.issueTypeSection, "field 'issueTypeSection' and method 'onRequestTypeChange'");
    target.issueTypeSection = view;
    issueTypeSectionView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat taps before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The draft is read from target at tap time, not bind time, so it is whatever
        // onViewCreated stored.
        EventBus.getDefault().post(new RedirectEvent(RedirectEvent.TYPE.REDIRECT_REQUEST_TYPE_CHANGED, target.requestDraft));
      }
    });
    view = Utils.findRequiredView(source, R.id.issueLocationSection, "field 'issueLocationSection' and method 'onLocationClicked'");
    target.issueLocationSection = view;
    issueLocationSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The location tap is ignored once the host activity is gone or finishing; the type tap
        // has no such check.
        if (target.getActivity() != null && !target.getActivity().isFinishing()) {
          EventBus.getDefault().post(new RedirectEvent(RedirectEvent.TYPE.REDIRECT_ADDRESS_ACTIVITY, target.requestDraft));
        }
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNewRequestSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueTypeSection = null;
    target.issueLocationSection = null;

    issueTypeSectionView.setOnClickListener(null);
    issueTypeSectionView = null;
    issueLocationSectionView.setOnClickListener(null);
    issueLocationSectionView = null;
  }
}
