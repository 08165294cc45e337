/*
 * Pairs a click listener with static lookups over RemoteCreator$RemoteCreatorException members.
 * The click listener hands its EditText to
 * MediationAdConfiguration.getArrayClass.containsTypeVariable. findSpecialOverride keeps a member
 * only when its P_() value is in SpecialNames, or its original's P_() value is in OriginalNames.
 * It then returns the first override that matches a predicate chosen by the member's kind.
 * findAnySpecialOverride adds a broader fallback, and resolveSpecialName turns the found
 * override's original into a name string. hasMatchingSuperclass is separate from these and only
 * walks the class hierarchy.
 */
package app;

import android.view.View;
import android.widget.EditText;

import o.MediaBrowserCompat$SearchResultReceiver;
import o.MediationAdConfiguration;
import o.OnDelegateCreatedListener;
import o.RemoteCreator$RemoteCreatorException;

public final class EditTextClickListener implements View.OnClickListener {
    private static int sSeed = 1;
    private static int sMarker = 0;
    private EditText editText;

    public static final <T extends RemoteCreator$RemoteCreatorException> T findSpecialOverride(T member) {
        boolean known = SpecialNames.getNames().contains(member.P_());
        RemoteCreator$RemoteCreatorException override = null;
        if (!known) {
            if (!OriginalNames.getNames().contains(Overrides.original(member).P_())) {
                return null;
            }
        }
        // Property and accessor members share the scope predicate, and functions use the
        // annotation predicate. Any other kind keeps override null and so gets null back.
        if (member instanceof PropertyMember || member instanceof AccessorMember) {
            override = Overrides.firstMatching(member, NotBeforeScopeMapper.INSTANCE);
        } else if (member instanceof FunctionMember) {
            override = Overrides.firstMatching(member, NotBeforeAnnotationMapper.INSTANCE);
        }
        return (T) override;
    }

    public static final <T extends RemoteCreator$RemoteCreatorException> T findAnySpecialOverride(T member) {
        // The kind-specific search runs first, so it takes priority over the fallback.
        RemoteCreator$RemoteCreatorException override = findSpecialOverride(member);
        if (override != null) {
            return (T) override;
        }
        MemberName name = member.P_();
        // The fallback runs only for names that SignatureNameRules.isSpecialName accepts.
        // NotBeforeMatcher also requires the candidate to be flagged.
        if (!SignatureNameRules.isSpecialName(name)) {
            return null;
        }
        return (T) Overrides.firstMatching(member, NotBeforeMatcher.INSTANCE);
    }

    public static final String resolveSpecialName(RemoteCreator$RemoteCreatorException member) {
        boolean flagged = DeclarationChecks.isFlagged((DeclarationOwner) member);
        String name = null;
        RemoteCreator$RemoteCreatorException override;
        // Unflagged members skip the lookup entirely, so their result is null.
        if (flagged) {
            override = findSpecialOverride(member);
        } else {
            override = null;
        }
        if (override != null) {
            RemoteCreator$RemoteCreatorException original = Overrides.original(override);
            if (original != null) {
                // The name stays null when there is no override or no original. It also stays null
                // when the original is neither a property nor a function, or when
                // FunctionNameRules gives no name.
                if (original instanceof PropertyMember) {
                    name = PropertyNameRules.nameOf(original);
                } else if (original instanceof FunctionMember) {
                    MemberName memberName = FunctionNameRules.nameOf((FunctionMember) original);
                    if (memberName != null) {
                        name = memberName.identifier;
                        // A null identifier is passed to MemberName.reportNull(1) and is not
                        // replaced here.
                        if (name == null) {
                            MemberName.reportNull(1);
                        }
                    }
                }
            }
        }
        return name;
    }

    // Walks the superclasses of the node, skipping external ones, until one matches the listener's type.
    public static final boolean hasMatchingSuperclass(ClassNode node, OnDelegateCreatedListener listener) {
        // The target is the type of the ClassNode returned by listener.equals().
        DeclaredType targetType = ((ClassNode) listener.equals()).getType();
        ClassNode current = ClassHierarchy.superclassOf(node);
        while (true) {
            boolean matches = false;
            if (current == null) {
                return false;
            }
            // External superclasses are not tested, but the walk continues past them to their own
            // superclass.
            if (!(current instanceof ExternalClassNode)) {
                if (MediaBrowserCompat$SearchResultReceiver.createSpecializedTypeReference((TypeValue) current.getType(),
                        (TypeValue) targetType) != null) {
                    matches = true;
                }
                if (matches) {
                    // The first matching superclass decides the result, and later ancestors are
                    // never examined. The answer is true only when that superclass is not flagged.
                    return !DeclarationChecks.isFlagged((DeclarationOwner) current);
                }
            }
            current = ClassHierarchy.superclassOf(current);
        }
    }

    public EditTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        int first = sSeed + 0x47;
        sMarker = first % 128;
        MediationAdConfiguration.getArrayClass.containsTypeVariable(editText);
        int second = sMarker + 0x37;
        sSeed = second % 128;
    }
}
