package app.connect;

import android.content.Intent;
import android.net.Uri;

import app.startup.StringDecoder;

import com.fenralin.free.activity.MainActivity;

public class AppSettingsOpener implements z5.a_2 {
    public final MainActivity activity;
    public AppSettingsOpener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b(Exception e) {
        activity.startActivity(new Intent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
                Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getApplicationContext().getPackageName())));
    }
}
