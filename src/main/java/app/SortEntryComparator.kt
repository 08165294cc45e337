/*
 * Provides a comparator over SortEntry values and nested helpers: a clipboard wrapper with a null
 * check for key-value entries, two view-tree listeners that pass layout and scroll callbacks to an
 * AndroidComposeView, and a reflection-based text printer for messages. The printer works in two
 * mutually recursive steps. printMessage finds a message's getters by reflection, decides which
 * fields are set and passes each name and value to printField. printField writes one indented line
 * per value and calls back into printMessage for nested messages. All output is appended to a
 * caller-supplied StringBuilder, and nothing is kept between calls.
 */
package app

import android.content.ClipboardManager
import android.content.Context
import android.view.ViewTreeObserver
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet

/**
 * Because the comparator is typed on Any, it casts both arguments, so an argument that is not a
 * SortEntry throws ClassCastException.
 */
class SortEntryComparator : java.util.Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = SortEntry.compare(o1 as SortEntry, o2 as SortEntry)
    /**
     * Wraps a ClipboardManager; the only public constructor takes a Context and looks up the
     * clipboard system service.
     */
    class ClipboardHolder private constructor(var clipboardManager: ClipboardManager) :
        ClipboardService {

        constructor(context: Context) : this(context.getSystemService("clipboard") as ClipboardManager)
        companion object {
            // Throws NullPointerException when either half of a key-value entry is null and puts
            // the other half in the message; the key is checked first, so with both null the text
            // is "null key in entry: null=null".
            @JvmStatic
            fun checkEntryNotNull(key: Any?, value: Any?) {
                if (key == null) {
                    val s = value.toString()
                    // The capacity is the 24-character fixed prefix plus the value text, so the
                    // builder never grows; value 7 gives "null key in entry: null=7".
                    throw NullPointerException(
                        StringBuilder(s.length + 24)
                            .append("null key in entry: null=").append(s)
                            .toString()
                    )
                }
                if (value == null) {
                    val s = key.toString()
                    // 26 is the length of the fixed text around the key, so key "a" gives "null
                    // value in entry: a=null" without the builder growing.
                    throw NullPointerException(
                        StringBuilder(s.length + 26)
                            .append("null value in entry: ").append(s).append("=null")
                            .toString()
                    )
                }
            }
        }
    }
    /**
     * Passes every global layout pass to AndroidComposeView.TypeReference with the held view.
     */
    class LayoutListener(var view: androidx.compose.ui.platform.AndroidComposeView) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            androidx.compose.ui.platform.AndroidComposeView.TypeReference(view)
        }
    }
    /**
     * Passes every scroll change to AndroidComposeView.getArrayClass with the held view.
     */
    class ScrollListener(var view: androidx.compose.ui.platform.AndroidComposeView) :
        ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            androidx.compose.ui.platform.AndroidComposeView.getArrayClass(view)
        }

        companion object {
            /** Appends one field line, expanding lists, maps, entries and nested messages. */
            @JvmStatic
            fun printField(
                builder: StringBuilder,
                indent: Int,
                name: String?,
                value: Any?
            ) {
                // Lists and maps are flattened: each element or entry is printed under the same
                // name and indent, so a repeated field gives one line per element and an empty
                // collection appends nothing.
                if (value is List<*>) {
                    for (element in value) {
                        printField(builder, indent, name, element)
                    }
                    return
                }
                if (value is Map<*, *>) {
                    for (entry in value.entries) {
                        printField(builder, indent, name, entry)
                    }
                    return
                }
                // Every printed field starts on a new line indented by indent spaces; indent 2,
                // name "id" and value 5 give "\n  id: 5".
                builder.append(10.toChar())
                for (i in 0 until indent) {
                    builder.append(32.toChar())
                }
                builder.append(name)
                // Strings are encoded to UTF-8, escaped byte by byte and quoted, the same way as
                // the ByteSequence values below.
                if (value is String) {
                    builder.append(": \"")
                    val options: ByteSequence =
                        ByteSequence.fromUtf8(
                            value as String
                        )
                    val escaped = TextEscaper.escapeBytes(
                        ByteSequenceInput(
                            options
                        )
                    )
                    builder.append(escaped)
                    builder.append(34.toChar())
                } else if (value is ByteSequence) {
                    builder.append(": \"")
                    val escaped = TextEscaper.escapeBytes(
                        ByteSequenceInput(
                            value as ByteSequence
                        )
                    )
                    builder.append(escaped)
                    builder.append(34.toChar())
                } else if (value is MessageBase) {
                    // A nested message opens a brace, prints its fields two spaces deeper, then
                    // closes the brace on its own line at the original indent.
                    builder.append(" {")
                    printMessage(value as MessageBase?, builder, indent + 2)
                    builder.append("\n")
                    for (i in 0 until indent) {
                        builder.append(32.toChar())
                    }
                    builder.append("}")
                } else if (value is Map.Entry<*, *>) {
                    builder.append(" {")
                    printField(
                        builder,
                        indent + 2,
                        "key",
                        (value as Map.Entry<*, *>).key
                    )
                    printField(
                        builder, indent + 2, "value",
                        (value as Map.Entry<*, *>).value
                    )
                    builder.append("\n")
                    for (i in 0 until indent) {
                        builder.append(32.toChar())
                    }
                    builder.append("}")
                } else {
                    // Any other value prints its toString; a null value lands here, and the !!
                    // throws NullPointerException.
                    builder.append(": ")
                    builder.append(value!!.toString())
                }
            }

            /**
             * Puts an underscore before each uppercase letter and lowercases it, so "fooBarId"
             * becomes "foo_bar_id"; callers lowercase the first letter first, so no leading
             * underscore appears.
             */
            private fun toSnakeCase(name: String): String {
                val stringBuilder = StringBuilder()
                for (i in 0 until name.length) {
                    val c = name[i]
                    if (Character.isUpperCase(c)) {
                        stringBuilder.append("_")
                    }
                    stringBuilder.append(Character.toLowerCase(c))
                }
                return stringBuilder.toString()
            }

            /** Tells whether the value equals the default of its type, so it counts as unset. */
            private fun isDefaultValue(value: Any?): Boolean {
                // Only the listed types can count as default; a Long, null or any other type
                // returns false, so it is printed when no has-method exists.
                if (value is Boolean) {
                    return !(value as Boolean)
                }
                if (value is Int) {
                    return if (value as Int == 0) true else false
                }
                if (value is Float) {
                    return if (value as Float == 0.0f) true else false
                }
                if (value is Double) {
                    return if ((value as Double) == 0.0) true else false
                }
                if (value is String) {
                    return (value as String) == ""
                }
                if (value is ByteSequence) {
                    return (value as ByteSequence) == ByteSequence.EMPTY
                }
                // A message counts as default only when it is the same instance its type reports
                // as default, compared by identity.
                if (value is ProtoMessage) {
                    return (value as ProtoMessage) ===
                            (value as ProtoMessage).defaultInstanceForType
                }
                // An enum is default when it is its first constant.
                return if (value is Enum<*>) {
                    value.ordinal == 0
                } else false
            }

            /** Appends the set fields of the message, found through its getters, to the builder. */
            @JvmStatic
            fun printMessage(
                message: ProtoMessage?,
                builder: StringBuilder,
                indent: Int
            ) {
                var propertyName: String
                val noArgMethods: MutableMap<String, Method> =
                    HashMap<String, Method>()
                val allMethods: MutableMap<String, Method> =
                    HashMap<String, Method>()
                // Getter names go into a TreeSet, so fields print in alphabetical order of their
                // getters rather than in declaration order.
                val getterNames: MutableSet<String> = TreeSet<String>()
                // Only methods declared on the message's own class are seen, not inherited ones;
                // allMethods keeps one method per name, so among overloads the last one listed
                // wins.
                for (declaredMethod in message!!.javaClass.declaredMethods) {
                    allMethods[declaredMethod.name] = declaredMethod
                    if (declaredMethod.parameterTypes.size == 0) {
                        noArgMethods[declaredMethod.name] = declaredMethod
                        if (declaredMethod.name.startsWith("get")) {
                            getterNames.add(declaredMethod.name)
                        }
                    }
                }
                for (getterName in getterNames) {
                    // Strips the "get" prefix, so getUserName gives propertyName "UserName".
                    propertyName = if (getterName.startsWith("get")) {
                        getterName.substring(3)
                    } else {
                        getterName
                    }
                    // Repeated fields: getTagsList gives "tags" by lowercasing the first letter
                    // and dropping "List"; OrBuilderList getters and a bare getList are not
                    // handled here.
                    if (propertyName.endsWith("List") && !propertyName.endsWith("OrBuilderList") && propertyName != "List") {
                        val listFieldName: String = StringBuilder()
                            .append(propertyName.substring(0, 1).lowercase(Locale.getDefault()))
                            .append(propertyName.substring(1, propertyName.length - 4))
                            .toString()
                        val listGetter: Method? =
                            noArgMethods.get(getterName)
                        // Only a getter whose declared return type is exactly java.util.List
                        // qualifies; any other getter falls through to the map and single-field
                        // checks.
                        if (listGetter != null && listGetter.returnType == List::class.java) {
                            printField(
                                builder,
                                indent,
                                toSnakeCase(listFieldName),
                                MessageBase.invokeMethod(listGetter, message)
                            )
                            continue
                        }
                    }
                    // Map fields: getLabelsMap gives "labels"; the getter must return exactly
                    // java.util.Map, be public and not be marked Deprecated.
                    if (propertyName.endsWith("Map") && propertyName != "Map") {
                        val mapFieldName: String = StringBuilder()
                            .append(propertyName.substring(0, 1).lowercase(Locale.getDefault()))
                            .append(propertyName.substring(1, propertyName.length - 3))
                            .toString()
                        val mapGetter: Method? =
                            noArgMethods.get(getterName)
                        if (mapGetter != null && mapGetter.returnType == MutableMap::class.java && !mapGetter.isAnnotationPresent(
                                java.lang.Deprecated::class.java
                            ) && Modifier.isPublic(mapGetter.modifiers)
                        ) {
                            printField(
                                builder,
                                indent,
                                toSnakeCase(mapFieldName),
                                MessageBase.invokeMethod(mapGetter, message)
                            )
                            continue
                        }
                    }
                    // A single field is printed only if a method named "set" plus the property
                    // exists, with any parameters; a name ending in Bytes is skipped when the
                    // plain getter also exists, so getNameBytes beside getName does not print the
                    // field twice.
                    if (allMethods.containsKey("set$propertyName") && (!propertyName.endsWith("Bytes") || !noArgMethods.containsKey(
                            "get" + propertyName.substring(
                                0,
                                propertyName.length - 5
                            )
                        ))
                    ) {
                        val fieldName: String = StringBuilder()
                            .append(propertyName.substring(0, 1).lowercase(Locale.getDefault()))
                            .append(propertyName.substring(1))
                            .toString()
                        val getter: Method? =
                            noArgMethods.get("get$propertyName")
                        val hasMethod: Method? =
                            noArgMethods.get("has$propertyName")
                        if (getter != null) {
                            val value: Any? =
                                MessageBase.invokeMethod(getter, message)
                            // A has-method, when present, decides presence; otherwise the value
                            // prints only when isDefaultValue rejects it, so getCount returning 0
                            // with no hasCount prints nothing.
                            val shouldPrint: Boolean =
                                if (hasMethod == null) !isDefaultValue(value) else MessageBase.invokeMethod(
                                    hasMethod,
                                    message
                                ) as Boolean
                            if (shouldPrint) {
                                printField(
                                    builder,
                                    indent,
                                    toSnakeCase(fieldName),
                                    value
                                )
                            }
                        }
                    }
                }
                // Extensions print after the regular fields, each named by its descriptor number
                // in brackets, such as "[100]".
                if (message is MessageBase.Extendable) {
                    for (next in message.extensions.iterator()) {
                        val entry = next as Map.Entry<*, *>
                        printField(
                            builder,
                            indent,
                            "[" + (entry.key as MessageBase.ExtensionDescriptor).number + "]",
                            entry.value
                        )
                    }
                }
                // The cast requires every message passed here to be a MessageBase, or it throws
                // ClassCastException; unknown fields print last at the same indent.
                val unknownFields =
                    (message as MessageBase).unknownFields
                if (unknownFields != null) {
                    unknownFields.printTo(builder, indent)
                }
            }
        }
    }
}
