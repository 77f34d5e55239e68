/*
 * Runnable that delegates run to the wrapped Runnable; the constructor does not keep the activity
 * it is given.
 */
package app.ui.listeners;

import bundle.android.views.activity.base.IONActivity;

public class RunnableWrapper implements Runnable {

    public final Runnable runnable;

    public RunnableWrapper(IONActivity activity, Runnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
