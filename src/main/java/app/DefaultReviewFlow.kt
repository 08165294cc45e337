/*
 * Builds a review flow whose public constructor supplies its own PreferenceStore, and provides a
 * dialog click listener that sends every button press to ReviewPrompt.handleClick.
 */
package app

import android.content.Context
import android.content.DialogInterface

public class DefaultReviewFlow : ReviewFlow {
    private companion object {
        init {
            PreferenceStore.Key<Any>("SOFT_TRIGGER_COUNT")
            PreferenceStore.Key<Any>("HARD_TRIGGER_COUNT")
            PreferenceStore.Key<Any>("CURRENT_APP_VERSION")
            PreferenceStore.Key<Any>("APP_VERSION_REVIEW_REQUEST_COUNT")
            PreferenceStore.Key<Any>("LAST_REVIEW_REQUEST_TIME")
            PreferenceStore.Key<Any>("LAST_ACCEPTED_REVIEW_REQUEST_TIME")
        }
    }

    /**
     * Delegates to the private constructor with a PreferenceStore built from
     * context.applicationContext rather than the context passed in, using the default scheduler.
     */
    constructor(
        context: Context,
        metrics: ReviewMetrics,
        configuration: ReviewConfiguration
    ) : this(
        context,
        metrics,
        configuration,
        PreferenceStore(
            "GimmeFive",
            context.applicationContext,
            SchedulerProvider.getDefault()
        )
    )

    private constructor(
        context: Context,
        metrics: ReviewMetrics,
        configuration: ReviewConfiguration,
        sharedPrefs: PreferenceStore,
    ) {
        val applicationContext = context.applicationContext
    }

    /**
     * Keeps the prompt given at construction, which may be null; the no-argument constructor is
     * private, so instances come only from the prompt-taking one.
     */
    class ClickHandler private constructor() : DialogInterface.OnClickListener {

        private var prompt: ReviewPrompt? = null

        constructor(prompt: ReviewPrompt?) : this() {
            this.prompt = prompt
        }

        /**
         * The dialog and which arguments are ignored, so every button of the dialog results in the
         * same handleClick call with the stored prompt.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            ReviewPrompt.handleClick(prompt)
        }
    }
}
