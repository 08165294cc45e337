/*
 * Value object holding a client type and Android client info, built through the nested Builder,
 * with equals and hashCode over both fields. Besides formatting those fields, toString runs an
 * integrity check. It reads a cached result and its timestamp from reflected static fields, and
 * when the entry is stale it rebuilds the result from a context, a token and names decoded from
 * the two byte tables. Two integers read from the result are then compared, and a mismatch is
 * reported to IntegrityMonitor and ends in an exception. Any throwable from toString is rethrown
 * unchecked.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

final class ClientInfo extends BaseClientInfo {
  private static byte[] strings = {21, 39, 118, -7, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11,
      19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
  public static final int TypeReference;
  private static byte[] encoded;
  public static final int containsTypeVariable;
  private final BaseClientInfo.ClientType clientType;
  private final AndroidClientInfo androidClientInfo;

  static {
    TypeReference = 154;
    encoded = new byte[]{72, -41, 73, 18, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60, 25, 40, 23, -5, 19, -7,
        17, 11, -31, 26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25, -5, 12, 5, -37, 5, 9,
        1, 10, -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56, 4, 8, 3, -42, 52,
        -43, 8, 55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6, 12, 53, -47,
        12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1, 55, -37, 9,
        1, 54, 3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46, 8, 8, 5, -39,
        3, 9, 5, 0, 9, 10, 7, 4, 8, 52, 2, 6, -40};
    containsTypeVariable = 226;
  }

  /**
   * The byte parameter is ignored; this constructor only forwards to the private one.
   */
  ClientInfo(BaseClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo, byte unused) {
    this(clientType, androidClientInfo);
  }

  private ClientInfo(BaseClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final BaseClientInfo.ClientType getClientType() {
    return clientType;
  }

  @Override
  public final AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public final String toString() {
    try {
      // Integrity check: two values produced at runtime must match, otherwise the app is made to crash.
      char tableKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
      int tableId = 2216 - (byte) KeyEvent.getModifierMetaStateMask();
      long uptimeMillis = SystemClock.uptimeMillis();
      // Reads the time the last result was cached, and -1 counts as nothing cached.
      long checkedAt = ((Class) ClassTable.lookup(tableKey, tableId,
          4 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))).getField("TypeReference").getLong(null);
      verify: {
        Object result;
        // Reuse the cached result if it was stored recently.
        if (checkedAt != -1L && checkedAt + 2006L >= SystemClock.elapsedRealtime()) {
          // A result stored at elapsedRealtime 10000 is reused until 12006, that is, for at most
          // 2006 ms.
          result = ((Class) ClassTable.lookup((char) (-1
              - ExpandableListView.getPackedPositionChild(0L)), 2217 - View.combineMeasuredStates(0, 0),
              3 - ExpandableListView.getPackedPositionGroup(0L))).getField("containsTypeVariable")
              .get(null);
        } else {
          // decodeA fills a one-element array with a class name built from the encoded table, and
          // the chosen indices supply its length, offset and seed keys.
          byte[] classKeys = encoded;
          byte classLength = classKeys[41];
          byte classOffset = classKeys[8];
          Object[] classNameOut = new Object[1];
          decodeA(classLength, classOffset, classOffset, classNameOut);
          Class<?> contextClass = Class.forName((String) classNameOut[0]);
          byte[] methodKeys = encoded;
          byte methodLength = methodKeys[8];
          byte methodOffset = methodKeys[15];
          byte methodSeed = methodKeys[9];
          Object[] methodNameOut = new Object[1];
          decodeA(methodLength, methodOffset, methodSeed, methodNameOut);
          // The named static no-argument method is invoked reflectively and its result is treated
          // as a Context.
          Context context = (Context) contextClass.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          if (context == null) {
            // Without a context, break verify leaves the whole check, and toString just formats
            // the fields.
            break verify;
          }
          int token;
          try {
            Object[] tokenArgs = {this};
            byte ownerLength = (byte) (strings[5] + 1);
            byte ownerOffset = ownerLength;
            Object[] ownerNameOut = new Object[1];
            // decodeB names a class whose static method, taking an Object, is called with this to
            // produce an int token.
            decodeB(ownerLength, ownerOffset, ownerOffset, ownerNameOut);
            Class<?> ownerClass = Class.forName((String) ownerNameOut[0]);
            byte tokenLength = (byte) (strings[5] + 1);
            byte tokenOffset = (byte) -strings[5];
            Object[] tokenNameOut = new Object[1];
            decodeB(tokenLength, tokenOffset, tokenOffset, tokenNameOut);
            token = (Integer) ownerClass.getMethod((String) tokenNameOut[0], Object.class).invoke(null, tokenArgs);
          } catch (Throwable e) {
            // Reflective failures are unwrapped so the underlying cause is thrown rather than its
            // wrapper; the same pattern repeats after each call below.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          byte[] nameKeys = encoded;
          byte nameLength = nameKeys[17];
          byte nameSeed = nameKeys[9];
          Object[] nameOut = new Object[1];
          decodeA(nameLength, (byte) 105, nameSeed, nameOut);
          String name = (String) nameOut[0];
          try {
            // The argument order matches the (Context, String, int, int) signature looked up
            // below: context, decoded name, token, then 1.
            Object[] args = new Object[4];
            args[3] = 1;
            args[2] = token;
            args[1] = name;
            args[0] = context;
            result = ((Class) ClassTable.lookup((char) TextUtils.getTrimmedLength(""),
                2217 - (ViewConfiguration.getTapTimeout() >> 16), 2 - TextUtils.lastIndexOf("", '0', 0)))
                .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                .invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          int expected;
          try {
            // expected and actual come from two no-argument methods invoked on result, each
            // returning an Integer.
            expected = (Integer) ((Class) ClassTable.lookup((char) (14960
                - View.getDefaultSize(0, 0)), 2855 - AndroidCharacter.getMirror('0'),
                TextUtils.indexOf("", "", 0) + 21)).getMethod("getComponentType", null).invoke(result, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          int actual;
          try {
            actual = (Integer) ((Class) ClassTable.lookup((char) (ExpandableListView.getPackedPositionType(0L)
                + 14960), (ViewConfiguration.getWindowTouchSlop() >> 8) + 2807,
                21 - View.resolveSizeAndState(0, 0, 0))).getMethod("TypeReference", null)
                .invoke(result, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          // On a mismatch the call is repeated with a second decoded name; the two values read
          // from the new result are discarded, so only the check after this block uses that
          // result.
          if (actual != expected) {
            byte[] fallbackKeys = encoded;
            byte fallbackLength = fallbackKeys[17];
            byte fallbackOffset = (byte) -fallbackKeys[75];
            byte fallbackSeed = fallbackKeys[8];
            Object[] fallbackOut = new Object[1];
            decodeA(fallbackLength, fallbackOffset, fallbackSeed, fallbackOut);
            String fallbackName = (String) fallbackOut[0];
            try {
              Object[] fallbackArgs = new Object[4];
              fallbackArgs[3] = 1;
              fallbackArgs[2] = token;
              fallbackArgs[1] = fallbackName;
              fallbackArgs[0] = context;
              char fallbackKey = (char) View.MeasureSpec.getMode(0);
              float complexToFloat = TypedValue.complexToFloat(0);
              result = ((Class) ClassTable.lookup(fallbackKey,
                  2217 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                  3 - (ViewConfiguration.getLongPressTimeout() >> 16)))
                  .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                  int.class).invoke(null, fallbackArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            try {
              float minVolume = AudioTrack.getMinVolume();
              ((Integer) ((Class) ClassTable.lookup((char) (14960
                  - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                  ImageFormat.getBitsPerPixel(0) + 2808,
                  21 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                  .getMethod("getComponentType", null).invoke(result, null)).intValue();
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            try {
              ((Integer) ((Class) ClassTable.lookup((char) ((byte) KeyEvent.getModifierMetaStateMask()
                  + 14961), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2807,
                  Color.rgb(0, 0, 0) + 16777237)).getMethod("TypeReference", null).invoke(result, null))
                  .intValue();
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
          }
          // Stores the fresh result and then the current elapsedRealtime into the two static
          // fields that the cached path at the top reads.
          char storeKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
          long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
          float minVolume = AudioTrack.getMinVolume();
          ((Class) ClassTable.lookup(storeKey,
              (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2216,
              (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3)).getField("containsTypeVariable")
              .set(null, result);
          Long now = SystemClock.elapsedRealtime();
          char timeKey = (char) (-16777216 - Color.rgb(0, 0, 0));
          int timeId = 2217 - TextUtils.indexOf("", "", 0);
          long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
          ((Class) ClassTable.lookup(timeKey, timeId,
              (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2))
              .getField("TypeReference").set(null, now);
        }
        // This comparison runs on both the cached and the freshly built result.
        int expected;
        try {
          expected = (Integer) ((Class) ClassTable.lookup((char) (14960
              - (ViewConfiguration.getJumpTapTimeout() >> 16)),
              2807 - (ViewConfiguration.getFadingEdgeLength() >> 16), -16777195 - Color.rgb(0, 0, 0)))
              .getMethod("getComponentType", null).invoke(result, null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        int actual;
        try {
          actual = (Integer) ((Class) ClassTable.lookup((char) (14959
              - MotionEvent.axisFromString("")), 2806 - ExpandableListView.getPackedPositionChild(0L),
              20 - MotionEvent.axisFromString(""))).getMethod("TypeReference", null).invoke(result, null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        if (actual != expected) {
          // The mismatch is recorded with both values and the code 64.
          IntegrityMonitor.report(new IntegrityEvent(actual, expected, 64));
          // (actual - 1) * actual multiplies consecutive integers and so is even, even after int
          // overflow, which keeps the low bit. The divisor is therefore 0: for actual 5, 4 * 5 =
          // 20 and 20 % 2 = 0. The division throws ArithmeticException before makeText runs.
          Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
        }
      }
      return new StringBuilder().append("ClientInfo{clientType=").append(clientType)
          .append(", androidClientInfo=").append(androidClientInfo).append("}").toString();
    } catch (Throwable thrown) {
      // Lets checked throwables from the reflective calls escape toString without a throws clause.
      throw rethrow(thrown);
    }
  }

  @Override
  public final boolean equals(Object object) {
    boolean result = true;
    if (object == this) {
      return true;
    }
    // Any BaseClientInfo is compared through its getters, so another implementation with equal
    // fields counts as equal; a null field matches only null.
    if (object instanceof BaseClientInfo) {
      BaseClientInfo other = (BaseClientInfo) object;
      BaseClientInfo.ClientType clientType = this.clientType;
      if (clientType == null ? other.getClientType() == null
          : clientType.equals(other.getClientType())) {
        AndroidClientInfo androidClientInfo = this.androidClientInfo;
        if (androidClientInfo == null ? other.getAndroidClientInfo() == null
            : androidClientInfo.equals(other.getAndroidClientInfo())) {
          return result;
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    BaseClientInfo.ClientType clientType = this.clientType;
    int i = clientType == null ? 0 : clientType.hashCode();
    AndroidClientInfo androidClientInfo = this.androidClientInfo;
    // 0xf4243 is 1000003, the same multiplier, and null fields hash as 0. With both fields null
    // the result is 1000003 * 1000003 in int arithmetic, which wraps.
    return (i ^ 0xf4243) * 1000003 ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
  }

  // Decodes a string from the encoded table into out[0].
  private static void decodeA(byte lengthKey, byte offsetKey, byte seedKey, Object[] out) {
    byte[] data = encoded;
    // Reading starts at index offsetKey + 4, and the output has lengthKey * 2 + 18 bytes, so a
    // lengthKey of 0 gives 18.
    int value = offsetKey + 4;
    int length = lengthKey * 2 + 18;
    // The first output byte is seedKey * 2 + 97.
    int next = seedKey * 2 + 97;
    byte[] decoded = new byte[length];
    int last = length - 1;
    decode: {
      int pos;
      int index;
      if (data == null) {
        pos = 0;
        index = value;
      } else {
        int current = 0;
        index = value;
        value = next;
        decoded[current] = (byte) value;
        pos = current + 1;
        if (current == last) {
          break decode;
        }
        next = data[index];
      }
      while (true) {
        // Each later byte is the previous one plus the current table byte minus 6, and the index
        // moves forward by one each step.
        value = value + next - 6;
        index++;
        int current = pos;
        decoded[current] = (byte) value;
        pos = current + 1;
        if (current == last) {
          break;
        }
        next = data[index];
      }
    }
    // The hibyte constructor with 0 maps each byte to a char in 0..255.
    out[0] = new String(decoded, 0);
  }

  // Decodes a string from the strings table into out[0].
  private static void decodeB(short lengthKey, int offsetKey, int seedKey, Object[] out) {
    int length = lengthKey * 4 + 16;
    byte[] data = ClientInfo.strings;
    int index = 19 - offsetKey * 15;
    // The first byte is 106 - seedKey, and each next one adds the current table byte plus 2.
    int value = 106 - seedKey;
    byte[] decoded = new byte[length];
    int pos = -1;
    int last = length - 1;
    if (data == null) {
      pos = -1;
      value = index + last + 2;
      index++;
    }
    while (true) {
      pos++;
      decoded[pos] = (byte) value;
      // The string is emitted once the last slot is filled, so the table byte after the final step
      // is never read.
      if (pos == last) {
        out[0] = new String(decoded, 0);
        return;
      }
      value = value + data[index] + 2;
      index++;
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Fields stay null until set, and build accepts nulls, which equals and hashCode both handle.
   */
  public static final class Builder extends BaseClientInfo.Builder {
    private AndroidClientInfo androidClientInfo;
    private BaseClientInfo.ClientType clientType;

    @Override
    public final BaseClientInfo.Builder clientType(BaseClientInfo.ClientType clientType) {
      // Each setter returns this so calls can be chained before build.
      this.clientType = clientType;
      return this;
    }

    @Override
    public final BaseClientInfo.Builder androidClientInfo(AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }

    @Override
    public final BaseClientInfo build() {
      return new ClientInfo(clientType, androidClientInfo, (byte) 0);
    }
  }
}
