package com.ralsadex.oemair.common;

import com.broadlink.parse.tclac.TCLInfo;

/**
 * Copies of the air conditioner's state, so screens can change a copy and keep the cached one.
 */
public class TCLDataParse {

    /**
     * A new TCLInfo with every field of info.
     */
    public static TCLInfo cloneTCLInfo(TCLInfo info) {
        TCLInfo clone = new TCLInfo();
        copyFields(info, clone);
        return clone;
    }

    /**
     * Copies every field of the parsed state into target.
     */
    public static void copyTCLInfoFromAcInfo(TCLInfo target, TCLInfo parsed) {
        copyFields(parsed, target);
    }

    private static void copyFields(TCLInfo from, TCLInfo to) {
        to.power = from.power;
        to.mode = from.mode;
        to.temp = from.temp;
        to.celsiusHalf = from.celsiusHalf;
        to.fahrenheit = from.fahrenheit;
        to.tempUit = from.tempUit;
        to.wind = from.wind;
        to.updownPan = from.updownPan;
        to.leftRightPan = from.leftRightPan;
        to.fun3D = from.fun3D;
        to.powerful = from.powerful;
        to.sleepMode = from.sleepMode;
        to.econemy = from.econemy;
        to.health = from.health;
        to.mouldProof = from.mouldProof;
        to.humanSensetivefun = from.humanSensetivefun;
        to.electricalHeating = from.electricalHeating;
        to.digitalShow = from.digitalShow;
        to.buzzing = from.buzzing;
        to.normalTimerSwitchFlag = from.normalTimerSwitchFlag;
        to.normalTimerOn = from.normalTimerOn;
        to.normalTimerOnHour = from.normalTimerOnHour;
        to.normalTimerOnMin = from.normalTimerOnMin;
        to.normalTimerOff = from.normalTimerOff;
        to.normalTimerOffHour = from.normalTimerOffHour;
        to.normalTimerOffMin = from.normalTimerOffMin;
        to.high8 = from.high8;
        to.high2 = from.high2;
    }
}
