/*
 * Exercises the push receiver end to end by sending the broadcasts the push service would send,
 * idling the main looper so they arrive. It then checks the stored message rows, the screens
 * started or switched, the spoken text, the sound service and the alias. Each helper builds a push
 * with the same extra JSON and varies only its type, which is what the receiver routes on.
 */
package com.lc.ltoursj.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.iflytek.cloud.SpeechSynthesizer;
import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.LoginActivity;
import com.lc.ltoursj.activity.MainNavigation2Activity;
import com.lc.ltoursj.activity.MainNavigationActivity;
import com.lc.ltoursj.activity.MsglistActivity;
import com.lc.ltoursj.db.BaseDB;
import com.lc.ltoursj.db.JPushMsgDbEntity;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.dialog.QiangdanDialog;
import com.lc.ltoursj.fragment.HomeFragment;
import com.lc.ltoursj.fragment.MsgFragment;
import com.lc.ltoursj.fragment.ThreeFragment;
import com.lc.ltoursj.fragment.TwoFragment;
import com.lc.ltoursj.service.SoundService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reach MyReceiver as the push service broadcasts them. */
public class MyReceiverTest extends AppCase {

    @Before
    public void noScreenRunning() {
        // the screens' flags are static and other tests leave screens open
        MainNavigationActivity.isAppin = MainNavigationActivity.isForeground = false;
        MainNavigation2Activity.isAppin = MainNavigation2Activity.isForeground = false;
        // The spoken texts are a static list too, so the spoken counts below would include earlier
        // tests' texts without this.
        SpeechSynthesizer.spokenTexts.clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void notify(String type, String msgId) {
        JPushInterface.deliverNotification(app(), 1, msgId, "alert", extra(type));
        // Broadcasts are queued on the main looper, so idling here makes each helper return only
        // after the receiver has run.
        ShadowLooper.idleMainLooper();
    }

    private static void open(String type) {
        JPushInterface.openNotification(app(), 1, "m9", "alert", extra(type));
        ShadowLooper.idleMainLooper();
    }

    private static String extra(String type) {
        // Every push carries order 301 and the same title, content and time; only the type
        // differs.
        return "{\"title\":\"订单\",\"content\":\"新订单\",\"type\":\"" + type + "\",\"order_id\":\"301\",\"time\":\"2024-05-01 10:00\"}";
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void registrationAndConnectionAreOnlyLogged() {
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        // Confirms that a receiver is registered for this package's actions, so the broadcasts
        // below cannot pass unhandled unnoticed.
        assertTrue(shadowOf(app()).hasReceiverForIntent(registration));
        app().sendBroadcast(registration);
        app().sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        // a push without extras ends quietly
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        assertNull(shadowOf(app()).getNextStartedService());
        // None of the three broadcasts starts a screen or a service, or stores a row.
        assertTrue(BaseDB.jPushMsgTable.queryBy("-1").isEmpty());
    }

    @Test
    public void customMessageTurnsTheMerchantScreenToMessages() throws Exception {
        MainNavigationActivity main = merchantMain();
        assertTrue(shows(main, HomeFragment.class));
        // A custom message while the merchant screen is in front switches it from the home tab to
        // the messages tab.
        JPushInterface.deliverMessage(app(), "c1", "你好", "{\"k\":\"v\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(shows(main, TwoFragment.class));
        // behind another screen the message is dropped
        main.onClick(main.findViewById(R.id.nav_home));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        JPushInterface.deliverMessage(app(), "c2", "你好", null);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(main, HomeFragment.class));
    }

    @Test
    public void notificationIsStoredAndShownInTheMessagesTab() throws Exception {
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_tjfa);
        RecyclerView list = list(main);
        assertEquals(0, rows(list));
        notify("1", "m1");
        // The row is keyed by merchant id 101, its title is the JSON title with a colon appended,
        // and orderid comes from order_id.
        List<JPushMsgDbEntity> rows = BaseDB.jPushMsgTable.queryBy("101");
        assertEquals(1, rows.size());
        assertEquals("订单:", rows.get(0).title);
        assertEquals("301", rows.get(0).orderid);
        // A RecyclerView creates child views only in a layout pass, so it is measured and laid out
        // at 480x800 before getChildAt can read row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("新订单", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("2024-05-01 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        // a bad extra is still stored, without a type
        JPushInterface.deliverNotification(app(), 2, "m2", "alert", "not json");
        ShadowLooper.idleMainLooper();
        rows = BaseDB.jPushMsgTable.queryBy("101");
        assertEquals(2, rows.size());
        assertNull(rows.get(1).type);
        // The open messages tab picks up the second row without being reopened.
        assertEquals(2, rows(list));
    }

    @Test
    public void typeTwoIsSpokenOnlyWithVoiceOn() {
        notify("2", "s1");
        // Type 2 speaks the app name followed by the JSON content.
        assertEquals(1, SpeechSynthesizer.spokenTexts.size());
        assertEquals(string(R.string.app_name) + "新订单", SpeechSynthesizer.spokenTexts.get(0));
        // Type 1 speaks nothing, and once voice is switched off type 2 stays silent too, so the
        // count remains 1.
        notify("1", "s2");
        BaseApplication.basePreferences.putSetYuyin(false);
        notify("2", "s3");
        assertEquals(1, SpeechSynthesizer.spokenTexts.size());
    }

    @Test
    public void hotelOrderPlaysTheSoundAndOpensTheGrabDialog() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every media source reports a 300 ms duration, so the sound service's clip ends
                // within the 300 ms idle below.
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        hotelMain();
        // Waits until the hotel screen's startup has turned the grab-order check on before pushing
        // an order.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApplication.basePreferences.getQdCheck();
            }
        });
        // Type 66 is the hotel order push: it starts SoundService and shows the grab dialog
        // instead of storing a message.
        notify("66", "o1");
        Intent sound = shadowOf(app()).getNextStartedService();
        assertEquals(SoundService.class.getName(), sound.getComponent().getClassName());
        ServiceController<SoundService> service = Robolectric.buildService(SoundService.class, sound).create().startCommand(0, 1);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The service stops itself only once the 300 ms clip has played through.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(dialog(QiangdanDialog.class).isShowing());
        // orders are not stored as messages
        assertTrue(BaseDB.jPushMsgTable.queryBy("201").isEmpty());
    }

    @Test
    public void openedNotificationShowsTheMerchantMessages() throws Exception {
        MainNavigationActivity main = merchantMain();
        open("1");
        assertTrue(shows(main, TwoFragment.class));
    }

    @Test
    public void openedNotificationGoesWhereTheUserAndAppStateSay() throws Exception {
        open("1");
        // With no user id stored, a tapped notification starts nothing.
        assertNull(nextStarted());
        // merchant, app not running
        BaseApplication.basePreferences.putUserId("101");
        open("1");
        Intent started = nextStarted();
        assertEquals(MainNavigationActivity.class.getName(), started.getComponent().getClassName());
        // For a merchant whose app is not running, the main screen is started with index 1, which
        // selects the messages tab.
        assertEquals(1, started.getIntExtra("index", -1));
        // merchant, app in the background
        MainNavigationActivity main = Robolectric.buildActivity(MainNavigationActivity.class, started).setup().get();
        assertTrue(shows(main, TwoFragment.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Once the main screen has been paused, a tap starts the message list instead of switching
        // tabs.
        open("1");
        started = nextStarted();
        assertEquals(MsglistActivity.class.getName(), started.getComponent().getClassName());
        // hotel: orders go home, the rest to the notices
        BaseApplication.basePreferences.putUserType(1);
        open("66");
        started = nextStarted();
        assertEquals(MainNavigation2Activity.class.getName(), started.getComponent().getClassName());
        // A hotel order tap starts the hotel main screen at index 0. Other types open the notices
        // tab while that screen is in front, or the message list after a pause.
        assertEquals(0, started.getIntExtra("index", -1));
        MainNavigation2Activity hotel = Robolectric.buildActivity(MainNavigation2Activity.class, started).setup().get();
        open("3");
        assertTrue(shows(hotel, MsgFragment.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(hotel);
        open("3");
        started = nextStarted();
        assertEquals(MsglistActivity.class.getName(), started.getComponent().getClassName());
        open("66");
        // After the pause, a hotel order tap finishes the existing hotel screen and starts it
        // again.
        assertTrue(hotel.isFinishing());
        assertEquals(MainNavigation2Activity.class.getName(), nextStarted().getComponent().getClassName());
        // a tap stores nothing: the message was stored when it came (here it never did)
        assertTrue(BaseDB.jPushMsgTable.queryBy("101").isEmpty());
    }

    @Test
    public void aliasFollowsLoginAndLogout() throws Exception {
        MainNavigationActivity main = merchantMain();
        // Logging in sets the alias to the merchant id, and logging out through the clear dialog
        // deletes it and returns to login.
        assertEquals("101", JPushInterface.alias);
        click(main, R.id.nav_my);
        tab(main, ThreeFragment.class).getView().findViewById(R.id.btn_logout).performClick();
        dialog(ClearDialog.class).findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(JPushInterface.alias);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
