/*
 * A Handler that holds its Context weakly. Messages are delivered to subclasses only while the
 * context is still reachable.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<Context> contextRef;

    public WeakHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        Context context = contextRef.get();
        if (context != null) {
            // Once the context is collected, the message is dropped silently. The cast to T is
            // unchecked, so T must match the context type passed in.
            handleMessageWithContext(msg, (T) context);
        }
    }

    public abstract void handleMessageWithContext(Message msg, T context);
}
