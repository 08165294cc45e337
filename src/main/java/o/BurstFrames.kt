package o

/** The capture's frames under the names that the burst's listener (camera.CaptureSessionHandler) uses. */
class `AdManagerAdRequest$Builder` private constructor() {
    /** An output's image with its capture's result (shared.CapturedFrames.ImageResult). */
    typealias containsTypeVariable = shared.CapturedFrames.ImageResult
}
