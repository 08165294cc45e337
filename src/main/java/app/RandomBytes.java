/*
 * Hands out random byte arrays from a per-thread SecureRandom. The first get on a thread runs
 * initialValue, which obtains a verifier object through classes located by ClassResolver and names
 * built from the byte tables. A verifier whose stored timestamp is under 2002 ms old is reused.
 * initialValue then reads two ints from the verifier and passes any mismatch to MismatchReporter.
 * The verifier and its timestamp live in static fields of a resolved class, so all threads share
 * them. On success, and when no application context is found, the generator comes from
 * newSecureRandom.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class RandomBytes {
	// Each thread's generator is created only after a check through classes resolved at run time.
	private static final ThreadLocal<SecureRandom> RANDOM_HOLDER = new ThreadLocal<SecureRandom>() {
		private static byte[] keyNames = { 65, -96, -82, -93, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39,
				-42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6 };
		public static final int CONTEXT_MARK;
		private static byte[] contextNames;
		public static final int KEY_MARK;

		static {
			CONTEXT_MARK = 212;
			contextNames = new byte[] { 112, 42, 0, 86, 20, -3, 21, 4, 1, 2, -47, 58, 22, 7, -59, 26, 41, 24, -4,
					20, -6, 18, 12, -30, 27, 17, -6, 3, 10, 25, 4, 7, -6, 16, 13, -44, 54, 7, 3, 4, 1, 5, 26, -4, 13,
					6 };
			KEY_MARK = 91;
		}

		@Override
		protected final SecureRandom initialValue() {
			try {
				char cacheKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
				// Each resolve call takes a char, an offset and a count built from platform calls.
				// Here Color.green(0) is 0, which gives 2280, and the signum of the zero length is
				// 0, which gives 12.
				int cacheOffset = 2280 - Color.green(0);
				float length = PointF.length(0.0F, 0.0F);
				// This static field holds the elapsed-realtime stamp of the last stored verifier,
				// and -1 means no stamp.
				long lastCheck = ((Class) ClassResolver.resolve(cacheKey, cacheOffset,
						12 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).getField("containsTypeVariable")
						.getLong(null);
				Object verifier;
				// A cached verifier is reused for about two seconds.
				if (lastCheck != -1L && lastCheck + 2002L >= SystemClock.elapsedRealtime()) {
					char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
					int offset = Color.green(0) + 2280;
					float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					verifier = ((Class) ClassResolver.resolve(key, offset,
							(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 12))
							.getField("getArrayClass").get(null);
				} else {
					// On a miss or a stale stamp, a class name and the name of a no-argument
					// static method come from decodeContextName. The method's result is reduced to
					// its application context.
					byte[] names = contextNames;
					byte classOffset = (byte) names[2];
					byte classLength = (byte) names[8];
					byte classStart = (byte) names[2];
					Object[] className = new Object[1];
					decodeContextName(classOffset, classLength, classStart, className);
					Class<?> contextOwner = Class.forName((String) className[0]);
					byte[] methodNames = contextNames;
					byte methodOffset = (byte) methodNames[8];
					byte methodLength = (byte) methodNames[2];
					byte methodStart = (byte) methodNames[8];
					Object[] methodName = new Object[1];
					decodeContextName(methodOffset, methodLength, methodStart, methodName);
					Context context = (Context) contextOwner.getMethod((String) methodName[0]).invoke(null,
							(Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					// Without a context, the generator is returned without any check and nothing
					// is cached.
					if (context == null) {
						return RandomBytes.newSecureRandom();
					}
					Object factory;
					try {
						Object[] factoryArgs = { context };
						factory = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollBarSize() >> 8),
								(ViewConfiguration.getPressedStateDuration() >> 16) + 2280,
								11 - TextUtils.indexOf("", '0'))).getDeclaredConstructor(Context.class)
								.newInstance(factoryArgs);
					} catch (Throwable e) {
						// Reflection wraps exceptions thrown inside the target, so rethrowing the
						// cause surfaces the original exception. The same unwrapping guards each
						// reflective call below.
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					int selfKey;
					try {
						// The key is the int that a reflectively named static method returns for
						// this ThreadLocal instance.
						Object[] keyArgs = { this };
						byte ownerLength = (byte) (keyNames[5] - 1);
						byte ownerOffset = (byte) keyNames[5];
						Object[] ownerName = new Object[1];
						decodeKeyName(ownerLength, ownerOffset, (byte) ownerOffset, ownerName);
						Class<?> keyOwner = Class.forName((String) ownerName[0]);
						byte nameLength = (byte) (keyNames[5] - 1);
						byte nameOffset = (byte) nameLength;
						Object[] keyMethodName = new Object[1];
						decodeKeyName(nameLength, nameOffset, (byte) nameOffset, keyMethodName);
						selfKey = (Integer) keyOwner.getMethod((String) keyMethodName[0], Object.class).invoke(null,
								keyArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] createArgs = { selfKey };
						// The verifier comes from calling a method on the factory object with
						// selfKey as its only int argument.
						verifier = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getLongPressTimeout() >> 16),
								2280 - View.resolveSizeAndState(0, 0, 0),
								(ViewConfiguration.getDoubleTapTimeout() >> 16) + 12))
								.getMethod("containsTypeVariable", int.class).invoke(factory, createArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					((Class) ClassResolver.resolve((char) View.combineMeasuredStates(0, 0),
							(android.os.Process.myPid() >> 22) + 2280,
							12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getField("getArrayClass")
							.set(null, verifier);
					// The verifier has just been stored in the field read on a cache hit, and this
					// stamp restarts the window. A stamp of 10000 ms is reused by checks up to
					// 12002 ms.
					Long localLong = SystemClock.elapsedRealtime();
					((Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("") + 1),
							(ViewConfiguration.getScrollDefaultDelay() >> 16) + 2280,
							ExpandableListView.getPackedPositionGroup(0L) + 12)).getField("containsTypeVariable")
							.set(null, localLong);
				}
				// Two ints are read from the verifier through no-argument methods, and the
				// generator is handed out only when they agree.
				int flagsLength;
				try {
					flagsLength = (Integer) ((Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
							'0', 0, 0) + 1), android.os.Process.getGidForName("") + 2887,
							TextUtils.getCapsMode("", 0, 0) + 29)).getMethod("getComponentType", null)
							.invoke(verifier, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int latterPos;
				try {
					char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
					float maxVolume = AudioTrack.getMaxVolume();
					latterPos = (Integer) ((Class) ClassResolver.resolve(key,
							(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 2885,
							29 - TextUtils.getTrimmedLength(""))).getMethod("getArrayClass", null)
							.invoke(verifier, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (latterPos != flagsLength) {
					// On disagreement, a third value read from the verifier goes into a
					// MismatchReport together with both ints and 256.
					List transOffsets = new ArrayList<>();
					Object detail;
					try {
						char key = (char) TextUtils.getCapsMode("", 0, 0);
						long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
						detail = ((Class) ClassResolver.resolve(key,
								2886 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1),
								29 - View.combineMeasuredStates(0, 0))).getMethod("containsTypeVariable", null)
								.invoke(verifier, null);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					transOffsets.add(detail);
					MismatchReporter.report(new MismatchReport(latterPos, flagsLength, 256, transOffsets));
					// The index below is always out of range, so a mismatch ends in an exception.
					int[] seed = new int[latterPos];
					int index = latterPos - 1;
					seed[index] = 1;
					Toast.makeText(null, seed[latterPos * index % 2 - 1], 1).show();
				}
				return RandomBytes.newSecureRandom();
			} catch (Throwable undeclared) {
				throw rethrow(undeclared);
			}
		}

		// Builds (lengthSeed << 3) + 18 bytes. The first byte is startSeed * 2 + 97, and each
		// later byte is the previous one plus the next table byte minus 7, read from index
		// offsetSeed * 25 + 4 onward.
		private static void decodeContextName(byte offsetSeed, int lengthSeed, short startSeed, Object[] out) {
			int start = startSeed * 2 + 97;
			int length = (lengthSeed << 3) + 18;
			byte[] data = contextNames;
			int cursor = offsetSeed * 25 + 4;
			byte[] chars = new byte[length];
			int last = length - 1;
			decode: {
				int delta;
				int pos;
				int dataIndex;
				if (data == null) {
					delta = last;
					pos = 0;
					dataIndex = cursor;
				} else {
					int current = 0;
					chars[current] = (byte) start;
					pos = current + 1;
					if (current == last) {
						break decode;
					}
					delta = data[cursor];
					dataIndex = cursor;
					// From here on, cursor is no longer a table index and holds the previous
					// output byte, while dataIndex walks the table.
					cursor = start;
				}
				while (true) {
					dataIndex++;
					int current = pos;
					cursor = cursor + delta - 7;
					chars[current] = (byte) cursor;
					pos = current + 1;
					if (current == last) {
						break;
					}
					delta = data[dataIndex];
				}
			}
			// The hibyte constructor maps each byte b to the char (b & 0xff), so output chars fall
			// in 0 to 255.
			out[0] = new String(chars, 0);
		}

		// Builds lengthSeed * 4 + 16 bytes. The first byte is startSeed + 105, and each later byte
		// is the previous one minus the next table byte plus 2, read from index offsetSeed * 15 +
		// 4 onward.
		private static void decodeKeyName(int lengthSeed, short offsetSeed, byte startSeed, Object[] out) {
			byte[] data = keyNames;
			int length = lengthSeed * 4 + 16;
			int value = startSeed + 105;
			int dataIndex = offsetSeed * 15 + 4;
			byte[] chars = new byte[length];
			decode: {
				int delta;
				int pos;
				if (data == null) {
					delta = value;
					pos = 0;
					value = dataIndex;
				} else {
					int current = 0;
					pos = current + 1;
					chars[current] = (byte) value;
					if (pos == length) {
						break decode;
					}
					delta = data[dataIndex];
				}
				while (true) {
					dataIndex++;
					value = value + -delta + 2;
					int current = pos;
					pos = current + 1;
					chars[current] = (byte) value;
					if (pos == length) {
						break;
					}
					delta = data[dataIndex];
				}
			}
			out[0] = new String(chars, 0);
		}

		// Lets checked exceptions pass through initialValue unchanged.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	};

	/**
	 * A negative size throws NegativeArraySizeException, and 0 returns an empty array. The first
	 * call on each thread runs the check in initialValue.
	 */
	public static byte[] randomBytes(int size) {
		byte[] bytes = new byte[size];
		RANDOM_HOLDER.get().nextBytes(bytes);
		return bytes;
	}

	static SecureRandom newSecureRandom() {
		SecureRandom random = new SecureRandom();
		// Drawing one value makes the generator seed itself now rather than on the caller's first
		// request.
		random.nextLong();
		return random;
	}
}
