/*
 * Drives PushReceiver with push broadcasts and checks its two reactions: a received push plays the
 * sound named in "sound", and an opened push starts MainActivity with the "args" URL and clears
 * notifications. Each broadcast is delivered by idling the main looper before the checks run. The
 * receiver's static mediaPlayer is reset before each push, so a check sees only the player that
 * its own push created.
 */
package com.raltedex.hybrid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.raltedex.hybrid.MainActivity;

import net.evdario.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private DataSource source(int resId) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + resId);
    }

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer shadow must have media info for a data source before it can be
        // prepared; here every source gets a 100 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        PushReceiver.mediaPlayer = null;
        // One notification is posted so each test can tell whether an opened push cleared it.
        notifications.notify(1, new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher).build());
    }

    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // The broadcast is only queued until the main looper is idled, so the receiver has run by
        // the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the source of the player this push started, or null when none was made; any player
     * that was made must already be playing.
     */
    private DataSource played(String sound) {
        PushReceiver.mediaPlayer = null;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"1\",\"sound\":\"" + sound + "\"}");
        if (PushReceiver.mediaPlayer == null) {
            return null;
        }
        assertTrue(PushReceiver.mediaPlayer.isPlaying());
        return shadowOf(PushReceiver.mediaPlayer).getDataSource();
    }

    @Test
    public void receivedPlaysTheNamedSound() {
        // Each known name picks its raw resource whatever the case it is sent in; for example
        // "PayOrder.caf" plays R.raw.payorder.
        assertEquals(source(R.raw.neworder), played("neworder.caf"));
        assertEquals(source(R.raw.payorder), played("PayOrder.caf"));
        assertEquals(source(R.raw.prestartorder), played("prestartorder.caf"));
        assertEquals(source(R.raw.acceptorder), played("AcceptOrder.caf"));
        assertEquals(source(R.raw.startorder), played("StartOrder.caf"));
        // Unknown or empty names play nothing, and neither does an extra that is not JSON.
        assertNull(played("other.caf"));
        assertNull(played(""));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "not json");
        assertNull(PushReceiver.mediaPlayer);
    }

    @Test
    public void openedStartsMainActivityAndClearsNotifications() {
        String url = "http://staff.seller.example/order?id=7";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"args\":\"" + url + "\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("extra_url"));
        // NEW_TASK is required here because the activity is started from the application context,
        // not from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, notifications.getActiveNotifications().length);

        // With no args, "" is passed on, which MainActivity treats as no URL and so shows the
        // site.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\"}");
        assertEquals("", shadowOf(app).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void openedWithBadJsonStartsNothing() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
        // A payload that fails to parse neither opens the app nor clears the notifications posted
        // earlier.
        assertEquals(1, notifications.getActiveNotifications().length);
    }
}
