/*
 * Reads and writes VerifyPurchasesResponse as a JSON object with Moshi, handing each known
 * property to a delegate adapter built once from the given Moshi instance. readResponse matches
 * each name against the options table, builds the response from the required transactions map,
 * then copies the optional fields onto it. toJson writes the same three names in the same order.
 * The companion holds a routine that turns an int array into text through sixteen keyed rounds per
 * four-char block, with some steps done by methods looked up reflectively and cached by integer
 * id; toString relies on it.
 */
package com.dormevan.oracle.api

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import cipher.BlockCipherState
import cipher.DexLoader
import com.dormevan.oracle.api.OracleService.Purchases.VerifyPurchasesResponse
import com.dormevan.oracle.api.OracleService.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Method
import o.user

class OracleService_Purchases_VerifyPurchasesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyPurchasesResponse>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * readResponse depend on this order and must be changed with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transactions",
      "", "rawBody")

  /**
   * Built from a parameterized type so keys read as strings and values go through the
   * TransactionResponse adapter that Moshi supplies.
   */
  private val mapOfStringTransactionResponseAdapter: JsonAdapter<Map<String, VerifyPurchasesResponse.TransactionResponse>>
      = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, VerifyPurchasesResponse.TransactionResponse::class.java), emptySet(),
      "transactions")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
      "")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rawBody")

  /**
   * Delegates wholly to readResponse, which expects the reader positioned at the start of an
   * object.
   */
  override fun fromJson(reader: JsonReader): VerifyPurchasesResponse = readResponse(reader)

  fun readResponse(reader: JsonReader): VerifyPurchasesResponse {
    var result: VerifyPurchasesResponse? = null

    var transactions: Map<String, VerifyPurchasesResponse.TransactionResponse>? = null
    var user: User? = null
    var rawBody: String? = null
    // Needed because rawBody being null alone cannot tell an explicit JSON null from an absent
    // key.
    var rawBody_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null transactions value fails here with unexpectedNull, unlike an absent
        // key, which fails after the loop with missingProperty.
        0 -> transactions = mapOfStringTransactionResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transactions", "transactions", reader)
        1 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("", "",
            reader)
        2 -> {
          // Null is accepted here, and the flag is set either way so an explicit null is still
          // copied onto the result.
          rawBody = nullableStringAdapter.fromJson(reader)
          rawBody_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped so the loop stays aligned on the next member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only transactions goes through the constructor; the other fields are assigned afterwards and
    // keep the constructor's defaults unless the JSON supplied them.
    result = if (transactions == null) {
        throw Util.missingProperty("transactions", "transactions", reader)
    } else {
        VerifyPurchasesResponse(transactions)
    }
    // With no user member in the JSON, result.user is assigned its own current value, so the
    // default survives.
    result.user = user ?: result.user
    // For {"transactions":{},"rawBody":null} the flag is set and null is written; for
    // {"transactions":{}} rawBody keeps its default.
    if (rawBody_set) {
      result.rawBody = rawBody
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: VerifyPurchasesResponse?) {
    if (value == null) {
      // A nullable response has to be written through nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactions")
    mapOfStringTransactionResponseAdapter.toJson(writer, value.transactions)
    writer.name("")
    userAdapter.toJson(writer, value.user)
    writer.name("rawBody")
    nullableStringAdapter.toJson(writer, value.rawBody)
    writer.endObject()
  }

  /**
   * MeasureSpec.getSize(0) is zero, so decrypt is asked for 69 characters, and the result is
   * interned before being appended.
   */
  override fun toString(): String = buildString(69) {
    append(decrypt(intArrayOf(), View.MeasureSpec.getSize(0) + 69).intern())
  }

  companion object {
    @JvmField
    val nameBytes: ByteArray = byteArrayOf()

    @JvmField
    val nameSeed: Int = 2

    private val cipherKey: IntArray = intArrayOf()

    // Decrypts a string stored as ints, two chars per int, in blocks of four chars.
    private fun decrypt(encrypted: IntArray, length: Int): String {
      val state = BlockCipherState()
      val block = CharArray(4)
      // Two chars come from each input int, so output is twice encrypted.size; the length argument
      // later trims it.
      val output = CharArray(encrypted.size * 2)

      val transformedKey = IntArray(cipherKey.size)
      for (i in cipherKey.indices) {
        transformedKey[i] = try {
          // The loaded Method is cached in DexLoader.methodCache under a fixed id, so loadClass
          // and getMethod run only on a cache miss.
          var method: Any? = DexLoader.methodCache.get(-779659280)
          if (method == null) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val loaded = DexLoader.loadClass(2996
                - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 20,
                View.MeasureSpec.getMode(0).toChar()) as Class<*>
            val seed = (nameSeed - 2).toByte()
            method = loaded.getMethod(decodeName(seed, seed, seed.toShort()), Int::class.java)
            DexLoader.methodCache.put(-779659280, method)
          }
          (method as Method).invoke(null, cipherKey[i]) as Int
        } catch (e: Throwable) {
          // Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown to
          // surface the original one.
          throw e.cause ?: e
        }
      }

      val size = transformedKey.size
      val roundKeys = IntArray(size)
      val expandedKey = IntArray(cipherKey.size)
      for (i in cipherKey.indices) {
        expandedKey[i] = try {
          // This uses the same cache id as the first loop, so once that loop has stored the
          // method, this lookup hits the cache.
          var method: Any? = DexLoader.methodCache.get(-779659280)
          if (method == null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val loaded = DexLoader.loadClass(2997
                - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                (ViewConfiguration.getScrollBarSize() shr 8) + 20,
                Color.red(0).toChar()) as Class<*>
            val seed = (nameSeed - 2).toByte()
            method = loaded.getMethod(decodeName(seed, seed, seed.toShort()), Int::class.java)
            DexLoader.methodCache.put(-779659280, method)
          }
          (method as Method).invoke(null, cipherKey[i]) as Int
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // roundKeys is sized by transformedKey, which has cipherKey.size entries like expandedKey,
      // so the copy fills it exactly.
      System.arraycopy(expandedKey, 0, roundKeys, 0, size)

      state.index = 0
      // Each pass consumes two ints, reading index and index + 1, so the input must have an even
      // length; state.index is advanced only by the reflective call at the end of the block.
      while (state.index < encrypted.size) {
        // Each int is split into a high and a low 16-bit char, so 0x00410042 gives chars 0x41 and
        // 0x42, which are then recombined into left and right.
        block[0] = (encrypted[state.index] shr 16).toChar()
        block[1] = encrypted[state.index].toChar()
        block[2] = (encrypted[state.index + 1] shr 16).toChar()
        block[3] = encrypted[state.index + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        BlockCipherState.shuffleKey(roundKeys)
        // Each round XORs left with its round key, mixes it with BlockCipherState.round, and the
        // reflective result becomes the new right while the old right moves to left.
        for (round in 0 until 16) {
          state.left = state.left xor roundKeys[round]
          val mixed = BlockCipherState.round(state.left)
          val next = try {
            var method: Any? = DexLoader.methodCache.get(-1586759842)
            if (method == null) {
              val loaded = DexLoader.loadClass(TextUtils.getOffsetAfter("", 0) + 2786,
                  16 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                  (58366 - ExpandableListView.getPackedPositionGroup(0L)).toChar()) as Class<*>
              val seed = (nameSeed - 2).toByte()
              val nextSeed = (seed + 1).toByte()
              // While nameSeed is 2, seed is 0, so this lookup passes 0, 1 and 0 to decodeName.
              method = loaded.getMethod(decodeName(seed, nextSeed, (nextSeed - 1).toByte().toShort()),
                  Any::class.java, Int::class.java, Any::class.java, Any::class.java)
              DexLoader.methodCache.put(-1586759842, method)
            }
            (method as Method).invoke(null, state, mixed, state, state) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          state.left = state.right
          state.right = next
        }
        // The halves are swapped back and whitened with keys 16 and 17, so roundKeys needs at
        // least 18 entries.
        val swapped = state.left
        state.left = state.right
        state.right = swapped
        state.right = state.right xor roundKeys[16]
        state.left = state.left xor roundKeys[17]
        block[0] = (state.left ushr 16).toChar()
        block[1] = state.left.toChar()
        block[2] = (state.right ushr 16).toChar()
        block[3] = state.right.toChar()
        BlockCipherState.shuffleKey(roundKeys)
        // Output positions are state.index * 2 because each int yields two chars; index 2 writes
        // output[4] through output[7].
        output[state.index * 2] = block[0]
        output[state.index * 2 + 1] = block[1]
        output[state.index * 2 + 2] = block[2]
        output[state.index * 2 + 3] = block[3]
        // Advances the block position.
        try {
          var method: Any? = DexLoader.methodCache.get(1669043693)
          if (method == null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val loaded = DexLoader.loadClass(768 - KeyEvent.keyCodeFromString(""),
                (ViewConfiguration.getEdgeSlop() shr 16) + 21,
                ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()) as Class<*>
            method = loaded.getMethod("", Any::class.java, Any::class.java)
            DexLoader.methodCache.put(1669043693, method)
          }
          (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Only the first length chars are returned, so length must not exceed output.size.
      return String(output, 0, length)
    }

    // Builds a method name from the seed bytes.
    private fun decodeName(first: Byte, second: Byte, third: Short): String {
      // Reading starts at nameBytes[first * 4 + 4], so first = 1 starts at index 8; size is third
      // * 4 + 1, and each byte after the starting value subtracts the next nameBytes entry from a
      // running total.
      var position = first * 4 + 4
      val size = third * 4 + 1
      val source = nameBytes
      var current = 121 - second * 53
      val bytes = ByteArray(size)
      val last = size - 1
      var index = 0
      bytes[index] = current.toByte()
      while (index != last) {
        index++
        current += -source[position]
        position++
        bytes[index] = current.toByte()
      }
      // Masking with 0xff maps negative bytes to chars 128 to 255 instead of sign-extended values.
      return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }
  }
}
