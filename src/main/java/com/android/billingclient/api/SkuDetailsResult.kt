/*
 * Pairs a billing result with an optional list of SKU details and gives both fields value equality
 * and hashing. toString builds its text from three fragments, each rebuilt by decodeString from
 * the companion's tables and placed around the two field values. decodeString keeps its working
 * state in the shared fields of DecodeState, so it runs under DecodeState.lock to keep calls from
 * overlapping, and it hands its result back through a one-element array.
 */
package com.android.billingclient.api

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.DecodeState

/**
 * Holds a [BillingResult] together with the list of [SkuDetails] that came with it.
 */
data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?)
{
    public companion object {
        private var countOffset: Int = 112;
        private var keyOffset: Int = 302704371;
        private var keyBase: Int = 1872792949;
        private var byteTable: ByteArray? = byteArrayOf(8, -9, 2, 14, 19, -21, -7, 5, -3, 0, 3, 7, -55, 8, -9, 2, 14, 19, -21, -7, 5, -3, 0, 3, 7, 58, -76, 8, -9, 2, 14, 19, -33, 7, 3, 8, -19, 15, 33, -49, 10, 24, -55, 1, 10, 29, -39, 7, 3, 8, -19, 15, 33, -49, 10, -8, 83, -12, 0, 0, 0, 0);
        private var shortTable: ShortArray? = null;
    }

    /**
     * Identity short-circuits to true, and the type check comes next. Fields are compared with ==,
     * so a null list equals only another null list.
     */
    public override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is SkuDetailsResult) {
                return false
            }
            if (billingResult != other.billingResult || skuDetailsList != other.skuDetailsList) {
                return false
            }
        }
        return true
    }

    public override fun hashCode(): Int
    {
        // A null list adds 0, so only the billing result's hash, times 31, remains.
        return billingResult.hashCode() * 31 + (skuDetailsList?.hashCode() ?: 0)
    }

    public override fun toString(): String
    {
        val builder = StringBuilder()
        val firstHolder = arrayOfNulls<Any>(1)
        // Each argument mixes a constant with a platform call that returns a fixed value for empty
        // or zero input, and each call fills its own holder.
        decodeString((ViewConfiguration.getEdgeSlop() shr 16) - 302704288, View.MeasureSpec.makeMeasureSpec(0, 0).toByte(), -81 - Color.blue(0), KeyEvent.keyCodeFromString("").toShort(), -1872792937 + Drawable.resolveOpacity(0, 0), firstHolder)
        val builder1 = builder.append((firstHolder[0] as String).intern()).append(billingResult)

        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val secondHolder = arrayOfNulls<Any>(1)
        decodeString(TextUtils.indexOf("", '0') - 302704326, ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toByte(), TextUtils.lastIndexOf("", '0', 0, 0) - 94, View.resolveSizeAndState(0, 0, 0).toShort(), View.MeasureSpec.getSize(0) - 1872792907, secondHolder)
        val builder2 = builder1.append((secondHolder[0] as String).intern()).append(skuDetailsList)

        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val thirdHolder = arrayOfNulls<Any>(1)
        decodeString(-302704331 - ExpandableListView.getPackedPositionChild(0L), TextUtils.getOffsetBefore("", 0).toByte(), (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 112, View.MeasureSpec.getSize(0).toShort(), -1872792892 - TextUtils.indexOf("", '0', 0, 0), thirdHolder)
        return builder2.append((thirdHolder[0] as String).intern()).toString()
    }

    // Rebuilds a string from the encoded tables and stores it in dataHolding[0].
    private fun decodeString(charBase: Int, keyByte: Byte, lengthBase: Int, keyMultiplier: Short, indexBase: Int, dataHolding: Array<Any?>) {
        // The lock is needed because index, cursor, current and previous live in DecodeState
        // rather than in locals.
        val decoded = synchronized(DecodeState.lock) {
            val stringBuilder: StringBuilder = StringBuilder();
            // The length is lengthBase plus countOffset. If that sum is -1, the length is read
            // from the table at keyBase + indexBase instead, and doLimit shifts the start index by
            // one.
            var decodeLimit = lengthBase + countOffset;
            var doLimit: Int;
            if (decodeLimit == -1) {
                doLimit = 1;
            } else {
                doLimit = 0;
            }
            if (doLimit != 0) {
                if (byteTable != null) {
                    // shortTable is read only when byteTable is null.
                    decodeLimit = (byteTable!![keyBase + indexBase] + countOffset).toByte().toInt();
                } else {
                    decodeLimit = (shortTable!![keyBase + indexBase] + countOffset).toShort().toInt();
                }
            }
            // A length of zero or less leaves the builder empty, so an empty string is returned.
            if (decodeLimit > 0) {
                // The index starts at the run's last table entry and moves backward as characters
                // are read.
                DecodeState.index = indexBase + decodeLimit - 2 + keyBase + (if (doLimit != 0) 1 else 0);
                // The first character comes from no table entry, only from charBase plus
                // keyOffset.
                DecodeState.current = (charBase + keyOffset).toChar();
                stringBuilder.append(DecodeState.current)
                DecodeState.previous = DecodeState.current;
                DecodeState.cursor = 1;
                while (DecodeState.cursor < decodeLimit) {
                    if (byteTable != null) {
                        val tableByte = byteTable!![DecodeState.index--];
                        // Each later character is the previous character's code plus (entry +
                        // keyMultiplier, cut to a byte) XOR keyByte, so every character depends on
                        // all earlier ones.
                        DecodeState.current = (DecodeState.previous.code + ((tableByte + keyMultiplier).toByte().toInt() xor keyByte.toInt())).toChar();
                    } else {
                        val tableShort = shortTable!![DecodeState.index--];
                        DecodeState.current = (DecodeState.previous.code + ((tableShort + keyMultiplier).toShort().toInt() xor keyByte.toInt())).toChar();
                    }
                    stringBuilder.append(DecodeState.current)
                    DecodeState.previous = DecodeState.current;
                    DecodeState.cursor++;
                }
            }
            stringBuilder.toString()
        }
        // The string is stored after the lock is released. It is always a String, possibly empty,
        // so the casts in toString hold.
        dataHolding[0] = decoded;
    }

}
