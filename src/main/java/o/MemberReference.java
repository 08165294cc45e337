/*
 * MemberReference is an immutable value that combines a class type, an optional owner type, a
 * member name and an optional extra type. equals and hashCode use all four fields. toString
 * renders the class's qualified name as a slash path, then the owner if present, then the member.
 * The nested listener passes each animator update to AnimationHost.handleAnimationUpdate together
 * with its stored target and animator.
 */
package o;

import android.animation.ValueAnimator;

public final class MemberReference {
    private final MemberName member;
    /**
     * Only the private four-argument constructor can set this field, and the public path leaves it
     * null, yet equals and hashCode still include it.
     */
    private final KeyUsageType extraType;
    private final KeyUsageType ownerType;
    private final KeyUsageType classType;

    static {
        // Runs once when the class loads and passes KeyUsageType.of(TypeNames.DEFAULT) to
        // ArrayUtils.checkValueNotNull.
        ArrayUtils.checkValueNotNull(KeyUsageType.of(TypeNames.DEFAULT), "");
    }

    private MemberReference(final KeyUsageType classType, final KeyUsageType owner, final MemberName member) {
        this(classType, owner, member, (KeyUsageType) null);
    }

    /**
     * Public entry point: it builds a reference with no owner and no extra type, so toString
     * prints only the class path and the member.
     */
    public MemberReference(final KeyUsageType classType, final MemberName member) {
        this(classType, (KeyUsageType) null, member);
        ArrayUtils.checkParameterNotNull(classType, "");
        ArrayUtils.checkParameterNotNull(member, "");
    }

    /**
     * owner and extraType may be null; only classType and member go through checkParameterNotNull.
     */
    private MemberReference(final KeyUsageType classType, final KeyUsageType owner, final MemberName member, final KeyUsageType extraType) {
        ArrayUtils.checkParameterNotNull(classType, "");
        ArrayUtils.checkParameterNotNull(member, "");
        this.classType = classType;
        this.ownerType = owner;
        this.member = member;
        this.extraType = extraType;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        final String s = this.classType.getQualifiedName();
        ArrayUtils.checkValueNotNull(s, "");
        ArrayUtils.checkParameterNotNull((Object) s, "");
        // For example, qualified name a.b.C with owner X and member m yields a/b/C/X.m, and
        // without an owner it yields a/b/C/m; the owner and member are appended via their own
        // toString.
        final String s2 = s.replace('.', '/');
        ArrayUtils.checkValueNotNull(s2, "");
        sb.append(s2);
        sb.append("/");
        if (this.ownerType != null) {
            sb.append(this.ownerType);
            sb.append(".");
        }
        final String result = sb.append(this.member).toString();
        ArrayUtils.checkValueNotNull(result, "");
        return result;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberReference)) {
            return false;
        }
        final MemberReference memberReference = (MemberReference) o;
        if (!ArrayUtils.areEqual(this.classType, memberReference.classType)) {
            return false;
        }
        if (!ArrayUtils.areEqual(this.ownerType, memberReference.ownerType)) {
            return false;
        }
        if (!ArrayUtils.areEqual(this.member, memberReference.member)) {
            return false;
        }
        if (!ArrayUtils.areEqual(this.extraType, memberReference.extraType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // classType and member are dereferenced directly, while a null owner or extra type
        // contributes 0.
        final int hashCode = this.classType.hashCode();
        int hashCode2 = 0;
        final KeyUsageType keyUsageType = this.ownerType;
        int hashCode3 = 0;
        if (keyUsageType != null) {
            hashCode3 = keyUsageType.hashCode();
        }
        final int hashCode4 = this.member.hashCode();
        final KeyUsageType keyUsageType2 = this.extraType;
        if (keyUsageType2 != null) {
            hashCode2 = keyUsageType2.hashCode();
        }
        // Combines the fields in the order class, owner, member, extra; for example, hashes 1, 0,
        // 2, 0 give ((1*31+0)*31+2)*31+0 = 29853.
        return (((hashCode * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode2);
    }

    public static final class AnimatorUpdateListenerWrapper implements ValueAnimator.AnimatorUpdateListener {
        private ValueAnimator animator;
        private AnimationHost target;
        private static int values = 0;
        private static int state = 1;

        /**
         * Leaves target and animator null.
         */
        private AnimatorUpdateListenerWrapper() {
        }

        public AnimatorUpdateListenerWrapper(final AnimationHost target, final ValueAnimator animator) {
            this.target = target;
            this.animator = animator;
        }

        @Override
        public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
            final int values = AnimatorUpdateListenerWrapper.values;
            // XOR plus the shifted AND carries equals values + 0x1B, so with values at 0, n is 27
            // and state becomes 27.
            final int n = (values ^ 0x1B) + ((values & 0x1B) << 1);
            AnimatorUpdateListenerWrapper.state = n % 128;
            // Passes both the animator stored at construction and the one the callback received.
            AnimationHost.handleAnimationUpdate(this.target, this.animator, valueAnimator);
            // This is values + 75, so with values at 0, n2 is 75, which is also what state is set
            // to.
            final int n2 = AnimatorUpdateListenerWrapper.values + 0x4C - 1;
            AnimatorUpdateListenerWrapper.state = n2 % 128;
            // only an even counter value reaches the null dereference
            if (n2 % 2 != 0) {
                return;
            }
            throw null;
        }
    }
}
