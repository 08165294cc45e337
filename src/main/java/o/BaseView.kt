package o

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The plain view that the app's own views (ProgressRingView, LegacyView) extend. */
open class BaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
