/*
 * Assigns PdfWebView's webView from the webview id and fails if that view is absent or not a
 * WebView. unbind clears it, and a second call throws because the first call nulled target.
 */
package bundle.android.views.activity.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public final class PdfWebView_ViewBinding implements Unbinder {
    public PdfWebView target;

    public PdfWebView_ViewBinding(PdfWebView target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PdfWebView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
