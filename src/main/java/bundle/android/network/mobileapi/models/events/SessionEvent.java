/*
 * Event that SessionService.createFacebookSession fills with the new Session.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.Session;

public class SessionEvent extends AbstractEvent<Session> {
}
