/*
 * Wraps a VpnPassword as an RxJava Function that applies a VpnGetServerAuthResp to it. Mode 0 goes
 * through VpnPassword.applyAuthResponse, and any other mode goes through applyAuthResponseSync.
 */
package app.ads2;

import com.fenralin.free.core.VpnPassword;
import com.fenralin.networklib.message.VpnGetServerAuthResp;

import io.reactivex.rxjava3.functions.Function;

public final class AuthCallback implements Function {
    public final int mode;
    public final VpnPassword password;

    public AuthCallback(VpnPassword vpnPassword, int mode) {
        this.mode = mode;
        this.password = vpnPassword;
    }

    @Override
    public final Object apply(Object obj) {
        // Only 0 is tested, so every non-zero mode, negative ones included, takes the sync branch.
        switch (this.mode) {
            case 0:
                return VpnPassword.applyAuthResponse(this.password, (VpnGetServerAuthResp) obj);
            default:
                return VpnPassword.applyAuthResponseSync(this.password, (VpnGetServerAuthResp) obj);
        }
    }
}
