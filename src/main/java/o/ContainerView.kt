package o

import android.widget.LinearLayout

/** The tag badge's container (o/TagAdapter.kt binds it): a LinearLayout. */
typealias ContainerView = LinearLayout
