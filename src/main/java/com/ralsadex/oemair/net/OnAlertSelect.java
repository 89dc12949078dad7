package com.ralsadex.oemair.net;

import com.broadlink.parse.tclac.TCLInfo;

/**
 * Hands the state picked in an alert back to the screen that opened it.
 */
public interface OnAlertSelect {

    void onClick(TCLInfo info);
}
