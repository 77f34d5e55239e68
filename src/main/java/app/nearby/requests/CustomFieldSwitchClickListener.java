/*
 * Opens a yes/no switch dialog for a custom field of the request draft and keeps the field value
 * and the row's displayed answer in step. While the dialog is open, each toggle writes "1" or "0"
 * to the field and shows the localized yes or no. When the dialog is dismissed, the value is read
 * back and normalized.
 */
package app.nearby.requests;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;
import bundle.android.views.dialogs.CustomFieldSwitchDialog;

import com.publicstuff.palo_alto.R;

public class CustomFieldSwitchClickListener
        implements View.OnClickListener {

    public final CustomField customField;
    public final FragmentNewRequestCustomFields.BaseViewHolder holder;
    public final View view;
    public final FragmentNewRequestCustomFields fragment;

    public CustomFieldSwitchClickListener(FragmentNewRequestCustomFields fragment,
                                          View view,
                                          CustomField customField,
                                          FragmentNewRequestCustomFields.BaseViewHolder holder) {
        this.fragment = fragment;
        this.view = view;
        this.customField = customField;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CustomFieldSwitchDialog switchDialog = new CustomFieldSwitchDialog(
                view.getContext(),
                fragment.requestDraft,
                customField);
        final CompoundButton.OnCheckedChangeListener checkedChangeListener =
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked) {
                        // The value changes at once on each toggle, not only on dismissal, so it
                        // already holds the last state when the dismiss listener reads it.
                        customField.setValue(isChecked ? "1" : "0");
                        String yesNo;
                        if (isChecked)
                            yesNo = view.getContext().getResources().getString(R.string.yes);
                        else
                            yesNo = view.getContext().getResources().getString(R.string.no);
                        holder.setAnswer(yesNo);
                    }
                };
        switchDialog.setOnDismissListener(new DialogInterface
                .OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                String answer;
                // Null and any value other than "1" count as no: a null value ends as "0" with the
                // row showing no, while "1" stays "1" and shows yes.
                if (customField.getValue() == null)
                    answer = view.getContext().getResources().getString(R.string.no);
                else if (customField.getValue().equals("1"))
                    answer = view.getContext().getResources().getString(R.string.yes);
                else
                    answer = view.getContext().getResources().getString(R.string.no);
                // Re-deriving the value from the chosen string means that after dismissal the
                // field holds only "1" or "0".
                customField.setValue(answer.equals(view.getContext().getString(R.string.yes)) ?
                        "1" : "0");
                holder.setAnswer(answer);
            }
        });
        switchDialog.switchComponent.setOnCheckedChangeListener(checkedChangeListener);
        switchDialog.show();
    }
}
