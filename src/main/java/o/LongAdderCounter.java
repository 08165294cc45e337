/*
 * Implements a counter on LongAdder, reached only through reflection. A static initializer looks
 * up the class, its add and sum methods and a no-argument constructor, and records any failure.
 * Constructors rethrow that failure, so callers check isAvailable first. Each instance then holds
 * one adder, and increment invokes add(1) on it.
 */
package o;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Counter backed by {@code java.util.concurrent.atomic.LongAdder}, looked up via reflection.
 */
public final class LongAdderCounter implements Counter {
   private static final Object[] ADD_ARGS;
   private static Method addMethod;
   private static Constructor<?> longAdderConstructor;
   private static final Logger LOGGER = Logger.getLogger(LongAdderCounter.class.getName());
   /**
    * Null when lookup succeeded; otherwise it wraps the lookup failure, with a null cause when no
    * no-argument constructor was found.
    */
   private static RuntimeException initError;
   private final Object longAdder;

   public LongAdderCounter() {
      if (initError != null) {
         // Every construction attempt throws this same exception instance.
         throw initError;
      } else {
         try {
            this.longAdder = longAdderConstructor.newInstance();
         } catch (InstantiationException e) {
            throw new RuntimeException(e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
         }
      }
   }

   public static boolean isAvailable() {
      return initError == null;
   }

   @Override
   public final void increment() {
      try {
         // ADD_ARGS is shared and holds the boxed long 1, so each call adds exactly one.
         addMethod.invoke(this.longAdder, ADD_ARGS);
      } catch (IllegalAccessException e) {
         throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }
   }

   static {
      RuntimeException error;
      Throwable failure = null;
      Method add = null;
      Constructor constructor = null;
      boolean found = false;

      try {
         Class longAdderClass = Class.forName("java.util.concurrent.atomic.LongAdder");
         add = longAdderClass.getMethod("add", long.class);
         // Only checks that sum exists; a missing method throws and marks the counter unavailable.
         longAdderClass.getMethod("sum");
         Constructor[] constructors = longAdderClass.getConstructors();
         int count = constructors.length;

         // only the no-argument constructor is usable
         for (int i = 0; i < count; ++i) {
            Constructor candidate = constructors[i];
            constructor = candidate;
            if (candidate.getParameterTypes().length == 0) {
               found = true;
               break;
            }
         }
      } catch (Throwable e) {
         failure = e;
         // Logged at FINE, so an absent class produces no output at the default INFO level.
         LOGGER.log(Level.FINE, "LongAdder can not be found via reflection, this is normal for JDK7 and below", e);
      }

      if (failure == null && found) {
         longAdderConstructor = constructor;
         error = null;
      } else {
         longAdderConstructor = null;
         add = null;
         error = new RuntimeException(failure);
      }

      addMethod = add;
      initError = error;
      ADD_ARGS = new Object[]{1L};
   }
}
