/*
 * Every target getter returns TargetHandle.Default, and both resolvers return it whatever the
 * query. An implementation therefore overrides only the slots it needs. isEnabled has no default
 * body.
 */
package app

/**
 * Set of target handles with defaults; every setter ignores its value.
 */
interface TargetProperties {
    /**
     * A read after a write still yields TargetHandle.Default unless an implementation overrides
     * both accessors.
     */
    var firstTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var secondTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var thirdTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var fourthTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var fifthTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var sixthTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var seventhTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    var eighthTarget: TargetHandle
        get() = TargetHandle.Default
        set(value) {}

    /**
     * The default resolver ignores its TargetQuery argument.
     */
    var firstResolver: (TargetQuery) -> TargetHandle
        get() = { TargetHandle.Default }
        set(value) {}

    var secondResolver: (TargetQuery) -> TargetHandle
        get() = { TargetHandle.Default }
        set(value) {}

    /**
     * isEnabled is the only member every implementation must supply.
     */
    var isEnabled: Boolean
}
