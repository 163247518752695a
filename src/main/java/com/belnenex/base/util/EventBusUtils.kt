package com.belnenex.base.util

import org.greenrobot.eventbus.EventBus

/**
 * Registers a subscriber with the default EventBus once, and unregisters it only if registered.
 */
class EventBusUtils {
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            // EventBus throws when a subscriber registers twice, so registration is checked first.
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
