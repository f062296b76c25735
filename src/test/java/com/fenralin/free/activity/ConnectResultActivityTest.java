package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.ServerConfig;
import app.ads2.VpnManager;
import app.connect.ConnectResultCallback;
import app.connect.MainCallback;
import com.fenralin.free.core.ServerConnection;

/**
 * The result screen as the home screen starts it. Every extra is put under the same hidden key "",
 * so only the last one (the speed, a long) is kept: the screen reads type 0, a null server id, and
 * fails on that id in onCreate (ConnectResultActivity line 156, ServerConnection.isCountrySpecific).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectResultActivityTest {

    private static Intent resultIntent(MainActivity home) {
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!ConnectResultActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static MainActivity connectedHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerConfig server = new ServerConfig();
        server.id = "de-1";
        server.ip = "127.0.0.1";
        server.countryCode = "DE";
        VpnManager.getServerManager().setConnection(ServerConnection.from(server));
        return home;
    }

    @Test
    public void afterConnectTheScreenFailsOnTheServerIdItCannotRead() {
        MainActivity home = connectedHome();
        new MainCallback(home, 0).onResult(true);
        Intent intent = resultIntent(home);
        assertEquals(1, intent.getExtras().size());
        assertEquals(0L, intent.getLongExtra("", -1L));
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(ConnectResultActivity.class, intent).setup());
    }

    @Test
    public void afterDisconnectTheAverageSpeedIsSentAndTheScreenFailsTheSameWay() {
        MainActivity home = connectedHome();
        home.speedSampleCount = 2;
        home.totalSpeed = 500L;
        new ConnectResultCallback(home, false).onResult(true);
        Intent intent = resultIntent(home);
        // type 1 is overwritten by the average speed: the screen reads type 0 again
        assertEquals(250L, intent.getLongExtra("", -1L));
        assertEquals(0, intent.getIntExtra("", 0));
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(ConnectResultActivity.class, intent).setup());
    }
}
