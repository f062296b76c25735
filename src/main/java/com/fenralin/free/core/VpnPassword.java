/*
 * Caches a VPN server password together with its lifetime in minutes and the elapsed-realtime
 * moment it was stored. It fetches the password again from the server when it is blank, was never
 * stamped, or has expired. tryGetPassword returns a lazy Observable that fetches and caches only
 * when subscribed. tryGetPasswordSync subscribes at once and blocks on a ResultSubject fed by
 * PasswordObserver. Both paths cache through setPassword(String, int), which ignores blank
 * passwords and non-positive lifetimes.
 */
package com.fenralin.free.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.fenralin.networklib.message.VpnGetServerAuthResp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import app.ads2.ResultSubject;
import app.ads2.VpnHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

@Keep
public final class VpnPassword {

    /**
     * token过期时间, 单位分钟
     */
    private int expired = -1;

    /**
     * token
     */
    private String password;

    /**
     * 获得token时的时间戳
     */
    private long passwordStamp = -1L;

    public final int getExpired() {
        return this.expired;
    }

    public final String getPassword() {
        return this.password;
    }

    public final long getPasswordStamp() {
        return this.passwordStamp;
    }

    public final void setExpired(int expired) {
        this.expired = expired;
    }

    public final void setPassword(String token) {
        this.password = token;
    }

    public final Observable<String> tryGetPassword(Context context) {
        // Elapsed realtime is monotonic, so changing the wall clock does not affect expiry; for
        // example, expired = 30 gives a limit of 1800000 ms.
        long t = SystemClock.elapsedRealtime() - this.passwordStamp;
        String p = this.password;
        boolean noToken = p == null || StringsKt.isBlank(p);
        // A password set through setPassword(String) alone leaves the stamp at -1, so it is still
        // fetched again.
        if (noToken || this.passwordStamp <= 0 || t >= this.expired * 60 * 1000) {
            Observable<VpnGetServerAuthResp> authRequest = VpnHelper.fetchServerAuth(context);

            // 返回的 SingleMap 的 onSuccess 即会调 applyAuthResponse
            Observable<String> fetched = authRequest.map((VpnGetServerAuthResp resp) -> applyAuthResponse(this, resp));
            return fetched;
        }
        // The cached value is read now, not when the Observable is subscribed.
        Observable<String> cached = Observable.just(this.password);
        return cached;
    }

    public final String tryGetPasswordSync(Context context, int timeout) {
        long token = SystemClock.elapsedRealtime() - this.passwordStamp;
        String pwd = this.password;
        boolean noPassword = pwd == null || StringsKt.isBlank(pwd);
        if (noPassword || this.passwordStamp <= 0 || token >= (this.expired * 60 * 1000)) {
            ResultSubject<String> passwordResult = new ResultSubject<>();
            Observable<VpnGetServerAuthResp> authRequest = VpnHelper.fetchServerAuth(context);
            PasswordObserver observer = new PasswordObserver(passwordResult);
            Objects.requireNonNull(observer, "observer is null");
            // subscribe through the mapping observer; other failures are rethrown as NullPointerException
            try {
                authRequest.map((VpnGetServerAuthResp resp) -> applyAuthResponseSync(this, resp)).subscribe(observer);
            } catch (NullPointerException ex) {
                throw ex;
            } catch (Throwable ex) {
                // Fatal errors are rethrown as they are, and any other error goes to the global
                // RxJava error handler before being wrapped.
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(ex);
                throw npe;
            }
            // A negative timeout waits without limit, and any other value bounds the wait in
            // seconds. On a failed fetch, PasswordObserver delivers an empty string.
            if (timeout >= 0) {
                String result = passwordResult.get(timeout, TimeUnit.SECONDS);
                return result;
            }
            String fetched = passwordResult.get();
            return fetched;
        }
        return this.password;
    }

    public final void
    setPassword(String pwd, int expired) {
        boolean noP = pwd == null || StringsKt.isBlank(pwd);
        // The stamp is set only together with a usable password, so a rejected response leaves the
        // old cached value and its expiry untouched.
        if (!noP && expired > 0) {
            this.password = pwd;
            this.expired = expired;
            this.passwordStamp = SystemClock.elapsedRealtime();
        }
    }

    public final void setPasswordStamp(long stamp) {
        this.passwordStamp = stamp;
    }

    /**
     * Stores the password of the auth response and returns it.
     */
    private static String applyAuthResponse(VpnPassword vpnPassword, VpnGetServerAuthResp response) {
        vpnPassword.setPassword(response.password, response.passwordExpired);
        return response.password;
    }

    /**
     * Same as applyAuthResponse: the response password is returned even when setPassword rejects
     * it, so a blank value reaches the caller without being cached.
     */
    private static String applyAuthResponseSync(VpnPassword vpnPassword, VpnGetServerAuthResp response) {
        vpnPassword.setPassword(response.password, response.passwordExpired);
        return response.password;

    }
}
