/*
 * Instantiable subclass of BaseFeatureRequest that adds no members of its own.
 */
package core

class FeatureRequest : BaseFeatureRequest()
