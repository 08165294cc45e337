/*
 * Immutable value made of a report level before a version, that version, and a report level after
 * it, with equals, hashCode and toString over all three fields. The four-argument constructor
 * fills defaults from a bit mask, and getDefault returns one shared instance built that way.
 */
package o;

public final class NullabilityStatus
{
    public static final Marker MARKER = new Marker((byte) 0);
    /**
     * Mask 6 sets both bits 2 and 4, so DEFAULT ends up as STRICT, VersionInfo(0), STRICT, and the
     * null arguments are replaced.
     */
    private static final NullabilityStatus DEFAULT = new NullabilityStatus(NullabilityReportLevel.STRICT, null, null, 6);
    final NullabilityReportLevel reportLevelBefore;
    final VersionInfo sinceVersion;
    final NullabilityReportLevel reportLevelAfter;
    
    public NullabilityStatus(final NullabilityReportLevel reportLevelBefore, final VersionInfo sinceVersion, final NullabilityReportLevel reportLevelAfter) {
        this.reportLevelBefore = reportLevelBefore;
        this.sinceVersion = sinceVersion;
        this.reportLevelAfter = reportLevelAfter;
    }
    
    // Default-arguments constructor: bit 2 defaults sinceVersion, bit 4 defaults reportLevelAfter to reportLevelBefore
    public NullabilityStatus(final NullabilityReportLevel reportLevelBefore, final VersionInfo sinceVersion, final NullabilityReportLevel reportLevelAfter, final int defaults) {
        this(reportLevelBefore, (defaults & 2) != 0 ? new VersionInfo(0) : sinceVersion, (defaults & 4) != 0 ? reportLevelBefore : reportLevelAfter);
    }
    
    public static final NullabilityStatus getDefault() {
        return DEFAULT;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NullabilityStatus)) {
            return false;
        }
        final NullabilityStatus other = (NullabilityStatus)o;
        if (this.reportLevelBefore != other.reportLevelBefore) {
            return false;
        }
        // sinceVersion may be null through the three-argument constructor, so it is compared with
        // Equality.areEqual, while the report levels are compared by identity.
        if (!Equality.areEqual(this.sinceVersion, other.sinceVersion)) {
            return false;
        }
        return this.reportLevelAfter == other.reportLevelAfter;
    }
    
    @Override
    public final int hashCode() {
        final int hashCode = this.reportLevelBefore.hashCode();
        final VersionInfo sinceVersion = this.sinceVersion;
        // The fields are combined as (before * 31 + version) * 31 + after. A null sinceVersion
        // counts as 0, but a null report level would throw NullPointerException here.
        return (hashCode * 31 + (sinceVersion == null ? 0 : sinceVersion.hashCode())) * 31 + this.reportLevelAfter.hashCode();
    }
    
    @Override
    public final String toString() {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ')';
    }
    
    /**
     * MARKER is created through the public byte constructor, which ignores its argument and
     * delegates to the private one.
     */
    public static final class Marker
    {
        private Marker() {
        }
        
        public Marker(final byte b) {
            this();
        }
    }
}
