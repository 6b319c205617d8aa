// Stand-in for the app SDK's toast provider interface, which can't be had here.
package toast;

import android.content.Context;

public interface ToastProvider {

    void show(Context context, String message);

    void show(Context context, int messageId);
}
