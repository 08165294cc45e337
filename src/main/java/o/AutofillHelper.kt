/*
 * Stateless wrappers that forward straight to ViewStructure and AutofillValue. Callers use them to
 * set a structure's autofill id, type and hints, and to test or read an autofill value's kind.
 */
package o

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillHelper {

  fun setAutofillId(structure: ViewStructure, id: AutofillId, virtualId: Int) {
    structure.setAutofillId(id, virtualId)
  }

  fun getAutofillId(structure: ViewStructure): AutofillId? = structure.autofillId

  fun setAutofillType(structure: ViewStructure, type: Int) {
    structure.setAutofillType(type)
  }

  fun setAutofillHints(structure: ViewStructure, hints: Array<String>) {
    structure.setAutofillHints(hints)
  }

  fun isText(value: AutofillValue): Boolean = value.isText
  fun isDate(value: AutofillValue): Boolean = value.isDate
  fun isList(value: AutofillValue): Boolean = value.isList
  fun isToggle(value: AutofillValue): Boolean = value.isToggle

  /**
   * Reads the text payload, which the framework rejects with an exception when the value is not
   * text, so check isText first.
   */
  fun getTextValue(value: AutofillValue): CharSequence = value.textValue

}
