package app

/** A look whose colours a LUT of the app's assets gives. */
interface FilterPreset {
    /** The LUT's asset: its path under the app's assets. */
    fun assetName(): String
}
