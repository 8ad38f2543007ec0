/*
 * Lets protobuf lite code look up Account.Type constants by their wire number.
 */
package unnamed;

import com.google.protobuf.Internal;

class BulkAccountOuterClass$Account$Type$Converter implements Internal.EnumLiteMap<BulkAccountOuterClass$Account.Type> {
    @Override
    public BulkAccountOuterClass$Account.Type findValueByNumber(int number) {
        // Delegates, so the number-to-constant rules stay in the enum.
        return BulkAccountOuterClass$Account.Type.forNumber(number);
    }
}
