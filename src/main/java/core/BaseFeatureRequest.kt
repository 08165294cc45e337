package core

/** The base of [FeatureRequest], which adds no members; no file names one of its own. */
open class BaseFeatureRequest
