/*
 * Opens a multi-select dialog for a custom field of the request draft and writes the confirmed
 * choices back. The dialog edits clones of the field's options, and the shared options list is
 * refilled from those clones only on confirm, which also shows the checked names as the row's
 * answer. Cancel leaves the list as it was. One listener serves both buttons and always dismisses
 * the dialog.
 */
package app.nearby.requests;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bundle.android.adapters.CustomOptionsAdapter;
import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldOption;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;
import bundle.android.views.dialogs.CustomScrollDialog;

import com.publicstuff.palo_alto.R;

import app.attach.dialog.FilterDialog;

import java.util.ArrayList;
import java.util.List;

public class MultiOptionClickListener
        implements View.OnClickListener {

    public final CustomField customField;
    public final FragmentNewRequestCustomFields.TextOnlyViewHolder holder;
    /**
     * Raw list shared with the caller; every element must be a CustomFieldOption or the cloning
     * step throws ClassCastException.
     */
    public final List options;
    public final FragmentNewRequestCustomFields fragment;

    public MultiOptionClickListener(FragmentNewRequestCustomFields fragment,
                                    CustomField customField,
                                    List options,
                                    FragmentNewRequestCustomFields.TextOnlyViewHolder holder) {
        this.fragment = fragment;
        this.customField = customField;
        this.options = options;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final CustomScrollDialog dialog = new FilterDialog(fragment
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
        // The adapter works on these clones rather than on options, and options is only refilled
        // from them on confirm.
        final ArrayList<CustomFieldOption> copy = new ArrayList<>();
        for (Object o : options)
            copy.add(((CustomFieldOption) o).clone());
        final CustomOptionsAdapter adapter =
                new CustomOptionsAdapter(fragment
                        .getActivity(),
                        copy);
        final ListView listView = (ListView) dialog.findViewById(R.id.alertListView);

        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // The description is shown unless it is null, empty or the literal text "null".
        if (customField.getDescription() != null
                && !customField.getDescription().isEmpty()
                && !customField.getDescription().equals("null")) {
            TextView description = (TextView) dialog.findViewById(R.id.alertDescription);
            description.setText(customField.getDescription());
            description.setVisibility(View.VISIBLE);
        }

        final View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.alertConfirm) {
                    // Clearing and refilling keeps the same list object, so the caller's reference
                    // sees the confirmed options.
                    options.clear();
                    options.addAll(copy);

                    StringBuilder selectedOptions = new StringBuilder();
                    // The last adapter row is not read when it is the "no selection" row that
                    // required fields get. The checked names are joined by newlines, so rows 0
                    // and 2 give "A\nC".
                    int rows = customField.getRequired() == 1 ? adapter.getCount() - 1 : adapter.getCount();
                    for (int i = 0; i < rows; i++) {
                        if (adapter.getOption(i).isChecked()) {
                            if (selectedOptions.length() > 0)
                                selectedOptions.append("\n");
                            selectedOptions.append(adapter.getOption(i).getName());
                        }
                    }
                    // With nothing checked, the answer is blanked and populateField is given the
                    // multi-select default text.
                    if (!selectedOptions.toString().isEmpty())
                        holder.setAnswer(selectedOptions.toString());
                    else {
                        holder.setAnswer("");
                        FragmentNewRequestCustomFields.populateField(fragment, holder, customField, fragment.getString(R.string.multiSelectDefault));
                    }
                }
                dialog.dismiss();
            }
        };

        // Cancel and confirm share one handler; the id check inside decides whether the clones are
        // applied.
        dialog.mAlertCancel.setOnClickListener(OnClickListener);
        dialog.mAlertConfirm.setOnClickListener(OnClickListener);

        dialog.show();
    }
}
