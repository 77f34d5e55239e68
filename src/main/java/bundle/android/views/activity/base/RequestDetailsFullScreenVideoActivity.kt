/*
 * Plays a video full screen from a URL passed in the launching intent, and offers a save action
 * that downloads the same file. onCreate reads the URL and MIME type from the extras, builds an
 * ExoPlayer with adaptive track selection, attaches it to the bound PlayerView and starts
 * progressive playback at once. The URL and MIME type are kept in fields so the save menu item can
 * reuse them later. onPause releases the player, so playback ends when the screen is left.
 */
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

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.publicstuff.palo_alto.R

class RequestDetailsFullScreenVideoActivity : BaseActivity() {

    /**
     * Bound by ButterKnife.bind in onCreate; being lateinit, reading it before that throws.
     */
    @BindView(R.id.fullScreenVideo) internal lateinit var simpleExoPlayerView: PlayerView
    /**
     * Null until onCreate finds a non-empty URL, and again after onPause releases it; the save
     * action never reads it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Stays empty when the intent has no extras or no IMG_URL_KEY, which skips both player setup
     * and the download.
     */
    private var imgUrl = ""
    private var imgMimeType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_details_full_screen_video)
        ButterKnife.bind(this)

        supportActionBar!!.setTitle(getString(R.string.requestdetails))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val bundle = intent.extras
        if (bundle != null) {
            imgUrl = bundle.getString("IMG_URL_KEY", "")
            imgMimeType = bundle.getString("IMG_MIME_KEY", "")
            // With no URL no player is built, so the view shows nothing and player stays null.
            if (!imgUrl.isEmpty()) {
                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)
                val renderersFactory = DefaultRenderersFactory(this)
                val loadControl = DefaultLoadControl()
                player = SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
                simpleExoPlayerView.setPlayer(player)
                var appName = UiUtils.getAppName(this)
                var versionName = "?"
                try {
                    val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
                    versionName = packageInfo.versionName!!
                } catch (ignore: PackageManager.NameNotFoundException) {
                }

                // Builds the user agent as name/version followed by the Android release and a
                // player library token, e.g. "Name/3.2 (Linux;Android 12) ..."; if the package
                // lookup threw, the version part stays "?".
                appName = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.7.1"
                val videoUri = Uri.parse(imgUrl)
                // The data source factory also handles local and content URIs besides http(s),
                // sending appName as the user agent.
                val httpDataSourceFactory = DefaultDataSourceFactory(this, appName)
                val extractorsFactory = DefaultExtractorsFactory()
                val vidSource = ProgressiveMediaSource.Factory(httpDataSourceFactory, extractorsFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                // prepare must follow setMediaSource; setting playWhenReady then starts playback
                // as soon as enough is buffered.
                player?.let { it.setMediaSource(vidSource); it.prepare() }
                player?.let { it.playWhenReady = true }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.savemenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The item is consumed even when the URL is empty, in which case nothing is downloaded.
        if (item.itemId == R.id.action_save) {
            if (!TextUtils.isEmpty(imgUrl))
                FileUtils.downloadFile(this, imgUrl, imgMimeType)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // The reference is cleared after release(), so a second onPause skips it. Setup only runs in
        // onCreate, so playback does not come back on resume.
        player?.let {
            it.release()
            player = null
        }
    }
}
