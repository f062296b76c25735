/*
 * Exposes one shared ConstantHolder, built once from the value 2.
 */
package app.mediation;

public final class AdapterConstants {

    public static final ConstantHolder DEFAULT_ADAPTER_OPTIONS = new ConstantHolder(2);
}
