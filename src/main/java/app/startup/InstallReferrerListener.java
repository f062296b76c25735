/*
 * Handles the result of an Install Referrer connection. On success it reads the referral details,
 * bundles them with the installer package name and logs one analytics event. Unavailable or
 * unsupported services each log their own event, and the client is closed once the response code
 * has been handled.
 */
package app.startup;

import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fenralin.free.MainApplication;
import com.fenralin.free.utils.MiscUtil;

public class InstallReferrerListener
        implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Response codes other than the three handled here log nothing, but the connection is
        // still ended below.
        switch (responseCode)   {
            case InstallReferrerClient.InstallReferrerResponse.OK: {
                try {
                    // getInstallReferrer can throw, so every read sits inside the try, and any
                    // Throwable is logged instead of escaping the callback.
                    final ReferrerDetails details = client.getInstallReferrer();
                    final String referrerUrl = details.getInstallReferrer();
                    final long referrerClickTime = details.getReferrerClickTimestampSeconds();
                    final long appInstallTime = details.getInstallBeginTimestampSeconds();
                    final boolean instantExperienceLaunched = details.getGooglePlayInstantParam();

                    // The installer package comes from the package manager, not the referrer
                    // details, and may be null when no store installed the app.
                    final String packageName = MainApplication.instance.getPackageManager().getInstallerPackageName(MainApplication.instance.getPackageName());

                    // Keys are decoded at runtime, and each decode XORs a fresh array literal in
                    // place, so these arrays can't be shared between calls.
                    final Bundle referrerData = new Bundle();
                    referrerData.putString(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), packageName);
                    referrerData.putString(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), referrerUrl);
                    referrerData.putLong(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), referrerClickTime);
                    referrerData.putLong(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), appInstallTime);
                    referrerData.putBoolean(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), instantExperienceLaunched);
                    MiscUtil.logFAEvent(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), referrerData);
                }
                catch (Throwable error) {
                    // The failure event carries the exception message as its second parameter,
                    // which may be null.
                    MiscUtil.logFAEvent(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ), error.getMessage());
                }
                break;
            }
            // Service-unavailable and feature-not-supported each log their own event with no
            // parameters.
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                MiscUtil.logFAEvent(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                break;
            }
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                MiscUtil.logFAEvent(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                break;
            }
        }
        // Ending the connection here releases the client for every response code, including the
        // error paths.
        client.endConnection();
    }
    @Override
    public void onInstallReferrerServiceDisconnected()   {
    }
    public InstallReferrerListener(InstallReferrerClient
                                           client)  {
        this.client =
                client;
    }
}
