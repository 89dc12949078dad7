/*
 * Stand-in for the vendor's air-conditioner codec (BLTclAcParse); not the real library. The
 * frame layout is our own: a type byte (query, set or state), then for set and state frames one
 * byte per TCLInfo field, in the order TCLInfo declares them (power first, high2 last).
 */
package com.broadlink.parse.tclac;

/**
 * Builds the frames the app sends to an air conditioner and decodes the state frame it answers.
 */
public class BLTclAcParse {

    /** Type byte of a frame asking for the current state; the frame has no other bytes. */
    public static final byte TYPE_QUERY = 1;

    /** Type byte of a frame carrying every field to set. */
    public static final byte TYPE_SET = 2;

    /** Type byte of the frame a device answers with its current fields. */
    public static final byte TYPE_STATE = 3;

    /** Length of a set or state frame: the type byte and 28 field bytes. */
    public static final int FRAME_LENGTH = 29;

    private static BLTclAcParse mInstance;

    public static synchronized BLTclAcParse getInstance() {
        if (mInstance == null) {
            mInstance = new BLTclAcParse();
        }
        return mInstance;
    }

    /**
     * @return a query frame
     */
    public byte[] getAcInfoBytes() {
        return new byte[] { TYPE_QUERY };
    }

    /**
     * @return a set frame carrying every field of info
     */
    public byte[] setAcInfo(TCLInfo info) {
        int[] values = { info.power, info.mode, info.temp, info.celsiusHalf, info.fahrenheit,
                info.tempUit, info.wind, info.updownPan, info.leftRightPan, info.fun3D,
                info.powerful, info.sleepMode, info.econemy, info.health, info.mouldProof,
                info.humanSensetivefun, info.electricalHeating, info.digitalShow, info.buzzing,
                info.normalTimerSwitchFlag, info.normalTimerOn, info.normalTimerOnHour,
                info.normalTimerOnMin, info.normalTimerOff, info.normalTimerOffHour,
                info.normalTimerOffMin, info.high8, info.high2 };
        byte[] frame = new byte[FRAME_LENGTH];
        frame[0] = TYPE_SET;
        for (int i = 0; i < values.length; i++) {
            frame[i + 1] = (byte) values[i];
        }
        return frame;
    }

    /**
     * Decodes the fields of a frame of FRAME_LENGTH bytes, whatever its type byte, each field
     * read as an unsigned byte.
     * 
     * @return the fields, or null when data is not that long
     */
    public TCLInfo parseAcinfo(byte[] data) {
        if (data == null || data.length != FRAME_LENGTH) {
            return null;
        }
        int[] v = new int[FRAME_LENGTH - 1];
        for (int i = 0; i < v.length; i++) {
            v[i] = data[i + 1] & 0xFF;
        }
        TCLInfo info = new TCLInfo();
        info.power = v[0];
        info.mode = v[1];
        info.temp = v[2];
        info.celsiusHalf = v[3];
        info.fahrenheit = v[4];
        info.tempUit = v[5];
        info.wind = v[6];
        info.updownPan = v[7];
        info.leftRightPan = v[8];
        info.fun3D = v[9];
        info.powerful = v[10];
        info.sleepMode = v[11];
        info.econemy = v[12];
        info.health = v[13];
        info.mouldProof = v[14];
        info.humanSensetivefun = v[15];
        info.electricalHeating = v[16];
        info.digitalShow = v[17];
        info.buzzing = v[18];
        info.normalTimerSwitchFlag = v[19];
        info.normalTimerOn = v[20];
        info.normalTimerOnHour = v[21];
        info.normalTimerOnMin = v[22];
        info.normalTimerOff = v[23];
        info.normalTimerOffHour = v[24];
        info.normalTimerOffMin = v[25];
        info.high8 = v[26];
        info.high2 = v[27];
        return info;
    }
}
