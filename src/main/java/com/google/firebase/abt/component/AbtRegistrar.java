/*
 * Registers AbtComponent with the component runtime. getComponents builds a descriptor that
 * requires a class resolved by name from a string built by decrypt, optionally depends on
 * AnalyticsConnector, and uses a lambda factory that calls _lambda$getComponents$0. That factory
 * looks up the required dependency in the container, casts it to Context, and passes it with the
 * analytics connector to the AbtComponent constructor. The static counters are shared by all
 * methods and updated on each call, and checked exceptions leave through rethrow unchanged.
 */
package com.google.firebase.abt.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

import o.FilterException;

public class AbtRegistrar implements ComponentRegistrar {
    private static char keyChar = '\u686e';
    private static int keyInt = 0;
    private static long keyLong = 0;
    private static int position = 0;
    private static int counter = 1;

    @Override
    public List<Component<?>> getComponents() {
        try {
            int step = counter + 105;
            position = step % 128;
            int parity = step % 2;
            // The returned list holds two components: the AbtComponent descriptor and a library
            // version entry with an empty name and version "20.0.0".
            List list = Arrays.asList(new Component[]{Component.builder(AbtComponent.class).add(Dependency.required(Class.forName(decrypt(new char[]{}, (byte) KeyEvent.getModifierMetaStateMask() + 1812919696, (char) KeyEvent.normalizeMetaState(0), new char[]{}, new char[]{}).intern()))).add(Dependency.optional(AnalyticsConnector.class)).factory(AbtRegistrar$$Lambda$1.lambdaFactory$()).build(), LibraryVersionComponent.create("", "20.0.0")});
            int step2 = counter + 11;
            position = step2 % 128;
            if ((step2 % 2 != 0 ? 89 : 99) != 99) {
                throw null;
            }
            return list;
        } catch (Throwable th) {
            // rethrow lets checked exceptions, such as ClassNotFoundException from Class.forName,
            // leave a method that declares none, without wrapping them.
            throw rethrow(th);
        }
    }

    static AbtComponent _lambda$getComponents$0(ComponentContainer componentContainer) {
        try {
            // The instance found for the required dependency must be a Context or the cast fails;
            // the analytics connector comes from a dependency registered as optional.
            AbtComponent abtComponent = new AbtComponent((Context) componentContainer.get(Class.forName(decrypt(new char[]{}, TextUtils.lastIndexOf("", '0', 0) + 1812919696, (char) (android.os.Process.myTid() >> 22), new char[]{}, new char[]{}).intern())), componentContainer.get(AnalyticsConnector.class));
            int step = counter + 69;
            position = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                return abtComponent;
            }
            Object obj = null;
            obj.hashCode();
            return abtComponent;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Decodes an obfuscated string from its key and data characters. */
    private static String decrypt(char[] seed, int offset, char mask, char[] keyChars, char[] data) {
        int step = counter + 73;
        position = step % 128;
        int parity = step % 2;
        // Both arrays are cloned, so changing key[0] and state[2] below leaves the caller's arrays
        // untouched.
        char[] key = (char[]) keyChars.clone();
        char[] state = (char[]) seed.clone();
        key[0] = (char) (mask ^ key[0]);
        state[2] += (char) offset;
        int length = data.length;
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            // FilterException.TypeReference gets key, state and the index before each character is
            // formed. Each output character is data[index] XORed with key[(index + 3) % 4] and the
            // three static keys, so index 0 uses key[3] and index 1 uses key[0].
            FilterException.TypeReference(key, state, index);
            result[index] = (char) (int) (data[index] ^ key[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            index++;
            int loopStep = counter + 123;
            position = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        return new String(result);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Because T is inferred unchecked, the throwable is thrown as it is, and the declared
        // RuntimeException return value is never produced.
        throw (T) th;
    }
}
