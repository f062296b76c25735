package com.fenralin.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.fenralin.apiserver.ApiServer;
import com.fenralin.free.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The app's start on this machine (not a test): MainApplication and the launcher activity under
 * Robolectric with native graphics, the API stand-in on 127.0.0.1. It accepts the first run's privacy
 * prompt as a user would, opens the app again and lets the splash run its course,
 * then writes target/screenshot.png and the app's log, target/app.log. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ApiServer server = new ApiServer(0, Files.createTempDirectory("replies").toFile());
        System.setProperty("app.api.url", "http://127.0.0.1:" + server.port() + "/rest/api");
        try {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View accept = first.get().findViewById(R.id.cx);
            boolean prompt = accept != null && accept.isShown();
            if (prompt) {
                // the first run's privacy prompt, accepted as a user would; its hidden fragment tag
                // keeps the splash from being added, so the user opens the app again
                accept.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                first.pause().stop().destroy();
            }
            MainActivity activity = prompt
                    ? Robolectric.buildActivity(MainActivity.class).setup().get() : first.get();
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (PrintWriter log = new PrintWriter(new File("target/app.log"))) {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    log.println(item.type + " " + item.tag + ": " + item.msg);
                }
            }
        } finally {
            server.stop();
        }
    }
}
