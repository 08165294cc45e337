/*
 * Holds a person's name, uri, key and icon and converts them into an android.app.Person; a null
 * icon stays null, and the result is never marked bot or important.
 */
package o;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonData
{
    CharSequence name;
    String uri;
    String key;
    IconCompat icon;
    
    static class PersonConverter
    {
        static Person toPerson(final PersonData personData) {
            return new Person.Builder().setName(personData.name).setIcon((personData.icon != null) ? personData.icon.toIcon() : null).setUri(personData.uri).setKey(personData.key).setBot(false).setImportant(false).build();
        }
    }
}
