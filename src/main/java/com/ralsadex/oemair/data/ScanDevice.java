package com.ralsadex.oemair.data;

/**
 * One device of the network's probe_list reply, and what addDevice sends back to the network.
 * Gson fills the fields by name.
 */
public class ScanDevice {

    private String mac;
    private String name;
    /** The device type as text, e.g. "20014". */
    private String type;
    /** 1 when the device is locked. */
    private int lock;
    private int password;
    /** The terminal id. */
    private int id;
    private int subdevice;
    /** The device's public key. */
    private String key;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubdevice() {
        return subdevice;
    }

    public void setSubdevice(int subdevice) {
        this.subdevice = subdevice;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
