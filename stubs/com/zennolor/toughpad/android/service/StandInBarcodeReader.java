/*
 * STAND-IN: a barcode reader of the stand-in Toughpad API service (see ToughpadApiService), not a
 * device driver. It keeps the reader's state in memory and reads a simulated label.
 */
package com.zennolor.toughpad.android.service;

import android.os.RemoteException;
import android.os.SystemClock;

import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.contract.IBarcodeListener;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in barcode reader; checked failures are thrown as IllegalStateException wrapping them.
 */
public class StandInBarcodeReader extends IBarcodeReader.Stub {

	private final String name;
	private final boolean external;
	private final boolean hardwareTriggerAvailable;
	/** Only external readers have a battery. */
	private final int batteryCharge;
	private IBarcodeListener listener;
	private boolean enabled;
	private boolean hardwareTriggerEnabled;
	private boolean inReach = true;
	private BarcodeData label;

	StandInBarcodeReader(String name, boolean external, boolean hardwareTriggerAvailable, int batteryCharge) {
		this.name = name;
		this.external = external;
		this.hardwareTriggerAvailable = hardwareTriggerAvailable;
		this.batteryCharge = batteryCharge;
	}

	/**
	 * Simulates a label in front of the reader; it is read each time the software trigger is pressed.
	 */
	public void showLabel(String text, String symbology) {
		label = new BarcodeData(text.getBytes(StandardCharsets.UTF_8), symbology, "UTF-8");
	}

	/**
	 * Simulates an external reader that is switched off or out of radio range.
	 */
	public void setInReach(boolean inReach) {
		this.inReach = inReach;
	}

	@Override
	public void setBarcodeListener(IBarcodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void enable(long timeout) {
		if(!inReach) {
			SystemClock.sleep(timeout);
			throw new IllegalStateException(new TimeoutException(name + " did not answer within " + timeout + " ms"));
		}
		enabled = true;
	}

	@Override
	public void disable() {
		enabled = false;
	}

	@Override
	public int getBarcodeType() {
		// 1: one-dimensional codes only (external), 2: also two-dimensional codes (internal).
		return external ? 1 : 2;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getBatteryCharge() {
		checkBattery();
		return batteryCharge;
	}

	@Override
	public boolean isBatteryCharging() {
		checkBattery();
		return false;
	}

	private void checkBattery() {
		if(!external)
			throw new IllegalStateException(new BarcodeException(name + " has no battery"));
	}

	@Override
	public void setHardwareTriggerEnabled(boolean flag) {
		if(!hardwareTriggerAvailable)
			throw new IllegalStateException(new BarcodeException(name + " has no hardware trigger"));
		hardwareTriggerEnabled = flag;
	}

	@Override
	public boolean isHardwareTriggerEnabled() {
		return hardwareTriggerEnabled;
	}

	@Override
	public void pressSoftwareTrigger(boolean press) throws RemoteException {
		if(!enabled)
			throw new IllegalStateException(new BarcodeException(name + " is not enabled"));
		if(press && label != null && listener != null)
			listener.onRead(this, label);
	}

	@Override
	public String getDeviceName() {
		return name;
	}

	@Override
	public String getDeviceFirmwareVersion() {
		return external ? "2.1.0" : "1.4.2";
	}

	@Override
	public String getDeviceSerialNumber() {
		return external ? "EXT-0001" : "INT-0001";
	}

	@Override
	public boolean isExternal() {
		return external;
	}

	@Override
	public boolean isHardwareTriggerAvailable() {
		return hardwareTriggerAvailable;
	}
}
