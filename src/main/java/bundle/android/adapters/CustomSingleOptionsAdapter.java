/*
 * Backs a list of custom-field options where exactly one row can be selected at a time. getView
 * reuses row views through a tagged ViewHolder and tints each radio button with the city colour. A
 * tap on a row clears every option's checked flag, checks the tapped one and redraws the list. The
 * shared options list holds the only selection state.
 */
package bundle.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldOption;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.List;

public class CustomSingleOptionsAdapter extends BaseAdapter {

  public final List<CustomFieldOption> options;
  public final LayoutInflater inflater;
  /**
   * Optional callback run after each selection. It receives a null View, so it can read the new
   * choice only from the options.
   */
  public View.OnClickListener selectionListener;

  public CustomSingleOptionsAdapter(Context context, List<CustomFieldOption> options) {
    this.options = options;
    this.inflater = LayoutInflater.from(context);
  }

  public CustomFieldOption getOption(int position) {
    return options.get(position);
  }

  @Override public int getCount() {
    return options.size();
  }

  @Override public Object getItem(int position) {
    return options.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Builds or recycles a row. Every visible field is reset for the current option, because a
   * recycled row still shows the values of its previous option.
   */
  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.custom_singleselect_cell, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    //tint the radio button...
    Context context = convertView.getContext();
    RadioButton view = viewHolder.mCustomFieldRadio;
    // A negative attribute means "not checked". The entries of colors line up with states: uncheck
    // colour when off, city base colour when on.
    int states[][] = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
    int colors[] = { context.getColor(R.color.ps_uncheck_state),
        Color.parseColor(((PublicStuffApplication) ((Activity) context).getApplication()).getCityBaseColor()) };
    view.setButtonTintList(new ColorStateList(states, colors));

    final CustomFieldOption fieldOption = options.get(position);
    // For a null option the row is returned without being refilled and without a click listener.
    if (fieldOption != null) {

      if (!TextUtils.isEmpty(fieldOption.getName())) {
        viewHolder.mCustomFieldTitle.setText(fieldOption.getName());
      } else {
        // Clears any title left over from the option this recycled row showed before.
        viewHolder.mCustomFieldTitle.setText("");
      }

      if (!TextUtils.isEmpty(fieldOption.getDescription())) {
        viewHolder.mCustomDescription.setText(fieldOption.getDescription());
        viewHolder.mCustomDescription.setVisibility(View.VISIBLE);
      } else {
        // The description is hidden rather than cleared, so stale text never shows.
        viewHolder.mCustomDescription.setVisibility(View.GONE);
      }

      View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Unchecking all options before checking one keeps at most one option checked.
          for (CustomFieldOption option : options) {
            option.setChecked(false);
          }

          fieldOption.setChecked(true);
          // The redraw calls getView again, which sets each radio from its option's isChecked.
          notifyDataSetChanged();

          if (selectionListener != null) {
            selectionListener.onClick(null);
          }
        }
      };

      // Taps fall through to the row's listener, so the radio changes only through the selection
      // logic above.
      viewHolder.mCustomFieldRadio.setClickable(false);
      viewHolder.mCustomFieldRadio.setChecked(fieldOption.isChecked());

      convertView.setOnClickListener(clickListener);
    }
    return convertView;
  }

  public static class ViewHolder {

    @BindView(R.id.customFieldTitle) public TextView mCustomFieldTitle;
    @BindView(R.id.customFieldRadio) public RadioButton mCustomFieldRadio;
    @BindView(R.id.customDescription) public TextView mCustomDescription;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
