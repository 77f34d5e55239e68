/*
 * Opens a single-choice dialog for a custom field of the request draft and writes the chosen
 * option back to the row. Unlike the multi-select case, the adapter is given the options list
 * itself, not copies. One handler serves as the adapter's selection listener and for both dialog
 * buttons. It takes the first checked option, shows it as the answer or falls back to the default
 * text, then dismisses.
 */
package app.nearby.requests;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bundle.android.adapters.CustomSingleOptionsAdapter;
import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;
import bundle.android.views.dialogs.CustomScrollDialog;

import com.publicstuff.palo_alto.R;

import app.attach.dialog.PaddedScrollDialog;

import java.util.List;

public class SingleOptionClickListener
        implements View.OnClickListener {

    public final List options;
    public final CustomField customField;
    public final FragmentNewRequestCustomFields.BaseViewHolder holder;
    public final FragmentNewRequestCustomFields fragment;

    public SingleOptionClickListener(FragmentNewRequestCustomFields fragment,
                                     CustomField customField,
                                     List options,
                                     FragmentNewRequestCustomFields.BaseViewHolder holder) {
        this.fragment = fragment;
        this.customField = customField;
        this.options = options;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final CustomScrollDialog dialog = new PaddedScrollDialog(fragment
                .getActivity(),
                fragment
                        .requestDraft
                        .getRequestType()
                        .getName(),
                customField
                        .getName(),
                null,
                null);
        // The required marker shows only when getRequired() is exactly 1.
        dialog.setRequiredGroupVisibility(customField
                .getRequired() == 1);
        final CustomSingleOptionsAdapter adapter =
                new CustomSingleOptionsAdapter(fragment
                        .getActivity(),
                        options);
        final ListView listView = (ListView) dialog.findViewById(R.id.alertListView);

        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // The description is shown unless it is null, empty or the literal text "null".
        if (customField.getDescription() != null && !customField.getDescription().isEmpty()
                && !customField.getDescription().equals("null")) {
            TextView description = (TextView) dialog.findViewById(R.id.alertDescription);
            description.setText(customField.getDescription());
            description.setVisibility(View.VISIBLE);
        }
        final View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedOption = "";
                // Only the first checked option counts: with rows 1 and 3 checked, row 1's name is
                // used.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getOption(i).isChecked()) {
                        selectedOption = adapter.getOption(i).getName();
                        break;
                    }
                }
                // A real choice turns the required asterisk to ps_pink_on_light. An empty name or
                // the noSelection text is still set as the answer and then goes through
                // populateField with the single-select default text.
                if (selectedOption != null && !selectedOption.isEmpty() && !selectedOption.equals(fragment.getString(R.string.noSelection))) {
                    holder.customFieldRequiredAsteric.setTextColor(fragment.getResources().getColor(R.color.ps_pink_on_light));
                    holder.setAnswer(selectedOption);
                } else {
                    holder.setAnswer(selectedOption);
                    FragmentNewRequestCustomFields.populateField(fragment, holder, customField, fragment.getString(R.string.singleSelectDefault));
                }
                dialog.dismiss();
            }
        };

        // As the adapter's selection listener, this handler runs the same read-and-dismiss path
        // whenever the adapter invokes it.
        adapter.selectionListener = OnClickListener;
        // Cancel runs the same code as confirm, so whichever option is checked is applied either
        // way.
        dialog.mAlertCancel.setOnClickListener(OnClickListener);
        dialog.mAlertConfirm.setOnClickListener(OnClickListener);

        dialog.show();
    }
}
