/*
 * WebViewClient that keeps the activity's browser controls in step with page loads. onPageStarted
 * sets the static loading flag, shows the progress bar and switches refresh to a cancel icon.
 * onPageFinished reverses these and enables the back and forward buttons from the WebView's
 * history. URL loads are routed through the activity's handleUrl.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import bundle.android.views.activity.base.WebViewNavigationActivityV3;

import com.publicstuff.palo_alto.R;

public class NavigationWebViewClient extends WebViewClient {

    public final WebViewNavigationActivityV3 activity;

    public NavigationWebViewClient(WebViewNavigationActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // loading is a static field on the activity class, so all instances share it.
        WebViewNavigationActivityV3.loading = false;
        activity.viewHolder.mProgressBar.setVisibility(View.GONE);
        activity.viewHolder.mRefreshButton.setImageResource(R.drawable.ic_action_refresh);

        ImageButton back = activity.viewHolder.mBackButton;
        // A direction with no history stays visible but is disabled and dimmed to 20% alpha.
        if (activity.viewHolder.mWeb.canGoBack()) {
            back.setEnabled(true);
            back.setAlpha(1.0f);
        } else {
            back.setEnabled(false);
            back.setAlpha(0.2f);
        }

        ImageButton forward = activity.viewHolder.mForwardButton;
        if (activity.viewHolder.mWeb.canGoForward()) {
            forward.setEnabled(true);
            forward.setAlpha(1.0f);
        } else {
            forward.setEnabled(false);
            forward.setAlpha(0.2f);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewNavigationActivityV3.loading = true;
        activity.viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        activity.viewHolder.mRefreshButton.setImageResource(R.drawable.ic_action_cancel);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself; false lets it load
        // normally.
        return WebViewNavigationActivityV3.handleUrl(activity, url);
    }
}
