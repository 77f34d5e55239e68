// Stand-in for Google Play services on the device (a host program that isn't here), used by the start and the tests:
// GoogleApiClient.Builder builds a client that connects as Play services would, calling back onConnected on the main
// looper; its fused location is ShadowFusedLocationApi.
package host;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Implements(GoogleApiClient.Builder.class)
public class ShadowGoogleApiClientBuilder {
    @RealObject private GoogleApiClient.Builder builder;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
        callbacks.add(callback);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        // Builds a client that only ever connects and never fails. The APIs, scopes and
        // connection-failed listeners given to the builder are ignored, whereas the library's
        // client reaches Play services and can report a failure.
        return new Client(new ArrayList<>(callbacks));
    }

    /** A client of Play services on the device: connecting always succeeds. */
    static final class Client extends GoogleApiClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<ConnectionCallbacks> callbacks;
        private boolean connecting, connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            if (connecting || connected) return;
            connecting = true;
            main.post(() -> {
                if (!connecting) return;
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) callback.onConnected(null);
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callback) {
            return callbacks.contains(callback);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.remove(callback);
        }

        // Not reached by the app: the stand-in has none of these.

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            // The library's client answers this with whether the given API is connected; this stub
            // throws instead.
            throw new UnsupportedOperationException("hasConnectedApi");
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            throw new UnsupportedOperationException("getConnectionResult");
        }

        @Override
        public ConnectionResult blockingConnect() {
            // The library's blockingConnect waits on the calling thread until the connection
            // succeeds or fails; this stub throws instead.
            throw new UnsupportedOperationException("blockingConnect");
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            throw new UnsupportedOperationException("blockingConnect");
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            throw new UnsupportedOperationException("clearDefaultAccountAndReconnect");
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
            throw new UnsupportedOperationException("stopAutoManage");
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            throw new UnsupportedOperationException("registerConnectionFailedListener");
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            throw new UnsupportedOperationException("isConnectionFailedListenerRegistered");
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
            throw new UnsupportedOperationException("unregisterConnectionFailedListener");
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            throw new UnsupportedOperationException("dump");
        }
    }
}
