/*
 * Binds RequestTypeListActivityV3's search layout, search input and check icon, and feeds every
 * edit of the search input to the activity's performSearch. unbind nulls the fields and detaches
 * the text watcher, and throws if called a second time.
 */
package bundle.android.views.activity.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class RequestTypeListActivityV3_ViewBinding implements Unbinder
{
  public RequestTypeListActivityV3 target;

  public View searchInputView;

  public TextWatcher searchInputTextWatcher;

  public RequestTypeListActivityV3_ViewBinding(final RequestTypeListActivityV3 target, View source)
  {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type, so
    // binding fails at once rather than later with a null field.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'",
        RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.searchbar_search_input, "field 'searchInput' and method 'onSearchInputChanged'");
    target.searchInput = Utils.castView(view, R.id.searchbar_search_input, "field 'searchInput'",
        AccelaAutocompleteView.class);
    searchInputView = view;
    // Only afterTextChanged acts; it passes the whole current text, so each keystroke or paste
    // reruns the filter on the full query, and clearing the box searches with an empty string.
    searchInputTextWatcher = new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
      }

      @Override
      public void afterTextChanged(Editable p0)
      {
        target.performSearch(p0.toString());
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    target.searchCheckedIcon = Utils.findRequiredViewAsType(source, R.id.searchbar_checked_icon,
        "field 'searchCheckedIcon'", AccelaIcon.class);
  }

  @Override
  public void unbind()
  {
    RequestTypeListActivityV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchInput = null;
    target.searchCheckedIcon = null;

    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    // The watcher is removed just above before these references are dropped, so edits made after
    // unbinding no longer reach performSearch.
    searchInputTextWatcher = null;
    searchInputView = null;
  }
}
