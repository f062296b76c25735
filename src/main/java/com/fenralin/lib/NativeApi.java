/*
 * Wraps a native library that is loaded when the class is first initialized. Its checks,
 * encryption routines and method-patching entry points are exposed as static methods. init must
 * come first: it records the context, starts the native side, then queues the native daemon on a
 * single background thread. InvocationHandlerImpl lets a dynamic proxy forward single-argument
 * calls to the native proxy routine, together with the three values it was built with.
 */
package com.fenralin.lib;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class NativeApi {
    /**
     * Set by init and null until then.
     */
    public static Context sContext;
    public static ExecutorService executor;

    static {
        System.loadLibrary("native");
        // The pool has one thread, so daemons queued by repeated init calls run one after another,
        // never in parallel.
        executor = Executors.newFixedThreadPool(1);
    }

    public static native boolean nativeCheck();

    public static native boolean nativeDaemon();

    public static native boolean nativeFix(String className, Object methodInfo);

    public static native boolean nativeInit(Context context, int enableProxy);

    public static native boolean nativeProxy(String className, String methodName, int funCount, Object methodInfoObj);

    public static native byte[] getGuiVerPatch(long param1, String param2);

    public static native byte[] getUserAlias(long param1, String param2);

    public static native byte[] decryptData(byte[] data);

    public static native byte[] encryptData(String data);

    public static native byte[] decryptApi(byte[] data, int _appAlias, int _userAlias, String ticket, String token, long seed);

    public static native byte[] encryptApi(String data, int _appAlias, int _userAlias, String ticket, String token, long seed);

    public static native int getAppId();

    public static void handle(String className, Object methodInfo) {
        // The native result is discarded.
        nativeFix(className, methodInfo);
    }

    public static boolean doNativeCheck() {
        try {
            return nativeCheck();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void init(Context context, int enableProxy) {
        sContext = context;
        nativeInit(context, enableProxy);
        // Runs the daemon off the calling thread, so init returns without waiting for it.
        executor.execute(NativeApi::startDaemon);
    }

    // Run on the executor by init()
    public static void startDaemon() {
        runNativeDaemon();
    }

    private static void runNativeDaemon() {
        nativeDaemon();
    }

    @Keep
    public static class InvocationHandlerImpl implements InvocationHandler {
        private String key;
        private String value;
        private int tag;

        public InvocationHandlerImpl(String key, String value, int tag) {
            this.key = key;
            this.value = value;
            this.tag = tag;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Calls with exactly one argument are forwarded with that argument; calls with none or
            // several do nothing. Every call returns null, whatever the native result.
            if (args != null && args.length == 1) {
                nativeProxy(this.key, this.value, this.tag, args[0]);
                return null;
            }
            return null;
        }
    }
}
