/*
 * Shows the result screen after a connection attempt. onCreate reads the result type, server
 * details and speed from the launching Intent and builds a ServerConnection. It then inflates
 * either a connected or a disconnected card into flConnectResult, and a randomly chosen
 * recommendation card into flRecommend. For result type 0 it starts speedUpdater on the shared
 * handler, and each positive ping value goes to SpeedColorTask on the UI thread. onResume records
 * the page and may load an ad into flAdContainer. onDestroy empties the handler queue, releases
 * the ad and posts a ConnectReportFinishEvent carrying the result type.
 */
package com.fenralin.free.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.ad.AdManager;
import com.fenralin.free.R;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.ads.AdEventTracker;
import app.ads2.VpnManager;
import app.connect.ConnectResultClickListener;
import app.connect.ConnectResultObserver;
import app.connect.OwnerJob;
import app.connect.SpeedColorTask;
import app.connect.TextViewColorHelper;
import app.startup.StringDecoder;

import app.transition.ActivityTransition;

import org.reactivestreams.Subscription;

import app.events.ConnectReportFinishEvent;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseActivity;

import java.util.Locale;

public class ConnectResultActivity extends BaseActivity {

    /**
     * Created with the activity and bound to the thread that builds it. speedUpdater re-posts
     * itself to this handler, and onDestroy clears this handler to end that chain.
     */
    public final Handler handler = new Handler();


    /**
     * Set by ConnectResultActivity_ViewBinding during ButterKnife.bind and nulled by its unbind.
     * onCreate gives it the click listener with code 0.
     */
    @BindView(R.id.i_)

    public ImageView ivBack;

    /**
     * Passed to ConnectResultObserver when onResume loads an ad.
     */
    @BindView(R.id.gt)

    public FrameLayout flAdContainer;

    /**
     * Holds the single result card. onCreate searches it by id for the text, flag and speed views
     * after the card is added.
     */
    @BindView(R.id.gw)

    public FrameLayout flConnectResult;

    /**
     * Holds the one recommendation card picked in onCreate.
     */
    @BindView(R.id.gy)

    public FrameLayout flRecommend;

    /**
     * Read from the Intent with default 0. Value 0 selects the connected card and the speed poll,
     * and 1 selects the disconnected card. Any other value leaves flConnectResult empty. The value
     * is also sent in the finish event.
     */
    public int resultType;
    /**
     * Comes from the Intent in both branches of onCreate. It is copied into serverConnection or
     * passed to ServerConnection.auto.
     */
    public boolean isVip;
    public ServerConnection serverConnection;
    /**
     * Intent value with default 0, shown only on the disconnected card.
     */
    public long speed;

    public static final int defaultMode;

    static {
        defaultMode = 0;
    }

    // Polls the current speed every 5 seconds while the result type is 0
    public final Runnable speedUpdater = new Runnable() {
        // Returning before the re-post is what ends the poll once resultType is not 0. Otherwise
        // each run makes a fresh subscription to the ping stream and then schedules the next run.
        @Override
        public void run() {
            if (resultType != 0) return;
            VpnManager.getInstance().observePing()
                    .subscribe(new PingSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            Long speedNow = (Long) value;
                            // Results that arrive while the activity is finishing are dropped, so
                            // no UI work is queued for a closing screen.
                            if (isFinishing()) {
                                return;
                            }
                            // Zero or negative readings cause no UI update at all.
                            if (speedNow <= 0) return;
                            boolean paid = !MiscUtil.isNotPaid(getApplicationContext());
                            // VIP servers show the value MiscUtil.getVipFakeSpeed builds from the
                            // paid flag and the raw reading. The paid flag is true unless
                            // isNotPaid says otherwise. Other servers show the raw reading.
                            long newSpeed = serverConnection.isVipServer() ? MiscUtil.getVipFakeSpeed(paid, speedNow) : speedNow;
                            // runOnUiThread keeps the view update on the main thread whatever
                            // thread delivers the ping.
                            runOnUiThread(new SpeedColorTask(this, newSpeed));
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isFinishing()) {
                                return;
                            }
                            // On a ping error OwnerJob runs on the UI thread. Polling continues
                            // because the re-post below does not depend on the result.
                            runOnUiThread(new OwnerJob(this));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            // Asks for exactly one item, so under Reactive Streams backpressure
                            // this subscription receives at most one onNext.
                            s.request(1);
                        }
                    });
            // The re-post is placed right after subscribing, not after the result arrives. This
            // keeps runs 5000 ms apart however long a ping takes.
            handler.postDelayed(speedUpdater, 5 * 1000);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished the activity.
        ActivityTransition.close(ConnectResultActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must follow setContentView so the ids resolve, and must precede every use of the bound
        // fields below.
        ButterKnife.bind(ConnectResultActivity.this, getWindow().getDecorView());

        Intent intent = getIntent();

        // A missing extra counts as result type 0, the connected case.
        resultType = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // A specific server is rebuilt from the Intent only when both extras are present, with its
        // config looked up by id through the server manager. Otherwise
        // ServerConnection.auto(isVip) supplies the connection.
        if (intent.hasExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && intent.hasExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            serverConnection = new ServerConnection();
            serverConnection.serverId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            serverConnection.serverConfig = VpnManager.getServerManager().findServerById(configId);
            serverConnection.protocol = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            isVip = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // Later display checks read isVipServer() from the connection, so the flag is stored
            // there as well as in the field.
            serverConnection.isVipServer = isVip;
        } else {
            isVip = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            serverConnection = ServerConnection.auto(isVip);
        }
        getIntent().getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        speed = getIntent().getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Emptied first so the container holds only the card added below.
        flConnectResult.removeAllViews();
        switch (resultType) {
            case 0:
                View connectedView = View.inflate(ConnectResultActivity.this, R.layout.al, null);
                flConnectResult.addView(connectedView);
                // The lookups run on the container after the card is added, so the ids resolve
                // inside the inflated card.
                TextView content = flConnectResult.findViewById(R.id.sb);
                ImageView countryFlag = flConnectResult.findViewById(R.id.ie);
                // A server that is not country-specific shows the R.string.ah text and the dp
                // flag. A VIP server prefixes that text with a decoded string.
                if (!serverConnection.isCountrySpecific()) {
                    if (serverConnection.isVipServer()) {
                        content.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + getString(R.string.ah));
                    } else {
                        content.setText(R.string.ah);
                    }
                    countryFlag.setImageResource(R.drawable.dp);
                } else {
                    // A Locale with an empty language and the server's country code.
                    // getDisplayCountry then gives the country name in the device's default
                    // locale, e.g. code "DE" shows "Germany" on an English device.
                    Locale locale = new Locale("", serverConnection.getCountryCode());
                    if (serverConnection.isVipServer()) {
                        content.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + locale.getDisplayCountry());
                    } else {
                        content.setText(locale.getDisplayCountry());
                    }
                    String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + serverConnection.getCountryCode();
                    // The flag resource is found by name: a decoded prefix plus the country code,
                    // resolved in this package. A result of 0 means no such resource, which
                    // selects country_nations.
                    int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                    countryFlag.setImageResource(imageResource == 0 ?
                            R.drawable.country_nations : imageResource);
                }
                // A delay of 0 still queues the first poll, so it runs after onCreate returns and
                // the main thread reaches the message.
                handler.postDelayed(speedUpdater, 0);

                break;
            case 1:
                View disconnectedView = View.inflate(ConnectResultActivity.this, R.layout.am, null);
                flConnectResult.addView(disconnectedView);
                TextView contentConn = flConnectResult.findViewById(R.id.sb);
                ImageView countryFlagConn = flConnectResult.findViewById(R.id.ie);
                // A null connection falls back to the generic text and flag, with the VIP prefix
                // chosen from the isVip field.
                if (serverConnection != null) {
                    if (!serverConnection.isCountrySpecific()) {
                        if (serverConnection.isVipServer()) {
                            contentConn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + getString(R.string.ah));
                        } else {
                            contentConn.setText(R.string.ah);
                        }
                        countryFlagConn.setImageResource(R.drawable.dp);
                    } else {
                        Locale locale = new Locale("", serverConnection.getCountryCode());
                        if (serverConnection.isVipServer()) {
                            contentConn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + locale.getDisplayCountry());
                        } else {
                            contentConn.setText(locale.getDisplayCountry());
                        }
                        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + serverConnection.getCountryCode();
                        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                        countryFlagConn.setImageResource(imageResource == 0 ?
                                R.drawable.country_nations : imageResource);
                    }
                    TextView tvSpeed = flConnectResult.findViewById(R.id.s2);
                    // Without a speed view in the inflated card nothing about speed is shown.
                    if (tvSpeed != null) {
                        // Speed 0, the Intent default, shows a fixed decoded string instead of a
                        // number.
                        if (speed == 0) {
                            tvSpeed.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            tvSpeed.setText(speed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // MiscUtil.checkSpeedType sorts the speed into a class, and each class
                            // has its own colour: FAST uses fn, NORMAL uses xq and SLOW uses wl.
                            switch (MiscUtil.checkSpeedType(speed)) {
                                case FAST:
                                    
                                    // The helper tints the text and returns the compound
                                    // drawables, where index 0 is the left one. An SRC_IN filter
                                    // then recolours only that icon's opaque pixels, so its shape
                                    // is kept.
                                    Drawable left =
                                            TextViewColorHelper.tintTextAndGetDrawables(this, R.color.fn, tvSpeed)[0];
                                    left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fn), PorterDuff.Mode.SRC_IN));
                                    break;
                                case NORMAL:
                                    
                                    left =
                                            TextViewColorHelper.tintTextAndGetDrawables(this, R.color.xq, tvSpeed)[0];
                                    left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
                                    break;
                                case SLOW:
                                    
                                    left =
                                            TextViewColorHelper.tintTextAndGetDrawables(this, R.color.wl, tvSpeed)[0];
                                    left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wl), PorterDuff.Mode.SRC_IN));
                                    break;
                            }
                        }

                    }
                } else {
                    if (isVip) {
                        contentConn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + getString(R.string.ah));
                    } else {
                        contentConn.setText(R.string.ah);
                    }
                    countryFlagConn.setImageResource(R.drawable.dp);

                    TextView tvSpeed = flConnectResult.findViewById(R.id.s2);
                    // In this branch the speed is shown even when it is 0. The text is first
                    // coloured xq, and the switch below may recolour it.
                    tvSpeed.setText(speed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tvSpeed.setTextColor(getResources().getColor(R.color.xq));
                    switch (MiscUtil.checkSpeedType(speed)) {
                        case FAST:
                            
                            Drawable left =
                                    TextViewColorHelper.tintTextAndGetDrawables(this, R.color.fn, tvSpeed)[0];
                            left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fn), PorterDuff.Mode.SRC_IN));
                            break;
                        case NORMAL:
                            
                            left =
                                    TextViewColorHelper.tintTextAndGetDrawables(this, R.color.xq, tvSpeed)[0];
                            left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN));
                            break;
                        case SLOW:
                            
                            left =
                                    TextViewColorHelper.tintTextAndGetDrawables(this, R.color.wl, tvSpeed)[0];
                            left.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.wl), PorterDuff.Mode.SRC_IN));
                            break;
                    }
                }

                break;
        }

        int recommendation;
        if (MiscUtil.isRated()) {
            // randomChoose draws from these candidates, which hold only 0 and 1. A rated user has
            // 1 in three of four slots, and an unrated user has 1 in every slot.
            recommendation = MiscUtil.randomChoose(new int[]{1, 1, 1, 0});
        } else {
            recommendation = MiscUtil.randomChoose(new int[]{1, 1, 1, 1});
        }
        flRecommend.removeAllViews();
        switch (recommendation) {
            // Each card sends its own code to ConnectResultClickListener: rate 4, faster 1, VIP 2,
            // share 3. Code 0 is kept for the back button.
            case 3:
                View rateCard = View.inflate(ConnectResultActivity.this, R.layout.ao, null);
                flRecommend.addView(rateCard);
                rateCard.setOnClickListener(new ConnectResultClickListener(this, 4));
                break;
            case 0:
                View fasterCard = View.inflate(ConnectResultActivity.this, R.layout.ap, null);
                flRecommend.addView(fasterCard);
                fasterCard.setOnClickListener(new ConnectResultClickListener(this, 1));
                break;
            case 1:
                View vipCard = View.inflate(ConnectResultActivity.this, R.layout.an, null);
                flRecommend.addView(vipCard);
                vipCard.setOnClickListener(new ConnectResultClickListener(this, 2));
                break;
            case 2:
                View shareCard = View.inflate(ConnectResultActivity.this, R.layout.ar, null);
                flRecommend.addView(shareCard);
                shareCard.setOnClickListener(new ConnectResultClickListener(this, 3));
                break;
        }

        ivBack.setOnClickListener(new ConnectResultClickListener(this, 0));

        if (MiscUtil.shouldRateUs()) {
            // This uses a new Handler rather than the handler field, so the removal in onDestroy
            // does not cancel this delayed OwnerJob.
            new Handler().postDelayed(new OwnerJob(this), 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to the screen is recorded and
        // may trigger another ad load.
        AdEventTracker.INSTANCE.recordPage(getClass().getSimpleName());
        if (AdEventTracker.INSTANCE.canShowPage()) {
            String adKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            // ConnectResultObserver receives the ad load result together with flAdContainer as the
            // place to show it.
            AdManager.getInstance()
                    .loadAd(getApplicationContext(), adKey)
                    .subscribe(new ConnectResultObserver(this, flAdContainer));
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AdEventTracker.INSTANCE.canShowPage();
        }

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, which ends speedUpdater's
        // re-post chain. This happens before super.onDestroy.
        handler.removeCallbacksAndMessages(null);
        AdManager.getInstance()
                .release(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Tells EventBus subscribers which result screen closed by passing resultType.
        EventBus.getDefault().post(new ConnectReportFinishEvent(resultType));
        super.onDestroy();
    }

    /** The ping poll's result side: a ResultHandler reaches the activity through parent.activity. */
    public static final class SpeedTest {
        /**
         * The activity whose views the ping result handlers update.
         */
        public final ConnectResultActivity activity;

        public SpeedTest(ConnectResultActivity activity) {
            this.activity = activity;
        }

        public static class ResultHandler {
            /**
             * The SpeedTest linking this handler back to the activity.
             */
            public final SpeedTest parent;

            public ResultHandler(SpeedTest parent) {
                this.parent = parent;
            }
        }
    }

    /**
     * The base of speedUpdater's ping subscriber: a FlowableSubscriber that is also the ResultHandler
     * SpeedColorTask and OwnerJob are given.
     */
    public abstract class PingSubscriber extends SpeedTest.ResultHandler
            implements io.reactivex.rxjava3.core.FlowableSubscriber<Object> {
        /**
         * Each subscriber gets a new SpeedTest wrapping the enclosing activity, so parent.activity
         * always points at this screen.
         */
        public PingSubscriber() {
            super(new SpeedTest(ConnectResultActivity.this));
        }
    }
}
