/*
 * Lists the options of a custom field as rows with a checkbox, a title and an optional
 * description, and keeps each option's checked state in the option object. getView reuses recycled
 * rows through their ViewHolder and tints the checkbox with the city base color. It wires the row
 * so that a tap anywhere toggles the checkbox and copies the new state into the option. The
 * checkbox listener makes the title bold for checked rows.
 */
package bundle.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldOption;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.List;

public class CustomOptionsAdapter extends BaseAdapter {

    public final List<CustomFieldOption> options;
    public final LayoutInflater inflater;

    public CustomOptionsAdapter(Context context, List<CustomFieldOption> options) {
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    public CustomFieldOption getOption(int position) {
        return options.get(position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.custom_multiselect_cell, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The row's context must be an Activity whose application is PublicStuffApplication, or
        // the casts below throw.
        Context context = view.getContext();

        // A ColorStateList uses the first state set that matches. The negated checked state
        // therefore gets the unchecked color, and the checked state gets the city color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        // parseColor throws IllegalArgumentException when the stored base color string cannot be
        // parsed.
        int[] colors = new int[]{
                context.getColor(R.color.ps_uncheck_state),
                Color.parseColor(((PublicStuffApplication) ((Activity) context).getApplication()).getCityBaseColor())
        };

        viewHolder.mCustomFieldCheckbox.setButtonTintList(new ColorStateList(states, colors));


        final CustomFieldOption option = options.get(position);
        if (option != null) {
            if (!TextUtils.isEmpty(option.getName())) {
                viewHolder.mCustomFieldTitle.setText(option.getName());
            } else {
                // Cleared explicitly so that a recycled row does not keep another option's title.
                viewHolder.mCustomFieldTitle.setText("");
            }
            if (!TextUtils.isEmpty(option.getDescription())) {
                viewHolder.mCustomDescription.setText(option.getDescription());
                viewHolder.mCustomDescription.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCustomDescription.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so it always writes to the option currently
            // shown. performClick toggles the checkbox, and the option then reads the toggled
            // value.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mCustomFieldCheckbox.performClick();
                    option.setChecked(viewHolder.mCustomFieldCheckbox.isChecked());
                }
            });

            // set to false to let the checkbox not intercept touches
            viewHolder.mCustomFieldCheckbox.setClickable(false);

            viewHolder.mCustomFieldCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        viewHolder.mCustomFieldTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        viewHolder.mCustomFieldTitle.setTypeface(Typeface.DEFAULT);
                    }
                }
            });
            // Restores the option's own state, since the row may be recycled from another
            // position; set after the listener, so a first checked row gets its bold title.
            viewHolder.mCustomFieldCheckbox.setChecked(option.isChecked());

        }

        return view;
    }

    public static class ViewHolder {

        @BindView(R.id.customFieldTitle)
        public TextView mCustomFieldTitle;
        @BindView(R.id.customFieldCheckbox)
        public CheckBox mCustomFieldCheckbox;
        @BindView(R.id.customDescription)
        public TextView mCustomDescription;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
