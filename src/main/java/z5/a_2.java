package z5;

import com.google.android.play.core.tasks.OnFailureListener;

/** Play Core's OnFailureListener under the short name the app's code implements (b = onFailure). */
public interface a_2 extends OnFailureListener {

    void b(Exception e);

    @Override
    default void onFailure(Exception e) {
        b(e);
    }
}
