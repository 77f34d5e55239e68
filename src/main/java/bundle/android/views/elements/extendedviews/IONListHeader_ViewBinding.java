package bundle.android.views.elements.extendedviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class IONListHeader_ViewBinding implements Unbinder {
  public IONListHeader target;

  public IONListHeader_ViewBinding(IONListHeader target, View source) {
	this.target = target;

	// The header no longer has a field to bind to, so binding always fails here.
	ImageView clientBgImg = Utils.findRequiredViewAsType(source, R.id.client_bg_image, "field 'clientBgImg'", ImageView.class);
	// throw null raises a NullPointerException.
	throw null;
  }

  @Override
  public void unbind() {
	// Throws on every call, because no binding ever completes.
	throw new IllegalStateException("Bindings already cleared.");
  }
}
