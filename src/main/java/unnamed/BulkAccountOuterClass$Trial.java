package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$Trial extends GeneratedMessageLite<BulkAccountOuterClass$Trial, BulkAccountOuterClass$Trial.TrialBuilder> implements MessageLiteOrBuilder {
    public static final int CREATED_AT_FIELD_NUMBER = 3;
    private static final BulkAccountOuterClass$Trial DEFAULT_INSTANCE;
    public static final int IS_ACTIVE_FIELD_NUMBER = 1;
    private static volatile Parser<BulkAccountOuterClass$Trial> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 4;
    public static final int VALID_UNTIL_FIELD_NUMBER = 2;
    private boolean isActive_;
    private int status_;
    private String validUntil_ = "";
    private String createdAt_ = "";

    private BulkAccountOuterClass$Trial() {
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    private void clearIsActive() {
        this.isActive_ = false;
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public com.google.protobuf.ByteString getValidUntilBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.validUntil_);
    }

    private void setValidUntil(String value) {
        value.getClass();
        this.validUntil_ = value;
    }

    private void setValidUntilBytes(com.google.protobuf.ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.validUntil_ = bytes.toStringUtf8();
    }

    private void clearValidUntil() {
        this.validUntil_ = getDefaultInstance().getValidUntil();
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public com.google.protobuf.ByteString getCreatedAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.createdAt_);
    }

    private void setCreatedAt(String value) {
        value.getClass();
        this.createdAt_ = value;
    }

    private void setCreatedAtBytes(com.google.protobuf.ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.createdAt_ = bytes.toStringUtf8();
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    public int getStatusValue() {
        return this.status_;
    }

    public Status getStatus() {
        Status status = Status.forNumber(this.status_);
        return status == null ? Status.UNRECOGNIZED : status;
    }

    private void setStatusValue(int i) {
        this.status_ = i;
    }

    private void setStatus(Status status) {
        this.status_ = status.getNumber();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountOuterClass$Trial parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static BulkAccountOuterClass$Trial parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Trial parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Trial parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Trial parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Trial parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Trial parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TrialBuilder newBuilder() {
        return (TrialBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TrialBuilder newBuilder(BulkAccountOuterClass$Trial prototype) {
        return (TrialBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class TrialBuilder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$Trial, TrialBuilder> implements MessageLiteOrBuilder {
        private TrialBuilder() {
            super(BulkAccountOuterClass$Trial.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Trial();
            case NEW_BUILDER:
                return new TrialBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[4];
                objects[0] = "isActive_";
                objects[1] = "validUntil_";
                objects[2] = "createdAt_";
                int ignored = 0 ^ 3;
                objects[3] = "status_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002Ȉ\u0003Ȉ\u0004\f", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountOuterClass$Trial> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Trial.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BulkAccountOuterClass$Trial defaultInstance = new BulkAccountOuterClass$Trial();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Trial.class, defaultInstance);
    }

    public static BulkAccountOuterClass$Trial getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountOuterClass$Trial> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
