/*
 * WebView download handler that passes only the URL to the activity's startDownload. The user
 * agent, content disposition, MIME type and length that the WebView reports are dropped.
 */
package app.ui.listeners;

import android.webkit.DownloadListener;

import bundle.android.views.activity.base.WebViewNavigationActivityV3;

public class DownloadStartListener implements DownloadListener {

    public final WebViewNavigationActivityV3 activity;

    public DownloadStartListener(WebViewNavigationActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        WebViewNavigationActivityV3.startDownload(activity, url);
    }
}
