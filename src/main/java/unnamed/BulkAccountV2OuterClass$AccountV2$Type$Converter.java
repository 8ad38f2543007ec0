/*
 * Lets protobuf lite code look up AccountV2.Type constants by their wire number.
 */
package unnamed;

import com.google.protobuf.Internal;

class BulkAccountV2OuterClass$AccountV2$Type$Converter implements Internal.EnumLiteMap<BulkAccountV2OuterClass$AccountV2.Type> {
    @Override
    public BulkAccountV2OuterClass$AccountV2.Type findValueByNumber(int number) {
        // Delegates, so the number-to-constant rules stay in the enum.
        return BulkAccountV2OuterClass$AccountV2.Type.forNumber(number);
    }
}
