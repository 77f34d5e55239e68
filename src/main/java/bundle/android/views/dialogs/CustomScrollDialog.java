/*
 * Builds a full-screen dialog that takes its status bar and toolbar colors from the application.
 * Its toolbar navigation button cancels it, and its title, cancel and confirm views are filled
 * from the constructor text or hidden when that text is null or empty. Views are bound by
 * ButterKnife right after the layout is set, so every field use must come after that bind. Callers
 * then pick the required or optional group with setRequiredGroupVisibility.
 */
package bundle.android.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import bundle.android.PublicStuffApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.attach.dialog.ScrollCancelListener;

public class CustomScrollDialog extends Dialog {

		@BindView(R.id.alertTitle)
		public TextView mAlertTitle;
		@BindView(R.id.alertCancel)
		public Button mAlertCancel;
		@BindView(R.id.alertConfirm)
		public Button mAlertConfirm;
		@BindView(R.id.dialog_toolbar)
		public Toolbar dialogToolbar;
		@BindView(R.id.alertButtonsLayout)
		public ConstraintLayout mButtonLayout;
		@BindView(R.id.alertDescription)
		public TextView mDescription;

		@BindView(R.id.alert_group_required)
		public LinearLayout mGroupRequired;
		@BindView(R.id.alert_group_optional)
		public LinearLayout mGroupOptional;
		@BindView(R.id.alert_required_option_layout)
		public LinearLayout mRequiredOptionalLayout;
		@BindView(R.id.alertBodyLayout)
		public LinearLayout mAlertBodyLayout;

		public CustomScrollDialog(Context context, String title, String desc,
		                          String confirmText, String cancelText) {
				super(context, android.R.style.Theme_NoTitleBar);
				setContentView(R.layout.customscrolldialog);
				ButterKnife.bind(this);

				// The context must be an Activity whose application is a PublicStuffApplication,
				// or these casts throw ClassCastException.
				PublicStuffApplication application = (PublicStuffApplication) ((Activity) context).getApplication();
				final Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(application.getCitySecondaryColor());

				// The base color comes as a string, and Color.parseColor throws
				// IllegalArgumentException on a value it cannot parse.
				dialogToolbar.setBackgroundColor(Color.parseColor(application.getCityBaseColor()));
				dialogToolbar.setNavigationOnClickListener(new ScrollCancelListener(this));
				dialogToolbar.setTitle(title);

				// The desc argument fills mAlertTitle, while mDescription is hidden in every case
				// just below.
				if (desc != null && !desc.isEmpty())
						mAlertTitle.setText(desc);
				else
						mAlertTitle.setVisibility(View.GONE);

				mDescription.setVisibility(View.GONE);

				setCancelable(false);

				if (cancelText != null && !cancelText.isEmpty())
						mAlertCancel.setText(cancelText);
				else
						mAlertCancel.setVisibility(View.GONE);

				// Missing confirm text hides the whole mButtonLayout, not only the confirm button.
				if (confirmText != null && !confirmText.isEmpty())
						mAlertConfirm.setText(confirmText);
				else
						mButtonLayout.setVisibility(View.GONE);
		}

		/**
		 * The two groups are always shown one at a time: true shows the required group and hides
		 * the optional one, and false does the reverse.
		 */
		public void setRequiredGroupVisibility(boolean visible) {
				mGroupRequired.setVisibility(visible ? View.VISIBLE : View.GONE);
				mGroupOptional.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
}
