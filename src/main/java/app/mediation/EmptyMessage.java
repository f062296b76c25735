package app.mediation;

/**
 * Builder that starts from the default {@link EmptyMessageProto} instance.
 */
public final class EmptyMessage extends GeneratedLiteBuilder implements MessageLiteOrBuilder {

    public EmptyMessage() {
        super(EmptyMessageProto.getDefaultInstance());
    }

    public EmptyMessage(com.google.android.gms.internal.ads.a_2 ignored) {
        super(EmptyMessageProto.getDefaultInstance());
    }
}
