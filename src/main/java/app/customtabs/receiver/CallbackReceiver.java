/*
 * Wraps a result callback binder so it can travel inside a Parcel. On the sending side,
 * writeToParcel creates a local CallbackStub the first time it is needed and writes that stub's
 * binder. On the receiving side, the Parcel constructor turns the binder back into a
 * ResultCallback, which is a proxy when the binder came from another process. A result sent
 * through that object reaches the stub, which hands it to notifyCallback.
 */
package app.customtabs.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that carries a binder callback; results sent through it end up in
 * {@link #notifyCallback(int, Bundle)}.
 */
@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {

    public ResultCallback binder;
    public final Handler handler = null;

    public static final Creator<CallbackReceiver> CREATOR = new Creator<CallbackReceiver>() {
        @Override
        public CallbackReceiver createFromParcel(Parcel source) {
            return new CallbackReceiver(source);
        }

        @Override
        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };

    public CallbackReceiver(Parcel input) {
        this.binder = ResultCallback.Stub.asInterface(input.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create a single stub and every parcel carries the
        // same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new CallbackStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public void notifyCallback(int resultCode, Bundle resultData) {
        // Override to implement a callback mechanism.
    }

    public class CallbackStub extends ResultCallback.Stub {
        @Override
        public void onCallback(int resultCode, Bundle resultData) {
            // handler is a final field set to null, so this always calls notifyCallback directly
            // on the thread that delivered the call.
            if (handler != null) {
                handler.post(new NotifyRunnable(resultCode, resultData));
            } else {
                notifyCallback(resultCode, resultData);
            }
        }
    }

    public class NotifyRunnable implements Runnable {
        public final int code;
        public final Bundle extras;

        public NotifyRunnable(int resultCode, Bundle resultData) {
            code = resultCode;
            extras = resultData;
        }

        @Override
        public void run() {
            notifyCallback(code, extras);
        }
    }
}
