/*
 * Binds the search layout and checked icon of FilterRequestActivity. It also attaches a
 * TextWatcher to the search input that passes the whole current text to searchRequestTypes after
 * each edit. The input view is cast to TextView, so a view of another type fails with
 * ClassCastException. unbind clears the fields, detaches the same watcher instance and throws if
 * called twice.
 */
package bundle.android.views.activity.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public final class FilterRequestActivity_ViewBinding implements Unbinder {
  public FilterRequestActivity target;

  public View sourceView;

  /**
   * Stored so unbind can remove this exact watcher instance from the view.
   */
  public TextWatcher textWatcher;

  public FilterRequestActivity_ViewBinding(final FilterRequestActivity target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchCheckedIcon = Utils.findRequiredViewAsType(source, R.id.searchbar_checked_icon, "field 'searchCheckedIcon'", AccelaIcon.class);
    View view = Utils.findRequiredView(source, R.id.searchbar_search_input, "method 'onSearchInput$PublicStuff_palo_altoRelease'");
    sourceView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged does anything, so the search runs once per edit with the full
      // current text.
      @Override
      public void afterTextChanged(Editable editable) {
        target.searchRequestTypes(editable.toString());
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  public void unbind() {
    FilterRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchCheckedIcon = null;

    ((TextView) sourceView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    sourceView = null;
  }
}
