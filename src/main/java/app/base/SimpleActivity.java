package app.base;

import app.transition.ActivityTransition;

/** A secondary screen that closes with the close transition. */
public class SimpleActivity extends BaseActivity {

    public void closeScreen() {
        finish();
        ActivityTransition.close(this);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }
}
