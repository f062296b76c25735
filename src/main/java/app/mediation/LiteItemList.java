/*
 * Holds a protobuf-lite message made of a repeated list of Item entries and an int version. The
 * static block creates and registers the shared default instance that newBuilder, dynamicMethod
 * and both parseFrom methods start from. addItem copies the list on the first write. Parsing fills
 * a fresh mutable instance, freezes it with makeImmutable and checks it is initialized before
 * returning it.
 */
package app.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public final class LiteItemList extends GeneratedLite implements MessageLiteOrBuilder {

    private static final LiteItemList DEFAULT_INSTANCE;
    private ProtoList items;
    private int version;

    static {
        LiteItemList manager = new LiteItemList();
        DEFAULT_INSTANCE = manager;
        GeneratedLite.registerDefaultInstance(LiteItemList.class, manager);
    }

    public LiteItemList() {
        // New instances share EmptyFieldSet.EMPTY_LIST until addItem replaces it.
        this.items = EmptyFieldSet.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int methodId, Object input, Object extra) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The third info entry names Item.class, so the schema knows the element type of
                // the repeated field.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", Item.class});
            case 3:
                return new LiteItemList();
            case 4:
                return new ItemsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void setVersion(LiteItemList manager, int version) {
        manager.version = version;
    }

    public static void addItem(LiteItemList manager, Item lite) {
        Objects.requireNonNull(lite);
        ProtoList list = manager.items;
        // The shared empty list, or any frozen list, is replaced by a mutable copy first, so
        // adding never writes into a list other instances may hold.
        if (!list.isModifiable()) {
            manager.items = GeneratedLite.mutableCopy(list);
        }
        manager.items.add(lite);
    }

    public static ItemsBuilder newBuilder() {
        return (ItemsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LiteItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Item getItem(int index) {
        return (Item) this.items.get(index);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Any failure leaves through sneakyThrow, so checked parse errors escape even though no throws
     * clause is declared.
     */
    public static LiteItemList parseFrom(InputStream input, ExtensionRegistryLite registry) {
        try {
            LiteItemList defaultInstance = LiteItemList.DEFAULT_INSTANCE;
            CodedInput stream = new StreamCodedInput(input);
            LiteItemList items = (LiteItemList) defaultInstance.newMutableInstance();
            try {
                MessageSchema schema = Protobuf.INSTANCE.schemaFor(items.getClass());
                // The stream's own buffer is reused when present, and a new one wrapping the
                // stream is built only when it is null.
                CodedInputBuffer buffer = stream.buffer;
                if (buffer == null) {
                    buffer = new CodedInputBuffer(stream);
                }
                schema.mergeFrom(items, buffer, registry);
                schema.makeImmutable(items);
            } catch (InvalidProtocolBufferException exception) {
                if (exception.unfinishedMessage) {
                    throw new InvalidProtocolBufferException(exception);
                }
                throw exception;
            } catch (UninitializedMessageException exception2) {
                throw exception2.asInvalidProtocolBufferException();
            } catch (IOException exception3) {
                // Both fallbacks unwrap an InvalidProtocolBufferException cause so callers see one
                // exception type. Otherwise a bare IOException is wrapped, and a RuntimeException
                // passes through unchanged.
                if (exception3.getCause() instanceof InvalidProtocolBufferException) {
                    throw (InvalidProtocolBufferException) exception3.getCause();
                }
                throw new InvalidProtocolBufferException(exception3);
            } catch (RuntimeException exception4) {
                if (exception4.getCause() instanceof InvalidProtocolBufferException) {
                    throw (InvalidProtocolBufferException) exception4.getCause();
                }
                throw exception4;
            }
            GeneratedLite.checkMessageInitialized(items);
            return items;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static LiteItemList parseFrom(byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Parses the whole array from offset 0 for bytes.length bytes. A null array fails at
        // bytes.length with NullPointerException.
        LiteItemList items = (LiteItemList) GeneratedLite.parsePartialFrom(DEFAULT_INSTANCE, bytes, 0, bytes.length, registry);
        GeneratedLite.checkMessageInitialized(items);
        return items;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast lets the
        // original throwable propagate unchanged. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
