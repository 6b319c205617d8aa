/*
 * A Runnable that holds its Context weakly and runs the subclass body only while the context is
 * still reachable.
 */
package app.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {
    private WeakReference<Context> contextRef;

    public WeakRunnable(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void run() {
        Context context = contextRef.get();
        if (context != null) {
            // If the context has been collected, run() does nothing. T must match the passed
            // context's type because the cast is unchecked.
            runWithContext((T) context);
        }
    }

    public abstract void runWithContext(T t);
}
