/*
 * Fetches a JSON profile over HTTP on an I/O thread, copies selected string fields into a
 * ProfileData, and shows them in text views on the main thread. onCreate binds the views, loads a
 * page into the WebView and starts the first fetch. The refresh click repeats the fetch and
 * reloads the page only when a probed package is installed. showLocation stores each result in
 * location, which the mask click later reads to build an Intent limited to one package.
 */
package com.fenralin.free.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ActivityBinder;
import app.base.SimpleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.startup.StringDecoder;

import com.fenralin.free.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import app.ads.DismissClickListener;

import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import app.ads2.ProfileData;
import app.ads2.VpnManager;

public class LocationActivity extends SimpleActivity {
    public static final int DEFAULT_STATE = 0;
    @BindView(R.id.bg)
    public FrameLayout adContainer;
    @BindView(R.id.bl)
    public ImageView ivCountryFlag;
    @BindView(R.id.ty)
    public View maskView;
    @BindView(R.id.s3)
    public TextView tvCity;
    @BindView(R.id.sb)
    public TextView tvCountry;
    @BindView(R.id.tg)
    public TextView tvIP;
    @BindView(R.id.sj)
    public TextView tvLat;
    @BindView(R.id.sn)
    public TextView tvLng;
    @BindView(R.id.t2)
    public TextView tvRegion;
    @BindView(R.id.ua)
    public WebView webView;
    @BindView(R.id.i_)
    public ImageView ivBack;
    @BindView(R.id.is)
    public ImageView ivRefresh;
    /**
     * Holds the last profile passed to showLocation; it stays null until the first emission, and
     * onViewClicked does nothing while it is null.
     */
    public ProfileData location;

    /**
     * The blocking request runs inside Observable.create so that execute() happens on
     * Schedulers.io(), while the result is delivered on the main thread where views may be
     * touched. Each call starts a new subscription, and the Disposable is not kept.
     */
    public final void loadLocation() {
        Observable.create(new ObservableOnSubscribe<ProfileData>() {
            @Override
            public void subscribe(ObservableEmitter<ProfileData> emitter) throws IOException, JSONException {
                // This object is emitted even when the status check fails, so an empty ProfileData
                // still reaches showLocation, which then skips the view updates because password
                // is empty.
                ProfileData data = new ProfileData();
                // Objects.requireNonNull throws NullPointerException here if
                // VpnManager.getInstance() returns null, so the request is never sent.
                Objects.requireNonNull(VpnManager.getInstance());
                OkHttpClient okHttpClient = ApiClient.httpClient;
                Request.Builder builder = new Request.Builder();
                // An empty cache-control value removes the header instead of setting it
                String cacheControl = CacheControl.FORCE_NETWORK.toString();
                if (cacheControl.length() == 0) {
                    builder.removeHeader("Cache-Control");
                } else {
                    builder.header("Cache-Control", cacheControl);
                }
                builder.url(StringDecoder.decode(new byte[0], new byte[0]));
                // execute() blocks the I/O thread; an IOException thrown here or below ends the
                // stream through onError instead of onNext.
                Response response = okHttpClient.newCall(builder.build()).execute();
                // Only a 2xx response with a body is parsed; anything else is closed and falls
                // through to emit the empty data.
                if (200 <= response.code() && 299 >= response.code() && response.body() != null) {
                    ResponseBody body = response.body();
                    long contentLength = body.contentLength();
                    // A byte array cannot hold more than Integer.MAX_VALUE bytes, so larger
                    // declared lengths are rejected before reading; an unknown length of -1 passes
                    // this check.
                    if (contentLength > Integer.MAX_VALUE) {
                        throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                    }
                    BufferedSource source = body.source();
                    byte[] byteArray;
                    // closeFinally closes the source on both paths; on failure it is given the
                    // original throwable, so that throwable is the one rethrown.
                    try {
                        byteArray = source.readByteArray();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(source, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(source, null);
                    int limit = byteArray.length;
                    // A length of -1 means the server declared none and any read size is accepted;
                    // otherwise, for example, a declared 120 with 118 bytes read raises an
                    // IOException.
                    if (!(contentLength == -1 || contentLength == limit)) {
                        StringBuilder message = new StringBuilder();
                        message.append("Content-Length (");
                        message.append(contentLength);
                        message.append(") and stream length (");
                        message.append(limit);
                        message.append(") disagree");
                        throw new IOException(message.toString());
                    }
                    JSONObject json = new JSONObject(new String(byteArray));
                    // optString returns an empty string for a missing key, so after a successful
                    // parse these fields are never null.
                    data.user = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    data.clientKey = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    data.password = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    data.caCert = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    data.clientCert = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    data.host = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                    json.optString(StringDecoder.decode(new byte[0], new byte[0]));
                } else {
                    response.close();
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProfileData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ProfileData value) {
                // Any exception from showLocation is turned into an Error, which escapes this
                // main-thread callback.
                if (value != null) {
                    try {
                        LocationActivity.this.showLocation(value);
                    } catch (Exception unused) {
                        throw new Error(StringDecoder.decode(new byte[0], new byte[0]));
                    }
                } else {
                    throw new Error(StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onError(Throwable th) {
                // Failures only get a null check, so the views keep whatever values they showed
                // before.
                Objects.requireNonNull(th);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must follow setContentView so that the views looked up by id already exist; the
        // lines after the null check rely on webView and ivBack having been set here.
        ButterKnife.bind(this, getWindow().getDecorView());
        if (this.webView != null) {
            String pageUrl = StringDecoder.decode(new byte[0], new byte[0]);
            String packageName = StringDecoder.decode(new byte[0], new byte[0]);
            // Probes for the package; the result is not used here
            try {
                getPackageManager().getPackageInfo(packageName, 5);
            } catch (Throwable ignored) {
            }
            // JavaScript is enabled before loadUrl so scripts run from the first page load.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.loadUrl(pageUrl);
        }
        loadLocation();
        ActivityBinder.INSTANCE.bind(this);
        // A transparent colour plus zero background alpha lets the layout behind the WebView show
        // through.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.getBackground().setAlpha(0);
        this.ivBack.setOnClickListener(new DismissClickListener(this));
    }

    @OnClick({R.id.is})
    public void refresh() {
        String packageName = StringDecoder.decode(new byte[0], new byte[0]);
        // installed becomes true only when getPackageInfo returns without throwing, which it does
        // not do for a package that is absent.
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(packageName, 5);
            installed = true;
        } catch (Throwable ignored) {
        }
        // The page is reloaded only when the package is installed
        if (installed) {
            this.webView.loadUrl(StringDecoder.decode(new byte[0], new byte[0]));
        }
        loadLocation();
    }

    /**
     * The Locale has an empty language and user as its country code, so getDisplayCountry gives
     * the country name in the device language; for example "US" gives "United States", and
     * removing spaces makes it "UnitedStates".
     */
    public void showLocation(ProfileData data) {
        this.location = data;
        Locale locale = new Locale("", data.user == null ? "" : data.user);
        // The whole update is skipped when password is empty, for example after a failed request,
        // although location has already been replaced.
        if (!TextUtils.isEmpty(this.location.password)) {
            this.tvIP.setText(this.location.password);
            // The resource name is a decoded prefix plus user lower-cased with Locale.ROOT, so
            // "US" always gives the suffix "us" whatever the device locale.
            this.ivCountryFlag.setImageResource(getResources().getIdentifier(StringDecoder.decode(new byte[0], new byte[0]) + this.location.user.toLowerCase(Locale.ROOT), null, getPackageName()));
            this.tvCity.setText(this.location.host);
            String displayCountry = locale.getDisplayCountry();
            String countryName = displayCountry.replaceAll(" ", "");
            // The space-free name is compared case-insensitively with three decoded names, and a
            // match with any of them replaces it with a single decoded name.
            if (StringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(countryName) || StringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(countryName) || StringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(countryName)) {
                countryName = StringDecoder.decode(new byte[0], new byte[0]);
            }
            this.tvCountry.setText(countryName);
            StringBuilder latText = new StringBuilder();
            // Appending an empty string leaves the text unchanged, while a null caCert would be
            // shown as "null".
            latText.append(this.location.caCert);
            latText.append("");
            this.tvLat.setText(latText.toString());
            StringBuilder lngText = new StringBuilder();
            lngText.append(this.location.clientCert);
            lngText.append("");
            this.tvLng.setText(lngText.toString());
            this.tvRegion.setText(this.location.clientKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ty})
    public void onViewClicked() {
        if (this.location != null) {
            // The URI comes from a decoded pattern formatted with Locale.ENGLISH around caCert, a
            // decoded separator and clientCert, so digits are not localised.
            Intent intent = new Intent(StringDecoder.decode(new byte[0], new byte[0]), Uri.parse(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[0], new byte[0]), new Object[]{this.location.caCert + StringDecoder.decode(new byte[0], new byte[0]) + this.location.clientCert})));
            intent.setPackage(StringDecoder.decode(new byte[0], new byte[0]));
            // Checking resolveActivity first avoids ActivityNotFoundException when no activity in
            // the chosen package can handle the Intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
