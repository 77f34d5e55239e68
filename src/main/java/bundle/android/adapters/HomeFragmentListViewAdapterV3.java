/*
 * Shows the home screen's widgets as a list and carries out the action for a tapped widget.
 * getView draws position 0 as a large header button in the city colour and every later position as
 * a normal row with icon, title and optional description. Both kinds of row send clicks to the
 * static handleWidgetClick, which branches on the widget type id. Depending on that id it switches
 * drawer items, saves a pending category id, opens an external app or store link, or loads the
 * widget URL in the in-app web view.
 */
package bundle.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.util.AppPrefs;
import app.ui.util.UiUtils;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.FieldVO;
import bundle.android.model.vo.WidgetVO;
import bundle.android.model.vo.streaming.Field_Type;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.List;

public class HomeFragmentListViewAdapterV3 extends BaseAdapter {

  public static final String TAG = HomeFragmentListViewAdapterV3.class.getSimpleName();
  public final Context context;
  public final LayoutInflater inflater;
  public final PublicStuffApplication application;
  /**
   * Holds the caller's list reference. getCount and getView read it directly, so changes to that
   * list show up after the next redraw.
   */
  public List<WidgetVO> widgets;

  public HomeFragmentListViewAdapterV3(Context context, List<WidgetVO> widgets) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.application = (PublicStuffApplication) context.getApplicationContext();
    this.widgets = widgets;
  }

  /**
   * Static so it can run without an adapter. For type ids 6 and 5 the context must be a
   * BaseFragmentActivity, or the cast throws.
   */
  public static void handleWidgetClick(Context context, WidgetVO widget) {

    if (widget == null) return;

    // Only widgets with a positive id are tracked. Id 0 or below skips the analytics event but
    // still runs the action.
    if (widget.getId() > 0) {
      ((PublicStuffApplication) context.getApplicationContext()).trackEvent("WIDGET_VISIT",
          String.valueOf(widget.getId()), widget.getTitle());
    }

    switch (widget.getWidgetTypeId()) {
    case 6:
      ((BaseFragmentActivity) context).selectDrawerItem(1);
      break;

    // Saves an optional category id for the request screen, then selects drawer item 2. For
    // example, a category_id value of " 42 " is trimmed and stored as 42.
    case 5:
        List<FieldVO> fields = widget.getFields();
        if (fields != null && !fields.isEmpty()) {
          for (FieldVO field : fields) {
            if (field == null || TextUtils.isEmpty(field.getName())) {
              continue;
            }
            // If several category_id fields exist, the last non-blank one wins. A blank value
            // leaves AppPrefs.pendingStartCategoryId unchanged.
            if (field.getName().contentEquals("category_id")) {
              String parent_requestid = field.getValue();
              Log.d("FormatCrashError", " here "+ parent_requestid);
              // A null, empty or whitespace-only value leaves the stored id untouched. Any other
              // value must be a plain integer after trimming, or parseInt throws.
              if (parent_requestid != null && parent_requestid.length() > 0 && !parent_requestid.trim().isEmpty()) {
                AppPrefs.pendingStartCategoryId = Integer.parseInt(parent_requestid.trim());
              }
            }
          }
        }
      ((BaseFragmentActivity) context).selectDrawerItem(2);
      break;

    // Opens an external link: first the "Android App URL" field, then the "Android Store URL"
    // field if nothing can handle the app URL. Each successful launch returns at once, so the
    // error toast below is skipped.
    case 18:
        List<FieldVO> fields18 = widget.getFields();
        if (fields18 != null && !fields18.isEmpty()) {
          FieldVO appUrl = null;
          FieldVO androidStoreUrl = null;
          for (FieldVO field : fields18) {
            if (field == null || TextUtils.isEmpty(field.getName())) {
              continue;
            }
            if (field.getName().equals("Android App URL")) {
              appUrl = field;
            } else if (field.getName().equals("Android Store URL")) {
              androidStoreUrl = field;
            }
          }

          // The store URL is tried only as a fallback for an app URL that cannot be handled. With
          // no app URL field, control goes straight to the toast.
          if (appUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.getValue()));
            if (UiUtils.isIntentResolvable(context, intent)) {
              context.startActivity(intent);
              return;
            } else if (androidStoreUrl != null) {//try to go to android store if no intent to handle app url
              Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidStoreUrl.getValue()));
              if (UiUtils.isIntentResolvable(context, storeIntent)) {
                context.startActivity(storeIntent);
                return;
              }
            }
          }
        }
        //something went wrong
        Toast.makeText(context, context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show();
        break;

    // Any other type id opens the widget URL in WebViewNavigationActivityV3 with the title as an
    // extra. An empty URL does nothing.
    default:
      //open the widget url in the in-app web view
      String url = widget.getUrl();
      if (!TextUtils.isEmpty(url)) {
        Intent intent = new Intent(context, WebViewNavigationActivityV3.class);

        intent.putExtra("url", url);
        intent.putExtra("title", widget.getTitle());

        // widget.fields is a separate list of Field_Type wrappers, not the list returned by
        // getFields().
        if (widget.fields != null && !widget.fields.isEmpty()) {

          for (Field_Type streamField : widget.fields) {
            // The flag is turned on by a value of "1" or by any casing of "true". The extra is
            // never set to false, so one matching field is enough.
            if (streamField != null
                && !TextUtils.isEmpty(streamField.field.getName())
                && streamField.field.getName().contentEquals("Enable in-app browser navigation")
                && !TextUtils.isEmpty(streamField.field.getValue())
                && (streamField.field.getValue().contentEquals("1")
                || Boolean.parseBoolean(streamField.field.getValue()))) {
              intent.putExtra("NAVIGATION_KEY", true);
            }
          }
        }

        context.startActivity(intent);
      }
    }
  }

  @Override public int getCount() {
    return widgets.size();
  }

  @Override public Object getItem(int position) {
    return widgets.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Recycles rows through the tagged ViewHolder. The visibility of each part is set for both row
   * kinds, because a recycled view may have been the other kind before.
   */
  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    Drawable drawable;
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.v3listview_widgets, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final WidgetVO widget = widgets.get(position);

    if (widget != null) {

      View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          handleWidgetClick(context, widget);
        }
      };

      // The first widget becomes the header button: city-coloured bar and gradient shown, divider
      // and lower row hidden.
      if (position == 0) {
        viewHolder.mNewRequestButtonLinearLayout.setVisibility(View.VISIBLE);
        viewHolder.mNewRequestButtonLinearLayout.setBackgroundColor(Color.parseColor(application.getCityBaseColor()));

        viewHolder.mGradientTop.setVisibility(View.VISIBLE);

        viewHolder.mDivider.setVisibility(View.GONE);

        viewHolder.mLowerLayout.setVisibility(View.GONE);

        viewHolder.mNewRequestButtonLinearLayout.setOnClickListener(clickListener);

        // A logo with a unicode glyph is shown as text. Otherwise the widget's image resource is
        // used, with widget_publicstuff as the default when it is 0 or cannot be found.
        if (widget.getWidget_logo() != null && widget.getWidget_logo().getUnicode() != null) {
          viewHolder.mButtonImageView.setVisibility(View.VISIBLE);
          viewHolder.mButtonImageView.setText(widget.getWidget_logo().getUnicode());
        } else {

          viewHolder.mButtonImageView.setVisibility(View.VISIBLE);
          try {
            if (widget.getImage() != 0) {
              drawable = context.getResources().getDrawable(widget.getImage());
            } else {
              drawable = context.getResources().getDrawable(R.drawable.widget_publicstuff);
            }
          } catch (Resources.NotFoundException ex) {
            Log.e(TAG, "Icon not found", ex);
            drawable = context.getResources().getDrawable(R.drawable.widget_publicstuff);
          }

          // The header icon drawable is tinted white so it stands out on the city-coloured
          // background.
          UiUtils.tintDrawable(drawable, ContextCompat.getColor(context, R.color.white), true);

          viewHolder.mButtonImageView.setBackgroundDrawable(drawable);
        }
      } else {

        viewHolder.mNewRequestButtonLinearLayout.setVisibility(View.GONE);

        viewHolder.mGradientTop.setVisibility(View.GONE);

        viewHolder.mDivider.setVisibility(View.VISIBLE);

        viewHolder.mLowerLayout.setVisibility(View.VISIBLE);
        viewHolder.mLowerLayout.setOnClickListener(clickListener);
      }

      // An empty title leaves both texts as they were, so a recycled row can still show a previous
      // widget's title.
      if (!TextUtils.isEmpty(widget.getTitle())) {
        viewHolder.mWidgetText.setText(widget.getTitle());
        viewHolder.mButtonText.setText(widget.getTitle().toUpperCase());
      }

      // Descriptions appear only on normal rows. The header row always hides the sub text.
      if (position > 0 && !TextUtils.isEmpty(widget.getDescription())) {
        viewHolder.mWidgetSubText.setText(widget.getDescription());
        viewHolder.mWidgetSubText.setVisibility(View.VISIBLE);
      } else {
        viewHolder.mWidgetSubText.setVisibility(View.GONE);
      }

      // Second image lookup, this time defaulting to widget_request. It uses the same fallback on
      // NotFoundException as the header lookup.
      try {
        if (widget.getImage() != 0) {
          drawable = context.getResources().getDrawable(widget.getImage());
        } else {
          drawable = context.getResources().getDrawable(R.drawable.widget_request);
        }
      } catch (Resources.NotFoundException ex) {
        Log.e(TAG, "Icon not found", ex);
        drawable = context.getResources().getDrawable(R.drawable.widget_request);
      }

      if (position == 0) {
        UiUtils.tintDrawable(drawable, ContextCompat.getColor(context, R.color.white), true);

        viewHolder.mButtonText.setTextColor(context.getColor(R.color.white));
      } else {
        // For normal rows a logo glyph wins over the drawable. The background is made transparent
        // so a recycled drawable does not show behind the glyph.
        if (widget.getWidget_logo() != null && widget.getWidget_logo().getUnicode() != null) {

          viewHolder.mWidgetIcon.setBackgroundColor(Color.TRANSPARENT);
          viewHolder.mWidgetIcon.setText(widget.getWidget_logo().getUnicode());
        } else {
          viewHolder.mWidgetIcon.setBackgroundDrawable(drawable);
          // Clears any glyph left from a recycled row that had a logo.
          viewHolder.mWidgetIcon.setText("");
        }
      }
    }
    return convertView;
  }

  public static class ViewHolder {

    @BindView(R.id.buttonImageView) public AccelaIcon mButtonImageView;
    @BindView(R.id.buttonText) public TextView mButtonText;
    @BindView(R.id.newRequestButtonLinearLayout) public LinearLayout mNewRequestButtonLinearLayout;
    @BindView(R.id.gradientTop) public View mGradientTop;
    @BindView(R.id.home_list_divider) public View mDivider;

    @BindView(R.id.widgetImage) public AccelaIcon mWidgetIcon;
    @BindView(R.id.widgetText) public TextView mWidgetText;
    @BindView(R.id.widgetSubText) public TextView mWidgetSubText;
    @BindView(R.id.lowerLayout) public RelativeLayout mLowerLayout;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
