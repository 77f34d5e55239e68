package bundle.android.network.legacy.models;

/**
 * A reply that carries only its status.
 */
public class BasicResponse extends AbstractModel {
}
