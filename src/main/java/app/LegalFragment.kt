/*
 * Shows the legal notice screen. When the view is created, it reads from the host activity's
 * shared legal state whether the terms were already accepted, builds the notice text with
 * clickable links and labels the single button to match. A tap accepts the terms in a coroutine
 * tied to the fragment's lifecycle, then posts an empty fragment result to the parent fragment
 * manager. The view binding exists only between onCreateView and onDestroyView.
 */
package app

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calmezo.firstlight.MainActivity
import com.calmezo.firstlight.R
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LegalFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view tree.
     */
    private var binding: ViewBindings.LegalBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding2 get() = binding!!

    /**
     * The cast fails unless the fragment is hosted by MainActivity.
     */
    private val legalState: LegalState get() = (requireActivity() as MainActivity).legalState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewBindings.LegalBinding.inflate(inflater, container)

        return binding2.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Before acceptance the text uses the direct wording; afterwards it uses the indirect
        // wording, which also carries the formatted date.
        val firstTime = !legalState.accepted
        bindLegalText(firstTime)
        binding2.actionButton.setText(if (firstTime) R.string.app_intro_dont_accept else R.string.app_intro_accept)
        binding2.actionButton.setOnClickListener { onAcceptClicked() }
    }

    private fun bindLegalText(firstTime: Boolean) {
        val privacyName = getString(if (firstTime) R.string.app_intro_privacy_policy else R.string.app_intro_terms_of_use)
        val privacyUrl = getString(if (firstTime) R.string.url_terms_of_use else R.string.url_privacy_policy)

        val tableOfContents = if (firstTime) {
            getString(R.string.app_intro_terms_use_state_direct, privacyName, privacyUrl)
        } else {
            getString(R.string.app_intro_terms_use_state_indirect, privacyName, privacyUrl, formatLegalDate())
        }

        var openLegal = SpannableStringBuilder(tableOfContents)

        // Turns each link name inside the text into a link to its document
        listOf(
            privacyName to legalState.primaryUrl,
            privacyUrl to legalState.secondaryUrl,
        ).forEach { item ->
            val start = openLegal.indexOf(item.first)
            // indexOf finds only the first occurrence, so only that occurrence is swapped for the
            // anchor span built from the name and its URL.
            val end = start + item.first.length
            openLegal.replace(
                start,
                end,
                Html.fromHtml(
                    "<a href=${item.second}>${item.first}</a>", 0
                )
            )
        }

        binding2.legalText.text = openLegal
        // Without LinkMovementMethod the link spans are drawn, but tapping them does nothing.
        binding2.legalText.movementMethod = LinkMovementMethod.getInstance()
    }

    // Records the acceptance, then reports it to the parent fragment manager
    private fun onAcceptClicked(): Job = lifecycleScope.launch {
        // The result is sent only after accept returns, so the parent is notified once acceptance
        // is recorded.
        legalState.accept()
        parentFragmentManager.setFragmentResult(LEGAL_FRAGMENT_RESULT_REQUEST_KEY, bundleOf())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    companion object {
        private const val LEGAL_FRAGMENT_RESULT_REQUEST_KEY = "legal-fragment-result-request-key"

        fun newInstance(): LegalFragment = LegalFragment()

        // Month is zero-based, so this is 31 August 2022
        private fun formatLegalDate(): String {
            return DateFormat.getDateInstance().format(Calendar.getInstance().apply {
                set(2022, 7, 31)
            }.time)
        }
    }

}
