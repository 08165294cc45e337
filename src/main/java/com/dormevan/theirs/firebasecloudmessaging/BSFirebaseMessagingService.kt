/*
 * Passes each incoming Firebase Cloud Messaging message and each new token to handlers held by the
 * Theirs singleton, on coroutines launched in GlobalScope, so the service callback returns before
 * any handler runs. The context and resource overrides only call the superclass. ScheduledTask
 * packages one event with its settings as a Runnable for a ListenerHolder.
 */
package com.dormevan.theirs.firebasecloudmessaging

import android.content.Context
import android.content.res.Resources
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.EventConfiguration
import o.EventPayload
import o.ListenerHolder
import o.Theirs
import o.zzazm

class BSFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from
        val data = remoteMessage.data
        data.isEmpty()
        remoteMessage.data

        remoteMessage.notification?.body

        // Handlers are looked up when the coroutine runs rather than when the message arrives, so
        // a handler registered or cleared in between takes effect.
        GlobalScope.launch(zzazm.containsTypeVariable) {
            Theirs.getInstance().messagingHandlers?.messageHandler?.onMessageReceived(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // Launched without an explicit context, so GlobalScope's default dispatcher applies.
        GlobalScope.launch {
            Theirs.getInstance().messagingHandlers?.tokenHandler?.onNewToken(token)
        }
    }

    /**
     * Declared public, widening the protected superclass method; the behaviour is unchanged.
     */
    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    // Forwards the event to the holder's listener, if one is set.
    class ScheduledTask(
        private val theirsSpiderSenseObserver: ListenerHolder,
        private val info: String,
        private val code: Int?,
        private val payload: EventPayload,
        private val configuration: EventConfiguration
    ) : Runnable {
        override fun run() {
            theirsSpiderSenseObserver.listener?.environment(
                info, code, payload, configuration
            )
        }
    }
}
