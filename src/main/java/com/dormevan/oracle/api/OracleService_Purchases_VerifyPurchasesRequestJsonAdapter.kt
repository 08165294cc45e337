/*
 * Reads and writes OracleService.Purchases.VerifyPurchasesRequest as a JSON object with Moshi,
 * where the only property is a list of Purchase values handled by a nested list adapter. Every
 * property name, error label and the toString label is rebuilt at runtime by the companion's
 * decode function from numeric arguments and the key tables. fromJson, toJson and toString also
 * advance the shared companion counters counter and shadowCounter on each call. Those counters,
 * the tables and the DecodeState scratch fields are shared by every instance; DecodeState is only
 * touched while its lock is held.
 */
package com.dormevan.oracle.api

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.squareup.moshi.JsonReader
import o.DecodeState
import o.`TypeReference$SpecializedTypeReference`
import o.zaam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "NestedLambdaShadowedImplicitParameter", "ArrayInDataClass", "ArrayInDataClass", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "SpellCheckingInspection", "LocalVariableName", "RedundantSemicolon", "FunctionName", "LongLine", "REDUNDANT_PROJECTION", "RedundantExplicitType")
internal class OracleService_Purchases_VerifyPurchasesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Purchases.VerifyPurchasesRequest>() {
  /**
   * Holds one decoded name, so the reader's selection against these options can only yield 0 or
   * -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(decode(
          -809059546 - TextUtils.indexOf("", "", 0, 0),
          (AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 81).toByte(),
          TextUtils.getCapsMode("", 0, 0) - 24760,
          (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort(),
          (ViewConfiguration.getEdgeSlop() shr 16) + 1287795489).intern())

  /**
   * Asks moshi for an adapter for the parameterized type List<Purchase> with no qualifier
   * annotations, passing a decoded property name for its error messages.
   */
  private val listAdapter: JsonAdapter<List<OracleService.Purchases.Purchase>> =
      moshi.TypeReference(`TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(List::class.java,
      OracleService.Purchases.Purchase::class.java), emptySet(), decode(
          -809059545 - SystemClock.elapsedRealtime().compareTo(0L),
          (82 - View.MeasureSpec.getMode(0)).toByte(),
          AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 24760,
          (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toShort(),
          1287795489 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern())

  /**
   * Worked trace from the initial counters (counter 1, shadowCounter 0): shadowCounter becomes 8,
   * opening is 119, counter becomes 119, and shadowCounter then becomes 116, so the parity test
   * below sees an odd value.
   */
  override fun fromJson(reader: JsonReader): OracleService.Purchases.VerifyPurchasesRequest {
    shadowCounter = (counter + 7) % 128
    val opening = shadowCounter + 111
    counter = opening % 128
    reader.TypeReference()
    if (opening % 2 == 0) throw NullPointerException()
    shadowCounter = (counter + 125) % 128
    var purchases: List<OracleService.Purchases.Purchase>? = null

    // Any number of properties is accepted; a repeated purchases property overwrites the earlier
    // list.
    while (reader.equals()) {
      val index = reader.createSpecializedTypeReference(options)
      if (index != -1) {
        val selected = shadowCounter + 73
        counter = selected % 128
        if (selected % 2 == 0) throw ArithmeticException("/ by zero")
      }
      // Only 0 and -1 are handled, because options contains a single name.
      when (index) {
        0 -> {
          val read = counter + 11
          shadowCounter = read % 128
          purchases = listAdapter.fromJson(reader)
          if (read % 2 != 0) throw NullPointerException()
          // An explicit null value fails here, naming the property and the reader's position,
          // before the loop can end.
          if (purchases == null) {
            throw zaam.createSpecializedTypeReference(
                decode(TextUtils.lastIndexOf("", '0', 0, 0) - 809059545,
                    (83 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toByte(),
                    -24760 - Gravity.getAbsoluteGravity(0, 0),
                    ExpandableListView.getPackedPositionGroup(0L).toShort(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 1287795489).intern(),
                decode((KeyEvent.getMaxKeyCode() shr 16) - 809059546,
                    (-16777134 - Color.rgb(0, 0, 0)).toByte(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 24760,
                    CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        .let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 }.toShort(),
                    1287795489 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern(),
                reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.write()
          reader.`MediaBrowserCompat$ItemReceiver`()
        }
      }
    }
    // Reaching the constructor with purchases still null means the property never appeared, since
    // a read null already threw inside the loop.
    reader.getComponentType()
    val request = OracleService.Purchases.VerifyPurchasesRequest(
        purchases = purchases ?: throw zaam.TypeReference(
            decode(-809059547 - ImageFormat.getBitsPerPixel(0),
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 82).toByte(),
                -24760 - (ViewConfiguration.getPressedStateDuration() shr 16),
                (1 - android.os.Process.getElapsedCpuTime().compareTo(0L)).toShort(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1287795489).intern(),
            decode(Gravity.getAbsoluteGravity(0, 0) - 809059546,
                (83 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toByte(),
                -24760 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toShort(),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1287795489).intern(),
            reader)
    )
    shadowCounter = (counter + 57) % 128
    return request
  }

  /**
   * Trace with counter odd and shadowCounter even: entry is odd, start and later end and exit are
   * even, so none of the parity throws fire, and shadowCounter stays even.
   */
  override fun toJson(writer: JsonWriter, value: OracleService.Purchases.VerifyPurchasesRequest?) {
    val entry = shadowCounter + 123
    counter = entry % 128
    val start = counter + 29
    shadowCounter = start % 128
    if (start % 2 != 0) throw NullPointerException()
    // Nulls must be handled by a nullSafe wrapper around this adapter instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.createSpecializedTypeReference()
    // The decoded property name is written before the list, which the list adapter serialises
    // element by element.
    writer.getComponentType(decode(
        AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 809059546,
        (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 82).toByte(),
        View.combineMeasuredStates(0, 0) - 24760,
        Color.alpha(0).toShort(),
        1287795489 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).intern())
    listAdapter.toJson(writer, value.purchases)
    writer.getArrayClass()
    val end = counter + 105
    shadowCounter = end % 128
    if (end % 2 != 0) throw NullPointerException()
    // entry was computed from shadowCounter at method entry, so this check still reflects the
    // counters' state before any writing.
    if (entry % 2 == 0) throw ArithmeticException("/ by zero")
    val exit = counter + 121
    shadowCounter = exit % 128
    if (exit % 2 != 0) throw NullPointerException()
  }

  /**
   * The label between the parentheses is decoded rather than stored as a literal; 68 only presizes
   * the builder.
   */
  override fun toString(): String {
    val text = buildString(68) {
      append("GeneratedJsonAdapter(").append(decode(
          -809059580 - MotionEvent.axisFromString(""),
          (TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 17).toByte(),
          -24724 - TextUtils.lastIndexOf("", '0'),
          Color.alpha(0).toShort(),
          (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1287795655).intern()).append(')') }
    // counter is odd here, so adding 63 keeps shadowCounter even.
    shadowCounter = (counter + 63) % 128
    return text
  }

    private companion object {
    /**
     * Added to decode's first argument to give the code of the first character of every string.
     */
    var charSeed: Int = 809059658

    // counter stays odd and shadowCounter even, so the parity checks on them never throw.
    var counter: Int = 1

    /**
     * Added to decode's lengthOffset; a sum of exactly -1 means the length is read from the table
     * instead.
     */
    var bias: Int = 24769

    /**
     * Read backwards from a computed index, one entry per character after the first.
     */
    var shortKey: ShortArray = shortArrayOf(92, -96, 64,
        -85, 87, -93, -81, 87, 90, -14, 83, -81, 79, -92, 88, -84, -96, 88, 19, -89, -97, -86,
        127, -41, 118, -118, 106, -127, 125, -119, -123, 125, 54, 122, -116, 123, 121, -52, 119,
        106, -94, 125, 124, 123, 112, 61, -8318, 8110, -95, 106, -113, 56, -61, 118, -115, -113, 93,
        84, -50, 117, -119, 124, 119, -123, 123, 75, -67, 121, -115, 124, 122, -8, 66, 78, 76, -77,
        -68, 29, -69, 69, -32, 65, -67, 93, -74, 74, -66, -78, 74, 1, 77, -69, 69, -32, 65, -67, 93,
        -74, 74, -66, -78, 74, 1, -75, -13, 79, -72, 104, -91, -80, -66, 94, -79, -70, -73, 92, -72,
        -74, -94, 24, 20, 22, -23, -26, 71, -31, 31, -70, 27, -25, 7, -20, 16, -28, -24, 16, 91, 23,
        -31, 31, -70, 27, -25, 7, -20, 16, -28, -24, 16, 91, -17, -70, 16, 23, 24, -32, 20, -24, 55,
        -4, -20, 16, -29, 21, 31, -23, 16, 31, -31, 21, 29, 2, -50, 31, -29, 3, -24, 20, -32, -20,
        52, -58, 2, -20, -26, 28, 30, 57, -86, 31, -29, 3, -24, 20, -32, -20, 52, 51, -40, 19, -21,
        -30, 21, 28, 3, -1, -24, 24, 19, -2, 50, 0, 0, 0, 0, 0, 0)

    /**
     * Added to decode's start argument to turn it into an index into shortKey or byteKey.
     */
    var offset: Int = -1287795489

    var shadowCounter: Int = 0

    /**
     * When non-null it replaces shortKey, and each entry plus delta is truncated to a byte instead
     * of a short.
     */
    var byteKey: ByteArray? = null

    // Rebuilds a string from the tables: each char is the previous one plus a masked table entry.
    fun decode(first: Int, mask: Byte, lengthOffset: Int, delta: Short, start: Int): String {
      // DecodeState's fields act as global scratch space, so two decode calls running together
      // would corrupt each other without this lock.
      synchronized(DecodeState.lock) {
        val builder = StringBuilder()
        // A length of zero or below returns an empty string without touching the tables.
        var length = lengthOffset + bias
        val lengthFromTable = length == -1
        if (lengthFromTable) {
          length = if (byteKey != null) {
            (byteKey!![offset + start] + bias).toByte().toInt()
          } else {
            (shortKey[offset + start] + bias).toShort().toInt()
          }
        }
        if (length > 0) {
          // The index starts at the last table entry used and walks down; for example, a length of
          // 3 not taken from the table reads start+offset+1 and then start+offset.
          DecodeState.index = start + length - 2 + offset + (if (lengthFromTable) 1 else 0)
          DecodeState.current = (first + charSeed).toChar()
          builder.append(DecodeState.current)
          DecodeState.previous = DecodeState.current
          DecodeState.count = 1
          while (DecodeState.count < length) {
            if (byteKey != null) {
              val value = byteKey!![DecodeState.index--]
              // Each step adds the table entry plus delta, narrowed to a byte and then XORed with
              // mask, to the previous character's code.
              DecodeState.current =
                  (DecodeState.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
            } else {
              val value = shortKey[DecodeState.index--]
              DecodeState.current =
                  (DecodeState.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
            }
            builder.append(DecodeState.current)
            DecodeState.previous = DecodeState.current
            DecodeState.count++
          }
        }
        return builder.toString()
      }
    }
  }
}
