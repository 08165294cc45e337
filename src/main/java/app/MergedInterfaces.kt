package app

/*
 * The interfaces that app.CommonInterface joins (the shrinker merged them into one) and the key
 * that its fallback takes: no file names a member of them.
 */

interface Facet

interface Trait

interface Aspect

interface Role

interface Feature

interface MarkerGroup {
    interface Core
}

interface Capability

interface Contract

interface Mixin

interface Behavior

interface Concern

interface TraitGroup {
    interface Base
}

/** The key of a value that [CommonInterface.fallback] is asked for. */
interface ValueKey<T>
