package common

import android.content.Context

/** The application context, for code that runs outside any component; set by the Application. */
object ContextProvider {
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = context

    /** [getContext], under the histogram view's name for it. */
    @JvmStatic
    fun getAppContext(): Context = context
}
