package com.ralsadex.oemair.db.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.DatabaseHelper;

import java.sql.SQLException;

/**
 * Access to the stored company info, keyed by code.
 */
public class CompanyInfoDao extends BaseDaoImpl<CompanyInfo, String> {

    public CompanyInfoDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), CompanyInfo.class);
    }
}
