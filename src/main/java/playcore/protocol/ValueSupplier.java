/*
 * Supplies an object on demand through its single get() method.
 */
package playcore.protocol;

public interface ValueSupplier {
    Object get();
}
