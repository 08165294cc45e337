/*
 * Shows a comparison paywall as a Compose screen inside a fragment and reports back to the caller
 * through a fragment result. show() adds the fragment under a fixed tag and registers the caller's
 * listener. onViewCreated then builds the view model and starts two collectors: one copies each ui
 * state into Compose mutable states that the screen reads, and the other closes the paywall on any
 * event. close() posts an empty result under the shared request key and then pops the back stack.
 * The screen's close callbacks, the event collector and the not-ready path all go through it.
 */
package com.calmezo.firstlight.monetisation.comparison

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.calmezo.firstlight.MainActivity
import com.calmezo.firstlight.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.NumberFormat

class ComparisonPaywallFragment : BaseFragment() {

    companion object {
        /**
         * Stores only the position key string, which onViewCreated reads back under the same
         * "position" key.
         */
        private fun newInstance(position: PaywallPosition) = ComparisonPaywallFragment().apply {
            arguments = bundleOf(
                "position" to position.key
            )
        }

        fun show(
            position: PaywallPosition,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onResult: (String, Bundle) -> Unit,
        ) {
            // Reuses a fragment already registered under the tag, so repeated calls do not stack a
            // second paywall; in that case position is ignored and the existing arguments stay.
            val fragment = fragmentManager.findFragmentByTag("ComparisonPaywallFragment")
                ?: newInstance(position)

            // A found fragment is normally already added, so the commit adds a new instance over
            // R.id.content_fragment with a back stack entry that close() later pops.
            if (!fragment.isAdded) {
                fragmentManager.commit {
                    add(R.id.content_fragment, fragment, "ComparisonPaywallFragment")
                    addToBackStack(null)
                }
            }

            // Registered on every call and replaces any earlier listener for this key; results
            // reach onResult only while lifecycleOwner is at least started.
            fragmentManager.setFragmentResultListener(
                "comparison-paywall-fragment-result-request-key",
                lifecycleOwner
            ) { requestKey, result -> onResult(requestKey, result) }
        }
    }

    private lateinit var viewModel: ComparisonPaywallViewModel

    private val subscriptionActivator by lazy { (activity!! as MainActivity).subscriptionActivator }

    /**
     * Seeded from the view model's initial state so the first composition has values before the
     * collector in collectPlans emits.
     */
    private val isProcessing = mutableStateOf(ComparisonPaywallViewModel.initialState().isProcessing)
    private val primaryPlan = mutableStateOf(ComparisonPaywallViewModel.initialState().primaryPlan)
    private val secondaryPlan = mutableStateOf(ComparisonPaywallViewModel.initialState().secondaryPlan)

    private val primaryTrigger = ActionTrigger()
    private val secondaryTrigger = ActionTrigger()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an available offer the paywall reports back and closes itself.
        if (!subscriptionActivator.isReady()) {
            close()
            return null
        }

        return ComposeView(requireContext()).apply {
            setContent {
                ComparisonPaywallScreen(
                    primaryPlan,
                    secondaryPlan,
                    isProcessing,
                    viewModel::onPlanSelected,
                    { productId -> viewModel.onProductSelected(productId) },
                    { close() },
                    { triggerPrimary() },
                    primaryTrigger,
                    secondaryTrigger,
                    { activate() },
                    remember(secondaryTrigger) { secondaryTrigger::trigger },
                    { close() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subscriptionActivator = this.subscriptionActivator

        // Reads back the key that newInstance stored; the !! requires the fragment to have been
        // created with it.
        val entryPosition = requireArguments().getString("position")!!
        val amazonClient = ComparisonPaywallViewModelFactory(
            subscriptionActivator, entryPosition,
            PriceFormatter(NumberFormat.getCurrencyInstance())
        )
        // The provider returns the fragment's existing view model when there is one, so the
        // factory builds it only the first time.
        viewModel = ViewModelProvider(this, amazonClient)[ComparisonPaywallViewModel::class.java]

        collectPlans()
        collectEvents()
    }

    private fun collectPlans(): Job = lifecycleScope.launch {
        viewModel.uiState.collectLatest { state ->
            isProcessing.value = state.isProcessing
            primaryPlan.value = state.primaryPlan
            secondaryPlan.value = state.secondaryPlan
        }
    }

    private fun collectEvents(): Job = lifecycleScope.launch {
        // The event value is ignored, so any emission ends the paywall.
        viewModel.events.collectLatest {
            close()
        }
    }

    private fun close() {
        // The result is set before popping so that the listener registered in show() receives it.
        parentFragmentManager.setFragmentResult(
            "comparison-paywall-fragment-result-request-key", bundleOf()
        )
        parentFragmentManager.popBackStack()
    }

    private fun triggerPrimary() {
        primaryTrigger.trigger()
    }

    /**
     * Starts activation with the comparison paywall as the source, then fires the same trigger
     * that triggerPrimary uses.
     */
    private fun activate() {
        subscriptionActivator.activate(ActivationSource.ComparisonPaywall)
        primaryTrigger.trigger()
    }
}
