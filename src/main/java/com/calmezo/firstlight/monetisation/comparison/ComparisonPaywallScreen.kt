/*
 * Draws the paywall from three observed states and sends every action out through callbacks; it
 * keeps no state of its own. Reading each state's value while composing makes the screen redraw
 * when the view model changes it. The two effects turn a trigger's rising count into one purchase
 * request through onProductSelected.
 */
package com.calmezo.firstlight.monetisation.comparison

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calmezo.firstlight.R

/**
 * The comparison paywall: its title, the two offers (a tap chooses one), the button that buys the one
 * chosen, and the ways out. The triggers run the purchase: the primary one buys the plan chosen, the
 * secondary one the second plan.
 */
@Composable
fun ComparisonPaywallScreen(
    primaryPlan: State<Plan?>,
    secondaryPlan: State<Plan?>,
    isProcessing: State<Boolean>,
    onPlanSelected: (Plan) -> Unit,
    onProductSelected: (String) -> Unit,
    onClose: () -> Unit,
    onPrimaryClick: () -> Unit,
    primaryTrigger: ActionTrigger,
    secondaryTrigger: ActionTrigger,
    onActivate: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The effect runs again each time the count changes. A count of 0 is the starting value, so
    // nothing is bought on first display.
    LaunchedEffect(primaryTrigger.count) {
        if (primaryTrigger.count > 0) {
            // Buys the selected plan. If the second plan is selected, its product is bought;
            // otherwise the first plan's product is bought, even when the first plan is not marked
            // selected.
            val plan = secondaryPlan.value?.takeIf { it.selected } ?: primaryPlan.value
            plan?.let { onProductSelected(it.productId) }
        }
    }
    LaunchedEffect(secondaryTrigger.count) {
        // This trigger always buys the second plan, whatever is selected, and does nothing while
        // there is no second plan.
        if (secondaryTrigger.count > 0) secondaryPlan.value?.let { onProductSelected(it.productId) }
    }
    val text = TextStyle(color = Color.White, fontSize = 15.sp)
    Column(
        Modifier.fillMaxSize().background(Color(0xFF101418)).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        BasicText("✕", Modifier.clickable(onClick = onClose), style = text)
        BasicText(stringResource(R.string.paywall_title), style = text.copy(fontSize = 22.sp))
        BasicText(stringResource(R.string.paywall_subtitle), style = text)
        // A row is drawn only for a plan that exists, so with no offers loaded neither row shows.
        primaryPlan.value?.let { PlanRow(it, text, onPlanSelected, onPrimaryClick) }
        secondaryPlan.value?.let { PlanRow(it, text, onPlanSelected, onSecondaryClick) }
        // While a purchase is under way the button turns grey and ignores taps, so it cannot start
        // a second purchase before the first ends.
        Box(
            Modifier.fillMaxWidth().background(if (isProcessing.value) Color(0xFF5F6B75) else Color(0xFF1E88E5))
                .clickable(enabled = !isProcessing.value, onClick = onActivate).padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            BasicText(stringResource(if (isProcessing.value) R.string.paywall_processing else R.string.paywall_continue), style = text)
        }
        BasicText(stringResource(R.string.paywall_not_now), Modifier.clickable(onClick = onDismiss), style = text)
    }
}

@Composable
private fun PlanRow(plan: Plan, text: TextStyle, onPlanSelected: (Plan) -> Unit, onBuy: () -> Unit) {
    // The selected plan gets an amber border. Tapping anywhere on the row reports that plan as
    // chosen.
    Row(
        Modifier.fillMaxWidth().border(2.dp, if (plan.selected) Color(0xFFFFC107) else Color(0xFF5F6B75))
            .clickable { onPlanSelected(plan) }.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        BasicText(plan.price, style = text)
        // The buy label has its own click handler, which runs that row's buy callback.
        BasicText(stringResource(R.string.paywall_buy), Modifier.clickable(onClick = onBuy), style = text)
    }
}
