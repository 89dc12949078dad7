/*
 * Checks where the splash leads the app. With nothing stored, AppRun.launch lands on the
 * activation screen StartScanQrActivity. With a company and a device stored while the SDK does not
 * hold that device, starting LoadingActivity adds the device back to the SDK and then opens
 * DeviceActivity. The second test builds its state through BLNetwork requests and the ORMLite DAOs
 * before the launch, and tearDown has AppRun.finish reset the shared app state.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.google.gson.Gson;
import com.ralsadex.oemair.activity.DeviceActivity;
import com.ralsadex.oemair.activity.LoadingActivity;
import com.ralsadex.oemair.activity.StartScanQrActivity;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;

import cn.com.broadlink.blnetwork.BLNetwork;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        AppRun.finish();
    }

    @Test
    public void freshInstallLeadsToActivation() throws Exception {
        // No company is stored, so the splash's next screen is activation.
        Intent next = AppRun.launch();
        assertEquals(StartScanQrActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedCompanyLeadsToDeviceListAfterReAddingDevices() throws Exception {
        // An air conditioner has joined the Wi-Fi and is stored, but the SDK does not hold it yet.
        BLNetwork network = BLNetwork.getInstanceBLNetwork(AppRun.app());
        network.requestDispatch(BLNetworkParser.init());
        network.requestDispatch(BLNetworkParser.easyConfig("home", "secret", null));
        JSONArray list = new JSONObject(network.requestDispatch(BLNetworkParser
                .listUpdateDevice())).getJSONArray("list");
        JSONObject joined = list.getJSONObject(list.length() - 1);
        ManageDevice device = new ManageDevice();
        device.setDeviceMac(joined.getString("mac"));
        device.setDeviceName(joined.getString("name"));
        device.setDeviceType((short) 20014);
        device.setPublicKey(joined.getString("key"));
        DatabaseHelper helper = OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class);
        new ManageDeviceDao(helper).createOrUpdate(device);
        new CompanyInfoDao(helper).createOrUpdate(new Gson().fromJson("{\"code\":\"OEM001\"}",
                CompanyInfo.class));
        String query = BLNetworkParser.setData(device, BLTclAcParse.getInstance().getAcInfoBytes());
        // Before the launch, a query for the stored device fails with CODE_NOT_EXIST because it
        // was never added to the SDK.
        assertEquals(BLNetwork.CODE_NOT_EXIST,
                BLNetworkParser.getResultCode(network.requestDispatch(query)));

        // The query right after setup succeeds without waiting, so the re-adding has finished by
        // the time setup returns.
        Robolectric.buildActivity(LoadingActivity.class).setup();

        assertEquals(0, BLNetworkParser.getResultCode(network.requestDispatch(query)));
        // The splash timer then starts the device list; up to 6 s allows for its 3 s.
        Intent next = AppRun.nextStarted(6000);
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
    }
}
