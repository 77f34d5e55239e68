/*
 * Binds the fragment's four root views (the privacy row and its switch, and the description and
 * general-question containers) from the inflated layout, and nulls them on unbind(). The fragment
 * reaches it through ButterKnife.bind in onCreateView, so these fields are set before
 * onActivityCreated fills them. Each lookup throws, naming the field, when an id is missing or its
 * view has another class.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestCustomFields_ViewBinding implements Unbinder {
  public FragmentNewRequestCustomFields target;

  public FragmentNewRequestCustomFields_ViewBinding(FragmentNewRequestCustomFields target,
      View source) {
    this.target = target;

    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacyLayout, "field 'privacyLayout'", ConstraintLayout.class);
    target.privacySwitch = Utils.findRequiredViewAsType(source, R.id.privacySwitch, "field 'privacySwitch'", SwitchCompat.class);
    target.requestDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.request_description_layout, "field 'requestDescriptionLayout'", ConstraintLayout.class);
    target.generalQuestionLayout = Utils.findRequiredViewAsType(source, R.id.general_question_layout, "field 'generalQuestionLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestCustomFields target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw.
    this.target = null;

    target.privacyLayout = null;
    target.privacySwitch = null;
    target.requestDescriptionLayout = null;
    target.generalQuestionLayout = null;
  }
}
