/*
 * Stand-in for the vendor's air-conditioner state class of its codec library; not the real
 * library. Plain public fields, one per value the app reads or sets.
 */
package com.broadlink.parse.tclac;

/**
 * The state of one air conditioner. The field order is the order of the bytes in a frame of
 * {@link BLTclAcParse}.
 */
public class TCLInfo {

    public int power;
    public int mode;
    public int temp;
    public int celsiusHalf;
    public int fahrenheit;
    public int tempUit;
    public int wind;
    public int updownPan;
    public int leftRightPan;
    public int fun3D;
    public int powerful;
    public int sleepMode;
    public int econemy;
    public int health;
    public int mouldProof;
    public int humanSensetivefun;
    public int electricalHeating;
    public int digitalShow;
    public int buzzing;
    public int normalTimerSwitchFlag;
    public int normalTimerOn;
    public int normalTimerOnHour;
    public int normalTimerOnMin;
    public int normalTimerOff;
    public int normalTimerOffHour;
    public int normalTimerOffMin;
    public int high8;
    public int high2;
}
