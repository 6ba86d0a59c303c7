/*
 * STAND-IN: the magnetic stripe reader of the stand-in Toughpad API service (see
 * ToughpadApiService), not a device driver. It keeps the reader's state in memory and reads a
 * simulated card swipe.
 */
package com.zennolor.toughpad.android.service;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.api.magstripe.MagStripeException;
import com.zennolor.toughpad.android.contract.IMagStripeListener;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in internal magnetic stripe reader; checked failures are thrown as IllegalStateException
 * wrapping them.
 */
public class StandInMagStripeReader extends IMagStripeReader.Stub {

	private final String name;
	private IMagStripeListener listener;
	private boolean enabled;

	StandInMagStripeReader(String name) {
		this.name = name;
	}

	/**
	 * Simulates a card swiped through the reader; an enabled reader sends its three tracks to the
	 * listener, a disabled one ignores it.
	 */
	public void swipeCard(String track1, String track2, String track3) throws RemoteException {
		if(!enabled || listener == null)
			return;
		String[] tracks = { track1, track2, track3 };
		byte[] raw = String.join("", tracks).getBytes(StandardCharsets.US_ASCII);
		listener.onRead(this, new MagStripeData(tracks, null, raw, false, true));
	}

	@Override
	public void setMagStripeListener(IMagStripeListener listener) {
		this.listener = listener;
	}

	@Override
	public void enable(long timeout) {
		enabled = true;
	}

	@Override
	public void disable() {
		enabled = false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getBatteryCharge() {
		throw new IllegalStateException(new MagStripeException(name + " has no battery"));
	}

	@Override
	public boolean isBatteryCharging() {
		throw new IllegalStateException(new MagStripeException(name + " has no battery"));
	}

	@Override
	public String getDeviceName() {
		return name;
	}

	@Override
	public String getDeviceFirmwareVersion() {
		return "1.0.7";
	}

	@Override
	public String getDeviceSerialNumber() {
		return "MSR-0001";
	}

	@Override
	public boolean isExternal() {
		return false;
	}
}
