/*
 * Holds the protobuf lite enum Type for SubscriptionV2. TYPE_UNSPECIFIED is its one numbered value
 * at 0, and internalGetValueMap hands out VALUE_MAP.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class BulkAccountV2OuterClass$SubscriptionV2 {

    private BulkAccountV2OuterClass$SubscriptionV2() {
    }

    public enum Type implements Internal.EnumLite {
        TYPE_UNSPECIFIED(0),
        UNRECOGNIZED(-1);

        private static final Internal.EnumLiteMap<Type> VALUE_MAP = new BulkAccountV2OuterClass$SubscriptionV2$Type$Converter();
        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            // UNRECOGNIZED carries -1 only as a marker. getNumber refuses it with an
            // IllegalArgumentException rather than report that number.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static Type forNumber(int value) {
            // A lookup of 5 or of -1 returns null, because 0 is the only number that maps to a
            // constant.
            return value == 0 ? TYPE_UNSPECIFIED : null;
        }

        public static Internal.EnumLiteMap<Type> internalGetValueMap() {
            return VALUE_MAP;
        }
    }
}
