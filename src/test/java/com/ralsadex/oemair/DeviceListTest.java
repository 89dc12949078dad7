/*
 * Drives the app in Robolectric from LoadingActivity to the device list and checks, one test each,
 * adding, listing, deleting and editing devices, a background photo, the settings screen, how the
 * refresh thread reconciles stored rows with probed devices, and how error codes and bad replies
 * are read. home() stores a company under code X and launches, so the splash leads to the list.
 * Devices join through easyConfig sent to BLNetwork, and join() waits until the refresh thread has
 * put them in BaseApplication.allDeviceList. The tests share that list, the BLNetwork instance and
 * the ORMLite database. tearDown pauses every opened screen, removes the company row, and has
 * AppRun.finish reset the rest.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.*;
import android.widget.*;

import cn.com.broadlink.blnetwork.BLNetwork;
import com.broadlink.parse.tclac.*;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.*;
import com.ralsadex.oemair.common.*;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.db.data.*;
import com.ralsadex.oemair.db.data.dao.*;
import com.ralsadex.oemair.net.*;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The device list's jobs from the app's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Every controller open() builds, in opening order; when a test calls home() first, index 0 is
     * the device list, which some tests pause and resume by that index.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        mOpened.forEach(ActivityController::pause); // ends the list's timer, the control polling
        // Removes the company row that home() writes under code X.
        new CompanyInfoDao(db()).deleteById("X"); // ORMLite keeps the database for the next test
        AppRun.finish();
    }

    /**
     * Unlike AppRun.open, this keeps the controller so tearDown can pause the screen; an intent
     * with no component throws a NullPointerException on getComponent().
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        mOpened.add(Robolectric.buildActivity(cls, intent).setup());
        return (T) mOpened.get(mOpened.size() - 1).get();
    }

    /** The device list, reached from the app's start with a company activated. */
    DeviceActivity home() throws Exception {
        // Gson's fromJson reads this lenient JSON with unquoted names and values. With a company
        // stored, the splash leads to the device list rather than activation, as LaunchTest
        // checks.
        new CompanyInfoDao(db()).createOrUpdate(new Gson().fromJson("{code:X}", CompanyInfo.class));
        return open(AppRun.launch());
    }

    /**
     * The helper AppRun.finish later closes and unsets, so each test gets a freshly opened
     * database.
     */
    static DatabaseHelper db() {
        return OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class);
    }

    /**
     * Checks the condition before each pass, so a condition that already holds returns at once.
     * Idling the main looper runs posted UI work, and the real sleep lets background threads such
     * as the refresh thread move on. After 15 s it fails the test with "timed out" instead of
     * returning false as AppRun.waitFor does.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(int id) {
        return AppRun.app().getString(id);
    }

    /**
     * Accepts a View or an Activity; anything else throws ClassCastException. The unchecked
     * generic return fails only where the caller assigns it to the wrong view type.
     */
    static <T extends View> T v(Object in, int id) {
        return in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    /**
     * The id must name a TextView (or subclass such as EditText), or the cast throws.
     */
    static String tv(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id the image's drawable was
     * loaded from, so tests can compare it with R.drawable ids.
     */
    static int res(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the raw JSON reply string, which BLNetworkParser then reads for a result code or
     * data.
     */
    static String ask(String request) {
        return BLNetwork.getInstanceBLNetwork(null).requestDispatch(request);
    }

    /** The device that joined the Wi-Fi last, as probe_list reports it. */
    static ScanDevice last() throws Exception {
        // The reply's list field holds a JSON array as a string, so it is parsed a second time
        // into ScanDevice objects. An empty list makes the index -1 and throws.
        String list = new JSONObject(ask(BLNetworkParser.listUpdateDevice())).getString("list");
        ScanDevice[] all = new Gson().fromJson(list, ScanDevice[].class);
        return all[all.length - 1];
    }

    /** A new air conditioner joins the Wi-Fi. */
    static ScanDevice joined() throws Exception {
        // The reply is ignored; the joined device is read back from the probe list instead.
        ask(BLNetworkParser.easyConfig("home", "pw", null));
        return last();
    }

    /** Joins one and waits until the refresh thread stores it. */
    static ManageDevice join() throws Exception {
        String mac = joined().getMac();
        // Fails after until's 15 s when the refresh thread never stores the device.
        until(() -> stored(mac) != null);
        return stored(mac);
    }

    static ManageDevice stored(String mac) {
        // Streams over a snapshot taken by toArray rather than over the list, which the refresh
        // thread writes. Returns null when no stored device has this MAC.
        return Arrays.stream(BaseApplication.allDeviceList.toArray(new ManageDevice[0]))
                .filter(d -> d.getDeviceMac().equals(mac)).findFirst().orElse(null);
    }

    static ManageDevice dbRow(String mac) throws Exception {
        return new ManageDeviceDao(db()).getDeviceByMac(mac);
    }

    /**
     * Linear search over the adapter's items, each cast to ManageDevice; -1 when the MAC is
     * absent.
     */
    static int position(ListView list, String mac) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((ManageDevice) list.getItemAtPosition(i)).getDeviceMac().equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    /** The list's row of the device; null when the list does not show it. */
    static View row(Activity home, String mac) {
        ListView list = v(home, R.id.device_list_view);
        int i = position(list, mac);
        // Builds a fresh row from the adapter with no view to reuse, so it shows the adapter's
        // current data even when the ListView has not laid that position out.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** Drags the list down and lets go, then waits until its refresh has ended. */
    static void pull(Activity home) throws Exception {
        PullToRefreshScrollView view = v(home, R.id.pull_refresh_scrollview);
        // 21 events in all: DOWN at y 0, MOVE from 50 to 950 in steps of 50, UP at 1000, far
        // enough to pass the pull threshold.
        for (int y = 0; y <= 1000; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN
                    : y < 1000 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 10, y, 0));
        }
        // A refresh must have started on release; then it waits for the refresh to end so the list
        // holds the refreshed rows.
        assertTrue(view.isRefreshing());
        until(() -> !view.isRefreshing());
    }

    /** Picks a row of the latest list dialog (BLListAlert). */
    static void pick(int position) {
        ((ListView) v(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.content_list)).performItemClick(null, position, position);
    }

    /** Picks an entry of the title bar's menu. */
    static void menu(Activity home, int position) {
        // The right title-bar icon opens a popup menu; its list is then clicked at the given
        // position.
        v(home, R.id.iv_right).performClick();
        ((ListView) v(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(),
                R.id.lv_popwindow)).performItemClick(null, position, position);
    }

    /** Answers the picture request with data, then saves the crop screen it leads to. */
    void photo(Activity from, Intent data) throws Exception {
        // The first started intent is the picture request; answering it makes the screen start the
        // crop request, which is opened, saved, and its result handed back under that same request
        // intent.
        shadowOf(from).receiveResult(AppRun.nextStarted(1000), Activity.RESULT_OK, data);
        Intent request = AppRun.nextStarted(1000);
        Activity crop = open(request);
        v(crop, R.id.btn_save).performClick();
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    static File picture(String path) {
        // A blank 400 x 300 ARGB bitmap written through the app's own FileUtils, so the file is
        // one the app can read back.
        FileUtils.saveBitmapToFile(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), path);
        return new File(path);
    }

    @Test
    public void addDevice() throws Exception {
        // The phone reports being connected to Wi-Fi named home, which the config screen shows as
        // the network name.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(AppRun.app().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(AppRun.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, connected);
        DeviceActivity home = home();
        // The add button starts the config screen; its intent is kept so it can be opened a second
        // time below.
        v(home, R.id.add_device_layout).performClick();
        Intent intent = AppRun.nextStarted(1000);
        Activity config = open(intent);
        EditText password = v(config, R.id.password);
        assertEquals("home", tv(config, R.id.ssid));
        password.setText("secret");
        // Each click on the eye toggles between a visible and a hidden password input type.
        v(config, R.id.pass_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType());
        v(config, R.id.pass_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType());
        v(config, R.id.btn_start).performClick();
        // The screen finishes once the network has joined the device.
        until(config::isFinishing);
        assertEquals(text(R.string.config_success), ShadowToast.getTextOfLatestToast());
        // The newest probed device is the one just configured.
        String mac = last().getMac();
        until(() -> stored(mac) != null);
        assertNotNull(dbRow(mac));
        assertEquals(0, BLNetworkParser.getResultCode(ask(BLNetworkParser.setData(stored(mac),
                new byte[] {BLTclAcParse.TYPE_QUERY})))); // added to the SDK
        pull(home);
        // After a pull the new device's row shows the default name from the string resources.
        assertEquals(text(R.string.device_default_name), tv(row(home, mac), R.id.device_name));

        config = open(intent); // the password is remembered; no network name fails
        assertEquals("secret", tv(config, R.id.password));
        ((EditText) v(config, R.id.ssid)).setText("");
        v(config, R.id.btn_start).performClick();
        // With an empty network name, start shows err_network.
        until(() -> text(R.string.err_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listShowsPowerStatePullRefreshesAndBackTwiceExits() throws Exception {
        DeviceActivity home = home();
        // Pauses the list so its timer cannot refresh while the device joins, making the row count
        // a baseline.
        mOpened.get(0).pause();
        ManageDevice device = join();
        ListAdapter rows = ((ListView) v(home, R.id.device_list_view)).getAdapter();
        int shown = rows.getCount();
        mOpened.get(0).resume(); // its timer refreshes at once, off the UI thread
        // A real half second lets the refresh started by resume run off the UI thread.
        Thread.sleep(500);
        assertEquals(shown, rows.getCount()); // the rows change on the UI thread only
        pull(home);
        // A device not switched on shows tv_close in its row.
        assertEquals(View.VISIBLE, v(row(home, device.getDeviceMac()), R.id.tv_close)
                .getVisibility());
        TCLInfo on = new TCLInfo();
        on.power = 1;
        on.temp = 7; // 24 C
        // The device takes the new state as if set from its own remote; the next pull shows it.
        ask(BLNetworkParser.setData(device, BLTclAcParse.getInstance().setAcInfo(on)));
        pull(home);
        View row = row(home, device.getDeviceMac());
        assertEquals(View.GONE, v(row, R.id.tv_close).getVisibility());
        ViewGroup tem = v(row, R.id.layout_open);
        assertEquals(View.VISIBLE, tem.getVisibility());
        // The row shows the temperature as two images, d2 then d4.
        assertEquals(R.drawable.d2, res(tem.getChildAt(0)));
        assertEquals(R.drawable.d4, res(tem.getChildAt(1)));

        // The first back press only shows the exit toast.
        home.onBackPressed();
        assertEquals(text(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        home.onBackPressed(); // more than 2 s later: again only the toast
        assertFalse(home.isFinishing());
        // A second press within 2 s of the last one exits, and the exit stops the refresh thread.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(AppRun.app().mDeviceRefreshThread);
        AppRun.app().finish(); // again, as a crash after the exit does
    }

    @Test
    public void deleteDevice() throws Exception {
        DeviceActivity home = home();
        ManageDevice device = join();
        String mac = device.getDeviceMac();
        // The icon is named after the MAC without colons, so AA:BB:CC gives AABBCC.png.
        File icon = picture(Settings.DEVICE_ICON_PATH + "/" + mac.replace(":", "") + ".png");
        pull(home);
        ListView list = v(home, R.id.device_list_view);
        // Cancel first, so the row must still be there for the confirming pass; each pass
        // long-presses the row to open the dialog again.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertNotNull(row(home, mac)); // cancel keeps it
            list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, mac), 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        // Deleting removes the device's icon file, so its disappearance marks the delete as done.
        until(() -> !icon.exists());
        assertNull(row(home, mac));
        assertNull(dbRow(mac));
        // -3 is the code the error test maps to err_not_exist: the SDK no longer holds the device.
        assertEquals(-3, BLNetworkParser.getResultCode(ask(BLNetworkParser.setData(device,
                new byte[] {BLTclAcParse.TYPE_QUERY}))));
        // join() waits for a refresh pass that stores the new device, so the deleted one has had a
        // pass to come back.
        join(); // a pass of the refresh thread later it is still gone
        pull(home);
        assertNull(row(home, mac));
    }

    @Test
    public void editDevice() throws Exception {
        DeviceActivity home = home();
        String mac = join().getDeviceMac();
        pull(home);
        // Clicking a row's icon starts the edit screen.
        v(row(home, mac), R.id.device_icon).performClick();
        Activity edit = open(AppRun.nextStarted(1000));
        EditText name = v(edit, R.id.user_name);
        assertEquals(text(R.string.device_default_name), name.getText().toString());
        name.setText("");
        v(edit, R.id.btn_save).performClick();
        // An empty name is refused with the name_empt toast and the screen stays open.
        assertEquals(text(R.string.name_empt), ShadowToast.getTextOfLatestToast());

        v(edit, R.id.device_icon).performClick();
        pick(1); // the gallery
        // The gallery answer carries the picture's file URI as its data.
        photo(edit, new Intent().setData(Uri.fromFile(picture(Settings.BASE_PATH + "/p.png"))));
        name.setText("Living room");
        // Toggles the lock, stored as deviceLock 1.
        v(edit, R.id.device_lock_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // else a 2nd click drops
        v(edit, R.id.btn_save).performClick();
        until(edit::isFinishing);
        assertEquals("Living room", dbRow(mac).getDeviceName());
        assertEquals(1, dbRow(mac).getDeviceLock());
        File icon = new File(Settings.DEVICE_ICON_PATH, mac.replace(":", "") + ".png");
        // The 400-pixel-wide picture goes through the crop screen and is stored 200 pixels wide
        // under the MAC-named icon file.
        assertEquals(200, BitmapUtil.getBitmapFromFile(icon).getWidth());
        pull(home);
        assertEquals("Living room", tv(row(home, mac), R.id.device_name));
    }

    /** The phone's media scanner, asked to scan an old app's file:// camera output. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every method answers with an empty or null result, which is enough for the app's call to
         * the media scanner to return.
         */
        public Bundle call(String m, String a, Bundle e) { return new Bundle(); }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void backgroundFromCameraShowsOnControlScreen() throws Exception {
        // Registers the provider under MediaStore's authority so that call can resolve.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        DeviceActivity home = home();
        ManageDevice device = join();
        // Menu entry 0 opens a list dialog to choose the picture's source.
        menu(home, 0);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity()); // no fall-through
        pick(0); // the camera
        // The camera writes its output to this cache file, so the picture is placed there before
        // the result arrives.
        picture(Settings.CACHE_PATH + "/temp_image.png");
        // A camera result carries no data; the app reads the cache file instead.
        photo(home, null);
        pull(home);
        ListView list = v(home, R.id.device_list_view);
        list.performItemClick(null, position(list, device.getDeviceMac()), 0);
        Activity control = open(AppRun.nextStarted(2000));
        // The chosen background reaches the control screen scaled to half of Settings.P_HEIGHT in
        // height.
        assertEquals(Settings.P_HEIGHT / 2, ((BitmapDrawable) v(control, R.id.layout_open_main)
                .getBackground()).getBitmap().getHeight());
    }

    @Test
    public void settingsAreShownToggledAndKept() throws Exception {
        // Menu entry 1 starts the settings screen.
        menu(home(), 1);
        Intent intent = AppRun.nextStarted(1000);
        Activity settings = open(intent);
        assertEquals(text(R.string.setting), tv(settings, R.id.title));
        // Defaults: disabled and an interval of 10.
        assertEquals(R.drawable.off, res(v(settings, R.id.iv_enable)));
        assertEquals("10", tv(settings, R.id.tv_interval));
        v(settings, R.id.iv_enable).performClick();
        v(settings, R.id.layout_interval).performClick();
        // Entry 4 of the interval list is 30.
        pick(4);
        v(settings, R.id.btn_return).performClick();
        assertTrue(settings.isFinishing());
        // Both the finished screen and a freshly opened one show the new values, so they were
        // stored and not only drawn.
        for (Activity shown : new Activity[] {settings, open(intent)}) {
            assertEquals(R.drawable.on, res(v(shown, R.id.iv_enable)));
            assertEquals("30", tv(shown, R.id.tv_interval));
        }
    }

    /** Stores a row named Hall with password 7 for a probed air conditioner. */
    static void store(ScanDevice scan, int lock, String key) throws Exception {
        // Lenient JSON for Gson, with the MAC and key quoted as strings and the terminal id and
        // lock as numbers.
        String row = String.format("{deviceMac:'%s',terminalId:%d,deviceLock:%d,publicKey:'%s',"
                + "deviceName:Hall,devicePassword:7,deviceType:20014}", scan.getMac(), scan.getId(),
                lock, key);
        // create rather than createOrUpdate inserts a new row.
        new ManageDeviceDao(db()).create(new Gson().fromJson(row, ManageDevice.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refreshThreadFollowsProbedDevices() throws Exception {
        // Initialises the SDK before devices join.
        ask(BLNetworkParser.init());
        ScanDevice other = joined(); // another kind of device, listed first
        java.lang.reflect.Field joined = BLNetwork.class.getDeclaredField("mJoined");
        joined.setAccessible(true);
        ((Map<String, JSONObject>) joined.get(BLNetwork.getInstanceBLNetwork(null)))
                .get(other.getMac()).put("type", "10002");
        ScanDevice a = joined(); // stored; since then locked and renamed by another phone
        // Device a is added to the SDK and renamed and locked there, while its stored row below is
        // unlocked with key 00.
        ask(BLNetworkParser.addDevice(a));
        ask(BLNetworkParser.updateDevice(a.getMac(), "Bedroom", 1));
        ScanDevice b = joined(); // stored locked under another name; since then unlocked
        store(a, 0, "00");
        // Device b is stored locked with its right key, while the SDK reports it unlocked.
        store(b, 1, b.getKey());

        // Starting the app starts the refresh thread, which reconciles stored rows with the probed
        // devices.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // b's unlock reaching the list marks a finished pass.
        until(() -> stored(b.getMac()).getDeviceLock() == 0);
        // Both the in-memory list and the database row must carry the changes.
        for (ManageDevice device : new ManageDevice[] {stored(a.getMac()), dbRow(a.getMac())}) {
            assertEquals("Bedroom", device.getDeviceName());
            assertEquals(1, device.getDeviceLock());
            assertEquals(7, device.getDevicePassword()); // locked: keeps its password
            assertEquals(a.getKey(), device.getPublicKey());
        }
        for (ManageDevice device : new ManageDevice[] {stored(b.getMac()), dbRow(b.getMac())}) {
            assertEquals(b.getPassword(), device.getDevicePassword()); // unlocked: takes it
            assertEquals(b.getName(), device.getDeviceName());
        }
        assertNull(dbRow(other.getMac()));
        assertNull(stored(other.getMac()));
    }

    @Test
    public void errorCodesReachTheUserAndUnreadableRepliesFail() throws Exception {
        int[] texts = {R.string.err_not_init, R.string.err_not_exist, R.string.err_not_support,
            R.string.err_default};
        for (int i = 0; i < texts.length; i++) {
            // Codes -2 to -5 map in order: -2 to err_not_init, -3 to err_not_exist, -4 to
            // err_not_support, -5 to err_default.
            assertEquals(text(texts[i]), ErrCodeParseUnit.parser(AppRun.app(), -2 - i));
        }
        // A failing code keeps that code and yields no data.
        ByteResult notAdded = BLNetworkParser.getByteResult(null, "{code:-3,msg:x}");
        assertEquals(-3, notAdded.getCode());
        assertNull(notAdded.getData());
        // A null, empty, non-JSON or code-less reply never reads as success and yields no
        // ByteResult.
        for (String reply : new String[] {null, "", "oops", "{msg:x}"}) {
            assertNotEquals(0, BLNetworkParser.getResultCode(reply));
            assertNull(BLNetworkParser.getByteResult(null, reply));
        }
        // Success with unreadable data also yields no ByteResult.
        assertNull(BLNetworkParser.getByteResult(null, "{code:0,data:abc}"));
    }
}
