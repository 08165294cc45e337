package o

import androidx.activity.ComponentActivity

/** The activity type that the startup screen's message service runs in, under its name in the tree. */
typealias `MediaBrowserCompat$ItemReceiver` = ComponentActivity
