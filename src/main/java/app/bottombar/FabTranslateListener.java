/*
 * Moves a FloatingActionButton when callback a fires: its horizontal translation becomes
 * bar.D(offset), and m is then called on the button with true and a second callback whose b passes
 * the same bar to BottomAppBar.z.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslateListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    public FabTranslateListener(BottomAppBar bab, int _offset) {
        bar = bab;
        offset = _offset;
    }

    @Override
    public void a(FloatingActionButton floatingActionButton) {
        // The offset is fixed at construction, so each call asks bar.D for the same offset against
        // the bar's state at that moment.
        floatingActionButton.setTranslationX(bar.D(offset));
        floatingActionButton.m(new FloatingActionButton.a_2() {
            @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
            public void b(FloatingActionButton floatingActionButton2) {
                BottomAppBar.z(bar);
            }
        }, true);
    }
}
