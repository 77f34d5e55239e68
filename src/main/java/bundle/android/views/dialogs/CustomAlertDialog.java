package bundle.android.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.publicstuff.palo_alto.R;

/**
 * An alert with a title, a message and a confirm and a cancel button. A null or empty text hides
 * its view. The callers set the buttons' listeners and tell them apart by their ids alertConfirm
 * and alertCancel.
 */
public class CustomAlertDialog extends Dialog {

    public final Button mAlertConfirm;
    public final Button mAlertCancel;

    public CustomAlertDialog(Context context, String message, String confirmText, String cancelText) {
        this(context, null, message, confirmText, cancelText);
    }

    public CustomAlertDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customalertdialog);
        mAlertConfirm = (Button) findViewById(R.id.alertConfirm);
        mAlertCancel = (Button) findViewById(R.id.alertCancel);
        showText((TextView) findViewById(R.id.alertTitle), title);
        showText((TextView) findViewById(R.id.alertMessage), message);
        showText(mAlertConfirm, confirmText);
        showText(mAlertCancel, cancelText);
    }

    private static void showText(TextView view, String text) {
        if (text != null && !text.isEmpty())
            view.setText(text);
        else
            view.setVisibility(View.GONE);
    }
}
