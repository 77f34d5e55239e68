/*
 * Event that IONService.getClientIONView fills with the city's ClientIONView.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.ion.ClientIONView;

public class ClientIONViewEvent extends AbstractEvent<ClientIONView> {
}
