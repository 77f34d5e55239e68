/*
 * Shows a remote document from the IMG_URL_KEY extra inside a WebView through an embedded online
 * viewer and lets the user save the original file. onCreate loads the viewer page behind a
 * progress dialog that is dismissed when a page finishes loading, and finishes the activity when
 * the URL extra is missing. The save action passes the stored URL and the IMG_MIME_KEY mime type
 * to FileUtils.downloadFile.
 */
package bundle.android.views.activity.base

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.listeners.BaseActivity
import app.ui.util.FileUtils
import bundle.android.views.dialogs.CustomProgressDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R
import android.os.Bundle
import android.net.Uri

class PdfWebView : BaseActivity() {

    @BindView(R.id.webview)
    lateinit var webView:WebView

    lateinit var loadingDialog:CustomProgressDialog

    /**
     * Stays empty until onCreate reads the URL extra, and while it is empty the save action
     * downloads nothing.
     */
    var imageUrl:String = ""
    var mimeType:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pdfwebview)

        ButterKnife.bind(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadingDialog = CustomProgressDialog(this, this.getString(R.string.loadingDialog))


        if(intent.getStringExtra("IMG_URL_KEY") != null) {
            imageUrl = intent.getStringExtra("IMG_URL_KEY")!!

            loadingDialog.show()
            webView.settings.javaScriptEnabled = true
            webView.settings.setAllowFileAccess(true)
            // The document is shown through Google's embedded viewer
            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(imageUrl))
            webView.webViewClient = (object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    loadingDialog.dismiss()
                }
            })
        }else{
            // finish() does not end onCreate, so the mime extra below is still read.
            finish()
        }

        if (intent.getStringExtra("IMG_MIME_KEY") != null) {
            mimeType = intent.getStringExtra("IMG_MIME_KEY")!!
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.savemenu,menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_save) {

            if (!TextUtils.isEmpty(imageUrl)) {
                FileUtils.downloadFile(this, imageUrl, mimeType)
            }
            // The save click is reported as handled even when there is no URL to download.
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
