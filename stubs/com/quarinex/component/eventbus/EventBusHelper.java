// Stand-in for the quarinex component SDK, which can't be had here: the app's event bus.
package com.quarinex.component.eventbus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 全局事件总线 (EventBus 2.x, onEventMainThread 等方法接收事件)
 */
public class EventBusHelper {

    /** 已注册的不再注册; 没有 onEvent 方法的类不注册 */
    public static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // 没有接收事件的方法
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
