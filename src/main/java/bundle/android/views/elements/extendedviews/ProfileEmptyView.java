/*
 * A full-size empty-state panel built entirely from constructor arguments. It inflates
 * profile_empty_view, binds the message, link and icon views, then fills in the message and the
 * icon. The link is shown only when a positive string id and a non-null action are both given. In
 * that case it shows the uppercased string in the link color and runs the action on tap; otherwise
 * it is set to GONE, so it takes no space.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.publicstuff.palo_alto.R;

public class ProfileEmptyView extends RelativeLayout {
    @BindView(R.id.empty_text)
    public TextView mEmptyText;
    @BindView(R.id.empty_link)
    public TextView mEmptyLink;
    @BindView(R.id.empty_icon)
    public AccelaIcon mEmptyIcon;

    public ProfileEmptyView(Context context, int emptyMessageIconId, String emptyViewMessage, int linkTextId, Runnable onClickAction) {
        super(context);

        PublicStuffApplication app = (PublicStuffApplication) context.getApplicationContext();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(context.getResources().getColor(R.color.ps_bg));
        inflate(context, R.layout.profile_empty_view, this);

        // Must come after inflate so that the three bound children exist before they are filled in
        // below.
        ButterKnife.bind(this, this);
        mEmptyText.setText(emptyViewMessage);
        // setText(int) resolves emptyMessageIconId as a string resource, so an id that does not
        // exist throws Resources.NotFoundException.
        mEmptyIcon.setText(emptyMessageIconId);
        if (linkTextId > 0 && onClickAction != null) {
            // toUpperCase with no arguments uses the default locale.
            mEmptyLink.setText(getResources().getString(linkTextId).toUpperCase());
            mEmptyLink.setTextColor(ContextCompat.getColor(getContext(), R.color.ps_link));
            mEmptyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAction.run();
                }
            });
        } else {
            mEmptyLink.setVisibility(View.GONE);
        }
    }
}
