/*
 * Event that IONService.patchUserIONSave fills with the saved UserIONView.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.ion.UserIONView;

public class UserIONSaveEvent extends AbstractEvent<UserIONView> {
}
