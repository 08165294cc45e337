/*
 * Hands out a connectivity monitor that matches the app's permissions: a network-backed monitor
 * when ACCESS_NETWORK_STATE is granted, otherwise one that does nothing.
 */
package o

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

class DefaultConnectivityMonitorFactory : ConnectivityMonitorFactory {
    override fun build(context: Context, type: ConnectivityMonitor.Listener): ConnectivityMonitor {
        // Checking the permission first means a monitor that reads network state is only built
        // when the permission check returns granted.
        return if (Permissions.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            NetworkConnectivity.Monitor(context, type)
        } else {
            NoOpConnectivityMonitor()
        }
    }

    companion object {
        @JvmStatic
        fun checkEntry(entry: LogEntry) {
            when (entry.severity) {
                LogEntry.Severity.WARNING -> {
                    if (entry.details == null) {
                    }
                }
                LogEntry.Severity.NOTICE -> {
                    if (entry.details == null) {
                        return
                    }
                }
                else -> {
                }
            }
        }
    }
}
