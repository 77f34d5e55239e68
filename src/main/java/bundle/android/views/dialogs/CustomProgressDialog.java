package bundle.android.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

/**
 * A spinner with a line of text, shown while something loads. Back does not close it; callers
 * that want back to act set a key listener.
 */
public class CustomProgressDialog extends Dialog {

    @BindView(R.id.progressDialogTitle)
    public TextView mProgressDialogTitle;

    public CustomProgressDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customprogressdialog);
        ButterKnife.bind(this);
        setCancelable(false);
        setTitleMessage(title);
    }

    public void setTitleMessage(String message) {
        mProgressDialogTitle.setText(message);
    }
}
