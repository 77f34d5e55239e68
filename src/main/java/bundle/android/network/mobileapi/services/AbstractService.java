package bundle.android.network.mobileapi.services;

/**
 * Base of the mobile API services. Each one builds its Retrofit interface from the mobile API's
 * RestClient and reports every reply through an event (see CustomObserver).
 */
public abstract class AbstractService {
}
