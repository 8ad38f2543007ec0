/*
 * A protobuf lite enum with one known status. forNumber maps 0 to STATUS_UNSPECIFIED and any other
 * number to null, and getNumber throws for UNRECOGNIZED instead of returning -1.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum Status implements Internal.EnumLite {
    STATUS_UNSPECIFIED(0),
    UNRECOGNIZED(-1);

    private final int value;

    Status(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static Status forNumber(int value) {
        return value == 0 ? STATUS_UNSPECIFIED : null;
    }
}
