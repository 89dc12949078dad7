/*
 * Robolectric tests cover the device list and the air-conditioner control screen, talking to a
 * device through BLNetwork requests built by BLNetworkParser. The device's state is read and
 * written with BLTclAcParse. launch makes a device join and stores a company; control then changes
 * the device's state and opens its screen from the list. set and state act on the device's side,
 * and send waits for each command's waiting dialog to open and close. The wind and more sheets are
 * also driven alone through wind and more, which catch what they hand on in mSent. tearDown pauses
 * every shown screen, then waits up to five seconds for the poll thread to end.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.AirControlActivity;
import com.ralsadex.oemair.activity.DeviceActivity;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.tool.TemperatureTranser;
import com.ralsadex.oemair.view.BLMoreAlert;
import com.ralsadex.oemair.view.BLWindAlert;

import cn.com.broadlink.blnetwork.BLNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The control screen of an air conditioner, opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class AirControlTest {

    /**
     * Requests through mNetwork play the device's side in set and state; the polling test also
     * locks on it to hold the screen's poller back.
     */
    private final BLNetwork mNetwork = BLNetwork.getInstanceBLNetwork(AppRun.app());
    private final BLTclAcParse mParse = BLTclAcParse.getInstance();
    private final ManageDevice mDevice = new ManageDevice(); // the one that joined: its mac
    /**
     * Controllers of every screen opened by show, all paused in tearDown; the polling test removes
     * the last one once it has paused it itself.
     */
    private final List<ActivityController<?>> mShown = new ArrayList<>();
    private DeviceActivity mList;
    private TCLInfo mSent; // what a sheet shown on its own hands on, null if nothing

    @After
    public void tearDown() throws Exception {
        // Pausing is what ends polling, so the join below then waits for the poll thread to stop.
        mShown.forEach(ActivityController::pause); // as leaving the app does
        pollThread().join(5000);
        AppRun.finish();
    }

    @Test
    public void tapOnDeviceOpensItsStateOrTellsWhyNot() throws Exception {
        ManageDevice unknown = new ManageDevice(); // stored, but never joined the Wi-Fi
        unknown.setDeviceMac("00:00:00:00:00:01");
        new ManageDeviceDao(helper()).createOrUpdate(unknown);
        launch();
        // A stored mac that never joined must give err_not_exist and open nothing.
        tapRow(unknown.getDeviceMac());
        assertTrue(waitFor(() -> text(R.string.err_not_exist).equals(
                ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        set(s -> { s.power = 1; s.mode = 1; s.temp = 7; });
        tapRow(mDevice.getDeviceMac());
        // The login waiting dialog must show while the control screen is being opened.
        assertEquals(text(R.string.logining), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.message)).getText());
        AirControlActivity air = show(AppRun.nextStarted(5000));
        assertTrue(visible(air, R.id.open_layout));
        // The device's temp field counts down from 31℃: temp 7 shows as 31 − 7 = 24℃, and the
        // bursts below keep the same rule (16℃ as temp 15).
        assertEquals("24℃", shown(air));
        assertEquals(R.drawable.mode_heat, icon(air, R.id.iv_mode));
        // Each of these answers carries no readable result, so getByteResult must give null for
        // it.
        for (String unreadable : new String[] {null, "busy", "{\"code\":0}"}) { // err_network
            assertNull(BLNetworkParser.getByteResult(mDevice, unreadable));
        }
    }

    @Test
    public void powerOnAndOffSendOneCommandAtATime() throws Exception {
        AirControlActivity air = control(s -> { s.mode = 8; s.health = 1; s.normalTimerOn = 1; });
        send(() -> {
            tap(air, R.id.btn_open);
            tap(air, R.id.btn_close); // dropped: the first is still on its way
        });
        assertTrue(visible(air, R.id.open_layout));
        TCLInfo on = state();
        // Powering on in mode 8 is expected to set power, electrical heating and the timer switch
        // flag, and to clear health and the timer-on flag.
        assertArrayEquals(new int[] {1, 1, 0, 1, 0}, new int[] {on.power, on.electricalHeating,
                on.health, on.normalTimerSwitchFlag, on.normalTimerOn});
        send(() -> tap(air, R.id.btn_close));
        assertFalse(visible(air, R.id.open_layout));
        // Powering off must clear both power and electrical heating.
        assertArrayEquals(new int[] {0, 0}, new int[] {state().power, state().electricalHeating});
    }

    @Test
    public void modeSheetHighlightsTheModeAndSendsThePick() throws Exception {
        AirControlActivity air = control(s -> s.power = 1);
        tap(air, R.id.btn_mode);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView modes = sheet.findViewById(R.id.mode_grilview);
        assertTrue(lit(modes, 0)); // cool
        assertFalse(lit(modes, 3));
        // Picking item 3 (fan) must close the sheet and send mode 7 with wind 5.
        send(() -> modes.performItemClick(null, 3, 3)); // fan
        assertFalse(sheet.isShowing());
        assertArrayEquals(new int[] {7, 5}, new int[] {state().mode, state().wind});
        assertEquals(R.drawable.mode_fan, icon(air, R.id.iv_mode));
    }

    @Test
    public void windBarAndSwingButtonsSend() throws Exception {
        AirControlActivity air = control(s -> s.power = 1);
        tap(air, R.id.btn_weed);
        Dialog sheet = ShadowDialog.getLatestDialog();
        SeekBar bar = sheet.findViewById(R.id.wind_bar);
        send(() -> release(bar, 60));
        // A release at 60 snaps to 66, which sends wind 3.
        assertEquals(66, bar.getProgress());
        assertEquals(3, state().wind);
        send(sheet.findViewById(R.id.btn_swing_leftright)::performClick);
        assertEquals(1, state().leftRightPan);
        send(sheet.findViewById(R.id.btn_swing_updown)::performClick);
        assertEquals(7, state().updownPan);
    }

    @Test
    public void moreFunctionToggleSends() throws Exception {
        AirControlActivity air = control(s -> s.power = 1);
        tap(air, R.id.btn_tem_red);
        GridView more = ShadowDialog.getLatestDialog().findViewById(R.id.more_grilview);
        // Item 2 toggles health, and the sheet then shows it lit.
        send(() -> more.performItemClick(null, 2, 2)); // health
        assertEquals(1, state().health);
        assertTrue(lit(more, 2));
    }

    @Test
    public void temperatureBurstSendsOneChange500msAfterTheLastClick() throws Exception {
        AirControlActivity air = control(s -> s.power = 1); // cool at 26
        long start = System.currentTimeMillis();
        send(() -> {
            tap(air, R.id.iv_plus);
            tap(air, R.id.iv_plus);
            tap(air, R.id.iv_plus);
            assertEquals("29℃", shown(air));
        });
        // The one command is sent only after a 500 ms wait from the last click, so the burst takes
        // at least that long.
        assertTrue(System.currentTimeMillis() - start >= 500);
        // 29℃ is sent as 31 − 29 = 2.
        assertEquals(2, state().temp);
        tap(air, R.id.iv_plus); // its wait ends while the next command is on its way
        Thread.sleep(700);
        tap(air, R.id.btn_tem_red);
        GridView more = ShadowDialog.getLatestDialog().findViewById(R.id.more_grilview);
        send(() -> more.performItemClick(null, 2, 2)); // health
        // The fourth tap's change is never sent: after the health command the screen falls back to
        // the device's 29℃, and temp stays 2.
        assertEquals("29℃", shown(air)); // not sent: the device's temperature shows again
        assertEquals(2, state().temp);
    }

    @Test
    public void buzzerIsStoredAndSetsTheNextCommand() throws Exception {
        AirControlActivity air = control(s -> { });
        ManageDeviceDao dao = new ManageDeviceDao(helper());
        tap(air, R.id.iv_sound);
        assertEquals(R.drawable.sound_on, icon(air, R.id.iv_sound));
        // The buzzer setting is stored in the device's database row, not only on the screen.
        assertTrue(dao.getDeviceByMac(mDevice.getDeviceMac()).isBuzzing());
        send(() -> tap(air, R.id.btn_open));
        // The stored buzzer setting must be carried by the next command sent.
        assertEquals(1, state().buzzing);
        tap(air, R.id.iv_sound);
        send(() -> tap(air, R.id.btn_close));
        assertEquals(0, state().buzzing);
    }

    @Test
    public void pollingShowsTheDeviceStateUntilPaused() throws Exception {
        AirControlActivity air = control(s -> { });
        set(s -> s.power = 1); // by its own remote
        // Polling, not a command, must bring the power change made on the device onto the screen.
        assertTrue(waitFor(() -> visible(air, R.id.open_layout)));
        Thread first = pollThread();
        synchronized (mNetwork) { // the old poller waits in its request meanwhile
            mShown.get(mShown.size() - 1).pause();
            Thread.sleep(200);
            mShown.get(mShown.size() - 1).resume(); // back at once: one poller goes on
        }
        // The poller that was held in its request must end, and a new one must take over.
        first.join(2000);
        assertFalse(first.isAlive());
        Thread poll = pollThread();
        // A final pause with no resume must leave no poll thread running.
        mShown.remove(mShown.size() - 1).pause();
        poll.join(2000);
        assertFalse(poll.isAlive());
    }

    @Test
    public void moreIconOpensAboutAndClosesThePopup() throws Exception {
        AirControlActivity air = control(s -> s.power = 1);
        tap(air, R.id.iv_more);
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_about).performClick();
        assertFalse(popup.isShowing());
        Activity about = show(AppRun.nextStarted(1000));
        assertTrue(AppRun.screen(about).startsWith("AboutActivity\n  " + text(R.string.about)));
    }

    @Test
    public void moreFunctionsRefuseAndChangeByTheirRules() {
        // items[i] is tapped in the state states.get(i). Item 0 is refused in mode 2, in mode 7,
        // while powerful or with humanSensetivefun; item 1 in sleepMode 2 or mode 8; item 3 in
        // modes 7 and 8; item 4 in mode 3. Each refusal sends nothing and toasts forbidden.
        int[] items = {0, 0, 0, 0, 1, 1, 3, 3, 4}; // each refused in its state below
        List<Consumer<TCLInfo>> states = List.of(s -> s.mode = 2, s -> s.mode = 7,
                s -> s.powerful = 1, s -> s.humanSensetivefun = 1, s -> s.sleepMode = 2,
                s -> s.mode = 8, s -> s.mode = 7, s -> s.mode = 8, s -> s.mode = 3);
        for (int i = 0; i < items.length; i++) {
            assertNull("case " + i, more(items[i], states.get(i)));
            assertToast(R.string.forbidden);
        }
        // Item 0 sets sleepMode 1 and turns economy off.
        TCLInfo sleep = more(0, s -> s.econemy = 1);
        assertArrayEquals(new int[] {1, 0}, new int[] {sleep.sleepMode, sleep.econemy});
        // Item 1 (powerful) turns economy off and sets temp 15, up-down swing 7, left-right swing
        // 1 and wind 0.
        TCLInfo on = more(1, s -> s.econemy = 1);
        assertArrayEquals(new int[] {1, 0, 15, 7, 1, 0}, new int[] {on.powerful, on.econemy,
                on.temp, on.updownPan, on.leftRightPan, on.wind});
        assertEquals(8, more(1, s -> { s.mode = 1; s.powerful = 1; }).temp);
        // Item 3 sets economy and turns sleep off; item 4 in mode 8 sets electrical heating.
        TCLInfo economy = more(3, s -> { s.mode = 1; s.sleepMode = 1; });
        assertArrayEquals(new int[] {1, 0}, new int[] {economy.econemy, economy.sleepMode});
        assertEquals(1, more(4, s -> s.mode = 8).electricalHeating);
    }

    @Test
    public void windBarSnapsToFourSpeedsWhereAllowed() {
        // Each row is {release point, snapped progress, wind sent}: up to 16 gives 0 (wind 0),
        // 17–49 gives 33 (2), 50–82 gives 66 (3), 83 and above gives 100 (5).
        int[][] releases = {{16, 0, 0}, {17, 33, 2}, {49, 33, 2}, {50, 66, 3}, {82, 66, 3},
                {83, 100, 5}, {10, 33, 2}}; // the last in fan mode, which has no auto
        for (int[] r : releases) {
            // Only the release at 10 runs in fan mode (7), where the bar snaps to 33 instead of 0;
            // the toast check after the loop sees that case's toast.
            SeekBar bar = wind(r[0], s -> s.mode = r[0] == 10 ? 7 : 3);
            assertArrayEquals(new int[] {r[1], r[2]}, new int[] {bar.getProgress(), mSent.wind});
        }
        assertToast(R.string.mode_fan_cannot_set_fan_auto);
        for (Consumer<TCLInfo> refused : List.<Consumer<TCLInfo>>of(s -> s.mode = 2,
                s -> s.sleepMode = 1)) {
            // In mode 2 or in sleep the bar goes back to the device's wind 2 (progress 33), and
            // nothing is sent.
            assertEquals(33, wind(100, refused.andThen(s -> s.wind = 2)).getProgress());
            assertNull(mSent);
            assertToast(R.string.forbidden);
        }
    }

    @Test
    public void temperatureClampsFahrenheitPairsAndFanModeIndoorReading() throws Exception {
        AirControlActivity air = control(s -> { s.power = 1; s.tempUit = 1; s.temp = 1; });
        // In Fahrenheit, temp 1 (30℃) shows as 86℉.
        assertEquals("86℉", shown(air));
        // Three plus taps stop at 88℉ with a max_value toast, stored as temp 0 with fahrenheit 0;
        // the 28 minus taps below stop at 61℉, stored as temp 15.
        burst(air, R.id.iv_plus, 3, "88℉", R.string.max_value);
        assertArrayEquals(new int[] {0, 0}, new int[] {state().temp, state().fahrenheit});
        burst(air, R.id.iv_minus, 28, "61℉", R.string.min_value);
        assertArrayEquals(new int[] {15, 0}, new int[] {state().temp, state().fahrenheit});
        polled(air, s -> { s.tempUit = 0; s.temp = 1; }, "30℃");
        burst(air, R.id.iv_plus, 2, "31℃", R.string.max_value);
        burst(air, R.id.iv_minus, 16, "16℃", R.string.min_value);
        assertEquals(15, state().temp);
        // In fan mode the screen shows an indoor reading built from high8 and high2 rather than
        // the set temperature, and the plus button is refused.
        polled(air, s -> { s.mode = 7; s.high8 = 255; s.high2 = 3; }, "80℃");
        tap(air, R.id.iv_plus);
        assertToast(R.string.forbidden);
        polled(air, s -> s.tempUit = 1, "99℉");
        polled(air, s -> s.high8 = 0, "0℉");
        // c2f gives the pair of temp and fahrenheit fields for a Fahrenheit value; f2c must return
        // the same value for every pair from 61 to 88.
        for (int f = 61; f <= 88; f++) {
            int[] pair = TemperatureTranser.c2f(f);
            assertEquals(f, TemperatureTranser.f2c(pair[0], pair[1]));
        }
        assertArrayEquals(new int[] {6, 1}, TemperatureTranser.c2f(78));
        assertEquals(61, TemperatureTranser.f2c(9, 1)); // a pair c2f never gives
    }

    /** Taps item of the more sheet of a device in cool mode, changed by change. */
    private TCLInfo more(int item, Consumer<TCLInfo> change) {
        // Reset first, so a null result means the sheet handed nothing on.
        mSent = null;
        new BLMoreAlert().showAlert(context(), null, device(change), info -> mSent = info);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.more_grilview))
                .performItemClick(null, item, item);
        return mSent;
    }

    /** Lets go of the wind bar at p, in the sheet of a device as more(...) has it. */
    private SeekBar wind(int p, Consumer<TCLInfo> change) {
        mSent = null;
        new BLWindAlert().showAlert(context(), null, device(change), info -> mSent = info);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.wind_bar);
        release(bar, p);
        return bar;
    }

    /**
     * Starts from mode 3, the cool mode that more and wind assume, before change applies.
     */
    private static TCLInfo device(Consumer<TCLInfo> change) {
        TCLInfo info = new TCLInfo();
        info.mode = 3;
        change.accept(info);
        return info;
    }

    private static Activity context() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * setProgress alone does nothing; calling onStopTrackingTouch, as a lifted finger does, is
     * what makes the sheet snap the bar and send.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Taps a temperature button count times, which sends one change. */
    private static void burst(Activity air, int button, int count, String shown, int toast)
            throws InterruptedException {
        // However many taps there are, exactly one command must result.
        send(() -> {
            for (int i = 0; i < count; i++) {
                tap(air, button);
            }
        });
        assertEquals(shown, shown(air));
        assertToast(toast);
    }

    /** The device changes by itself; the screen shows it after its next poll. */
    private void polled(Activity air, Consumer<TCLInfo> change, String shown)
            throws InterruptedException {
        set(change);
        // Waits up to five seconds for the next poll to bring the change onto the screen.
        assertTrue(waitFor(() -> shown.equals(shown(air))));
    }

    /** Opens the screen of a device that joined, its state changed first. */
    private AirControlActivity control(Consumer<TCLInfo> change) throws Exception {
        // launch must run first: it sets mDevice's mac, which set needs.
        launch();
        set(change);
        tapRow(mDevice.getDeviceMac());
        return show(AppRun.nextStarted(5000));
    }

    /** A device joins the Wi-Fi; the app starts (a company stored) and shows its list. */
    private void launch() throws Exception {
        // The network is initialized and a device configured onto Wi-Fi; the last entry of the
        // device list is taken as the one that joined.
        mNetwork.requestDispatch(BLNetworkParser.init());
        mNetwork.requestDispatch(BLNetworkParser.easyConfig("home", "secret", null));
        JSONArray list = new JSONObject(mNetwork.requestDispatch(BLNetworkParser
                .listUpdateDevice())).getJSONArray("list");
        mDevice.setDeviceMac(list.getJSONObject(list.length() - 1).getString("mac"));
        // A stored company record makes the launch open the device list instead of the activation
        // screen.
        new CompanyInfoDao(helper()).createOrUpdate(new Gson().fromJson(
                "{\"code\":\"OEM001\"}", CompanyInfo.class));
        mList = show(AppRun.launch());
    }

    /** Waits for the list to show mac, then taps its row. */
    private void tapRow(String mac) throws InterruptedException {
        ListView rows = mList.findViewById(R.id.device_list_view);
        int[] row = {-1};
        assertTrue(waitFor(() -> {
            // The adapter's count and items are read under mList's monitor, so both are read
            // together; the last matching row wins.
            synchronized (mList) {
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    if (mac.equals(((ManageDevice) rows.getAdapter().getItem(i)).getDeviceMac())) {
                        row[0] = i;
                    }
                }
            }
            return row[0] >= 0;
        }));
        rows.performItemClick(null, row[0], row[0]);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T show(Intent intent) throws ClassNotFoundException {
        // The activity class is taken from the intent's component, built with that intent and set
        // up to resume.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(
                intent.getComponent().getClassName()), intent).setup();
        mShown.add(screen);
        return screen.get();
    }

    /** Runs action, which sends one command (a waiting dialog), till it is answered. */
    private static void send(Runnable action) throws InterruptedException {
        // The dialogs shown before the action are counted; waiting ends when a new one has
        // appeared and the latest is closed. Exactly one new dialog is then required, so a second
        // command also fails.
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() > shown
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    private static void tap(Activity activity, int id) {
        // The shadowed clock moves 300 ms before every click, so no two clicks fall on the same
        // instant.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        activity.findViewById(id).performClick();
    }

    private TCLInfo state() {
        // Each call is a request to the device for its state, parsed from the reply bytes, so
        // calling state twice makes two requests.
        return mParse.parseAcinfo(BLNetworkParser.getByteResult(mDevice, mNetwork.requestDispatch(
                BLNetworkParser.setData(mDevice, mParse.getAcInfoBytes()))).getData());
    }

    /** The device changes by itself (by its own remote). */
    private void set(Consumer<TCLInfo> change) {
        // Reads the whole state, changes it and writes it back, so fields change does not touch
        // keep their values.
        TCLInfo info = state();
        change.accept(info);
        mNetwork.requestDispatch(BLNetworkParser.setData(mDevice, mParse.setAcInfo(info)));
    }

    private static Thread pollThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Found by class name; the first match is returned.
            if (thread.getClass().getSimpleName().equals("RefreshAirThread")) {
                return thread;
            }
        }
        // With no poller running, an unstarted thread is returned: joining it returns at once and
        // isAlive is false.
        return new Thread();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks every 20 ms, for up to 5000 ms, idling the main looper each round so that posted
        // UI work runs; it returns false on timeout, so callers assert the result.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    private static DatabaseHelper helper() {
        return OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class);
    }

    private static String shown(Activity air) {
        // Number and unit together, as in "24℃" or "86℉".
        return ((TextView) air.findViewById(R.id.tv_temp)).getText().toString()
                + ((TextView) air.findViewById(R.id.tv_temp_unit)).getText();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int icon(Activity activity, int id) {
        // The resource id the shown drawable was created from, compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Whether a sheet shows its item as on. */
    private static boolean lit(GridView grid, int item) {
        // Builds the item's view through the adapter and counts it as lit when its text is
        // color_blue.
        return ((TextView) grid.getAdapter().getView(item, null, grid).findViewById(R.id.item))
                .getCurrentTextColor() == AppRun.app().getColor(R.color.color_blue);
    }

    private static void assertToast(int id) {
        assertEquals(text(id), ShadowToast.getTextOfLatestToast());
    }

    private static String text(int id) {
        return AppRun.app().getString(id);
    }
}
