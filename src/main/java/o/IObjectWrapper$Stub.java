/*
 * Builds a zzapj subclass. The constructor checks its nine dependencies through ArrayUtils,
 * combines them with shared defaults from several static holders into one zzaps, and hands that to
 * the inherited createSpecializedTypeReference. Lookups by a zzakx name get an InputStream from
 * containsTypeVariable() and turn it into a zzaqm through the zzaqm.getComponentType factory,
 * yielding null when no stream exists. The nested ClickListener forwards clicks to
 * Reporter.report.
 */
package o;

import android.view.View;

import java.io.InputStream;

public final class IObjectWrapper$Stub extends zzapj {
    public IObjectWrapper$Stub(zzarq storageManager, zzajs moduleDescriptor, zzaai configuration,
            zzaaj classDataFinder, zzacb annotationLoader, zzabz packageFragmentProvider, zzapt typeSettings,
            zzaua errorReporter, zzaon lookupTracker) {
        // moduleDescriptor is cast to zzaqb here, so an argument of any other type fails with
        // ClassCastException before the remaining checks run.
        super(storageManager, (zzaqb) moduleDescriptor, configuration);
        ArrayUtils.createSpecializedTypeReference(storageManager, "");
        ArrayUtils.createSpecializedTypeReference(moduleDescriptor, "");
        ArrayUtils.createSpecializedTypeReference(configuration, "");
        ArrayUtils.createSpecializedTypeReference(classDataFinder, "");
        ArrayUtils.createSpecializedTypeReference(annotationLoader, "");
        ArrayUtils.createSpecializedTypeReference(packageFragmentProvider, "");
        ArrayUtils.createSpecializedTypeReference(typeSettings, "");
        ArrayUtils.createSpecializedTypeReference(errorReporter, "");
        ArrayUtils.createSpecializedTypeReference(lookupTracker, "");
        // packageFinder receives this, so the object is referenced by one of its own parts before
        // the constructor finishes.
        zzapp packageFinder = new zzapv(this);
        zzapm classDataProvider = new zzapn(configuration, classDataFinder,
                (zzapg) zzaqk.TypeReference$SpecializedBaseTypeReference);
        zzapz defaultFactory = (zzapz) zzapz.TypeReference.getArrayClass;
        zzaqd cache = zzaqd.getComponentType;
        ArrayUtils.TypeReference(cache, "");
        zzafe registry = (zzafe) zzafe.getComponentType.containsTypeVariable;
        zzaqa contractProvider = (zzaqa) zzaqa.TypeReference.containsTypeVariable;
        // The loader list is built from two zzaca instances that share storageManager and
        // configuration.
        Iterable loaders = (Iterable) serializeIterableToIntentExtraSafe.createSpecializedTypeReference(
                new zzaca[]{new createDelegate(storageManager, configuration), new wrap(storageManager, configuration)});
        zzapq.containsTypeVariable platformCompanion = zzapq.containsTypeVariable_4;
        zzapq platformDefault = platformCompanion.TypeReference();
        zzalo typeDefaults = zzaqk.TypeReference$SpecializedBaseTypeReference.getComponentType;
        // Every part built above and the constructor's remaining arguments are packed into one
        // zzaps and passed to the inherited createSpecializedTypeReference, so this step has to
        // come after all of them.
        createSpecializedTypeReference(new zzaps(storageManager, configuration, typeSettings, packageFinder,
                classDataProvider, this, defaultFactory, cache, registry, contractProvider, loaders, classDataFinder,
                platformDefault, annotationLoader, packageFragmentProvider, typeDefaults, errorReporter, lookupTracker,
                null, 262144));
    }

    /**
     * Returns null when containsTypeVariable() has no stream for the name; otherwise the factory
     * builds the result from the name, getComponentType(), TypeReference(), the stream and false.
     */
    @Override
    public final zzapx createSpecializedTypeReference(zzakx name) {
        ArrayUtils.createSpecializedTypeReference(name, "");
        InputStream stream = containsTypeVariable().TypeReference(name);
        zzaqm fragment;
        if (stream != null) {
            zzaqm.getComponentType factory = zzaqm.getComponentType;
            fragment = factory.getArrayClass(name, getComponentType(), TypeReference(), stream, false);
        } else {
            fragment = null;
        }
        return (zzapx) fragment;
    }

    /**
     * Keeps the Reporter given at construction and passes it to Reporter.report on each click
     * without reading the clicked View; the private no-argument constructor leaves the reporter
     * null.
     */
    public static final class ClickListener implements View.OnClickListener {
        private static int seed = 1;
        private static int state;
        private Reporter reporter;

        private ClickListener() {
        }

        public ClickListener(Reporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public final void onClick(View view) {
            int next = seed + 0x39;
            state = next % 128;
            if (next % 2 != 0) {
                Reporter.report(reporter);
                // always throws a NullPointerException
                int length = ((Object[]) null).length;
                return;
            }
            Reporter.report(reporter);
        }
    }
}
