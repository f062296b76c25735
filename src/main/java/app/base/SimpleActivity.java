package app.base;

import app.transition.ActivityTransition;

/** A secondary screen that closes with the close transition. */
public class SimpleActivity extends BaseActivity {

    public void closeScreen() {
        finish();
        ActivityTransition.close(this);
    }

    public void goBack() {
        closeScreen();
    }

    public void onBackClicked() {
        closeScreen();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }
}
