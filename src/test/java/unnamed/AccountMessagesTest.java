/*
 * Checks that the account protobuf classes parse wire bytes written by hand, one field number at a
 * time, and that their enum value maps resolve numbers. The bytes helper runs a lambda against a
 * CodedOutputStream over an in-memory buffer and returns what it wrote. Each test therefore
 * controls exactly which fields appear, and absent fields must come back as defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AccountMessagesTest {

    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] bytes(Fields fields) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        fields.write(out);
        // CodedOutputStream buffers its writes, so without this flush the array could be empty or
        // cut short.
        out.flush();
        return buffer.toByteArray();
    }

    @Test
    public void trialParsesFieldByField() throws IOException {
        BulkAccountOuterClass$Trial trial = BulkAccountOuterClass$Trial.parseFrom(bytes(out -> {
            out.writeBool(1, true);
            out.writeString(2, "2026-12-31");
            out.writeString(3, "2026-12-01");
            // Enum number 0 is written explicitly and must map to STATUS_UNSPECIFIED.
            out.writeEnum(4, 0);
        }));
        assertTrue(trial.getIsActive());
        assertEquals("2026-12-31", trial.getValidUntil());
        assertEquals("2026-12-01", trial.getCreatedAt());
        assertEquals(Status.STATUS_UNSPECIFIED, trial.getStatus());

        // Number 7 has no Status constant. The raw number is still kept (getStatusValue gives 7),
        // while getStatus gives UNRECOGNIZED. Field 1 is absent, so isActive falls back to false.
        BulkAccountOuterClass$Trial unknown = BulkAccountOuterClass$Trial.parseFrom(bytes(out -> out.writeEnum(4, 7)));
        assertEquals(7, unknown.getStatusValue());
        assertEquals(Status.UNRECOGNIZED, unknown.getStatus());
        assertFalse(unknown.getIsActive());
    }

    @Test
    public void trialV2ParsesFieldByField() throws IOException {
        BulkAccountV2OuterClass$TrialV2 trial = BulkAccountV2OuterClass$TrialV2.parseFrom(bytes(out -> {
            out.writeBool(1, true);
            out.writeString(2, "2027-01-15");
            out.writeString(3, "2027-01-01");
            // Field number 4 is skipped here, and fields 5 and 6 carry the downgrade origin and
            // trial type.
            out.writeString(5, "team");
            out.writeString(6, "pro");
        }));
        assertTrue(trial.getIsActive());
        assertEquals("2027-01-15", trial.getValidUntil());
        assertEquals("2027-01-01", trial.getCreatedAt());
        assertEquals("team", trial.getDowngradedFrom());
        assertEquals("pro", trial.getTrialType());
    }

    @Test
    public void convertersMapNumbersToTypes() {
        assertEquals(BulkAccountOuterClass$Account.Type.TYPE_UNSPECIFIED,
                BulkAccountOuterClass$Account.Type.internalGetValueMap().findValueByNumber(0));
        // findValueByNumber gives null for a number that has no constant, here 3 for
        // AccountV2.Type.
        assertEquals(null, BulkAccountV2OuterClass$AccountV2.Type.internalGetValueMap().findValueByNumber(3));
        assertEquals(BulkAccountV2OuterClass$SubscriptionV2.Type.TYPE_UNSPECIFIED,
                BulkAccountV2OuterClass$SubscriptionV2.Type.internalGetValueMap().findValueByNumber(0));
    }
}
