/*
 * Holds a protobuf-lite message with a status number, a kind number and a byte payload. The static
 * block creates and registers the single default instance, which newBuilder and dynamicMethod hand
 * out. The static setters write fields directly, and the getters translate the stored numbers
 * before returning them.
 */
package app.mediation;

public final class LiteAdapterConfig extends GeneratedLite implements MessageLiteOrBuilder {

    private static final LiteAdapterConfig DEFAULT_INSTANCE;
    private int status;
    private int kind;
    private ByteString payload;

    static {
        LiteAdapterConfig lite = new LiteAdapterConfig();
        DEFAULT_INSTANCE = lite;
        GeneratedLite.registerDefaultInstance(LiteAdapterConfig.class, lite);
    }

    public LiteAdapterConfig() {
        // The payload starts as ByteString.EMPTY rather than null.
        this.payload = ByteString.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int methodId, Object input, Object extra) {
        // The id is shifted down by one. For example, methodId 4 reaches case 3 and returns a
        // fresh instance, and methodId 6 returns the shared default. methodId 2, or any id outside
        // 1 to 6, falls to null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LiteAdapterConfig();
            case 4:
                return new LiteAdapterConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Stores the reference as given, with no null check, so getPayload returns exactly this
     * object.
     */
    public static void setPayload(LiteAdapterConfig config, ByteString payload) {
        config.payload = payload;
    }

    public static void setStatus(LiteAdapterConfig config) {
        config.status = 2;
    }

    public static void setKind(LiteAdapterConfig config) {
        config.kind = EnumUtils.forNumber(5);
    }

    public static LiteAdapterConfigBuilder newBuilder() {
        return (LiteAdapterConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LiteAdapterConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LiteAdapterConfig emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    /**
     * The stored value is remapped. After setStatus stores 2, this returns 4, and an untouched 0
     * returns 2. Any unlisted value, such as 1, maps to 0 and is then reported as 1.
     */
    public final int getStatusCode() {
        int statusCode = this.status;

        statusCode = switch (statusCode) {
            case 0 -> 2;
            case 2 -> 4;
            case 3 -> 5;
            case 4 -> 6;
            case 5 -> 7;
            default -> 0;
        };

        if (statusCode == 0) {
            return 1;
        }
        return statusCode;
    }

    public final int getKindValue() {
        int number = EnumUtils.getNumber(this.kind);
        // A kind number of 0 is reported as 1, mirroring the status fallback.
        if (number == 0) {
            return 1;
        }
        return number;
    }
}
