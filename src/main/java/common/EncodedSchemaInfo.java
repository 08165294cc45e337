/*
 * Holds a message, an encoded info string and an argument array, and decodes a flags integer from
 * the string's leading chars once, at construction. Bit 0 selects proto2 over proto3 and bit 1 the
 * secondary flag.
 */
package common;

final class EncodedSchemaInfo implements SchemaInfo {
    final Object[] args;
    final int flags;
    final ProtoMessage rewinder;
    final String value;

    EncodedSchemaInfo(ProtoMessage protobuf, String str, Object[] objArr) {
        this.rewinder = protobuf;
        this.value = str;
        this.args = objArr;
        // Flags are packed into the leading chars: chars at or above 0xD800 carry 13 bits each
        int charAt = str.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Example: chars 0xE001 then 5 give 1 from the low 13 bits, then 1 | (5 << 13) = 40961 as
        // flags, so proto2. The string must not be empty, and a run of high chars must end in one
        // below 0xD800 or charAt throws.
        int i = charAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char charAt2 = str.charAt(i3);
            if (charAt2 < 55296) {
                this.flags = i | (charAt2 << i2);
                return;
            } else {
                i |= (charAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            }
        }
    }

    @Override
    public final ProtoMessage getMessage() {
        return this.rewinder;
    }

    @Override
    public final SyntaxVersion getSyntax() {
        return (this.flags & 1) == 1 ? SyntaxVersion.PROTO2 : SyntaxVersion.PROTO3;
    }

    @Override
    public final boolean hasSecondaryFlag() {
        return (this.flags & 2) == 2;
    }
}
