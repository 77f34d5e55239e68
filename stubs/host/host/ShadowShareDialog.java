// Stand-in for Facebook's share dialog (a service that isn't here), used by the start and the tests: ShareDialog's
// show(content), which is FacebookDialogBase's, records the content that the app hands it instead of opening the
// Facebook app or web dialog. ShareDialog.canShow answers as the SDK does.
package host;

import com.facebook.internal.FacebookDialogBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(FacebookDialogBase.class)
public class ShadowShareDialog {
    /** The content handed to each dialog shown, oldest first. */
    public static final List<Object> shared = new ArrayList<>();

    @Implementation
    protected void showImpl(Object content, Object mode) {
        shared.add(content);
    }
}
