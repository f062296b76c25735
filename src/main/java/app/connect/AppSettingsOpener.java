/*
 * On a failed Play Core task, starts an activity from an intent with a decoded action and a URI
 * made of a decoded prefix followed by this app's package name.
 */
package app.connect;

import android.content.Intent;
import android.net.Uri;

import app.startup.StringDecoder;

import com.fenralin.free.activity.MainActivity;
import com.google.android.play.core.tasks.OnFailureListener;

public class AppSettingsOpener implements OnFailureListener {
    public final MainActivity activity;
    public AppSettingsOpener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception e) {
        activity.startActivity(new Intent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getApplicationContext().getPackageName())));
    }
}
