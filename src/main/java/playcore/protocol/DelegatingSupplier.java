/*
 * Forwards zza() to a p_2 that is assigned to delegate after construction. Calling zza() before
 * that assignment throws IllegalStateException.
 */
package playcore.protocol;

import playcore.protocol.p_2;

public final class DelegatingSupplier implements p_2 {
    public p_2 delegate;

    @Override
    public final Object zza() {
        p_2 source = delegate;
        if (source == null) {
            throw new IllegalStateException();
        }
        return source.zza();
    }
}
