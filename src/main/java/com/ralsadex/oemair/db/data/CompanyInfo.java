package com.ralsadex.oemair.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The company the app was activated for: the content of the companyinfo.txt in the company's zip,
 * e.g. {"code":"C","name":"Example Co"}. Gson fills it; one row per company code.
 */
@DatabaseTable
public class CompanyInfo {

    /** The activation code the company's zip was fetched with. */
    @DatabaseField(id = true)
    private String code;

    @DatabaseField
    private String name;
}
