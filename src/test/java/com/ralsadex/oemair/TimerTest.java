/*
 * Checks the on, off and combined timer screens, reached from the device list or the control
 * screen, against the device BLNetwork reports. joinAndLaunch joins a device, stores it with a
 * company and launches; connect then makes it BaseApplication.mControlDevice with the state a
 * query returns. Tests change the timers through the screens' wheels, switches and save button,
 * then read back what the device reports through report() and timers(). follow pauses the screen
 * left and waits for the control screen's polling thread, so its last poll does not overwrite what
 * the next screen sends. click waits out the 500 ms click guard before every click.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.AirControlActivity;
import com.ralsadex.oemair.activity.SetTimerActivity;
import com.ralsadex.oemair.activity.SetTimerOffActivity;
import com.ralsadex.oemair.activity.SetTimerOnActivity;
import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.view.WheelView;

import cn.com.broadlink.blnetwork.BLNetwork;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The timer screens, run from the app's start against the BLNetwork stand-in's device. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * Built when the test object is created, after Robolectric has made the application.
     */
    private final BLNetwork mNetwork = BLNetwork.getInstanceBLNetwork(AppRun.app());
    private final BLTclAcParse mParse = BLTclAcParse.getInstance();
    /**
     * The probed device and its stored row, both set by joinAndLaunch.
     */
    private ScanDevice mJoined;
    private ManageDevice mDevice;

    @After
    public void tearDown() {
        AppRun.finish();
    }

    @Test
    public void timerOnFromDeviceListIsSavedAndReported() throws Exception {
        // Returns the intent of the screen after the splash, the device list since a company is
        // stored.
        Intent next = joinAndLaunch();
        // The device reports an on timer at 07:30 and an off timer at 22:00, both switched on.
        deviceSets(setTimers(report(), 1, 7, 30, 1, 22, 0));
        var list = open(next);
        ListView rows = list.get().findViewById(R.id.device_list_view);
        waitFor(() -> rows.getCount() > 0);
        assertEquals(mDevice.getDeviceMac(),
                ((ManageDevice) rows.getItemAtPosition(0)).getDeviceMac());
        rows.performItemClick(null, 0, 0);
        var control = open(AppRun.nextStarted(5000));
        // Pauses the list as the device would when the control screen covers it.
        list.pause();
        Activity on = follow(control, R.id.tv_open_time).get();

        assertEquals("On after 07:30", text(on, R.id.tag_timeron));
        assertEquals(R.drawable.btn_enable, shadowOf(on.findViewById(R.id.btn_timeon_switch)
                .getBackground()).getCreatedFromResId());
        // Minutes go up 2 items (30 to 32) and hours down 1 (07 to 06), giving 06:32.
        drag(on, R.id.wheel_min_on, 2.5f);
        drag(on, R.id.wheel_hour_on, -1.5f);
        assertEquals("On after 06:32", text(on, R.id.tag_timeron));
        save(on);
        waitFor(on::isFinishing);
        // Saving the on timer sends 06:32 and leaves the off timer at 22:00 but switched off.
        assertEquals("on 1 06:32, off 0 22:00", timers());
    }

    @Test
    public void modePresetGoesOutWithTheTimer() throws Exception {
        var on = follow(control(), R.id.tv_open_time);
        Activity mode = follow(on, R.id.choose_mode).get();
        // Six plus clicks from 26 show 31, not 32, so 31 is the highest temperature offered.
        assertEquals("26", text(mode, R.id.tv_temp));
        click(mode, R.id.iv_plus, 6);
        assertEquals("31", text(mode, R.id.tv_temp));
        pickMode(mode, 3);
        click(mode, R.id.iv_plus, 1);
        // Mode 3 refuses temperature changes with this toast.
        assertEquals("Not available in the current state", toast());
        pickMode(mode, 1);
        // Choosing mode 1 sets the shown temperature to 23.
        assertEquals("23", text(mode, R.id.tv_temp));
        click(mode, R.id.iv_minus, 1);
        assertEquals("22", text(mode, R.id.tv_temp));
        click(mode, R.id.btn_weed, 1);
        // The swing dialog's up-down button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_swing_updown).performClick();
        click(mode, R.id.btn_sure, 1);
        assertTrue(mode.isFinishing());
        // The on-timer screen was paused by follow and comes back once the mode screen finishes.
        on.resume();

        assertEquals("Heat", text(on.get(), R.id.choose_mode));
        click(on.get(), R.id.btn_timeon_switch, 1);
        drag(on.get(), R.id.wheel_hour_on, 1.5f);
        save(on.get());
        waitFor(on.get()::isFinishing);
        TCLInfo state = report();
        assertEquals(1, state.mode);
        // The 22 shown goes out as temp 9, and the up-down swing as updownPan 7.
        assertEquals(9, state.temp);
        assertEquals(7, state.updownPan);
        // The hour wheel went up 1 from 00, so the on timer goes out at 01:00.
        assertEquals("on 1 01:00, off 0 00:00", timers());
    }

    @Test
    public void timerOffIsSavedAndClearsTimerOn() throws Exception {
        var control = powerOn(control());
        // The app's copy and the device's state are both changed, so the screen and later queries
        // agree.
        mDevice.setTclInfo(setTimers(report(), 1, 5, 0, 0, 0, 0));
        deviceSets(mDevice.getTclInfo());
        Activity off = follow(control, R.id.btn_time).get();

        assertEquals("Off after 00:00", text(off, R.id.tag_timeroff));
        click(off, R.id.btn_timeoff_switch, 1);
        drag(off, R.id.wheel_hour_off, 2.5f);
        assertEquals("Off after 02:00", text(off, R.id.tag_timeroff));
        save(off);
        waitFor(off::isFinishing);
        // Saving the off timer at 02:00 switches the on timer off and keeps its 05:00.
        assertEquals("on 0 05:00, off 1 02:00", timers());
    }

    @Test
    public void combinedTimerScreenShowsSavesAndReloadsBothTimers() throws Exception {
        connect();
        // Changes only the app's copy of the state, which the combined screen shows.
        setTimers(mDevice.getTclInfo(), 1, 8, 45, 1, 23, 15);
        Intent intent = new Intent(AppRun.app(), SetTimerActivity.class);
        Activity timer = AppRun.open(intent);
        assertEquals("On after 08:45", text(timer, R.id.tag_timeron));
        assertEquals("Off after 23:15", text(timer, R.id.tag_timeroff));

        // Opening the off section shows its wheels.
        click(timer, R.id.set_timeoff_layout, 1);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.select_layout_off).getVisibility());
        drag(timer, R.id.wheel_min_off, 1.5f);
        save(timer);
        waitFor(timer::isFinishing);
        // Minutes go up 1, from 15 to 16; the on timer is unchanged.
        assertEquals("on 1 08:45, off 1 23:16", timers());
        assertEquals("Off after 23:16", text(AppRun.open(intent), R.id.tag_timeroff));
    }

    @Test
    public void deviceErrorKeepsTheScreenAndSavingAgainResends() throws Exception {
        Activity off = follow(powerOn(control()), R.id.btn_time).get();
        click(off, R.id.btn_timeoff_switch, 1);
        drag(off, R.id.wheel_hour_off, 3.5f);
        // Removing the device from the SDK makes the save fail.
        mNetwork.requestDispatch(BLNetworkParser.deleteDevice(mDevice.getDeviceMac()));
        save(off);
        waitFor(() -> "Device not found".equals(toast()));
        assertFalse(off.isFinishing());

        // Adding the device back lets the same screen's second save go through.
        mNetwork.requestDispatch(BLNetworkParser.addDevice(mJoined));
        save(off);
        waitFor(off::isFinishing);
        assertEquals("on 0 00:00, off 1 03:00", timers());
    }

    @Test
    public void timersAtZeroAreRefusedOnlyWhenSwitchedOnAndWheelsWrapRound() throws Exception {
        connect();
        Activity on = screen(SetTimerOnActivity.class);
        click(on, R.id.btn_timeon_switch, 1);
        save(on);
        // Switched on at 00:00, each screen refuses to save with this toast.
        assertEquals("Set an on time longer than 00:00", toast());
        Activity off = screen(SetTimerOffActivity.class);
        click(off, R.id.btn_timeoff_switch, 1);
        save(off);
        assertEquals("Set an off time longer than 00:00", toast());
        Activity both = screen(SetTimerActivity.class);
        click(both, R.id.btn_timeon_switch, 1);
        click(both, R.id.btn_timeoff_switch, 1);
        save(both);
        // The combined screen checks the on time first; once the on minutes move to 01, the off
        // time is refused next.
        assertEquals("Set an on time longer than 00:00", toast());
        drag(both, R.id.wheel_min_on, 1.5f);
        save(both);
        assertEquals("Set an off time longer than 00:00", toast());
        // None of the refused saves reached the device.
        assertEquals(0, report().normalTimerSwitchFlag);

        WheelView hour = on.findViewById(R.id.wheel_hour_on);
        var calls = new ArrayList<String>();
        hour.addChangingListener((wheel, from, to) -> calls.add(from + ">" + to));
        // Down 1 from 00 wraps to 23; up 2 from 23 wraps through 00 to 01, reported to the
        // listener as one change, 23>1.
        drag(on, R.id.wheel_hour_on, -1.5f);
        drag(on, R.id.wheel_hour_on, 2.5f);
        assertEquals("On after 01:00", text(on, R.id.tag_timeron));
        // Half an item and setting the item already shown change nothing, so no call is recorded.
        drag(on, R.id.wheel_hour_on, 0.5f);
        hour.setCurrentItem(1);
        // -2 wraps to 22.
        hour.setCurrentItem(-2);
        assertEquals("[0>23, 23>1, 1>22]", calls.toString());

        // A fresh on screen whose switch stays off saves at 00:00 without a toast and finishes,
        // and the device then reports switch flag 1.
        Activity unset = screen(SetTimerOnActivity.class);
        save(unset);
        waitFor(unset::isFinishing);
        assertEquals(1, report().normalTimerSwitchFlag);
    }

    /** A device joins and is stored with a company, as activation leaves them; the app starts. */
    private Intent joinAndLaunch() throws Exception {
        mNetwork.requestDispatch(BLNetworkParser.init());
        mNetwork.requestDispatch(BLNetworkParser.easyConfig("home", "secret", null));
        // The reply's list holds the probed devices; the last entry is the one just configured.
        var list = new JSONObject(mNetwork.requestDispatch(BLNetworkParser
                .listUpdateDevice())).getJSONArray("list");
        mJoined = new Gson().fromJson(list.get(list.length() - 1).toString(), ScanDevice.class);
        mDevice = new ManageDevice();
        mDevice.setDeviceMac(mJoined.getMac());
        mDevice.setDeviceName(mJoined.getName());
        mDevice.setDevicePassword(mJoined.getPassword());
        mDevice.setPublicKey(mJoined.getKey());
        // The row takes its name, password, key and terminal id from the probed device so the SDK
        // accepts it.
        mDevice.setTerminalId(mJoined.getId());
        DatabaseHelper helper = OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class);
        new ManageDeviceDao(helper).createOrUpdate(mDevice);
        new CompanyInfoDao(helper).createOrUpdate(new Gson().fromJson("{\"code\":\"OEM001\"}",
                CompanyInfo.class));
        // The device is stored but not yet in the SDK; the splash adds it back, as LaunchTest
        // checks.
        return AppRun.launch();
    }

    /** The device is chosen with its state, as the device list's click does. */
    private void connect() throws Exception {
        joinAndLaunch();
        // The timer screens read the chosen device and its state from here.
        BaseApplication.mControlDevice = mDevice;
        mDevice.setTclInfo(report());
    }

    private ActivityController<Activity> control() throws Exception {
        connect();
        // Opened directly, not from the list, with the state connect stored.
        return open(new Intent(AppRun.app(), AirControlActivity.class));
    }

    /** The state the device reports to a query. */
    private TCLInfo report() {
        String reply = mNetwork.requestDispatch(BLNetworkParser.setData(mDevice,
                mParse.getAcInfoBytes()));
        // getByteResult returns null for an unreadable reply, which would throw here.
        return mParse.parseAcinfo(BLNetworkParser.getByteResult(mDevice, reply).getData());
    }

    /** The timers the device reports. */
    private String timers() {
        TCLInfo s = report();
        // For example, an on timer switched on at 06:32 and an off timer switched off at 22:00
        // read "on 1 06:32, off 0 22:00".
        return String.format("on %d %02d:%02d, off %d %02d:%02d", s.normalTimerOn,
                s.normalTimerOnHour, s.normalTimerOnMin, s.normalTimerOff, s.normalTimerOffHour,
                s.normalTimerOffMin);
    }

    /**
     * Changes the given state and returns the same object, so it can be passed straight on.
     */
    private static TCLInfo setTimers(TCLInfo s, int on, int onHour, int onMin, int off,
            int offHour, int offMin) {
        s.normalTimerOn = on;
        s.normalTimerOnHour = onHour;
        s.normalTimerOnMin = onMin;
        s.normalTimerOff = off;
        s.normalTimerOffHour = offHour;
        s.normalTimerOffMin = offMin;
        return s;
    }

    private static Activity screen(Class<?> cls) throws Exception {
        return AppRun.open(new Intent(AppRun.app(), cls));
    }

    /** The device's state changes, as by its own remote. */
    private void deviceSets(TCLInfo s) {
        mNetwork.requestDispatch(BLNetworkParser.setData(mDevice, mParse.setAcInfo(s)));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Clicks a view and opens the screen it starts; the screen left pauses, as on a device. */
    private static ActivityController<Activity> follow(ActivityController<Activity> screen, int id)
            throws Exception {
        // Only the control screen has this polling thread; it is read before the click, which
        // starts the next screen.
        Field poll = AirControlActivity.class.getDeclaredField("mRefreshEairThread");
        poll.setAccessible(true);
        Object thread = screen.get() instanceof AirControlActivity ? poll.get(screen.get()) : null;
        click(screen.get(), id, 1);
        Intent next = AppRun.nextStarted(2000);
        // Pausing first has the control screen end its polling, so the join below can finish.
        screen.pause();
        if (thread != null) {
            // Its last poll must not overwrite what the next screen changes.
            ((Thread) thread).join(5000);
        }
        return open(next);
    }

    /** Switches the air conditioner on; the control screen then offers the off timer. */
    private static ActivityController<Activity> powerOn(ActivityController<Activity> control)
            throws Exception {
        // The off-timer button is shown only while the air conditioner is on.
        click(control.get(), R.id.btn_open, 1);
        waitFor(control.get().findViewById(R.id.btn_time)::isShown);
        return control;
    }

    private static void pickMode(Activity mode, int position) {
        // The mode button opens a dialog whose grid lists the modes.
        click(mode, R.id.btn_mode, 1);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mode_grilview))
                .performItemClick(null, position, position);
    }

    /** Drags a wheel up by some item heights (down when negative). */
    private static void drag(Activity activity, int id, float items) {
        View wheel = activity.findViewById(id);
        // Runs posted main-thread work before the height is read; with a height of 0 the move
        // would have no length.
        shadowOf(Looper.getMainLooper()).idle();
        float y = wheel.getHeight() / 2f;
        // Each item is taken as a fifth of the wheel's height; for a height of 500 and 2.5 items
        // the drag goes from y 250 to 0.
        float to = y - items * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
    }

    /** Clicks a shown view some times, each after the 500 ms single-click listeners want. */
    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // 600 ms on the paused clock is past the 500 ms guard, so no click is dropped; the
            // view must be shown or the test fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(activity.findViewById(id).isShown());
            activity.findViewById(id).performClick();
        }
    }

    private static void save(Activity activity) {
        // The title bar's right button saves on every timer screen.
        click(activity, R.id.btn_right, 1);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails the test once 5 s pass instead of returning false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
