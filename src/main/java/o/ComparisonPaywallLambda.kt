/*
 * Draws a fixed block of UI content: one layout node gets its measure policy, density, layout
 * direction and view configuration, and two styled texts loaded from string resources follow it.
 * The single override receives a scope, a composer and a changed bitmask. It opens composer groups
 * with integer keys before the layout and closes them at the end in reverse order. Each start call
 * must stay paired with its end call.
 */
package o

internal object ComparisonPaywallLambda : AndroidUtilsLight(3), getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate> {
    override fun createSpecializedTypeReference(
        scope: setNavigationContentDescription,
        composer: checkSelfPermission,
        changed: Int
    ): validate {
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 81) == 16 && composer.`MediaBrowserCompat$SearchResultReceiver`()) {
            // Returning here skips all the work below. With changed = 16, 16 and 81 gives 16, so
            // the skip happens only when the composer also allows it.
            composer.MediaMetadataCompat()
            return validate.createSpecializedTypeReference
        }
        val tracer = getDrawable.getArrayClass_3
        // Trace data is recorded only when a tracer exists and reports itself active. The string
        // gives the source position used in the trace.
        if (tracer != null && tracer.containsTypeVariable()) {
            ArrayUtils.createSpecializedTypeReference("com.example.app.ui.paywall.comparison.ComposableSingletons\$ComparisonPaywallScreenKt.lambda-1.<anonymous> (ComparisonPaywallScreen.kt:561)", "")
        }
        val modifier = getView.hashCode as getView
        val arrangement = getSharedElementTargetNames.getComponentType.getArrayClass()
        // Opens a group with this key. Its matching close is one of the calls at the end, so any
        // group that is added or removed must keep starts and ends balanced.
        composer.createSpecializedTypeReference(-483455358)
        val alignment = getApplicationContext.getComponentType()
        val measurePolicy = `access$101`.containsTypeVariable(alignment, arrangement, composer, 48)
        composer.createSpecializedTypeReference(-1323940314)
        // Density, layout direction and view configuration are each read from the composer through
        // their own lookup key, and later written into the node.
        val density = composer.containsTypeVariable(getTranslateX.TypeReference() as getObbDirs) as `InAppMessageParams$Builder`
        val layoutDirection = composer.containsTypeVariable(getTranslateX.getArrayClass() as getObbDirs) as onPriceChangeConfirmationResult
        val viewConfiguration = composer.containsTypeVariable(getTranslateX.getType() as getObbDirs) as setOnPageChangeListener
        val nodeFactory: forStringMap<LinearLayoutManager> = LinearLayoutManager.containsTypeVariable.getComponentType()
        val content: getWindow<setRootViewData<LinearLayoutManager>, checkSelfPermission, Int, validate> =
            isStarted.getComponentType(modifier)
        // The composer's applier is checked for the expected type. On a mismatch, the call below
        // runs before any node is touched.
        if (composer.RemoteActionCompatParcelizer() !is createDeviceProtectedStorageContext) {
            createFilesDir.TypeReference()
        }
        composer.`MediaSessionCompat$Token`()
        // A new node is created while inserting, otherwise the existing one is reused.
        if (composer.write()) {
            composer.createSpecializedTypeReference(nodeFactory)
        } else {
            composer.ParcelableVolumeInfo()
        }
        composer.getComponentType()
        // Each call writes one value into the current node through the update function paired with
        // it. The four writes match the four values read above.
        setOnScrollChangeListener.containsTypeVariable(composer, measurePolicy,
            LinearLayoutManager.containsTypeVariable.containsTypeVariable())
        setOnScrollChangeListener.containsTypeVariable(composer, density,
            LinearLayoutManager.containsTypeVariable.TypeReference())
        setOnScrollChangeListener.containsTypeVariable(composer, layoutDirection,
            LinearLayoutManager.containsTypeVariable.createSpecializedTypeReference())
        setOnScrollChangeListener.containsTypeVariable(composer, viewConfiguration,
            LinearLayoutManager.containsTypeVariable.equals())
        composer.containsTypeVariable()
        // Runs the content derived from the modifier for this node. The final 0 marks no changed
        // parameters.
        content.createSpecializedTypeReference(setRootViewData<LinearLayoutManager>(composer), composer, 0)
        composer.createSpecializedTypeReference(2058660585)
        composer.createSpecializedTypeReference(-1163856341)

        val title = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(2131886547, composer)
        val titleColor = setAnimations.getType()
        val titleModifier = evictAll.getArrayClass(getView.hashCode as getView)
        val titleAlign = setResponseCode.getArrayClass()
        val titleFamily = getBodyView.TypeReference()
        val titleWeight = zzd.getComponentType()
        // The packed size holds the float bits of 15.0 in the low 32 bits and sets bit 32. The
        // trailing integers are bitmasks passed to the text call.
        setEmptyVisibility.getComponentType(title, titleModifier, titleColor,
            `InAppMessageResult$InAppMessageResponseCode`.getArrayClass(
                java.lang.Float.floatToIntBits(15.0f).toLong() and 0xffffffffL or 0x100000000L),
            null, titleWeight, titleFamily, 0L, null, setResponseCode.getArrayClass(titleAlign), 0L, 0, false, 0,
            null, null, composer, 1772976, 0, 64912)

        val subtitle = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(2131886546, composer)
        val subtitleColor = setAnimations.getType()
        val subtitleModifier = evictAll.getArrayClass(getView.hashCode as getView)
        val subtitleAlign = setResponseCode.getArrayClass()
        val subtitleFamily = getBodyView.TypeReference()
        // The subtitle call differs from the title only in the resource id and the weight value.
        // All other arguments are the same.
        val subtitleWeight = zzd.createSpecializedTypeReference()
        setEmptyVisibility.getComponentType(subtitle, subtitleModifier, subtitleColor,
            `InAppMessageResult$InAppMessageResponseCode`.getArrayClass(
                java.lang.Float.floatToIntBits(15.0f).toLong() and 0xffffffffL or 0x100000000L),
            null, subtitleWeight, subtitleFamily, 0L, null, setResponseCode.getArrayClass(subtitleAlign), 0L, 0,
            false, 0, null, null, composer, 1772976, 0, 64912)

        // These calls close the groups opened above, in reverse order. Dropping any of them leaves
        // the composer's groups unbalanced.
        composer.`TypeReference$SpecializedTypeReference`()
        composer.`TypeReference$SpecializedTypeReference`()
        composer.equals()
        composer.`TypeReference$SpecializedTypeReference`()
        composer.`TypeReference$SpecializedTypeReference`()
        // Returns the same singleton value as the skip path.
        return validate.createSpecializedTypeReference
    }
}
