/*
 * Stamps an "eventid" extra on routes whose destination key was registered through addDestination
 * or addDestinations. The host's provideId value is written only when the context is an Activity
 * that is also a NavigationHost and the extras hold no non-empty eventid yet. Every route
 * continues afterwards, stamped or not.
 */
package interceptors;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.InterceptorCallback;
import com.quarinex.router.facade.template.IInterceptor;

import navigation.RouteNavigator.NavigationHost;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 事件ID拦截器
 */
public class EventIdInterceptor implements IInterceptor {

    /**
     * Registered destination keys are compared by exact string equality; adding the same key twice
     * has no effect.
     */
    private Set<String> pendingDestinations = new HashSet<>();

    @Override
    public void process(Context context, Postcard postcard, InterceptorCallback callback) {
        if (context instanceof Activity && context instanceof NavigationHost) {
            String dest = postcard.getDestinationKey();
            Bundle bundle = postcard.getExtras();
            boolean hasEventId = !TextUtils.isEmpty(bundle.getString("eventid"));
            if (!hasEventId && !TextUtils.isEmpty(dest) && pendingDestinations != null && !pendingDestinations.isEmpty()) {
                Iterator<String> it = pendingDestinations.iterator();
                while (it.hasNext()) {
                    if (it.next().equals(dest)) {
                        // String concatenation turns whatever provideId returns into text, so 42
                        // becomes "42".
                        bundle.putString("eventid", "" + ((NavigationHost) context).provideId());
                        break;
                    }
                }
            }
        }
        callback.onContinue(postcard);

    }

    public void addDestination(String dest) {
        pendingDestinations.add(dest);
    }

    public void addDestinations(String... dests) {
        pendingDestinations.addAll(Arrays.asList(dests));

    }
}
