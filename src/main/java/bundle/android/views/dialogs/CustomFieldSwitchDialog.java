package bundle.android.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.models.request_type.custom_field.CustomField;

import com.publicstuff.palo_alto.R;

import app.attach.dialog.SwitchClickListener;
import common.utils.Utils;

/**
 * A yes/no question for a checkbox custom field: the field's name beside a switch that starts on
 * when the field's value is "1". A tap anywhere on the row flips the switch.
 */
public class CustomFieldSwitchDialog extends Dialog {

    public final SwitchCompat switchComponent;

    public CustomFieldSwitchDialog(Context context, RequestDraftVO requestDraft, CustomField customField) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customfieldswitchdialog);
        ((TextView) findViewById(R.id.switchDialogTitle)).setText(requestDraft.getRequestType().getName());
        ((TextView) findViewById(R.id.switchDialogField)).setText(customField.getName());
        // The literal text "null" counts as no description, as in the option dialogs.
        TextView description = (TextView) findViewById(R.id.switchDialogDescription);
        String descriptionText = customField.getDescription();
        if (descriptionText != null && !descriptionText.isEmpty() && !descriptionText.equals("null"))
            description.setText(descriptionText);
        else
            description.setVisibility(View.GONE);

        switchComponent = (SwitchCompat) findViewById(R.id.switchComponent);
        switchComponent.setChecked("1".equals(customField.getValue()));
        Utils.applyCityColorSwitches((PublicStuffApplication) context.getApplicationContext(), switchComponent);
        findViewById(R.id.switchDialogRow).setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.alertConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void onSwitchClicked(CustomFieldSwitchDialog dialog) {
        dialog.switchComponent.toggle();
    }
}
