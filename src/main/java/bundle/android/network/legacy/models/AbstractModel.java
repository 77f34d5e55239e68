package bundle.android.network.legacy.models;

/**
 * Base of every legacy API reply: each one carries the "status" object next to its payload.
 */
public abstract class AbstractModel {
    public Status status;
}
