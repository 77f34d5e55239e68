/*
 * Event typed for Client that ClientService fills with the client list.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.Client;

public class ClientEvent extends AbstractEvent<Client> {
}
