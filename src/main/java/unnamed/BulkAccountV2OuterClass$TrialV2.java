package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$TrialV2 extends GeneratedMessageLite<BulkAccountV2OuterClass$TrialV2, BulkAccountV2OuterClass$TrialV2.TrialV2Builder> implements MessageLiteOrBuilder {
    public static final int CREATED_AT_FIELD_NUMBER = 3;
    private static final BulkAccountV2OuterClass$TrialV2 DEFAULT_INSTANCE;
    public static final int DOWNGRADED_FROM_FIELD_NUMBER = 5;
    public static final int IS_ACTIVE_FIELD_NUMBER = 1;
    private static volatile Parser<BulkAccountV2OuterClass$TrialV2> PARSER = null;
    public static final int TRIAL_TYPE_FIELD_NUMBER = 6;
    public static final int VALID_UNTIL_FIELD_NUMBER = 2;
    private boolean isActive_;
    private String validUntil_ = "";
    private String createdAt_ = "";
    private String downgradedFrom_ = "";
    private String trialType_ = "";

    private BulkAccountV2OuterClass$TrialV2() {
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

    public String getDowngradedFrom() {
        return this.downgradedFrom_;
    }

    public com.google.protobuf.ByteString getDowngradedFromBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.downgradedFrom_);
    }

    private void setDowngradedFrom(String value) {
        value.getClass();
        this.downgradedFrom_ = value;
    }

    private void setDowngradedFromBytes(com.google.protobuf.ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.downgradedFrom_ = bytes.toStringUtf8();
    }

    private void clearDowngradedFrom() {
        this.downgradedFrom_ = getDefaultInstance().getDowngradedFrom();
    }

    public String getTrialType() {
        return this.trialType_;
    }

    public com.google.protobuf.ByteString getTrialTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.trialType_);
    }

    private void setTrialType(String value) {
        value.getClass();
        this.trialType_ = value;
    }

    private void setTrialTypeBytes(com.google.protobuf.ByteString bytes) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.trialType_ = bytes.toStringUtf8();
    }

    private void clearTrialType() {
        this.trialType_ = getDefaultInstance().getTrialType();
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$TrialV2 parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TrialV2Builder newBuilder() {
        return (TrialV2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TrialV2Builder newBuilder(BulkAccountV2OuterClass$TrialV2 prototype) {
        return (TrialV2Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class TrialV2Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$TrialV2, TrialV2Builder> implements MessageLiteOrBuilder {
        private TrialV2Builder() {
            super(BulkAccountV2OuterClass$TrialV2.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int ignored = 1 | 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$TrialV2();
            case NEW_BUILDER:
                return new TrialV2Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[5];
                objects[0] = "isActive_";
                objects[1] = "validUntil_";
                objects[2] = "createdAt_";
                objects[3] = "downgradedFrom_";
                objects[4] = "trialType_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0006\u0005\u0000\u0000\u0000\u0001\u0007\u0002Ȉ\u0003Ȉ\u0005Ȉ\u0006Ȉ", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$TrialV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$TrialV2.class) {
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
        BulkAccountV2OuterClass$TrialV2 defaultInstance = new BulkAccountV2OuterClass$TrialV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$TrialV2.class, defaultInstance);
    }

    public static BulkAccountV2OuterClass$TrialV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$TrialV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
