package bundle.android.views.activity.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.DownloadStartListener;
import app.ui.listeners.NavigationWebViewClient;
import app.ui.util.FileUtils;

import com.publicstuff.palo_alto.R;

/**
 * In-app browser for the "url" extra, titled with the "title" extra. The back, forward and
 * refresh bar shows only when "NAVIGATION_KEY" is true.
 */
public class WebViewNavigationActivityV3 extends BaseActivity {

    /**
     * True while a page loads. NavigationWebViewClient sets and clears it.
     */
    public static boolean loading;

    public ViewHolder viewHolder;

    /**
     * Web pages load here. Any other link (mail, phone, store...) goes to the app that opens it;
     * with no such app the web view tries it itself.
     */
    public static boolean handleUrl(WebViewNavigationActivityV3 activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Saves a file that a page offers for download; its type is guessed from the url's extension
     * and is empty when unknown.
     */
    public static void startDownload(WebViewNavigationActivityV3 activity, String url) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        FileUtils.downloadFile(activity, url, mimeType == null ? "" : mimeType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewnavigation);
        viewHolder = new ViewHolder(this);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Without a title the city's name set by BaseActivity stays.
        if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        viewHolder.mNavigationBar.setVisibility(getIntent().getBooleanExtra("NAVIGATION_KEY", false) ? View.VISIBLE : View.GONE);

        viewHolder.mWeb.getSettings().setJavaScriptEnabled(true);
        viewHolder.mWeb.setWebViewClient(new NavigationWebViewClient(this));
        viewHolder.mWeb.setDownloadListener(new DownloadStartListener(this));
        viewHolder.mBackButton.setOnClickListener(this);
        viewHolder.mForwardButton.setOnClickListener(this);
        viewHolder.mRefreshButton.setOnClickListener(this);

        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            viewHolder.mWeb.loadUrl(url);
        }
    }

    @Override
    public void onClicked(View view) {
        WebView web = viewHolder.mWeb;
        if (view == viewHolder.mBackButton) {
            if (web.canGoBack()) {
                web.goBack();
            }
        } else if (view == viewHolder.mForwardButton) {
            if (web.canGoForward()) {
                web.goForward();
            }
        } else if (view == viewHolder.mRefreshButton) {
            // While a page loads the button shows the cancel icon and stops the load.
            if (loading) {
                web.stopLoading();
            } else {
                web.reload();
            }
        }
    }

    public static class ViewHolder {
        public final WebView mWeb;
        public final ProgressBar mProgressBar;
        public final View mNavigationBar;
        public final ImageButton mBackButton;
        public final ImageButton mForwardButton;
        public final ImageButton mRefreshButton;

        public ViewHolder(Activity activity) {
            mWeb = (WebView) activity.findViewById(R.id.webNavigationWeb);
            mProgressBar = (ProgressBar) activity.findViewById(R.id.webNavigationProgress);
            mNavigationBar = activity.findViewById(R.id.webNavigationBar);
            mBackButton = (ImageButton) activity.findViewById(R.id.webNavigationBack);
            mForwardButton = (ImageButton) activity.findViewById(R.id.webNavigationForward);
            mRefreshButton = (ImageButton) activity.findViewById(R.id.webNavigationRefresh);
        }
    }
}
