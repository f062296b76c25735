/*
 * An Rx Action that clears the pending state of a VpnManager when it runs.
 */
package app.ads2;

import io.reactivex.rxjava3.functions.Action;

public final class ClearPendingTask implements Action {
  /**
   * A number chosen at construction to pick a switch branch; each value, including the default,
   * ends in clearPending.
   */
  public final int kind;
  public final VpnManager manager;

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        manager.clearPending();
        return;
      case 1:
        manager.clearPending();
        return;
      case 2:
        manager.clearPending();
        return;
      default:
        manager.clearPending();
        return;
    }
  }

  public ClearPendingTask(VpnManager manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }
}
