/*
 * Base class for named options. Its string form is the name, and a public flag is fixed at
 * construction. getComponentType hands this option and another to
 * NamedOptions.containsTypeVariable for comparison, and createSpecializedTypeReference returns the
 * instance itself.
 */
package o;

public abstract class NamedOption {
    public final boolean getRawType;
    private final String name;

    public NamedOption(String name, boolean getRawType) {
        ArrayUtils.createSpecializedTypeReference((Object) name, "");
        this.name = name;
        this.getRawType = getRawType;
    }

    public String getName() {
        return this.name;
    }

    public Integer getComponentType(NamedOption from) {
        ArrayUtils.createSpecializedTypeReference(from, "");
        // Reads the shared instance before delegating the comparison.
        NamedOptions arrayClass = NamedOptions.getArrayClass;
        return NamedOptions.containsTypeVariable(this, from);
    }

    @Override
    public final String toString() {
        // toString is final, so only a getName override can change the text.
        return getName();
    }

    public NamedOption createSpecializedTypeReference() { return this; }
}
