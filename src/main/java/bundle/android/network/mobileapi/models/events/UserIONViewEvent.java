/*
 * Event that IONService.getUserIONView fills with the user's UserIONView.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.ion.UserIONView;

public class UserIONViewEvent extends AbstractEvent<UserIONView> {
}
