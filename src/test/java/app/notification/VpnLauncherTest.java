/*
 * Starts a minimal parsed client profile through VpnLauncher, runs the service intent it started
 * in an OpenVPNService built by Robolectric, and returns the engine's last reported connection
 * level. The two tests differ only in whether a password is passed.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

/** VpnLauncher starts the engine service for a parsed profile with the login extras. */
@RunWith(RobolectricTestRunner.class)
public class VpnLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The config has auth-user-pass, so the profile asks for a login. It is stored in
     * ProfileManager under its UUID before the launch.
     */
    private ConnectionStatus launch(String password) throws Exception {
        ConfigParser parser = new ConfigParser();
        parser.parseConfig(new StringReader("client\nremote 127.0.0.1 1194 udp\nauth-user-pass\n"));
        VpnProfile profile = parser.convertProfile();
        ProfileManager.getInstance(app).profiles.put(profile.getUUID().toString(), profile);

        VpnLauncher.startVpn(profile, app, "user", password, 0L, 3600L);
        Intent started = shadowOf(app).getNextStartedService();
        // The intent that VpnLauncher started is run in a new service with start id 1. Idling the
        // main looper afterwards runs the status updates posted to it before the level is read.
        Robolectric.buildService(OpenVPNService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return VpnStatus.mLastLevel;
    }

    @Test
    public void startedWithPasswordConnects() throws Exception {
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, launch("secret"));
    }

    @Test
    public void passwordLeftOutWhenNullSoLoginFails() throws Exception {
        assertEquals(ConnectionStatus.LEVEL_AUTH_FAILED, launch(null));
    }
}
