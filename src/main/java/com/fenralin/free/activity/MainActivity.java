/*
 * Runs the main VPN screen. On launch it shows either a privacy prompt or a splash, then keeps the
 * views in line with the VPN connection state, the chosen server, ping speed and VIP status, and
 * sends connect, disconnect, server change and exit through update, reward and ad checks. EventBus
 * events for splash end, VPN state, traffic, billing, reward expiry and the quit prompt arrive on
 * the main thread and update ButterKnife-bound views. Before connecting, it asks for VPN consent
 * through VpnService.prepare and keeps the follow-up in pendingAction, which onActivityResult runs
 * once consent is granted. Connect and disconnect both go through VpnManager and may wait a few
 * seconds for AdSlotManager's current interstitial before the next step. Between onStart and
 * onStop, a handler polls ping every ten seconds.
 */
package com.fenralin.free.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.skyfishjy.library.RippleBackground;
import com.fenralin.ad.AdHolder;
import com.fenralin.ad.AdLoader;
import com.fenralin.ad.MyAdActivity;
import com.fenralin.free.MainApplication;
import com.fenralin.free.R;
import com.fenralin.free.core.PurchaseManager;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.core.VpnState;
import com.fenralin.free.fragments.QuitAppFragment;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.free.fragments.SplashWithAdFragment;
import com.fenralin.free.fragments.SplashWithOpenAdFragment;
import com.fenralin.free.fragments.SplashWithoutAdFragment;
import com.fenralin.free.utils.MiscUtil;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

import app.ads.AdEventTracker;
import app.ads.AdInstance;
import app.ads.AdListener;
import app.ads.DefaultNativeViewBinder;
import app.ads.DismissClickListener;
import app.ads2.AdSlotManager;
import app.ads2.DelayedAdShowHandler;
import app.ads2.InterstitialLoadSubscriber;
import app.ads2.RewardManager;
import app.ads2.ServerConfig;
import app.ads2.ServerManager;
import app.ads2.SimpleObserver;
import app.ads2.VpnManager;
import app.ads2.VpnStartTask;
import app.ads2.VpnStatusException;
import app.ads2.VpnUnbindTask;
import app.base.BaseActivity;
import app.base.ConsentManager;
import app.ads2.NoOpDialogCallback;
import app.connect.ActivityAction;
import app.connect.AdManager;
import app.connect.AppSettingsOpener;
import app.connect.ConnectResultCallback;
import app.connect.ConnectTask;
import app.connect.ConnectTimeUpdater;
import app.connect.MainCallback;
import app.connect.MainClickListener;
import app.connect.NoOpDialogListener;
import app.connect.RunnableSubscriber;
import app.connect.ServerChoiceTask;
import app.connect.ServiceStopTask;
import app.connect.SplashAdCallback;
import app.connect.TipShowSubscriber;
import app.dialog.PermissionDeniedDialog;
import app.dialog.RewardExpiredDialog;
import app.events.BillingStateEvent;
import app.events.CancelQuitAppEvent;
import app.events.ConfirmQuitAppEvent;
import app.events.ConnectReportFinishEvent;
import app.events.GuideFinishEvent;
import app.events.RewardExpiredEvent;
import app.events.SplashFinishEvent;
import app.events.TrafficUpdateEvent;
import app.events.VpnErrorEvent;
import app.events.VpnStateChangedEvent;
import app.analytics.AnalyticsLogger;
import app.review.ReviewLaunchListener;
import app.startup.StringDecoder;
import app.state.ConnectionState;
import androidx.core.content.ContextCompat;
import app.toast.ToastUtil;
import app.ui.flow.PrivacyPromptFragment;
import app.widget.MessageDialog;

/**
 * Acts as the navigation drawer's item listener, as ServersFragment's server-choice target through
 * onServerChosen, and as a process-wide lifecycle observer that onCreate registers and onDestroy
 * removes.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ServersFragment.ServerSelectListener,
        LifecycleObserver
{

    public static final int DEFAULT_FLAG = 0;

    /**
     * Request code for the VPN consent screen that prepareVpnPermission starts; onActivityResult
     * runs or drops pendingAction depending on the result.
     */
    private static final int REQUEST_VPN_PERMISSION = 100;
    /**
     * Request code for the connect-failed screen; a result code of 101 from it opens the server
     * chooser.
     */
    private static final int REQUEST_CONNECT_FAILED = 10000;
    /**
     * Request code for the server list screen; its result intent carries a server id and an
     * auto-select flag that go to onServerChosen.
     */
    public static final int REQUEST_SHOW_SERVER = 11111;

    /**
     * Kept apart from handler so onStop can clear all speed polls with
     * removeCallbacksAndMessages(null) without cancelling the connect-time ticks posted on
     * handler.
     */
    public final Handler speedHandler = new Handler();
    /**
     * Delay between ping polls. speedUpdater reposts itself with this delay, so polls go out at 0,
     * 10, 20 seconds and so on after onStart.
     */
    private static final long SPEED_UPDATE_INTERVAL_MS = 10000L;

    @BindView(R.id.fu)
    public android.widget.ImageView Drawer_opener_image;

    @BindView(R.id.np)
    public RippleBackground rbConnectAnim;
    @BindView(R.id.u7)
    public android.widget.ImageView ivCountryImage;
    @BindView(R.id.u8)
    public android.widget.TextView tvServerName;
    @BindView(R.id.s7)
    public android.widget.TextView tvConnectState;
    @BindView(R.id.tb)
    public android.widget.TextView tvSpeed;
    @BindView(R.id.tc)
    public android.widget.TextView tvSpeedLabel;
    @BindView(R.id.id)
    public android.widget.ImageView ivConnectStateDot;
    @BindView(R.id.iz)
    public android.widget.ImageView ivVpnConnectButton;
    @BindView(R.id.ia)
    public android.widget.ImageView ivVpnConnectButtonBg;
    @BindView(R.id.tp)
    public android.widget.TextView uploading_speed_textview;
    @BindView(R.id.fj)
    public android.widget.TextView downloading_speed_textview;
    @BindView(R.id.ik)
    public android.widget.ImageView ivConnectTimeQuestion;
    @BindView(R.id.iy)
    public android.widget.ImageView ivVipFlag;
    @BindView(R.id.tg)
    public android.widget.TextView tvTitle;
    @BindView(R.id.o7)
    public RelativeLayout rlWarning;
    @BindView(R.id.tk)
    public android.widget.TextView tvWarningMessage;
    @BindView(R.id.rx)
    public android.widget.TextView tvWarningAction;
    @BindView(R.id.gz)
    public android.widget.FrameLayout flSplash;
    @BindView(R.id.gt)
    public android.widget.FrameLayout flAdContainer;
    @BindView(R.id.jj)
    public android.widget.LinearLayout bannerAdHolder;
    @BindView(R.id.k4)
    public com.airbnb.lottie.LottieAnimationView lottieAdLoading;
    /**
     * Looked up by id in onCreate rather than bound. Its scale, radius and elevation calls are
     * specific to AdvanceDrawerLayout.
     */
    public AdvanceDrawerLayout drawerLayout;
    public androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Carries the ConnectTimeUpdater ticks that start one second after onCreate; onDestroy clears
     * every message on it.
     */
    public Handler handler = new Handler();
    /**
     * Set true by onResume and the process ON_START callback, and false by onPause and the process
     * ON_STOP callback, so it follows whichever of the two fired last.
     */
    public boolean resumed = false;

    /**
     * Created once in onCreate and kept in the hidden gx container; showQuitAppView refills and
     * reveals this same instance instead of adding a new fragment.
     */
    public QuitAppFragment quitAppFragment = null;
    public AdManager adManager;

    @BindView(R.id.s8)
    public android.widget.TextView tvConnectTimeHour;
    @BindView(R.id.s9)
    public android.widget.TextView tvConnectTimeMin;
    @BindView(R.id.s_)
    public android.widget.TextView tvConnectTimeSec;
    @BindView(R.id.jm)
    public android.widget.LinearLayout llConnectTime;
    @BindView(R.id.s1)
    public android.widget.TextView tvAdd120;
    @BindView(R.id.dw)
    public androidx.constraintlayout.widget.ConstraintLayout clReward;

    /**
     * Elapsed-realtime mark taken in onCreate; onDestroy logs the difference as the screen's
     * lifetime.
     */
    public long startTime = 0L;
    /**
     * Work waiting for VPN consent. prepareVpnPermission sets it, and onActivityResult runs it on
     * RESULT_OK and only then clears it.
     */
    public Runnable pendingAction = null;
    /**
     * Together with totalSpeed, a running count and sum of the positive samples shown by
     * updateSpeed, so the average is totalSpeed / speedSampleCount; for example, samples of 300
     * and 500 give 2 and 800, an average of 400. TrafficMonitor.reset zeros both.
     */
    public int speedSampleCount = 0;
    public long totalSpeed = 0L;

    /**
     * Each run subscribes once to VpnManager's ping Flowable on the main thread and reposts itself
     * after ten seconds. onStart posts it with no delay and onStop removes it.
     */
    public final Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            Flowable speedFlow = VpnManager.getInstance().observePing();
            speedFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber() {
                @Override
                public void onError(Throwable e) {
                    // A failed ping resets the speed display through updateSpeed(0), unless the
                    // activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    updateSpeed(0L);
                }

                @Override
                public void onNext(Object o) {
                    Long speed = (Long) o;
                    // Only a positive ping replaces the shown speed; a zero or negative value
                    // leaves the last display as it was.
                    if (!isFinishing() && speed > 0L) {
                        updateSpeed(speed);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Subscription subscription) {
                    // Pulls exactly one value per run; the next run's new subscription takes the
                    // next reading.
                    subscription.request(1L);
                }
            });
            // The repost happens at once, not after the ping answers, so a new subscription starts
            // every ten seconds whatever state the previous one is in.
            speedHandler.postDelayed(MainActivity.this.speedUpdater, SPEED_UPDATE_INTERVAL_MS);
        }
    };

    /**
     * Builds the screen. It binds views, chooses the launch overlay (privacy prompt, plain splash
     * or splash with an open ad), preloads the quit fragment, sets up the drawer and click
     * listeners, loads the banner, shows purchase warnings and draws the initial connection state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.du);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hooks onAppForeground and onAppBackground to the whole app process, not just this
        // activity; onDestroy removes the hook.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Must run before any @BindView field is used below, for example flSplash just after this.
        ButterKnife.bind(this, getWindow().getDecorView());
        startTime = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.k7);
        getDelegate().setSupportActionBar(toolbar);

        // Registration comes before the fragments and events below, so events posted during setup,
        // such as AdStatusEvent or a later SplashFinishEvent, reach this activity's subscribers.
        EventBus.getDefault().register(this);
        adManager = new AdManager(this);
        // Foreground ads stay off while the splash covers the screen; onSplashFinish turns them
        // back on.
        MainApplication.setForegroundAdsEnabled(false);
        flSplash.setVisibility(View.VISIBLE);
        flSplash.bringToFront();
        // First launch takes the consent-and-privacy-prompt path. Later launches show a splash
        // without an ad when ads are off for this install, or a splash with an open ad otherwise.
        if (MiscUtil.isFirstEnter()) {
            AdManager manager = adManager;
            // With ads off, no consent request is made; an AdStatusEvent with code 11 is posted
            // instead.
            if (MiscUtil.isNoAD(manager.activity.getApplicationContext())) {
                EventBus.getDefault().post(new app.events.AdStatusEvent(11));
            } else {
                ConsentManager consentManager = ConsentManager.INSTANCE;
                // The SplashAdCallback is set on the shared ConsentManager before request, so it
                // receives the consent outcome for this AdManager.
                consentManager.callback = new SplashAdCallback(manager);
                consentManager.request(manager.activity);
            }
            MainApplication.setForegroundAdsEnabled(false);
            // Checking for an existing fragment under the tag keeps a re-created activity from
            // stacking a second prompt in the gz container.
            if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new PrivacyPromptFragment();
                fragment.setArguments(new Bundle());
                transaction.add(R.id.gz, fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
                transaction.show(fragment);
                transaction.commit();
            }
        } else if (MiscUtil.isNoAD(getApplicationContext())) {
            AdEventTracker.INSTANCE.recordPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            MainApplication.setForegroundAdsEnabled(false);
            if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new SplashWithoutAdFragment();
                Bundle bundle = new Bundle();
                // The fragment receives the value 2 under its own TAG key; the fragment decides
                // what that value means.
                bundle.putInt(SplashWithoutAdFragment.TAG, 2);
                fragment.setArguments(bundle);
                transaction.add(R.id.gz, fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
                transaction.show(fragment);
                transaction.commit();
                findViewById(R.id.gz).bringToFront();
            }
        } else {
            AdEventTracker.INSTANCE.recordPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            MainApplication.setForegroundAdsEnabled(false);
            if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new SplashWithOpenAdFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(SplashWithOpenAdFragment.TAG, 2);
                fragment.setArguments(bundle);
                transaction.add(R.id.gz, fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
                transaction.show(fragment);
                transaction.commit();
                findViewById(R.id.gz).bringToFront();
            }
        }
        // The splash container is brought to the front again after every branch so that it covers
        // the main UI, whichever branch ran.
        findViewById(R.id.gz).bringToFront();
        // The quit overlay container stays invisible until showQuitAppView reveals it.
        findViewById(R.id.gx).setVisibility(View.INVISIBLE);
        // The quit fragment is added now, with empty title and message arguments, so
        // showQuitAppView later only has to fill its views.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        QuitAppFragment fragment = new QuitAppFragment();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        fragment.setArguments(bundle);
        quitAppFragment = fragment;
        transaction.add(R.id.gx, fragment, null);
        transaction.show(quitAppFragment);
        transaction.commit();

        drawerLayout = findViewById(R.id.ft);

        // This toggle ties the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.h7, R.string.h6);
        drawerLayout.addDrawerListener(toggle);

        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.m6);
        navigationView.setNavigationItemSelectedListener(this);

        // While the start drawer opens, the main content is drawn at 90% scale with 35-pixel
        // rounded corners and an elevation of 20.
        drawerLayout.setViewScale(Gravity.START, 0.9F);
        drawerLayout.setRadius(Gravity.START, 35.0F);
        drawerLayout.setViewElevation(Gravity.START, 20.0F);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Each MainClickListener carries a code from 0 to 6 that selects which action it runs;
        // codes 2 to 6 are wired here, and 0 and 1 at the end of onCreate.
        findViewById(R.id.o6).setOnClickListener(new MainClickListener(this, 2));
        findViewById(R.id.ir).setOnClickListener(new MainClickListener(this, 3));
        tvConnectState.setOnClickListener(new MainClickListener(this, 4));
        llConnectTime.setOnClickListener(new MainClickListener(this, 5));
        ivConnectTimeQuestion.setOnClickListener(new MainClickListener(this, 6));
        // The banner loads at once; onResume later reloads it or clears it, depending on
        // AdEventTracker.
        adManager.loadBanner(bannerAdHolder, lottieAdLoading);
        PurchaseManager.PurchaseState state = PurchaseManager.getInstance(getApplicationContext()).getPurchaseState();
        PurchaseManager purchaseManager = PurchaseManager.getInstance(getApplicationContext());
        PurchaseManager.ServiceStatus serviceStatus;
        // serviceStatus is read while holding the PurchaseManager's monitor, so the read agrees
        // with writers that hold the same lock.
        synchronized (purchaseManager) {
            serviceStatus = purchaseManager.serviceStatus;
        }
        // Only an ERROR service status shows the warning bar; tapping its action runs
        // ActivityAction code 0.
        switch (serviceStatus) {
            case ERROR:
                showWarning(getString(R.string.b1), getString(R.string.ar), new ActivityAction(this, 0));
                break;
            default:
                break;
        }
        // Only PAID shows the VIP look. ERROR also shows a warning whose action is ActivityAction
        // code 1; for example, a state of INIT simply hides the VIP flag.
        switch (state) {
            case PAID:
                updateVipState(true);
                break;
            case NOT_PAID:
                updateVipState(false);
                break;
            case INIT:
                updateVipState(false);
                break;
            case ERROR:
                updateVipState(false);
                showWarning(getString(R.string.b2), getString(R.string.ar), new ActivityAction(this, 1));
                break;
            default:
                break;
        }
        // Passing true draws the settled connected or disconnected look on first display;
        // event-driven refreshes pass false.
        refreshConnectionUi(true);
        RewardManager.getInstance();
        // The first connect-time tick comes one second after creation.
        handler.postDelayed(new ConnectTimeUpdater(this), 1000L);
        tvAdd120.setOnClickListener(new MainClickListener(this, 0));
        clReward.setOnClickListener(new MainClickListener(this, 1));
    }

    /**
     * Writes nothing to the bundle and does not call super, so no view or fragment state is saved;
     * when the activity is re-created, onCreate builds the splash and quit fragments afresh.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    /**
     * Routes results by request code: 100 is VPN consent, 10000 is the connect-failed screen and
     * 11111 is the server list. Any other code is ignored after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_VPN_PERMISSION) {
            if (requestCode != REQUEST_CONNECT_FAILED) {
                if (requestCode == REQUEST_SHOW_SERVER) {
                    // A cancelled result, or one without an intent, keeps the current server
                    // unchanged.
                    if (intent == null || resultCode != RESULT_OK) {
                        return;
                    }
                    String serverId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    boolean isAutoSelect = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    // An empty server id becomes a null config, which connectToServer handles by
                    // clearing the server cache and picking a server automatically.
                    onServerChosen(!TextUtils.isEmpty(serverId) ? VpnManager.getServerManager().findServerById(serverId) : null,
                            isAutoSelect);
                }
            } else if (resultCode == 101) {
                try {
                    showChooseServerDialog();
                } catch (Exception ignored) {
                }
            }
        } else {
            try {
                // On consent, the stored follow-up, such as a ConnectTask or ServerChoiceTask,
                // runs once and is then cleared.
                if (resultCode == RESULT_OK) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Runnable runnable = pendingAction;
                    if (runnable != null) {
                        runnable.run();
                        pendingAction = null;
                    }
                } else {
                    // On refusal, any connection attempt is disconnected and
                    // PermissionDeniedDialog is shown; its confirm button runs MainCallback code
                    // 0.
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    VpnManager.getInstance().disconnect();
                    MainCallback callback = new MainCallback(this, 0);
                    PermissionDeniedDialog dialog = new PermissionDeniedDialog();
                    dialog.setArguments(new Bundle());
                    dialog.onConfirm = callback;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The dialog is committed as a tagged fragment with no container, and any
                    // exception from the whole consent branch is swallowed.
                    transaction.add(dialog, tag);
                    transaction.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tears down in reverse of onCreate: it unsubscribes from events, stops the connect-time
     * ticks, logs the screen's lifetime, destroys cached ads and detaches the process lifecycle
     * hook.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        // The logged value is milliseconds since onCreate; for example, created at 1000 and
        // destroyed at 61000 logs 60000.
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                SystemClock.elapsedRealtime() - startTime);

        // Both of AdManager's ad holders are destroyed and set to null, so later code sees no ad
        // left over.
        AdManager manager = adManager;
        AdHolder loadedAd = manager.loadedAd;
        if (loadedAd != null) {
            loadedAd.destroy();
            manager.loadedAd = null;
        }
        AdHolder pendingAd = manager.pendingAd;
        if (pendingAd != null) {
            pendingAd.destroy();
            manager.pendingAd = null;
        }

        // MyAdActivity's static ad caches are shared across instances, so they are cleared under
        // the class lock. Every cached ad is destroyed, pending loads are dropped and any error is
        // ignored.
        synchronized (MyAdActivity.class) {
            try {
                for (String key : MyAdActivity.loadedAds.keySet()) {
                    MyAdActivity.loadedAds.get(key).destroy();
                }
                MyAdActivity.pendingLoads.clear();
            } catch (Throwable ignored) {
            }
        }

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    /**
     * Runs when the splash ends. It hides the splash, turns on foreground ads, forgets a saved
     * server that is no longer listed, shows the current server, and once adManager.loadResult
     * completes it lets TipShowSubscriber show the tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashFinish(SplashFinishEvent event) {
        flSplash.setVisibility(View.INVISIBLE);
        MainApplication.setForegroundAdsEnabled(true);
        ServerConnection conn = VpnManager.getServerManager().getConnection();
        if (conn != null) {
            // Forget the saved server when it is no longer in the server list
            boolean found = true;
            ServerManager serverManager = VpnManager.getServerManager();
            synchronized (serverManager) {
                Iterator<ServerConfig> iterator = serverManager.servers.iterator();
                ServerConfig server;
                // Scans the list under the ServerManager lock until a server's id equals the saved
                // connection's serverId. An empty list, or one with no match, leaves found false.
                do {
                    if (!iterator.hasNext()) {
                        found = false;
                        break;
                    }
                    server = iterator.next();
                } while (!serverManager.getConnection().serverId.equals(server.id));
            }
            if (!found) {
                VpnManager.getServerManager().setConnection(null);
                conn = null;
            }
        }
        boolean isVip = VpnManager.getServerManager().isVipConnected();
        // Auto-selected connections pass a null config, so updateServerDisplay shows the generic
        // label instead of a specific server.
        updateServerDisplay(conn != null && !conn.isAutoSelect() ? conn.serverConfig : null, isVip);
        // fromFuture blocks an io-scheduler thread until the load future finishes; the result is
        // delivered back on the main thread.
        Observable.fromFuture(adManager.loadResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TipShowSubscriber(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAfterConnectReportEvent(ConnectReportFinishEvent event) {

    }

    /**
     * Reached after the privacy prompt is accepted, through onAgreementAccepted. It adds the
     * splash with an ad in place of the prompt, but only if no fragment is already under that tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFinishEvent event) {
        AdEventTracker.INSTANCE.recordPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MainApplication.setForegroundAdsEnabled(false);
        if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SplashWithAdFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(SplashWithAdFragment.TAG, 2);
            fragment.setArguments(bundle);
            transaction.add(R.id.gz, fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
            transaction.show(fragment);
            transaction.commit();
            findViewById(R.id.gz).bringToFront();
        }
    }

    /**
     * isActive and resumed both become true here. The banner is loaded again when AdEventTracker
     * allows this page, and removed otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        isActive = true;
        AdEventTracker tracker = AdEventTracker.INSTANCE;
        tracker.recordPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tracker.canShowPage()) {
            adManager.loadBanner(bannerAdHolder, lottieAdLoading);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            adManager.clearBanner(bannerAdHolder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        isActive = false;
    }

    /**
     * The VPN start task runs on VpnManager's pool, off the main thread, and speed polling starts
     * with no delay.
     */
    @Override
    public void onStart() {
        super.onStart();
        VpnManager vpnManager = VpnManager.getInstance();
        Context applicationContext = getApplicationContext();
        VpnManager.poolExecutor.execute(new VpnStartTask(vpnManager, applicationContext));
        speedHandler.postDelayed(speedUpdater, 0L);
    }

    /**
     * Stops the polling, may drop the banner and unbinds from the VPN service on the pool.
     */
    @Override
    public void onStop() {
        super.onStop();
        speedHandler.removeCallbacksAndMessages(null);
        // The banner is cleared only after it has been shown for more than 18 seconds; for
        // example, shown at 10000 and stopped at 30000 gives 20000 and clears it, while stopping
        // at 25000 keeps it.
        if (SystemClock.elapsedRealtime() - adManager.bannerShownAt > 18000L) {
            adManager.clearBanner(bannerAdHolder);
        }
        try {
            VpnManager vpnManager = VpnManager.getInstance();
            Context applicationContext = getApplicationContext();
            // Any throwable from scheduling the unbind is ignored, so onStop always completes.
            VpnManager.poolExecutor.execute(new VpnUnbindTask(vpnManager, applicationContext));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passing false redraws the connecting, disconnecting and other states, but leaves the
     * connected and disconnected looks to the connect and disconnect flows that set them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnStateChangedEvent(VpnStateChangedEvent event) {
        refreshConnectionUi(false);
        // Billing is refreshed only when the connection that just completed is to a VIP server.
        if (MiscUtil.isCurrentVpnVipServer() && (VpnState) event.state.state == VpnState.CONNECTED) {
            refreshBilling();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnError(VpnErrorEvent event) {
        refreshConnectionUi(false);
    }

    /**
     * Both byte counts are formatted by MiscUtil.humanReadableByteCountOld with the flag false
     * before being shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrafficUpdate(TrafficUpdateEvent event) {
        String upload = MiscUtil.humanReadableByteCountOld(event.uploadBytes, false);
        String download = MiscUtil.humanReadableByteCountOld(event.downloadBytes, false);
        uploading_speed_textview.setText(upload);
        downloading_speed_textview.setText(download);
    }

    /**
     * PAID and NOT_PAID set the VIP look and refresh billing. ERROR shows a warning whose action
     * is ActivityAction code 3, and INIT changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingStateEvent(BillingStateEvent event) {
        switch (event.state) {
            case PAID:
                updateVipState(true);
                refreshBilling();
                break;
            case NOT_PAID:
                updateVipState(false);
                refreshBilling();
                break;
            case ERROR:
                updateVipState(false);
                showWarning(getString(R.string.b2), getString(R.string.ar), new ActivityAction(this, 3));
                break;
            default:
                break;
        }
    }

    /**
     * Shows RewardExpiredDialog. Confirming runs MainCallback code 1, and cancelling runs the
     * shared no-op callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVpnSinceRewardExpired(RewardExpiredEvent event) {
        MainCallback disconnectCallback = new MainCallback(this, 1);
        NoOpDialogCallback cancelCallback = NoOpDialogCallback.INSTANCE;
        RewardExpiredDialog dialog = new RewardExpiredDialog();
        dialog.onConfirm = disconnectCallback;
        dialog.onCancel = cancelCallback;
        dialog.setArguments(new Bundle());
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, tag);
        transaction.commit();
    }

    /**
     * Reveals the quit overlay over everything and resets the fragment. Each non-null argument
     * then replaces the fragment's title, message or ad view, so null keeps whatever resetView
     * left. The overlay slides in from the left over 400 ms.
     */
    public final void showQuitAppView(String title, String message, View adView) {
        findViewById(R.id.gx).setVisibility(View.VISIBLE);
        findViewById(R.id.gx).bringToFront();
        QuitAppFragment fragment = quitAppFragment;
        fragment.resetView();
        if (title != null) {
            fragment.tvTitle.setText(title);
        }
        if (message != null) {
            fragment.tvMessage.setText(message);
        }
        if (adView != null) {
            fragment.flAdContainer.removeAllViews();
            fragment.flAdContainer.addView(adView);
        }
        YoYo.with(Techniques.SlideInLeft).duration(400L).playOn(findViewById(R.id.gx));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelQuitApp(CancelQuitAppEvent event) {
        // GONE is used here, while onCreate started the container as INVISIBLE; both hide it until
        // showQuitAppView sets it VISIBLE.
        findViewById(R.id.gx).setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confirmQuitApp(ConfirmQuitAppEvent event) {
        finish();
    }

    @OnClick
    public void clickExit() {
        handleExit();
    }

    /**
     * The back key always goes to handleExit and is consumed, so it never closes the activity
     * directly; other keys take the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                handleExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exiting with ads off finishes at once. Otherwise, a loading view shows while a native ad
     * loads with layout ds, and the quit prompt appears either way: with the ad view once it
     * loads, or without one if it fails.
     */
    public final void handleExit() {
        if (MiscUtil.isNoAD(this)) {
            finish();
            return;
        }
        showLoading(getString(R.string.jb), getString(R.string.ja));

        AdLoader.getInstance();
        String placement = StringDecoder.decode(new byte[]{}, new byte[]{});
        DefaultNativeViewBinder binder = new DefaultNativeViewBinder(R.layout.ds);
        AdLoader loader = new AdLoader(placement, binder);

        AdListener listener = new AdListener() {
            @Override
            public void onFailed(AdHolder adHolder, Object error) {
                hideLoading();
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                showQuitPrompt(MainActivity.this, null);
            }

            @Override
            public void onLoaded(AdHolder adHolder) {
                hideLoading();
                View adView = adHolder.createView(MainActivity.this);
                showQuitPrompt(MainActivity.this, adView);
            }

            @Override
            public void onClosed(AdHolder adHolder) {

            }
        };
        // The listener is assigned under the loader's lock before load is called, so callbacks
        // from the load always find it set.
        synchronized (loader) {
            loader.listener = listener;
        }
        loader.load(this, null);
    }

    /**
     * Both branches use the same title; the message is fu while connected and fv in any other
     * state.
     */
    public static void showQuitPrompt(MainActivity activity, View adView) {
        String title;
        int messageId;
        if (VpnManager.getInstance().getState().state == VpnState.CONNECTED) {
            title = activity.getString(R.string.j_);
            messageId = R.string.fu;
        } else {
            title = activity.getString(R.string.j_);
            messageId = R.string.fv;
        }
        activity.showQuitAppView(title, activity.getString(messageId), adView);
    }

    /**
     * Gates an action on ServerManager.upgradeMode. Mode 1 shows an optional update dialog whose
     * negative button runs the action and whose positive button opens checkAppUpdate. Mode 3 shows
     * a dialog with only the update button, so the action is not run from it. Mode 0, or any other
     * value such as 2, runs the action directly.
     */
    public final void confirmThenRun(Runnable action) {
        int type = VpnManager.getInstance().serverManager.upgradeMode;
        if (type != 0) {
            if (type == 1) {
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
                builder.title(R.string.my);
                builder.message(R.string.fw);
                builder.positiveText(R.string.nd);
                builder.positiveColor = R.color.vc;
                builder.negativeText(R.string.dy);
                builder.listener = new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onNegative(MessageDialog dlg) {
                        action.run();
                    }

                    @Override
                    public void onPositive(MessageDialog dlg) {
                        checkAppUpdate(MainActivity.this);
                    }
                };
                builder.show();
                return;
            }
            if (type == 3) {
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
                builder.title(R.string.my);
                builder.message(R.string.fp);
                builder.positiveText(R.string.nd);
                builder.positiveColor = R.color.vc;
                builder.listener = new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositive(MessageDialog dlg) {
                        checkAppUpdate(MainActivity.this);
                    }
                };
                builder.show();
                return;
            }
        }
        action.run();
    }

    /**
     * Handles a server picked from the list, where null means automatic selection. It logs the
     * choice, makes sure VPN consent exists, asks before switching away from a live connection,
     * then calls connectToServer.
     */
    @Override
    public void onServerChosen(ServerConfig config, boolean isAutoSelect) {
        byte[] encoded = new byte[13];
        if (config != null) {
            encoded[0] = 16;
            encoded[1] = -40;
            encoded[2] = 15;
            encoded[3] = -40;
            encoded[4] = 0;
            encoded[5] = -55;
            encoded[6] = 60;
            encoded[7] = -50;
            encoded[8] = 6;
            encoded[9] = -49;
            encoded[10] = 21;
            encoded[11] = -40;
            encoded[12] = 17;
            // A chosen server logs its serverId; the automatic branch logs -1 under a different
            // event.
            MiscUtil.logFAEvent(StringDecoder.decode(encoded, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), config.serverId);
        } else {
            encoded[0] = -105;
            encoded[1] = 30;
            encoded[2] = -120;
            encoded[3] = 30;
            encoded[4] = -121;
            encoded[5] = 15;
            encoded[6] = -69;
            encoded[7] = 8;
            encoded[8] = -127;
            encoded[9] = 9;
            encoded[10] = -110;
            encoded[11] = 30;
            encoded[12] = -106;
            MiscUtil.logFAEvent(StringDecoder.decode(encoded, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        }
        // Without consent, a ServerChoiceTask holding this choice waits in pendingAction, and
        // onActivityResult runs it after the user agrees.
        if (!prepareVpnPermission(new ServerChoiceTask(this, config, isAutoSelect))) {
            return;
        }
        // While connected, the switch only happens after the confirm dialog's positive button; the
        // negative button leaves the current connection alone.
        if (VpnManager.getInstance().getState().state == VpnState.CONNECTED) {
            MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
            builder.title(R.string.m7);
            builder.message(R.string.fa);
            builder.positiveText(R.string.i5);
            builder.negativeText(R.string.ax);
            builder.positiveColor = R.color.vc;
            builder.negativeColor = R.color.fz;
            builder.listener = new MessageDialog.DialogButtonListener() {
                @Override
                public void onPositive(MessageDialog dlg) {
                    connectToServer(config, isAutoSelect);
                }

                @Override
                public void onNegative(MessageDialog dlg) {
                }
            };
            builder.show();
        } else {
            connectToServer(config, isAutoSelect);
        }
    }

    @OnClick
    public void gotoLocation() {
        startActivity(new Intent(this, LocationActivity.class));
    }

    @OnClick
    public void gotoVipPage() {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        MiscUtil.startVipActivity(this);
    }

    @OnClick
    public void OpenDrawer(View view) {
        ((DrawerLayout) findViewById(R.id.ft)).openDrawer(Gravity.START);
    }

    /**
     * Puts the connect button back to background ce with its icon tinted xq, the look shared by
     * the connecting, disconnected and error states.
     */
    public final void setConnectButtonIdle() {
        ivVpnConnectButtonBg.setImageResource(R.drawable.ce);
        ivVpnConnectButton.setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Connected look in color fp. Reward and connect-time views appear only when ads are on; with
     * ads off they are hidden.
     */
    public final void showConnectedState() {
        tvConnectState.setText(R.string.ks);
        tvConnectState.setTextColor(getResources().getColor(R.color.fp));
        ivConnectStateDot
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
        ivVpnConnectButtonBg.setImageResource(R.drawable.cd);
        ivVpnConnectButton
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fp), PorterDuff.Mode.SRC_IN));
        rbConnectAnim.stopRippleAnimation();
        if (MiscUtil.isNoAD(getApplicationContext())) {
            hideRewardViews();
        } else {
            clReward.setVisibility(View.VISIBLE);
            llConnectTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ripple is not stopped here, so the ripple that startConnection starts keeps running
     * while the state shows connecting.
     */
    public final void showConnectingState() {
        tvConnectState.setText(R.string.kt);
        tvConnectState.setTextColor(getResources().getColor(R.color.xq));
        ivConnectStateDot
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
        setConnectButtonIdle();
        updateSpeed(0L);
        hideRewardViews();
    }

    /**
     * The connect button and ripple are left as they are, so the ripple that toggleVpn starts
     * keeps running during the disconnect.
     */
    public final void showDisconnectingState() {
        tvConnectState.setText(R.string.kv);
        tvConnectState.setTextColor(getResources().getColor(R.color.xq));
        ivConnectStateDot
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
        updateSpeed(0L);
        hideRewardViews();
    }

    /**
     * Also clears both traffic counters, which only this state resets.
     */
    public final void showDisconnectedState() {
        uploading_speed_textview.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloading_speed_textview.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvConnectState.setText(R.string.ku);
        tvConnectState.setTextColor(getResources().getColor(R.color.wn));
        ivConnectStateDot
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wn), PorterDuff.Mode.SRC_IN));
        setConnectButtonIdle();
        rbConnectAnim.stopRippleAnimation();
        updateSpeed(0L);
        hideRewardViews();
    }

    public final void showErrorState() {
        tvConnectState.setText(R.string.kw);
        tvConnectState.setTextColor(getResources().getColor(R.color.wn));
        ivConnectStateDot
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wn), PorterDuff.Mode.SRC_IN));
        setConnectButtonIdle();
        rbConnectAnim.stopRippleAnimation();
        updateSpeed(0L);
        hideRewardViews();
    }

    /**
     * Process-level ON_STOP: runs when the whole app goes to the background, not just when this
     * screen stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        resumed = false;
        SystemClock.elapsedRealtime();
    }

    /**
     * Process-level ON_START: runs when the app returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        resumed = true;
        SystemClock.elapsedRealtime();
    }

    /**
     * Returns true when VPN consent is already in place, that is, when prepare returns null.
     * Otherwise, it stores continueAction, marks the VPN status as waiting for user input, ignores
     * foreground-ad triggers for 60 seconds, starts the consent screen and returns false. If no
     * activity can handle the consent intent, an error is logged and pendingAction stays set.
     */
    public final boolean prepareVpnPermission(Runnable continueAction) {
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            VpnStatus.updateStateString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", R.string.l8,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            pendingAction = continueAction;
            MainApplication.ignoreForegroundFor(60000L);
            try {
                startActivityForResult(intent, REQUEST_VPN_PERMISSION);
            } catch (ActivityNotFoundException e) {
                VpnStatus.logError(R.string.hk);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * DismissClickListener wraps onClick; it handles the tap on the action text.
     */
    public void showWarning(String message, String action, Runnable onClick) {
        rlWarning.setVisibility(View.VISIBLE);
        tvWarningMessage.setText(message);
        tvWarningAction.setText(action);
        tvWarningAction.setOnClickListener(new DismissClickListener(onClick));
    }

    public void hideWarning() {
        rlWarning.setVisibility(View.GONE);
    }

    public final void refreshBilling() {
        RewardManager.getInstance();
    }

    /**
     * A null state from VpnManager is treated as idle. CONNECTED and DISCONNECTED are drawn only
     * when showSettledState is true, while CONNECTING and DISCONNECTING are always drawn.
     */
    public void refreshConnectionUi(boolean showSettledState) {
        ConnectionState state = VpnManager.getInstance().getState();
        if (state == null) {
            state = ConnectionState.idle();
        }
        switch (state.state) {
            case CONNECTING:
                showConnectingState();
                break;
            case CONNECTED:
                if (showSettledState) {
                    showConnectedState();
                }
                break;
            case DISCONNECTED:
                if (showSettledState) {
                    showDisconnectedState();
                }
                break;
            case DISCONNECTING:
                showDisconnectingState();
                break;
            // Any state value not listed above shows the error look.
            default:
                showErrorState();
        }
    }

    /**
     * INVISIBLE keeps the views' layout space, unlike updateVipState, which uses GONE and removes
     * the space.
     */
    public final void hideRewardViews() {
        clReward.setVisibility(View.INVISIBLE);
        llConnectTime.setVisibility(View.INVISIBLE);
    }

    /**
     * VIP status adds a suffix to the title, hides the ad container and clears the banner, and
     * removes the reward views. Non-VIP status shows the ad container again but leaves the reward
     * views to the connection-state methods.
     */
    public final void updateVipState(boolean isVip) {
        ivVipFlag.setVisibility(isVip ? View.VISIBLE : View.GONE);
        tvTitle.setText(isVip ?
                getText(R.string.ad) + StringDecoder.decode(new byte[]{}, new byte[]{}) :
                getText(R.string.ad).toString());
        if (isVip && flAdContainer.getVisibility() == View.VISIBLE) {
            flAdContainer.setVisibility(View.GONE);
            adManager.clearBanner(bannerAdHolder);
        } else if (!isVip && flAdContainer.getVisibility() != View.VISIBLE) {
            flAdContainer.setVisibility(View.VISIBLE);
        }
        if (isVip) {
            if (clReward.getVisibility() == View.VISIBLE) {
                clReward.setVisibility(View.GONE);
                llConnectTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing during a connect or disconnect in progress; handleTransitionState shows its own
     * prompt instead. Otherwise, it closes the drawer and runs ActivityAction code 2 after the
     * upgrade check.
     */
    @OnClick
    public void showChooseServerDialog() {
        if (handleTransitionState()) return;
        ((DrawerLayout) findViewById(R.id.ft)).closeDrawers();
        confirmThenRun(new ActivityAction(this, 2));
    }

    /**
     * Only a not-yet-connected tap goes through confirmThenRun (ActivityAction code 4), so an
     * upgrade prompt never blocks a disconnect.
     */
    public final void onConnectClick() {
        if (VpnManager.getInstance().getState().state != VpnState.CONNECTED) {
            confirmThenRun(new ActivityAction(this, 4));
        } else {
            startConnectFlow();
        }
    }

    /**
     * Paid users, and taps while connected, go straight to toggleVpn. A VIP server without a
     * reward shows a toast and the reward dialog with ActivityAction codes 5, 6 and 7. All other
     * cases run ActivityAction code 8 after RewardManager's check.
     */
    public final void startConnectFlow() {
        // The tip is marked as shown on the first connect tap, so the same tip is not offered
        // again.
        if (!MiscUtil.isTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            MiscUtil.setTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ConnectionState state = VpnManager.getInstance().getState();
        if (MiscUtil.isPaid(getApplicationContext()) || (VpnState) state.state == VpnState.CONNECTED) {
            toggleVpn();
        } else if (ServerConnection.isVipServer(VpnManager.getServerManager().getConnection())
                && !RewardManager.getInstance().isRewarded()) {
            ToastUtil.make(this, R.string.jl, Toast.LENGTH_LONG, true).show();
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            RewardManager.getInstance().showRewardDialog(this, false, new ActivityAction(this, 5),
                    new ActivityAction(this, 6), new ActivityAction(this, 7));
        } else {
            RewardManager.getInstance().runAfterCheck(this, new ActivityAction(this, 8));
        }
    }

    /**
     * Starts a connection to the given server. It first makes sure VPN consent exists, deferring
     * itself as ConnectTask code 1 if not. It then checks the network, shows the connecting state
     * with a ripple, refreshes ads, ignores foreground-ad triggers for 120 seconds, and handles
     * VpnManager.connect's boolean or error on the main thread; MainCallback code 6 runs when the
     * stream ends either way.
     */
    public final void startConnection(ServerConnection connection, int bestProtocol) {
        if (!prepareVpnPermission(new ConnectTask(this, connection, bestProtocol, 1))) {
            return;
        }
        // With no network, only an OK dialog is shown and no connect is attempted.
        if (!MiscUtil.isNetworkConnected(this)) {
            MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
            builder.title(R.string.md);
            builder.message(R.string.fq);
            builder.positiveText(android.R.string.ok);
            builder.listener = new MessageDialog.DialogButtonListener() {
                @Override
                public void onPositive(MessageDialog dlg) {
                }
            };
            builder.show();
            return;
        }

        showLoading(this.getString(R.string.mb),
                this.getString(R.string.fm));
        showConnectingState();
        rbConnectAnim.startRippleAnimation();
        adManager.refreshAds();
        MainApplication.ignoreForegroundFor(120000L);
        VpnManager.getInstance().connect(connection, bestProtocol, MiscUtil.isPaid(getApplicationContext()))
                .doFinally(new MainCallback(this, 6))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object obj) {
                        // true hands over to connectAfterAdCheck, which shows an interstitial or
                        // runs the follow-up callback. false shows the disconnected state and
                        // opens the connect-failed screen, which asks for payment only when the
                        // server is VIP and the user has not paid.
                        Boolean result = (Boolean) obj;
                        if (!isFinishing()) {
                            if (result) {
                                connectAfterAdCheck(MainActivity.this);
                                return;
                            }
                            hideLoading();
                            showDisconnectedState();
                            boolean showPaymentPage = connection.isVipServer() &&
                                    !MiscUtil.isPaid(MainActivity.this.getApplicationContext());
                            ConnectFailedActivity.launch(MainActivity.this, showPaymentPage);
                        }
                        // Reached only when the result was false or the activity is finishing; on
                        // success, connectAfterAdCheck's path decides when foreground ads are
                        // turned back on.
                        MainApplication.setForegroundAdsEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MainApplication.setForegroundAdsEnabled(true);
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading();
                        refreshConnectionUi(false);

                        // A VpnStatusException is shown according to its reason by
                        // showConnectError; any other error opens the connect-failed screen.
                        if (e instanceof VpnStatusException) {
                            VpnStatusException vse = (VpnStatusException) e;
                            showConnectError(MainActivity.this, vse);
                        } else {
                            boolean showPaymentPage = connection.isVipServer() &&
                                    !MiscUtil.isPaid(MainActivity.this.getApplicationContext());
                            ConnectFailedActivity.launch(MainActivity.this, showPaymentPage);
                        }
                    }
                });
    }

    /**
     * Returns true, and shows feedback, when a connect or disconnect is already in progress:
     * CONNECTING offers to cancel the connect through a yes/no dialog, and DISCONNECTING shows a
     * toast. Callers stop on true; every other state returns false.
     */
    public final boolean handleTransitionState() {
        ConnectionState state = VpnManager.getInstance().getState();
        switch (state.state) {
            case CONNECTING: {
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
                builder.title(R.string.m7);
                builder.message(R.string.nl);
                builder.positiveText(android.R.string.yes);
                builder.negativeText(android.R.string.no);
                builder.positiveColor = R.color.vc;
                builder.negativeColor = R.color.fz;
                builder.listener = new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onNegative(MessageDialog dlg) {
                    }

                    @Override
                    public void onPositive(MessageDialog dlg) {
                        VpnManager.getInstance().cancelConnect();
                    }
                };
                builder.show();
                return true;
            }
            case DISCONNECTING:
                ToastUtil.make(this, R.string.cj, Toast.LENGTH_LONG, true).show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Connects when disconnected, or disconnects when connected after showing a loading view and
     * waiting briefly for an interstitial. Any other state stops the service on a new thread.
     */
    public final void toggleVpn() {
        if (handleTransitionState()) {
            return;
        }
        ConnectionState state = VpnManager.getInstance().getState();
        switch (state.state) {
            case DISCONNECTING:
            case DISCONNECTED: {
                ServerConnection conn = VpnManager.getServerManager().getConnection();
                if (conn == null) {
                    // With no saved connection, ServerManager picks a server automatically, using
                    // the paid flag.
                    conn = VpnManager.getServerManager().autoConnection(1, MiscUtil.isPaid(this));
                }
                startConnection(conn, conn.protocol);
                break;
            }
            case CONNECTED: {
                MainApplication.ignoreForegroundFor(120000L);
                showLoading(getString(R.string.mb), getString(R.string.fn));
                showDisconnectingState();
                rbConnectAnim.startRippleAnimation();
                AdManager manager = adManager;
                // With ads on, a secondary ad and an interstitial start loading before the
                // disconnect, so there is a chance for one to be ready.
                if (!MiscUtil.isNoAD(manager.activity)) {
                    AdSlotManager.instance.loadSecondaryAd(manager.activity);
                    manager.loadInterstitial();
                }
                AdManager disconnectManager = adManager;
                ActivityAction disconnectAction = new ActivityAction(this, 9);
                // With ads off, ActivityAction code 9 runs at once and the ad wait is skipped.
                if (MiscUtil.isNoAD(disconnectManager.activity)) {
                    disconnectAction.run();
                    break;
                }
                // Wait up to three seconds for the loaded ad before disconnecting
                AdSlotManager.instance.preload(disconnectManager.activity);
                // With no current ad or no load future, Observable.just(TRUE) proceeds at once.
                // Otherwise, the subscriber waits up to three seconds and then receives a
                // TimeoutException; RunnableSubscriber decides what runs in either case.
                AdInstance currentAd = AdSlotManager.instance.currentAd;
                (currentAd != null && currentAd.getLoadFuture() != null
                        ? Observable.fromFuture(currentAd.getLoadFuture()) : Observable.just(Boolean.TRUE))
                        .timeout(3000L, TimeUnit.MILLISECONDS,
                                Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RunnableSubscriber(disconnectManager, disconnectAction));
                break;
            }
            default:
                // Covers any state other than the connect and disconnect states above, such as an
                // error, by running ServiceStopTask on a fresh thread.
                new Thread(ServiceStopTask.INSTANCE).start();
                break;
        }
    }

    /**
     * A null config clears the server cache and asks for an automatic connection with isAutoSelect
     * as the second argument; otherwise, the config is wrapped with ServerConnection.from(config,
     * 1). In both cases, VpnStartTask runs only after RewardManager's check.
     */
    public final void connectToServer(ServerConfig serverConfig, boolean isAutoSelect) {
        ServerConnection conn;
        if (serverConfig == null) {
            VpnManager.getServerManager().clearServerCache();
            conn = VpnManager.getServerManager().autoConnection(1, isAutoSelect);
        } else {
            conn = ServerConnection.from(serverConfig, 1);
        }
        RewardManager.getInstance().runAfterCheck(this, new VpnStartTask(this, conn));
    }

    /**
     * Shows a specific server when the config has an id that differs from the decoded placeholder,
     * with a prefix for VIP servers and a flag drawable found by name. Otherwise, it shows the
     * generic label R.string.ah, with the same prefix when isVip is set, and drawable dp.
     */
    public final void updateServerDisplay(ServerConfig config, boolean isVip) {
        if (config != null) {
            String serverId = config.id;
            if (!(serverId == null || serverId.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                new Locale("", config.countryCode);
                if (config.isVip) {
                    tvServerName.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + config.serverName);
                } else {
                    tvServerName.setText(config.serverName);
                }
                int identifier = getResources()
                        .getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}) + config.countryCode, null,
                                getPackageName());
                // getIdentifier returns 0 when no drawable has that name, so unknown country codes
                // fall back to country_nations.
                ivCountryImage.setImageResource(identifier == 0 ? R.drawable.country_nations : identifier);
                return;
            }
        }
        if (isVip) {
            tvServerName.setText(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getResources().getString(R.string.ah));
        } else {
            tvServerName.setText(getResources().getString(R.string.ah));
        }
        ivCountryImage.setImageResource(R.drawable.dp);
    }

    /**
     * A positive speed is adjusted by MiscUtil.getVipFakeSpeed on VIP servers, added to the
     * running totals, shown with the decoded suffix and colored by MiscUtil.checkSpeedType (fn, xq
     * or wl). Zero or a negative value shows the placeholder in xq. The label is expected to have
     * a left compound drawable, because index 0 is tinted without a null check.
     */
    public final void updateSpeed(long speed) {
        if (speed > 0L) {
            boolean realPaidUser = !MiscUtil.isNotPaid(getApplicationContext());
            if (MiscUtil.isCurrentVpnVipServer()) {
                speed = MiscUtil.getVipFakeSpeed(realPaidUser, speed);
            }
            // Samples are counted after the VIP adjustment, so the totals match what was shown;
            // for example, shown values of 400 and 600 leave a count of 2 and a total of 1000.
            speedSampleCount++;
            totalSpeed += speed;
            String speedInKb = speed + StringDecoder.decode(new byte[]{}, new byte[]{});
            tvSpeed.setText(speedInKb);
            switch (MiscUtil.checkSpeedType(speed)) {
                case FAST:
                    tvSpeed.setTextColor(getResources().getColor(R.color.fn));
                    tvSpeedLabel.setTextColor(getResources().getColor(R.color.fn));
                    tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(
                            new PorterDuffColorFilter(getResources().getColor(R.color.fn), PorterDuff.Mode.SRC_IN));
                    break;
                case NORMAL:
                    tvSpeed.setTextColor(getResources().getColor(R.color.xq));
                    tvSpeedLabel.setTextColor(getResources().getColor(R.color.xq));
                    tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(
                            new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
                    break;
                case SLOW:
                    tvSpeed.setTextColor(getResources().getColor(R.color.wl));
                    tvSpeedLabel.setTextColor(getResources().getColor(R.color.wl));
                    tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(
                            new PorterDuffColorFilter(getResources().getColor(R.color.wl), PorterDuff.Mode.SRC_IN));
                    break;
                default:
                    break;
            }
        } else {
            tvSpeed.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvSpeed.setTextColor(getResources().getColor(R.color.xq));
            tvSpeedLabel.setTextColor(getResources().getColor(R.color.xq));
            tvSpeedLabel.getCompoundDrawables()[0].setColorFilter(
                    new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * A blank upgradePackage starts the in-app review flow, with a 60-second pause on
     * foreground-ad triggers. Any other value opens a view intent built from the decoded URI
     * prefix and this app's package name.
     */
    public static void checkAppUpdate(MainActivity activity) {
        String updateTarget = VpnManager.getInstance().serverManager.upgradePackage;
        boolean useInAppReview = updateTarget == null || updateTarget.trim().isEmpty();
        if (useInAppReview) {
            MainApplication.ignoreForegroundFor(60000L);
            ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            // The review flow is requested twice: the first request's completion launches the
            // review through ReviewLaunchListener, and the second request's failure opens
            // AppSettingsOpener.
            Task reviewTask = reviewManager.requestReviewFlow();
            reviewTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ReviewLaunchListener(activity, reviewManager));
            Task failureTask = reviewManager.requestReviewFlow();
            failureTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new AppSettingsOpener(activity));
        } else {
            activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                            + activity.getApplicationContext().getPackageName())));
            MainApplication.ignoreForegroundFor(60000L);
        }
    }

    /**
     * Runs after a successful connect. It refreshes the server display and, when ads are allowed
     * and the server is not VIP, waits up to seven seconds for the current interstitial before
     * DelayedAdShowHandler takes over. In every other case, MainCallback code 5 receives false at
     * once.
     */
    public static void connectAfterAdCheck(MainActivity activity) {
        ServerConnection connection = VpnManager.getServerManager().getConnection();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ServerConnection.getRealServerId(connection);

        boolean showAd;
        // VIP-server connections never get this interstitial; if a reward is active, an analytics
        // mark is recorded instead.
        if (connection != null && connection.isVipServer()) {
            if (RewardManager.getInstance().isRewarded()) {
                RewardManager.getInstance();
                AnalyticsLogger.mark(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            showAd = false;
        } else {
            showAd = true;
        }

        activity.updateServerDisplay(connection != null && !connection.isAutoSelect() ? connection.serverConfig : null,
                connection == null ? false : connection.isVipServer);
        AdManager manager = activity.adManager;
        MainCallback callback = new MainCallback(activity, 5);
        AdSlotManager.instance.preload(manager.activity);
        AdSlotManager adSlots = AdSlotManager.instance;
        MainActivity host = manager.activity;
        if (!MiscUtil.isNoAD(host)) {
            boolean enabled = AnalyticsLogger.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            AdEventTracker tracker = AdEventTracker.INSTANCE;
            // At most two interstitials within one minute
            if (tracker.canShowInterstitial(enabled) && showAd && tracker.countInterstitialsSince(60000L) < 2) {
                // The start time is passed to DelayedAdShowHandler so it can measure how long the
                // wait took.
                long currentTimeMillis = System.currentTimeMillis();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AdInstance currentAd = adSlots.currentAd;
                if (currentAd != null) {
                    currentAd.isExpired();
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Objects.toString(adSlots.currentAd);
                // An expired ad is treated like a missing one: Observable.just(TRUE) goes on
                // without waiting for its future.
                AdInstance ad = adSlots.currentAd;
                (ad != null && !ad.isExpired() && adSlots.currentAd.getLoadFuture() != null
                        ? Observable.fromFuture(adSlots.currentAd.getLoadFuture()) : Observable.just(Boolean.TRUE))
                        .timeout(7000L, TimeUnit.MILLISECONDS,
                                Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DelayedAdShowHandler(adSlots, host, callback, currentTimeMillis));
                return;
            }
        }
        callback.onResult(false);
    }

    /**
     * The reason is compared with three decoded strings in turn. A match with the first shows the
     * error toast aw, a match with the second shows the warning toast di, and a match with the
     * third shows the hf dialog. Any other reason shows nothing.
     */
    public static void showConnectError(MainActivity activity, VpnStatusException vse) {
        Toast toast;
        if (vse.reason.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            toast = ToastUtil.custom(activity, activity.getString(R.string.aw),
                    AppCompatResources.getDrawable(activity, R.drawable.toast_error),
                    ContextCompat.getColor(activity, R.color.ex), ContextCompat.getColor(activity, R.color.dr), 0, true, true);
        } else {
            if (!vse.reason.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (vse.reason.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(activity);
                    builder.title(R.string.md);
                    builder.message(R.string.hf);
                    builder.positiveText(android.R.string.ok);
                    builder.listener = new NoOpDialogListener(activity);
                    builder.show();
                }
                return;
            }
            toast = ToastUtil.custom(activity, activity.getString(R.string.di),
                    AppCompatResources.getDrawable(activity, R.drawable.toast_warning),
                    ContextCompat.getColor(activity, R.color.xp), ContextCompat.getColor(activity, R.color.dr), 0, true, true);
        }
        toast.show();
    }

    /**
     * Same ad-then-continue pattern as connectAfterAdCheck, but with no ads-off or VIP check, a
     * four-second wait, and InterstitialLoadSubscriber with a ConnectResultCallback carrying
     * autoConnectOnDisconnect. At two or more interstitials in the last minute, the callback gets
     * false at once.
     */
    public static void showAdThenDisconnect(MainActivity activity, boolean autoConnectOnDisconnect) {
        AdManager manager = activity.adManager;
        ConnectResultCallback callback = new ConnectResultCallback(activity, autoConnectOnDisconnect);
        AdSlotManager adSlots = AdSlotManager.instance;
        MainActivity host = manager.activity;
        boolean enabled = AnalyticsLogger.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        AdEventTracker tracker = AdEventTracker.INSTANCE;
        if (tracker.canShowInterstitial(enabled) && tracker.countInterstitialsSince(60000L) < 2) {
            long currentTimeMillis = System.currentTimeMillis();
            AdInstance currentAd = adSlots.currentAd;
            (currentAd != null && !currentAd.isExpired() && adSlots.currentAd.getLoadFuture() != null
                    ? Observable.fromFuture(adSlots.currentAd.getLoadFuture()) : Observable.just(Boolean.TRUE))
                    .timeout(4000L, TimeUnit.MILLISECONDS,
                            Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InterstitialLoadSubscriber(adSlots, host, callback, currentTimeMillis));
        } else {
            callback.onResult(false);
        }
    }

    /** Whether this screen is in front (as resumed). */
    public boolean isActive = false;
    /**
     * One shared instance whose reset clears the activity's speed totals.
     */
    public final TrafficMonitor trafficMonitor = new TrafficMonitor();

    /** The average-speed sampling of one connection. */
    public final class TrafficMonitor {
        /**
         * As an inner class, it writes the enclosing activity's speedSampleCount and totalSpeed
         * directly.
         */
        public void reset() {
            speedSampleCount = 0;
            totalSpeed = 0L;
        }
    }

    /**
     * Closes the drawer, then opens About, Settings or the privacy policy. Any other item returns
     * false, so the menu does not mark it as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) findViewById(R.id.ft)).closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_privacy) {
            MiscUtil.openPrivacyPolicy(this);
        } else {
            return false;
        }
        return true;
    }

    /** The privacy agreement was accepted: the first-run flow goes on. */
    public final void onAgreementAccepted() {
        // Posting GuideFinishEvent reaches onGuideFinish on the main thread, which replaces the
        // prompt with the ad splash.
        EventBus.getDefault().post(new GuideFinishEvent());
    }
}
