package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class AesGcmKeyManager extends KeyTypeManager {
   // Counters that drive the opaque branch conditions below
   private static int counter;
   private static int stateA = 1;
   // Alphabet and key of the pair-substitution decoder
   private static char[] table = {};
   private static char marker = '\u0005';

   @Override public final ProtoMessage parseKey(ByteString byteString) throws InvalidProtocolBufferException {
      int next = stateA + 73;
      counter = next % 128;
      int even = next % 2 != 0 ? 0 : 1;
      AesGcmKey key = parse(byteString);
      if(even != 1) {
         try {
            int length = ((Object[]) null).length;
         }
         catch(Throwable e) {
            throw e;
         }
      }
      int after = stateA + 125;
      counter = after % 128;
      int afterParity = after % 2;
      return key;
   }

   @Override public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
      int branch;
      try {
         int next = counter + 99;
         stateA = next % 128;
         branch = next % 2 == 0 ? 94 : 46;
      }
      catch(Exception e) {
         throw e;
      }
      if(branch != 94) {
         try {
            validate((AesGcmKey) message);
         }
         catch(Exception e) {
            throw e;
         }
      }
      else {
         validate((AesGcmKey) message);
         try {
            ((AesGcmKeyManager) null).superHashCode();
         }
         catch(Throwable e) {
            throw e;
         }
      }
   }

   @Override public final KeyData.KeyMaterialType keyMaterialType() {
      int next = counter + 21;
      stateA = next % 128;
      KeyData.KeyMaterialType type;
      if((next % 2 == 0 ? 0 : 1) != 0) {
         type = KeyData.KeyMaterialType.SYMMETRIC;
      }
      else {
         type = KeyData.KeyMaterialType.SYMMETRIC;
         try {
            int quotient = 23 / 0;
         }
         catch(Throwable e) {
            throw e;
         }
      }
      return type;
   }

   private static void validate(AesGcmKey key) throws GeneralSecurityException {
      try {
         int next = counter + 69;
         stateA = next % 128;
         int parity = next % 2;
         int zero = 0;
         AesGcmParams params;
         Exception failure;
         resolved: {
            if((parity == 0 ? 0 : 1) != 1) {
               int version;
               try {
                  version = key.version_;
               }
               catch(Exception caught) {
                  failure = caught;
                  throw failure;
               }
               try {
                  Validators.validateVersion(version, 0);
               }
               catch(Exception caught) {
                  throw caught;
               }
               try {
                  Validators.validateAesKeySize(key.keyValue_.size());
                  params = key.params_;
               }
               catch(Exception caught) {
                  failure = caught;
                  throw failure;
               }
               if(params != null) {
                  break resolved;
               }
            }
            else {
               Validators.validateVersion(key.version_, 0);
               Validators.validateAesKeySize(key.keyValue_.size());
               params = key.params_;
               if((params == null ? 0 : 1) != 0) {
                  break resolved;
               }
            }
            params = AesGcmParams.getDefaultInstance();
            int again = counter + 27;
            stateA = again % 128;
            int againParity = again % 2;
         }
         if(params.ivSize_ != 12) {
            int branch;
            try {
               int step = stateA + 37;
               counter = step % 128;
               branch = step % 2 != 0 ? 57 : 7;
            }
            catch(Exception caught) {
               failure = caught;
               throw failure;
            }
            AesGcmParams fallback = key.params_;
            if(branch != 57) {
               if((fallback == null ? 1 : zero) == 1) {
                  fallback = AesGcmParams.getDefaultInstance();
               }
            }
            else {
               int check;
               try {
                  ((AesGcmKeyManager) null).superHashCode();
                  check = fallback == null ? 88 : 19;
               }
               catch(Throwable caught) {
                  throw caught;
               }
               if(check == 88) {
                  fallback = AesGcmParams.getDefaultInstance();
               }
            }
            if(fallback.ivSize_ != 16) {
               throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
            }
         }
      }
      catch(Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static AesGcmKey parse(ByteString byteString) throws InvalidProtocolBufferException {
      int next = counter + 75;
      stateA = next % 128;
      int parity = next % 2;
      AesGcmKey key = AesGcmKey.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
      int after = stateA + 99;
      counter = after % 128;
      if((after % 2 != 0 ? 21 : 1) != 1) {
         try {
            int length = ((Object[]) null).length;
            return key;
         }
         catch(Throwable e) {
            throw e;
         }
      }
      return key;
   }

   @Override public final KeyTypeManager.KeyFactory<AesGcmKeyFormat, AesGcmKey> keyFactory() {
      KeyTypeManager.KeyFactory factory;
      try {
         factory = new KeyTypeManager.KeyFactory(AesGcmKeyFormat.class) {
            private static byte[] smallTable = {};
            public static final int HIGH_MARK;
            private static byte[] largeTable;
            public static final int LOW_MARK;

            static {
               HIGH_MARK = 235;
               largeTable = new byte[]{};
               LOW_MARK = 106;
            }

            @Override public final Object createKey(ProtoMessage message) throws GeneralSecurityException {
               AesGcmKeyFormat format = (AesGcmKeyFormat) message;
               AesGcmKey.Builder builder = AesGcmKey.newBuilder()
                     .setKeyValue(ByteString.copyFrom(Randomness.randBytes(format.keySize_)));
               AesGcmParams params = format.params_;
               return (AesGcmKey) builder.setParams(params == null
                     ? AesGcmParams.getDefaultInstance() : params).setVersion(0).build();
            }

            @Override public final void validateKeyFormat(ProtoMessage message) throws GeneralSecurityException {
               AesGcmKeyFormat format = (AesGcmKeyFormat) message;
               Validators.validateAesKeySize(format.keySize_);
               AesGcmParams params = format.params_;
               if((params == null ? AesGcmParams.getDefaultInstance() : params).ivSize_ != 12) {
                  AesGcmParams fallback = format.params_;
                  if((fallback == null ? AesGcmParams.getDefaultInstance() : fallback).ivSize_ != 16) {
                     throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
                  }
               }
            }

            // Runs a reflective integrity check (cached for a short time) before parsing
            @Override public final ProtoMessage parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
               try {
                  long nanos = SystemClock.elapsedRealtimeNanos();
                  int nanosSign = nanos < 0L ? -1 : nanos == 0L ? 0 : 1;
                  Integer one = 1;
                  long lastCheck = ((Class) HiddenClasses.load((char) (1 - nanosSign),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 2217,
                        3 - View.combineMeasuredStates(0, 0))).getField("TypeReference").getLong(null);
                  Object checker;
                  if(lastCheck != -1L && lastCheck + 2036L >= SystemClock.elapsedRealtime()) {
                     char cachedKey = (char) TextUtils.getOffsetAfter("", 0);
                     int cachedId = 2217 - TextUtils.indexOf("", "", 0);
                     float minVolume = AudioTrack.getMinVolume();
                     checker = ((Class) HiddenClasses.load(cachedKey, cachedId,
                           3 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                           .getField("containsTypeVariable").get(null);
                  }
                  else {
                     byte[] classTable = largeTable;
                     byte classValueSeed = (byte) classTable[51];
                     byte classIndexSeed = (byte) classTable[8];
                     byte classLengthSeed = (byte) -classTable[4];
                     Object[] className = new Object[1];
                     decodeLarge(classValueSeed, classIndexSeed, classLengthSeed, className);
                     Class<?> contextHolder = Class.forName((String) className[0]);
                     byte[] methodTable = largeTable;
                     byte methodValueSeed = (byte) methodTable[8];
                     byte methodIndexSeed = (byte) -methodTable[15];
                     byte methodLengthSeed = (byte) -methodTable[17];
                     Object[] methodName = new Object[1];
                     decodeLarge(methodValueSeed, methodIndexSeed, methodLengthSeed, methodName);
                     Context context = (Context) contextHolder.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                     if(context != null) {
                        context = context.getApplicationContext();
                     }
                     if(context == null) {
                        return AesGcmKeyFormat.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
                     }
                     int thisValue;
                     try {
                        Object[] thisArgs = {this};
                        byte lookupIndexSeed = (byte) (smallTable[5] - 1);
                        byte lookupValueSeed = (byte) smallTable[5];
                        Object[] lookupClassName = new Object[1];
                        decodeSmall((int) lookupIndexSeed, (int) lookupValueSeed, (int) (byte) (lookupValueSeed - 1), lookupClassName);
                        Class<?> lookupClass = Class.forName((String) lookupClassName[0]);
                        byte lookupMethodIndexSeed = (byte) smallTable[5];
                        byte lookupMethodValueSeed = (byte) (lookupMethodIndexSeed - 1);
                        Object[] lookupMethodName = new Object[1];
                        decodeSmall((int) lookupMethodIndexSeed, (int) lookupMethodValueSeed, (int) (byte) lookupMethodValueSeed, lookupMethodName);
                        thisValue = (Integer) lookupClass.getMethod((String) lookupMethodName[0], Object.class).invoke(null, thisArgs);
                     }
                     catch(Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     byte[] nameTable = largeTable;
                     byte nameValueSeed = (byte) nameTable[8];
                     byte nameLengthSeed = (byte) nameTable[8];
                     Object[] decodedName = new Object[1];
                     decodeLarge(nameValueSeed, (byte) (nameValueSeed | 0x69), nameLengthSeed, decodedName);
                     String name = (String) decodedName[0];
                     try {
                        Object[] createArgs = new Object[4];
                        createArgs[3] = one;
                        createArgs[2] = thisValue;
                        createArgs[1] = name;
                        createArgs[0] = context;
                        checker = ((Class) HiddenClasses.load((char) Gravity.getAbsoluteGravity(0,
                              0), Color.alpha(0) + 2217, 3 - ExpandableListView.getPackedPositionGroup(0L)))
                              .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                              int.class).invoke(null, createArgs);
                     }
                     catch(Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     int expected;
                     try {
                        expected = (Integer) ((Class) HiddenClasses.load((char) (TextUtils.indexOf("",
                              "", 0, 0) + 14960), 2807 - KeyEvent.getDeadChar(0, 0),
                              (android.os.Process.getThreadPriority(0) + 20 >> 6) + 21))
                              .getMethod("getComponentType", null).invoke(checker, null);
                     }
                     catch(Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     int actual;
                     try {
                        actual = (Integer) ((Class) HiddenClasses.load((char) (TextUtils.lastIndexOf("",
                              '0', 0, 0) + 14961), (ViewConfiguration.getTouchSlop() >> 8) + 2807,
                              21 - KeyEvent.normalizeMetaState(0))).getMethod("TypeReference", null)
                              .invoke(checker, null);
                     }
                     catch(Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     if(actual != expected) {
                        byte[] retryTable = largeTable;
                        byte retryValueSeed = (byte) retryTable[51];
                        byte retryIndexSeed = (byte) retryTable[75];
                        byte retryLengthSeed = (byte) retryTable[8];
                        Object[] retryName = new Object[1];
                        decodeLarge(retryValueSeed, retryIndexSeed, retryLengthSeed, retryName);
                        String retry = (String) retryName[0];
                        try {
                           Object[] retryArgs = new Object[4];
                           retryArgs[3] = one;
                           retryArgs[2] = thisValue;
                           retryArgs[1] = retry;
                           retryArgs[0] = context;
                           long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                           checker = ((Class) HiddenClasses.load((char) ((zoomControlsTimeout
                                 < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                 2217 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                 TextUtils.lastIndexOf("", '0', 0, 0) + 4))
                                 .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                                 int.class).invoke(null, retryArgs);
                        }
                        catch(Throwable e) {
                           Throwable cause = e.getCause();
                           if(cause != null) {
                              throw cause;
                           }
                           throw e;
                        }
                        try {
                           long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                           ((Integer) ((Class) HiddenClasses.load((char) (14961
                                 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                 (KeyEvent.getMaxKeyCode() >> 16) + 2807,
                                 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                 .getMethod("getComponentType", null).invoke(checker, null)).intValue();
                        }
                        catch(Throwable e) {
                           Throwable cause = e.getCause();
                           if(cause != null) {
                              throw cause;
                           }
                           throw e;
                        }
                        try {
                           ((Integer) ((Class) HiddenClasses.load((char) (View.resolveSize(0,
                                 0) + 14960), 2807 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                 KeyEvent.getDeadChar(0, 0) + 21)).getMethod("TypeReference", null)
                                 .invoke(checker, null)).intValue();
                        }
                        catch(Throwable e) {
                           Throwable cause = e.getCause();
                           if(cause != null) {
                              throw cause;
                           }
                           throw e;
                        }
                     }
                     ((Class) HiddenClasses.load((char) (MotionEvent.axisFromString("") + 1),
                           2216 - MotionEvent.axisFromString(""), 3 - Color.blue(0)))
                           .getField("containsTypeVariable").set(null, checker);
                     Long now = SystemClock.elapsedRealtime();
                     ((Class) HiddenClasses.load((char) (ViewConfiguration.getJumpTapTimeout()
                           >> 16), 2217 - (ViewConfiguration.getEdgeSlop() >> 16),
                           3 - TextUtils.getTrimmedLength(""))).getField("TypeReference").set(null, now);
                  }
                  int componentValue;
                  try {
                     char loaderKey = (char) (15008 - AndroidCharacter.getMirror('0'));
                     float length = PointF.length(0.0F, 0.0F);
                     long elapsedRealtime = SystemClock.elapsedRealtime();
                     componentValue = (Integer) ((Class) HiddenClasses.load(loaderKey,
                           2807 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                           22 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                           .getMethod("getComponentType", null).invoke(checker, null);
                  }
                  catch(Throwable e) {
                     Throwable cause = e.getCause();
                     if(cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  int referenceValue;
                  try {
                     referenceValue = (Integer) ((Class) HiddenClasses.load((char) ((ViewConfiguration.getFadingEdgeLength()
                           >> 16) + 14960), 2807 - View.MeasureSpec.makeMeasureSpec(0, 0),
                           21 - TextUtils.getTrimmedLength(""))).getMethod("TypeReference", null)
                           .invoke(checker, null);
                  }
                  catch(Throwable e) {
                     Throwable cause = e.getCause();
                     if(cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if(referenceValue != componentValue) {
                     IntegrityReporter.report(new IntegrityViolation(referenceValue, componentValue, 64));
                     // (x - 1) * x is always even, so this divides by zero and throws
                     Toast.makeText(null, referenceValue / ((referenceValue - 1) * referenceValue % 2), 0).show();
                  }
                  return AesGcmKeyFormat.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
               }
               catch(Throwable undeclared) {
                  throw rethrowUnchecked(undeclared);
               }
            }

            private static void decodeSmall(int indexSeed, int valueSeed, int lengthSeed, Object[] out) {
               int index = 19 - indexSeed * 15;
               int value = valueSeed + 105;
               int length = 16 - lengthSeed * 2;
               byte[] source = smallTable;
               byte[] bytes = new byte[length];
               int last = length - 1;
               int position;
               if(source == null) {
                  int nextIndex = index;
                  nextIndex++;
                  position = 0;
                  value = value + -index + 2;
                  index = nextIndex;
               }
               else {
                  position = 0;
               }
               while(true) {
                  bytes[position] = (byte) value;
                  if(position == last) {
                     out[0] = new String(bytes, 0);
                     return;
                  }
                  position++;
                  byte delta = source[index];
                  index++;
                  value = value + -delta + 2;
               }
            }

            private static void decodeLarge(short valueSeed, byte indexSeed, int lengthSeed, Object[] out) {
               byte[] source = largeTable;
               int length = 64 - lengthSeed * 2;
               int index = indexSeed + 4;
               int value = 99 - valueSeed * 2;
               byte[] bytes = new byte[length];
               int position;
               if(source == null) {
                  index++;
                  value = value - length - 6;
                  position = 0;
               }
               else {
                  position = 0;
               }
               while(true) {
                  bytes[position] = (byte) value;
                  if(++position == length) {
                     out[0] = new String(bytes, 0);
                     return;
                  }
                  byte delta = source[index];
                  index++;
                  value = value - delta - 6;
               }
            }

            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
               throw (T) thrown;
            }
         };
      }
      catch(Exception e) {
         throw e;
      }
      int next = counter + 119;
      stateA = next % 128;
      int parity = next % 2;
      return factory;
   }

   AesGcmKeyManager() {
      super(AesGcmKey.class, new KeyTypeManager.PrimitiveFactory(Aead.class) {
         @Override public final Object getPrimitive(Object value) throws GeneralSecurityException {
            AesGcmKey key = (AesGcmKey) value;
            AesGcmParams params;
            return new AesGcmCipher(key.keyValue_.toByteArray(),
                  ((params = key.params_) == null ? AesGcmParams.getDefaultInstance() : params).ivSize_);
         }
      });
   }

   public static void register() throws GeneralSecurityException {
      AesGcmKeyManager manager = new AesGcmKeyManager();
      int one = 1;
      KeyManagerRegistry.register(manager, true);
      int current;
      try {
         current = AesGcmKeyManager.stateA;
      }
      catch(Exception e) {
         throw e;
      }
      int next = current + 47;
      int reduced = next % 128;
      int branch;
      try {
         counter = reduced;
         branch = next % 2 == 0 ? 0 : one;
      }
      catch(Exception e) {
         throw e;
      }
      if(branch != 0) {
         try {
            int quotient = 69 / 0;
            return;
         }
         catch(Throwable e) {
            throw e;
         }
      }
   }

   // Decodes a pair-substitution cipher over the table, then XORs each char with 0x359A
   private static void decode(int length, char[] input, byte shift, Object[] out) {
      String s;
      synchronized(PairCipherState.lock) {
         char[] alphabet = table;
         char key = marker;
         char[] result = new char[length];
         int pairedLength;
         if(length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (input[pairedLength] - shift);
         }
         else {
            pairedLength = length;
         }
         if(pairedLength > 1) {
            PairCipherState.index = 0;
            while(PairCipherState.index < pairedLength) {
               PairCipherState.first = input[PairCipherState.index];
               PairCipherState.second = input[PairCipherState.index + 1];
               if(PairCipherState.first == PairCipherState.second) {
                  result[PairCipherState.index] = (char) (PairCipherState.first - shift);
                  result[PairCipherState.index + 1] = (char) (PairCipherState.second - shift);
               }
               else {
                  PairCipherState.firstRow = PairCipherState.first / key;
                  PairCipherState.firstColumn = PairCipherState.first % key;
                  PairCipherState.secondRow = PairCipherState.second / key;
                  PairCipherState.secondColumn = PairCipherState.second % key;
                  if(PairCipherState.firstColumn == PairCipherState.secondColumn) {
                     PairCipherState.firstRow = (PairCipherState.firstRow + key - 1) % key;
                     PairCipherState.secondRow = (PairCipherState.secondRow + key - 1) % key;
                     int firstPosition = PairCipherState.firstRow * key + PairCipherState.firstColumn;
                     int secondPosition = PairCipherState.secondRow * key + PairCipherState.secondColumn;
                     result[PairCipherState.index] = alphabet[firstPosition];
                     result[PairCipherState.index + 1] = alphabet[secondPosition];
                  }
                  else if(PairCipherState.firstRow == PairCipherState.secondRow) {
                     PairCipherState.firstColumn = (PairCipherState.firstColumn + key - 1) % key;
                     PairCipherState.secondColumn = (PairCipherState.secondColumn + key - 1) % key;
                     int firstPosition = PairCipherState.firstRow * key + PairCipherState.firstColumn;
                     int secondPosition = PairCipherState.secondRow * key + PairCipherState.secondColumn;
                     result[PairCipherState.index] = alphabet[firstPosition];
                     result[PairCipherState.index + 1] = alphabet[secondPosition];
                  }
                  else {
                     int firstPosition = PairCipherState.firstRow * key + PairCipherState.secondColumn;
                     int secondPosition = PairCipherState.secondRow * key + PairCipherState.firstColumn;
                     result[PairCipherState.index] = alphabet[firstPosition];
                     result[PairCipherState.index + 1] = alphabet[secondPosition];
                  }
               }
               PairCipherState.index += 2;
            }
         }
         for(int i = 0; i < length; i++) {
            result[i] ^= 0x359a;
         }
         s = new String(result);
      }
      out[0] = s;
   }

   @Override public final String getKeyType() {
      int next = counter + 57;
      stateA = next % 128;
      int parity = next % 2;
      int length = android.os.Process.getGidForName("") + 49;
      char[] encoded = {};
      long elapsedRealtime = SystemClock.elapsedRealtime();
      byte shift = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 27);
      Object[] out = new Object[1];
      decode(length, encoded, shift, out);
      String s = ((String) out[0]).intern();
      int after = counter + 33;
      stateA = after % 128;
      int afterParity = after % 2;
      return s;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
