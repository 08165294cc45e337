/*
 * Holds the text, button labels, alignment, request code and selection flag for an alert, and
 * copies them to and from an Android Bundle under fixed private keys. toBundle writes every field,
 * and fromBundle overwrites every field in place, using the same defaults the properties start
 * with.
 */
package o

import android.os.Bundle
import android.view.Gravity

class AlertConfig {
    var title: String = ""
    var message: String = ""
    /**
     * The setter is private, so outside code can change the alignment only through fromBundle.
     */
    var messageAlignment: Int = Gravity.CENTER
        private set
    var positive: String = ""
    var negative: String = ""
    var neutral: String = ""
    var editable: String = ""
    /**
     * A missing key in fromBundle also gives -1, so a round trip never changes the default.
     */
    var requestCode: Int = -1
    var messageIsTextSelectable: Boolean = false

    fun toBundle(): Bundle = Bundle().apply {
        putString(TITLE_KEY, this@AlertConfig.title)
        putString(MESSAGE_KEY, this@AlertConfig.message)
        putInt(MESSAGE_ALIGNMENT_KEY, this@AlertConfig.messageAlignment)
        putString(POSITIVE_KEY, this@AlertConfig.positive)
        putString(NEUTRAL_KEY, this@AlertConfig.neutral)
        putString(NEGATIVE_KEY, this@AlertConfig.negative)
        putString(EDITABLE_KEY, this@AlertConfig.editable)
        putInt(REQUEST_CODE_KEY, this@AlertConfig.requestCode)
        putBoolean(MESSAGE_IS_TEXT_SELECTABLE_KEY, this@AlertConfig.messageIsTextSelectable)
    }

    /**
     * A key that is absent, or a string stored as null, yields the default, e.g. an empty title.
     */
    fun fromBundle(bundle: Bundle) {
        this.title = bundle.getString(TITLE_KEY, "")
        this.message = bundle.getString(MESSAGE_KEY, "")
        this.messageAlignment = bundle.getInt(MESSAGE_ALIGNMENT_KEY, Gravity.CENTER)
        this.positive = bundle.getString(POSITIVE_KEY, "")
        this.negative = bundle.getString(NEGATIVE_KEY, "")
        this.neutral = bundle.getString(NEUTRAL_KEY, "")
        this.editable = bundle.getString(EDITABLE_KEY, "")
        this.requestCode = bundle.getInt(REQUEST_CODE_KEY, -1)
        this.messageIsTextSelectable = bundle.getBoolean(MESSAGE_IS_TEXT_SELECTABLE_KEY, false)
    }

    /**
     * Both methods share these keys, so changing one makes values written under the old key read
     * back as defaults.
     */
    companion object {
        private const val EDITABLE_KEY = "editable_key"
        private const val MESSAGE_ALIGNMENT_KEY = "message_alignment_key"
        private const val MESSAGE_IS_TEXT_SELECTABLE_KEY = "message_is_text_selectable_key"
        private const val MESSAGE_KEY = "message_key"
        private const val NEGATIVE_KEY = "negative_key"
        private const val NEUTRAL_KEY = "neutral_key"
        private const val POSITIVE_KEY = "positive_key"
        private const val REQUEST_CODE_KEY = "request_code_key"
        private const val TITLE_KEY = "title_key"
    }
}
