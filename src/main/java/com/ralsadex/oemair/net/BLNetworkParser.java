package com.ralsadex.oemair.net;

import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.db.data.ManageDevice;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON requests for BLNetwork.requestDispatch and reads its replies.
 */
public class BLNetworkParser {

    /** The code given for a reply that cannot be read; the network itself never answers it. */
    public static final int CODE_UNREADABLE = -100;

    /** Each request carries the next api_id. */
    private static AtomicInteger mApiId = new AtomicInteger();

    public static String init() {
        return request("network_init");
    }

    /**
     * @return the request for every device that joined the Wi-Fi
     */
    public static String listUpdateDevice() {
        return request("probe_list");
    }

    public static String addDevice(ScanDevice device) {
        return request("device_add", "mac", device.getMac(), "name", device.getName(), "type",
                device.getType(), "lock", device.getLock(), "password", device.getPassword(), "id",
                device.getId(), "subdevice", device.getSubdevice(), "key", device.getKey());
    }

    public static String deleteDevice(String mac) {
        return request("device_delete", "mac", mac);
    }

    public static String updateDevice(String mac, String name, int lock) {
        return request("device_update", "mac", mac, "name", name, "lock", lock);
    }

    /**
     * @return the request passing data through to the device
     */
    public static String setData(ManageDevice device, byte[] data) {
        return request("passthrough", "mac", device.getDeviceMac(), "data", toHex(data));
    }

    /**
     * @param extra sent only when not null
     */
    public static String easyConfig(String ssid, String password, String extra) {
        return request("easyconfig", "ssid", ssid, "password", password, "extra", extra);
    }

    public static String cancelConfig() {
        return request("cancel_easyconfig");
    }

    /**
     * @return the reply's code, or CODE_UNREADABLE when the text is null or has no code
     */
    public static int getResultCode(String result) {
        if (result == null) {
            return CODE_UNREADABLE;
        }
        try {
            return new JSONObject(result).getInt("code");
        } catch (JSONException e) {
            return CODE_UNREADABLE;
        }
    }

    /**
     * Reads a passthrough reply from device: its code, and for code 0 the answered bytes.
     * 
     * @return null when the text has no code, or code 0 without readable data
     */
    public static ByteResult getByteResult(ManageDevice device, String result) {
        int code = getResultCode(result);
        if (code == CODE_UNREADABLE) {
            return null;
        }
        if (code != 0) {
            return new ByteResult(code, null);
        }
        try {
            return new ByteResult(code, fromHex(new JSONObject(result).getString("data")));
        } catch (JSONException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @param pairs names and values in turn; a null value leaves its name out
     */
    private static String request(String command, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_id", mApiId.incrementAndGet());
            json.put("command", command);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // put fails only for a null name or a non-finite number.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException(hex);
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
