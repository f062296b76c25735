package app.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.fenralin.free.R;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds and posts the VPN status notification and keeps the owning service in the foreground with
 * it.
 */
public class NotificationHelper
{

	public static Class<? extends Activity> activityClass;
	public Bitmap icon = null;
	public OpenVPNService service;
    public Context context;

	/**
	 * Rasterizes the launcher drawable once at its intrinsic size for use as the large icon.
	 * Bitmap.createBitmap throws if that size is not positive.
	 */
	public NotificationHelper(OpenVPNService service)
	{
		this.service = service;
		this.context = service.getApplicationContext();
        Resources resources = service.getApplicationContext().getResources();
        int resId = resources.getIdentifier("mipmap/ic_launcher", null, context.getPackageName());
	    Drawable mLayerDrawable = ContextCompat.getDrawable(context, resId);
        int w = mLayerDrawable.getIntrinsicWidth();
        int h = mLayerDrawable.getIntrinsicHeight();
        icon = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        mLayerDrawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        mLayerDrawable.draw(canvas);
	}

	public void showNotification(String title, String msg, String tickerText, String channel, ConnectionStatus priority, String subtitle)
	{
		String channelId="";

		// Create the notification channel on Oreo and later
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			CharSequence chName = channel + " Name";
			NotificationChannel mNotificationChannel = new NotificationChannel(channel, chName, NotificationManager.IMPORTANCE_LOW);
			// Configure the notification channel.
			mNotificationChannel.setSound(null, null);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(mNotificationChannel);
			channelId=mNotificationChannel.getId();
		}
		// Below Oreo no channel is created and channelId stays empty.
		NotificationManager mNotificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(context,(String) null);
		nbuilder.setSmallIcon(R.drawable.fg);

		if (icon != null ) {
			Bitmap mLargeImg = icon;
			// Older releases get the large icon shrunk to fit the bx/by box, keeping aspect ratio.
			// For example, a 200x100 icon in a 64x64 box gives scale min(0.32, 0.64) = 0.32, so
			// 64x32.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O_MR1) {
				Resources res = nbuilder.mContext.getResources();
				int height = res.getDimensionPixelSize(R.dimen.bx);
				int width = res.getDimensionPixelSize(R.dimen.by);

				if (mLargeImg.getWidth() > width || mLargeImg.getHeight() > height) {
					// Math.max(1, ...) keeps a zero-sized bitmap from dividing by zero.
					double scale = Math.min(((double) width) / Math.max(1, mLargeImg.getWidth()), ((double) height) / Math.max(1, mLargeImg.getHeight()));
					mLargeImg = Bitmap.createScaledBitmap(mLargeImg, (int) Math.ceil((mLargeImg.getWidth() * scale)),
							(int) Math.ceil((mLargeImg.getHeight() * scale)), true);
				}
			}
			nbuilder.setLargeIcon(mLargeImg);
		}

		nbuilder.setContentIntent(getClientIntent());
		nbuilder.setShowWhen(false);

		int priolevel=Notification.PRIORITY_DEFAULT;

		if (channelId.equals("openvpn_bg"))
			priolevel=Notification.PRIORITY_DEFAULT;
		else if (channelId.equals("openvpn_userreq"))
			priolevel=Notification.PRIORITY_DEFAULT;
		else{
			priolevel=Notification.PRIORITY_DEFAULT;
		}

		// With no title, both title and text come from the connection status; the connected text
		// has msg formatted into it.
		if(title==null || title.equals("")){
			switch (priority)
			{
				case LEVEL_CONNECTED:
					title = context.getString(R.string.hu);
					msg = context.getString(R.string.hq, msg);
					break;
				case LEVEL_NOTCONNECTED:
                    title = context.getString(R.string.ht);
                    msg=context.getString(R.string.hr);
                    break;
				default:
					title= context.getString(R.string.hv);
                    msg=context.getString(R.string.hs);
					break;
			}
		}
        nbuilder.setContentTitle(title);
        nbuilder.setContentText(msg);

		applyCompatSettings(priolevel, nbuilder);
        nbuilder.setCategory("status");
        nbuilder.setLocalOnly(true);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            nbuilder.setChannelId(channelId);
		TextUtils.isEmpty(tickerText);
		try
		{
			// The id comes from the channel (its id from Oreo on), so each channel keeps one notification that later
			// calls replace. The same id is handed to startForeground so the foreground
			// notification is this one. Any failure here is dropped silently.
			Notification notification = nbuilder.build();
			int notificationId = channel.hashCode();
			mNotificationManager.notify(notificationId, notification);
			service.startForeground(notificationId, notification);
		}catch(Throwable ignored){

		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public final void applyCompatSettings(int priolevel, NotificationCompat.Builder nbuilder) {
		if (priolevel!=Notification.PRIORITY_DEFAULT)
			try {
				Method setPriority = NotificationCompat.Builder.class.getMethod("setPriority", int.class);
				setPriority.invoke(nbuilder, priolevel);

                Method setUsesChronometer = NotificationCompat.Builder.class.getMethod("setUsesChronometer", boolean.class);
				setUsesChronometer.invoke(nbuilder, false);

			} catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException
                     | IllegalAccessException e) {
				VpnStatus.logException(e);
            }
	}


	/**
	 * Returns null when activityClass is unset or anything fails, leaving the notification with no
	 * tap action.
	 */
	private PendingIntent getClientIntent() {

			try {

				if (activityClass != null) {
					Intent notificationIntent;
					notificationIntent = new Intent(context, activityClass);
					try {
                        // Key and value come from static fields TYPE_START and TYPE_FROM_NOTIFY;
                        // if either is missing or not an int, the extra is skipped.
                        notificationIntent.putExtra(activityClass.getField("TYPE_START").get(null).toString(), Integer.valueOf(Integer.parseInt(activityClass.getField("TYPE_FROM_NOTIFY").get(null).toString())));
					} catch (Exception e) {
                    }
					// NEW_TASK is required when starting an activity from a non-activity context.
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Request code 0 reuses one PendingIntent; UPDATE_CURRENT replaces its extras
					// each time.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
					return pendingIntent;
				}
			} catch (Exception e) {

			}

		return null;
	}



	// Called by the connect tasks around stopping the VPN. The status notification is the service's
	// own (showNotification, kept with startForeground), so the tasks only clear what the app posted.

	/** Before the VPN is stopped for a disconnect: nothing to prepare, the service posts the new status. */
	public static void init(Context context) {
	}

	/** Before the VPN is stopped to switch servers: nothing to prepare, the service posts the new status. */
	public static void update(Context context) {
	}

	/** A connect attempt stopped: removes the notifications the app posted. */
	public static void cancelNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
}
