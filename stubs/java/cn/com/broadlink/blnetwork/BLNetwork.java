/*
 * Stand-in for the vendor's Wi-Fi network SDK (BLNetwork) and for the air conditioners on the LAN
 * it reaches; not the real SDK. Everything lives in memory for the life of the process. JSON text
 * both ways: request {"api_id":N,"command":"...",...}, reply {"code":C,"msg":"..."} plus the
 * fields the command answers. Commands: network_init, probe_list, device_add, device_delete,
 * device_update, passthrough, easyconfig, cancel_easyconfig.
 */
package cn.com.broadlink.blnetwork;

import android.content.Context;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network per process. Every request goes through the synchronized requestDispatch, so the
 * app may call it from any thread.
 */
public class BLNetwork {

    /** Success. (-1 is "cancelled"; easyconfig here ends at once, so nothing is cancelled.) */
    public static final int CODE_OK = 0;

    /** A command other than network_init came before network_init. */
    public static final int CODE_NOT_INIT = -2;

    /** The device was not added, or no such device has joined the Wi-Fi. */
    public static final int CODE_NOT_EXIST = -3;

    /** An unknown command, an unreadable request, or a frame the device does not know. */
    public static final int CODE_NOT_SUPPORT = -4;

    /** easyconfig got an empty ssid, so no device could join. */
    public static final int CODE_CONFIG_FAILED = -5;

    private static final String DEFAULT_NAME = "_tcl/default/name_";

    private static final String TYPE_AC = "20014";

    private static BLNetwork mInstance;

    private boolean mInit;

    /** The devices that joined the Wi-Fi, by mac, with the fields probe_list reports. */
    private final Map<String, JSONObject> mJoined = new LinkedHashMap<String, JSONObject>();

    /** The state frame each joined device answers, by mac. */
    private final Map<String, byte[]> mStates = new HashMap<String, byte[]>();

    /** The macs of the devices added to the SDK. */
    private final Set<String> mAdded = new HashSet<String>();

    /** The macs of joined devices deleted from the SDK: probe_list leaves them out until added. */
    private final Set<String> mDeleted = new HashSet<String>();

    private final Random mRandom = new Random();

    private int mLastId;

    private BLNetwork() {
    }

    public static synchronized BLNetwork getInstanceBLNetwork(Context context) {
        if (mInstance == null) {
            mInstance = new BLNetwork();
        }
        return mInstance;
    }

    /**
     * Runs one request and answers its reply.
     */
    public synchronized String requestDispatch(String json) {
        JSONObject reply = new JSONObject();
        int code;
        try {
            code = dispatch(new JSONObject(json), reply);
        } catch (JSONException e) {
            code = CODE_NOT_SUPPORT;
        } catch (NumberFormatException e) {
            code = CODE_NOT_SUPPORT;
        }
        try {
            reply.put("code", code);
            reply.put("msg", message(code));
        } catch (JSONException e) {
            // put fails only for a null name or a non-finite number.
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    /**
     * Runs the request's command, puts its answer fields into reply and returns its code.
     */
    private int dispatch(JSONObject request, JSONObject reply) throws JSONException {
        String command = request.optString("command");
        if ("network_init".equals(command)) {
            mInit = true;
            return CODE_OK;
        } else if (!mInit) {
            return CODE_NOT_INIT;
        } else if ("probe_list".equals(command)) {
            JSONArray list = new JSONArray();
            for (JSONObject device : mJoined.values()) {
                if (!mDeleted.contains(device.getString("mac"))) {
                    list.put(device);
                }
            }
            reply.put("list", list);
            return CODE_OK;
        } else if ("device_add".equals(command)) {
            mAdded.add(request.getString("mac"));
            mDeleted.remove(request.getString("mac"));
            return CODE_OK;
        } else if ("device_delete".equals(command)) {
            mAdded.remove(request.getString("mac"));
            mDeleted.add(request.getString("mac"));
            return CODE_OK;
        } else if ("device_update".equals(command)) {
            JSONObject device = findDevice(request.getString("mac"));
            if (device == null) {
                return CODE_NOT_EXIST;
            }
            device.put("name", request.getString("name"));
            device.put("lock", request.getInt("lock"));
            return CODE_OK;
        } else if ("passthrough".equals(command)) {
            return passthrough(request.getString("mac"), request.getString("data"), reply);
        } else if ("easyconfig".equals(command)) {
            if (request.optString("ssid").length() == 0) {
                return CODE_CONFIG_FAILED;
            }
            joinNewDevice();
            return CODE_OK;
        } else if ("cancel_easyconfig".equals(command)) {
            return CODE_OK;
        }
        return CODE_NOT_SUPPORT;
    }

    /**
     * @return the probe_list entry of a device that was added and has joined, else null
     */
    private JSONObject findDevice(String mac) {
        return mAdded.contains(mac) ? mJoined.get(mac) : null;
    }

    /**
     * A query frame gets the device's state frame; a set frame replaces the device's fields and
     * gets the new state frame.
     */
    private int passthrough(String mac, String hex, JSONObject reply) throws JSONException {
        if (findDevice(mac) == null) {
            return CODE_NOT_EXIST;
        }
        byte[] frame = hexToBytes(hex);
        byte[] state = mStates.get(mac);
        if (frame.length == BLTclAcParse.FRAME_LENGTH && frame[0] == BLTclAcParse.TYPE_SET) {
            state = frame.clone();
            state[0] = BLTclAcParse.TYPE_STATE;
            mStates.put(mac, state);
        } else if (frame.length != 1 || frame[0] != BLTclAcParse.TYPE_QUERY) {
            return CODE_NOT_SUPPORT;
        }
        reply.put("data", bytesToHex(state));
        return CODE_OK;
    }

    /**
     * One new air conditioner joins the Wi-Fi: new mac, id, password and key, switched off, cool
     * at 26 C, 25 C indoors.
     */
    private void joinNewDevice() throws JSONException {
        String mac;
        do {
            mac = String.format("b4:43:0d:%02x:%02x:%02x", mRandom.nextInt(256),
                    mRandom.nextInt(256), mRandom.nextInt(256));
        } while (mJoined.containsKey(mac));
        byte[] key = new byte[16];
        mRandom.nextBytes(key);

        JSONObject device = new JSONObject();
        device.put("mac", mac);
        device.put("name", DEFAULT_NAME);
        device.put("type", TYPE_AC);
        device.put("lock", 0);
        device.put("password", mRandom.nextInt(100000000));
        device.put("id", ++mLastId);
        device.put("subdevice", 0);
        device.put("key", bytesToHex(key));
        mJoined.put(mac, device);

        TCLInfo info = new TCLInfo();
        info.mode = 3;
        info.temp = 5;
        info.digitalShow = 1;
        info.buzzing = 1;
        // Indoor reading (high8 * 4 + high2 - 200) / 10 = 25.
        info.high8 = 112;
        info.high2 = 2;
        byte[] state = BLTclAcParse.getInstance().setAcInfo(info);
        state[0] = BLTclAcParse.TYPE_STATE;
        mStates.put(mac, state);
    }

    private static String message(int code) {
        switch (code) {
            case CODE_OK:
                return "success";
            case CODE_NOT_INIT:
                return "network not initialised";
            case CODE_NOT_EXIST:
                return "device not added";
            case CODE_CONFIG_FAILED:
                return "easyconfig failed";
            default:
                return "unknown command";
        }
    }

    private static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
