/*
 * Abstract base class that adds nothing beyond the ContextOwner contract.
 */
package o

abstract class FrameDuration : ContextOwner
