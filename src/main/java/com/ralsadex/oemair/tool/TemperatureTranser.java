/*
 * Converts between a Fahrenheit setpoint from 61 to 88 and a device pair made of a temp code and a
 * half-step flag, using two hand-written tables that mirror each other. c2f tests the value
 * against a chain of equalities, and f2c runs the matching chain on the pair. For every value from
 * 61 to 88, f2c(c2f(x)[0], c2f(x)[1]) returns x. Values outside the tables map to the 61 entry in
 * both directions.
 */
package com.ralsadex.oemair.tool;

public class TemperatureTranser {

	/**
	 * Maps a Fahrenheit value to the device's {temp, fahrenheit} pair;
	 * unknown values fall back to {15, 0}.
	 */
	public static int[] c2f(int temper) {
		// Index 0 holds the temp code, which counts down from 15 at 61 to 0 at 88. Index 1 is 1
		// only for half-step entries. Each call returns a new array.
		int cTF[] = new int[2];

		// Each Fahrenheit step either keeps the code and sets the flag, or lowers the code by one
		// and clears the flag; for example 70 gives {10, 0} and 71 gives {10, 1}. Codes 14, 9 and
		// 4 have no half-step partner, so 63, 72 and 81 are followed directly by the next lower
		// code.
		if (temper == 61) { // 16
			cTF[0] = 15;
			cTF[1] = 0;
		} else if (temper == 62) {// 16.5
			cTF[0] = 15;
			cTF[1] = 1;
		} else if (temper == 63) {// 17
			cTF[0] = 14;
			cTF[1] = 0;
		} else if (temper == 64) { // 18
			cTF[0] = 13;
			cTF[1] = 0;
		} else if (temper == 65) {// 18.5
			cTF[0] = 13;
			cTF[1] = 1;
		} else if (temper == 66) {// 19
			cTF[0] = 12;
			cTF[1] = 0;
		} else if (temper == 67) {// 19.5
			cTF[0] = 12;
			cTF[1] = 1;
		} else if (temper == 68) {// 20
			cTF[0] = 11;
			cTF[1] = 0;
		} else if (temper == 69) {// 20.5
			cTF[0] = 11;
			cTF[1] = 1;
		} else if (temper == 70) {// 21
			cTF[0] = 10;
			cTF[1] = 0;
		} else if (temper == 71) {// 21.5
			cTF[0] = 10;
			cTF[1] = 1;
		} else if (temper == 72) {// 22
			cTF[0] = 9;
			cTF[1] = 0;
		} else if (temper == 73) {// 23
			cTF[0] = 8;
			cTF[1] = 0;
		} else if (temper == 74) {// 23.5
			cTF[0] = 8;
			cTF[1] = 1;
		} else if (temper == 75) {// 24
			cTF[0] = 7;
			cTF[1] = 0;
		} else if (temper == 76) {// 24.5
			cTF[0] = 7;
			cTF[1] = 1;
		} else if (temper == 77) {// 25
			cTF[0] = 6;
			cTF[1] = 0;
		} else if (temper == 78) {// 25.5
			cTF[0] = 6;
			cTF[1] = 1;
		} else if (temper == 79) {// 26
			cTF[0] = 5;
			cTF[1] = 0;
		} else if (temper == 80) {// 26.5
			cTF[0] = 5;
			cTF[1] = 1;
		} else if (temper == 81) {// 27
			cTF[0] = 4;
			cTF[1] = 0;
		} else if (temper == 82) {// 28
			cTF[0] = 3;
			cTF[1] = 0;
		} else if (temper == 83) {// 28.5
			cTF[0] = 3;
			cTF[1] = 1;
		} else if (temper == 84) {// 29
			cTF[0] = 2;
			cTF[1] = 0;
		} else if (temper == 85) {// 29.5
			cTF[0] = 2;
			cTF[1] = 1;
		} else if (temper == 86) {// 30
			cTF[0] = 1;
			cTF[1] = 0;
		} else if (temper == 87) {// 30.5
			cTF[0] = 1;
			cTF[1] = 1;
		} else if (temper == 88) {// 31
			cTF[0] = 0;
			cTF[1] = 0;
		} else {
			// Any value outside 61 to 88, negatives included, yields the same pair as 61, so the
			// result alone cannot tell an unknown input from 61.
			cTF[0] = 15;
			cTF[1] = 0;
		}
		return cTF;
	}

	/**
	 * Inverse of {@link #c2f(int)}; unknown pairs fall back to 61.
	 */
	public static int f2c(int temp, int fahrenheit) {
		int temper;
		// Only 28 pairs are recognised. A flag other than 0 or 1, or a half step on code 14, 9 or
		// 4 such as (9, 1), fails every test.
		if (temp == 15 && fahrenheit == 0) {
			temper = 61;
		} else if (temp == 15 && fahrenheit == 1) {
			temper = 62;
		} else if (temp == 14 && fahrenheit == 0) {
			temper = 63;
		} else if (temp == 13 && fahrenheit == 0) {
			temper = 64;
		} else if (temp == 13 && fahrenheit == 1) {
			temper = 65;
		} else if (temp == 12 && fahrenheit == 0) {
			temper = 66;
		} else if (temp == 12 && fahrenheit == 1) {
			temper = 67;
		} else if (temp == 11 && fahrenheit == 0) {
			temper = 68;
		} else if (temp == 11 && fahrenheit == 1) {
			temper = 69;
		} else if (temp == 10 && fahrenheit == 0) {
			temper = 70;
		} else if (temp == 10 && fahrenheit == 1) {
			temper = 71;
		} else if (temp == 9 && fahrenheit == 0) {
			temper = 72;
		} else if (temp == 8 && fahrenheit == 0) {
			temper = 73;
		} else if (temp == 8 && fahrenheit == 1) {
			temper = 74;
		} else if (temp == 7 && fahrenheit == 0) {
			temper = 75;
		} else if (temp == 7 && fahrenheit == 1) {
			temper = 76;
		} else if (temp == 6 && fahrenheit == 0) {
			temper = 77;
		} else if (temp == 6 && fahrenheit == 1) {
			temper = 78;
		} else if (temp == 5 && fahrenheit == 0) {
			temper = 79;
		} else if (temp == 5 && fahrenheit == 1) {
			temper = 80;
		} else if (temp == 4 && fahrenheit == 0) {
			temper = 81;
		} else if (temp == 3 && fahrenheit == 0) {
			temper = 82;
		} else if (temp == 3 && fahrenheit == 1) {
			temper = 83;
		} else if (temp == 2 && fahrenheit == 0) {
			temper = 84;
		} else if (temp == 2 && fahrenheit == 1) {
			temper = 85;
		} else if (temp == 1 && fahrenheit == 0) {
			temper = 86;
		} else if (temp == 1 && fahrenheit == 1) {
			temper = 87;
		} else if (temp == 0 && fahrenheit == 0) {
			temper = 88;
		} else {
			// An unrecognised pair returns 61, which c2f maps back to {15, 0} rather than to the
			// pair given.
			temper = 61;
		}
		return temper;
	}
}
