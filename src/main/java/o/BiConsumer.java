/*
 * Static facade that forwards every call to one ClientLibraryUtils instance chosen when the class
 * loads. The static initializer tries to instantiate o.ProcessUtils by reflection and keeps it if
 * it is a ClientLibraryUtils. If that class is missing, cannot be instantiated or has the wrong
 * type, a plain ClientLibraryUtils is used instead. getContainer without a module name passes an
 * empty string, and typeOf builds a type from the class descriptor with an empty argument list.
 */
package o;

import java.util.Collections;

public final class BiConsumer {
   private static final ClientLibraryUtils clientLibraryUtils;

   static {
      ClientLibraryUtils loaded = null;
      try {
         loaded = (ClientLibraryUtils)Class.forName("o.ProcessUtils").newInstance();
      } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
         // the optional implementation is missing; the default one is used below
      }

      clientLibraryUtils = loaded == null ? new ClientLibraryUtils() : loaded;
   }

   public static DeclarationContainer getContainer(Class<?> type) {
      return clientLibraryUtils.getContainer(type, "");
   }

   public static DeclarationContainer getContainer(Class<?> type, String moduleName) {
      return clientLibraryUtils.getContainer(type, moduleName);
   }

   public static ClassDescriptor getClassDescriptor(Class<?> type) {
      return clientLibraryUtils.getClassDescriptor(type);
   }

   public static String describe(AndroidUtilsLight value) {
      return clientLibraryUtils.describe(value);
   }

   public static String describe(FunctionObject function) {
      return clientLibraryUtils.describe(function);
   }

   public static FunctionHandle getFunction(FunctionRef reference) {
      return clientLibraryUtils.getFunction(reference);
   }

   public static HexDumpUtils getMutableProperty(MutablePropertyRef reference) {
      return clientLibraryUtils.getMutableProperty(reference);
   }

   public static PropertyHandle0 getProperty0(PropertyRef0 reference) {
      return clientLibraryUtils.getProperty0(reference);
   }

   public static GmsVersion getProperty1(PropertyRef1 reference) {
      return clientLibraryUtils.getProperty1(reference);
   }

   public static TypeDescriptor typeOf(Class<?> type) {
      ClientLibraryUtils utils = clientLibraryUtils;
      return utils.typeOf(utils.getClassDescriptor(type), Collections.emptyList());
   }
}
