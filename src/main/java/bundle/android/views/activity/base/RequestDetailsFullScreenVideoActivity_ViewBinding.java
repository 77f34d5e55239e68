/*
 * Binds RequestDetailsFullScreenVideoActivity's simpleExoPlayerView to the fullScreenVideo
 * PlayerView in the layout and throws if that view is absent or mistyped. unbind nulls the field
 * once; a repeated call throws because target was already cleared.
 */
package bundle.android.views.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.publicstuff.palo_alto.R;

public final class RequestDetailsFullScreenVideoActivity_ViewBinding implements Unbinder {
  public RequestDetailsFullScreenVideoActivity target;

  public RequestDetailsFullScreenVideoActivity_ViewBinding(RequestDetailsFullScreenVideoActivity target,
      View source) {
    this.target = target;

    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.fullScreenVideo, "field 'simpleExoPlayerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    RequestDetailsFullScreenVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;
  }
}
