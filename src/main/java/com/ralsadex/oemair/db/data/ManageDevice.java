/*
 * Holds one managed air conditioner as an OrmLite row keyed by its MAC, with a getter and setter
 * for each column. The tclInfo field carries no DatabaseField, so the last reported TCLInfo lives
 * only on this object. A ManageDevice read back from the database starts with it null, and it has
 * to be set again after each reload.
 */
package com.ralsadex.oemair.db.data;

import com.broadlink.parse.tclac.TCLInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An air conditioner the app manages: its row in the database and, in memory only, the last state
 * it reported.
 */
@DatabaseTable
public class ManageDevice {

    /**
     * The MAC is the table's id, so there is one row per MAC and ManageDeviceDao.getDeviceByMac
     * finds a device by running queryForId on it.
     */
    @DatabaseField(id = true)
    private String deviceMac;

    @DatabaseField
    private String deviceName;

    @DatabaseField
    private int devicePassword;

    @DatabaseField
    private short deviceType;

    /** 1 when the device is locked. */
    @DatabaseField
    private int deviceLock;

    @DatabaseField
    private String publicKey;

    @DatabaseField
    private int terminalId;

    @DatabaseField
    private int subDevice;

    /** Whether the device beeps on a command. */
    @DatabaseField
    private boolean buzzing;

    /** The last state the device reported; null until one arrives. Not stored. */
    private TCLInfo tclInfo;

    /**
     * BLNetworkParser.setData sends this value as the mac of each passthrough request, so it has
     * to be set before any data is sent to the device.
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(int devicePassword) {
        this.devicePassword = devicePassword;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceLock() {
        return deviceLock;
    }

    public void setDeviceLock(int deviceLock) {
        this.deviceLock = deviceLock;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public int getSubDevice() {
        return subDevice;
    }

    public void setSubDevice(int subDevice) {
        this.subDevice = subDevice;
    }

    public boolean isBuzzing() {
        return buzzing;
    }

    public void setBuzzing(boolean buzzing) {
        this.buzzing = buzzing;
    }

    /**
     * Null until setTclInfo is called on this object, so callers that read the state have to allow
     * for null.
     */
    public TCLInfo getTclInfo() {
        return tclInfo;
    }

    public void setTclInfo(TCLInfo tclInfo) {
        this.tclInfo = tclInfo;
    }
}
