package bundle.android.network.legacy.services;

/**
 * Base of the legacy API services. Each one builds its Retrofit interface from RestClient and
 * hands it out through getApi().
 */
public abstract class AbstractService {

    public abstract Object getApi();
}
