/*
 * A singleton autofill callback whose event handler only forwards each event to the base
 * AutofillCallback implementation.
 */
package o

import android.view.View
import android.view.autofill.AutofillManager

object AutofillEventCallback : AutofillManager.AutofillCallback() {
  override fun onAutofillEvent(view: View, childId: Int, event: Int) {
    super.onAutofillEvent(view, childId, event)
  }
}
