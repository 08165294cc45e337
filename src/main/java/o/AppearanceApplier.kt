/*
 * Styles an AppearanceTarget when invoked as a one-argument function: the primary and secondary
 * labels get text styles from the target's own style, and the action button gets the button style
 * from reference with a 28 dimension. Shared static counters advance between steps, and their
 * parity picks the float and int arguments for each label call.
 */
package o

class AppearanceApplier(private val reference: Appearance.Style) :
    LambdaBase(1), Transform {
    companion object {
        // Bookkeeping counters; with these start values every parity check below takes the same branch.
        private var counter = 1
        private var savedCounter = 0
    }

    override fun invoke(p1: Any?): Any? {
        savedCounter = (counter + 85) % 128
        applyStyles(p1 as AppearanceTarget)
        val result = UnitValue.INSTANCE
        savedCounter = (counter + 17) % 128
        return result
    }

    private fun applyStyles(signature: AppearanceTarget) {
        counter = (savedCounter + 61) % 128
        val primaryLabel = signature.primaryLabel
        val instance = signature.style
        val firstCheck = savedCounter + 3
        counter = firstCheck % 128
        val secondaryLabel: TextElement
        // From the start values, a first call gives savedCounter 86, then counter 19, then
        // firstCheck 89, which is odd, so the 0.0f, 0.0f, 6 call runs.
        if (firstCheck % 2 == 0) {
            TextElement.styler.applyStyle(primaryLabel, instance.primaryText, 2.0f, 1.0f, 117, null)
            secondaryLabel = signature.secondaryLabel
        } else {
            TextElement.styler.applyStyle(primaryLabel, instance.primaryText, 0.0f, 0.0f, 6, null)
            secondaryLabel = signature.secondaryLabel
        }
        val secondCheck = counter + 85
        savedCounter = secondCheck % 128
        // Continuing that trace, 89 + 85 = 174 is even, so the secondary label also gets 0.0f,
        // 0.0f, 6; counter then becomes 27 and lastCheck 48, which is even.
        if (secondCheck % 2 == 0) {
            TextElement.styler.applyStyle(secondaryLabel, signature.style.secondaryText, 0.0f, 0.0f, 6, null)
        } else {
            TextElement.styler.applyStyle(secondaryLabel, signature.style.secondaryText, 0.0f, 2.0f, 82, null)
        }
        val actionButton = signature.actionButton
        val buttonStyle = reference.button
        counter = (savedCounter + 109) % 128
        ButtonElement.styler.applyStyle(actionButton, buttonStyle, Dimensions.of(28.0f), 0.0f, 4, null)
        val lastCheck = counter + 21
        savedCounter = lastCheck % 128
        if (lastCheck % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
