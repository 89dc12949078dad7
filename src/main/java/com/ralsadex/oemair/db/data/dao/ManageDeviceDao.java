package com.ralsadex.oemair.db.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.ManageDevice;

import java.sql.SQLException;

/**
 * Access to the stored devices, keyed by MAC.
 */
public class ManageDeviceDao extends BaseDaoImpl<ManageDevice, String> {

    public ManageDeviceDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), ManageDevice.class);
    }

    /**
     * The stored device with this MAC, or null.
     */
    public ManageDevice getDeviceByMac(String mac) throws SQLException {
        return queryForId(mac);
    }
}
