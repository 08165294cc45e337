package o

import com.calmezo.firstlight.MainActivity
import java.util.ArrayList

/**
 * Stand-in for the consent service's forms (the consent SDK is not served and its service is not
 * here): only the members that the app's o/ConsentFormTask calls. The service would decide which of
 * the forms to load and show for the activity; here there is none, so no form is loaded or shown.
 * Compiled with the app (pom.xml's antrun sync copies this file with the listed sources).
 */
object ConsentFormLoader {
    @JvmStatic
    fun loadConsentForms(forms: ArrayList<*>, activity: MainActivity) = Unit
}

/** A consent form of the service, as o/ConsentFormTask's load listener receives it. */
interface ConsentForm
