/*
 * Pairs a response payload with its Status; isSuccessful is false when status is null.
 */
package bundle.android.network.mobileapi.models;

public class Result<T> {

    public T response;
    public Status status;

    public T getResponse() {
        return response;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status != null && status.isSuccessful();
    }

}
