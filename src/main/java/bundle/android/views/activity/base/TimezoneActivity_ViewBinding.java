/*
 * Binds TimezoneActivity's city list and filters the activity's adapter as the city text changes.
 * The constructor sets cityListView and attaches a text watcher to the editCity view; unbind nulls
 * the list, detaches the watcher and throws on a second call.
 */
package bundle.android.views.activity.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import bundle.android.adapters.TimezoneListViewAdapter;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public final class TimezoneActivity_ViewBinding implements Unbinder
{
  public TimezoneActivity target;

  public View editCityView;

  public TextWatcher editCityTextWatcher;

  public TimezoneActivity_ViewBinding(final TimezoneActivity target, View source)
  {
    this.target = target;

    View view;
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.cityListView, "field 'cityListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.editCity, "method 'onSearchTimeZone$PublicStuff_palo_altoRelease'");
    editCityView = view;
    editCityTextWatcher = new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
        // castParam checks that the changed text is an Editable, as an edit box supplies, and
        // throws otherwise.
        Editable editable = Utils.castParam(p0, "onTextChanged", 0, "onSearchTimeZone$PublicStuff_palo_altoRelease", 0, Editable.class);
        TimezoneListViewAdapter adapter = target.adapter;
        // A missing adapter or filter makes the keystroke do nothing, for example when typing
        // starts before the activity has set its adapter.
        if (adapter != null)
        {
          Filter filterable = adapter.getFilter();
          if (filterable != null)
          {
            // Filter.filter runs the filtering off the main thread and publishes the result to the
            // list afterwards, so the list can briefly lag the typed text.
            filterable.filter(editable.toString());
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3)
      {
      }

      @Override
      public void afterTextChanged(Editable p0)
      {
      }
    };
    ((TextView) view).addTextChangedListener(editCityTextWatcher);
  }

  @Override
  public void unbind()
  {
    TimezoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The watcher is detached from the edit box below before its references are dropped, so text
    // typed after unbinding no longer filters the adapter.
    target.cityListView = null;

    ((TextView) editCityView).removeTextChangedListener(editCityTextWatcher);
    editCityTextWatcher = null;
    editCityView = null;
  }
}
