/*
 * Gives callers typed views of values. Some methods return their argument unchanged under another
 * interface type, others wrap a Class in NamedClassScope or WakeLockEvent or build a
 * SimpleTypeDescriptor. renderType hands its argument to renderFunctionType, which prints the
 * first generic interface.
 */
package o;

import java.util.List;

public class ClientLibraryUtils {
    public HexDumpUtils asHexDumpUtils(HexDumpUtilsImpl hexDumpUtilsImpl) {
        return hexDumpUtilsImpl;
    }

    public ClassScope createClassScope(Class cls, String str) {
        return new NamedClassScope(cls, str);
    }

    public ClassHandle createClassHandle(Class cls) {
        return new WakeLockEvent(cls);
    }

    public GmsVersion asGmsVersion(GmsVersionImpl gmsVersionImpl) {
        return gmsVersionImpl;
    }

    public String renderType(AndroidUtilsLight androidUtilsLight) {
        return renderFunctionType(androidUtilsLight);
    }

    public String renderFunctionType(FunctionObject functionObject) {
        // getGenericInterfaces()[0] throws ArrayIndexOutOfBoundsException if the class declares no
        // interface directly; the Type's toString includes type arguments.
        String type = functionObject.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of the "kotlin.jvm.functions." prefix
        return type.startsWith("kotlin.jvm.functions.") ? type.substring(21) : type;
    }

    public TypeDescriptor createTypeDescriptor(DynamiteApi dynamiteApi, List<TypeArgument> list) {
        return new SimpleTypeDescriptor(dynamiteApi, list, true);
    }

    public ReferenceView asReferenceView(ReferenceViewImpl referenceViewImpl) {
        return referenceViewImpl;
    }

    public MemberView asMemberView(MemberViewImpl memberViewImpl) {
        return memberViewImpl;
    }
}
