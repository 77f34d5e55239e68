package bundle.android.views.activity.base

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem

import app.ui.util.FileUtils
import app.ui.util.UiUtils
import app.ui.listeners.BaseActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.exoplayer2.ui.PlayerView
import com.publicstuff.palo_alto.R

import f.g.a.a.d0
import f.g.a.a.e_2
import f.g.a.a.g_2
import f.g.a.a.l0.d_2
import f.g.a.a.p0.l
import f.g.a.a.p0.n

/**
 * Plays the video whose URL arrives in the "IMG_URL_KEY" extra, and saves that same URL with the
 * MIME type from "IMG_MIME_KEY" when the save item is chosen.
 */
class RequestDetailsFullScreenVideoActivity : BaseActivity() {

    @BindView internal lateinit var simpleExoPlayerView: PlayerView
    private var player: d0? = null
    private var imgUrl = ""
    private var imgMimeType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_details_full_screen_video)
        ButterKnife.a(this)

        val actionBar = L()
        actionBar!!.r(getString(R.string.requestdetails))
        val actionBarButton = L()
        actionBarButton!!.j(true)
        val bundle = intent.extras
        if (bundle != null) {
            // Missing extras become empty strings. With an empty URL no player is built and saving
            // is skipped.
            imgUrl = bundle.getString("IMG_URL_KEY", "")
            imgMimeType = bundle.getString("IMG_MIME_KEY", "")
            if (!imgUrl.isEmpty()) {
                val bandwidthMeter = l()
                val videoTrackSelectionFactory = f.g.a.a.n0.a.a_2(bandwidthMeter)
                val trackSelector = f.g.a.a.n0.c_2(videoTrackSelectionFactory)
                val renderersFactory = g_2(this)
                val loadControl = e_2()
                player = d0(renderersFactory, trackSelector, loadControl)
                simpleExoPlayerView.setPlayer(player)
                var appName = UiUtils.getAppName(this)
                // "?" stays as the version when the package lookup throws.
                var versionName = "?"
                try {
                    val packageName = this.packageName
                    val packageInfo = this.packageManager.getPackageInfo(packageName, 0)
                    versionName = packageInfo.versionName
                } catch (ignore: PackageManager.NameNotFoundException) {
                }

                // For example, "App/1.2 (Linux;Android 11) ExoPlayerLib/2.7.1" when the app name
                // is "App" and the version is "1.2".
                appName = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.7.1"
                val video1Uri = Uri.parse(imgUrl)
                val httpDataSourceFactory = n(this, appName)
                val extractorsFactory = f.g.a.a.i0.c_2()
                val vidSource = d_2(
                        video1Uri, httpDataSourceFactory, extractorsFactory, null, null)
                // player is a mutable property, so the safe call is needed even though it was just
                // assigned.
                player?.let { it.b.b(vidSource) }
                player?.let { it.b.f(true) }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.savemenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_save) {
            // With no URL the save does nothing, but the item is still reported as handled.
            if (!TextUtils.isEmpty(imgUrl))
                FileUtils.downloadFile(this, imgUrl, imgMimeType)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // The reference is cleared after a(), so a second onPause skips it. Setup only runs in
        // onCreate, so playback does not come back on resume.
        player?.let {
            it.a()
            player = null
        }
    }
}
