/*
 * Wires a ShadowBoostImpl from the caller's focus state, lens and camera models, context and
 * callback, together with collaborators that the factory creates: a clock-reading time source,
 * exposure state from the context, a shot-delay use case and a shadow boost strategy. Every call
 * builds new collaborator instances, except the shared object singletons.
 */
package o

import android.content.Context

interface ShadowBoost {
    companion object Factory {

        fun create(
            autoFocusState: AutoFocusState,
            lensModel: String,
            cameraModel: ShutterGreenBoost,
            context: Context,
            divideMinutes: (String) -> Unit
        ): ShadowBoostImpl {
            val mapper = ShadowBoostLambda

            val autoExposureState = AutoExposureState.create(context)

            // The shot-delay use case depends only on the lens model and camera model passed in.
            val resolveRecentShotDelayUseCase = ResolveRecentShotDelayUseCase.create(lensModel, cameraModel)

            // The three constants are fixed here, so every ShadowBoostImpl from this factory uses
            // the same gain mapping.
            val shadowGainMappingStrategy = SonyCameraInfo.Companion.StandardShadowGainMappingStrategy(
                2000L,
                7_200_000L,
                2.0
            )

            val shadowBoostStrategy = ShadowBoostStrategy(shadowGainMappingStrategy)

            val forExposureMetrics = MathUtilsKt.create(DefaultExposureMetrics)

            return ShadowBoostImpl(
                autoFocusState,
                mapper,
                autoExposureState,
                resolveRecentShotDelayUseCase,
                shadowBoostStrategy,
                forExposureMetrics,
                divideMinutes
            )
        }
    }
}
