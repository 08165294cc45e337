package o;

// Referenced classes of package o:
//            ApplicatorUnit

public interface Applicator
{

    void apply(ApplicatorUnit applicatorunit, int offset);

    /**
     * Same as the two-argument form, plus a boolean count flag.
     */
    void apply(ApplicatorUnit applicatorunit, int offset, boolean count);
}
