/*
 * STAND-IN: the serial port of the stand-in Toughpad API service (see ToughpadApiService), not a
 * device driver. Its line is a loopback: what the app writes, it reads back.
 */
package com.zennolor.toughpad.android.service;

import android.os.ParcelFileDescriptor;

import com.zennolor.toughpad.android.contract.ISerialPort;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in serial port; checked failures are thrown as IllegalStateException wrapping them.
 */
public class StandInSerialPort extends ISerialPort.Stub {

	private static final List<Integer> BAUD_RATES =
			Arrays.asList(1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200);

	private final String name;
	/** [0] is read by the app, [1] written by it; null while disabled. */
	private ParcelFileDescriptor[] loopback;

	StandInSerialPort(String name) {
		this.name = name;
	}

	@Override
	public void enable(int baud, int dataBits, int stopBits, int flowControl, int parity) {
		try {
			if(loopback != null)
				throw new IOException(name + " is already enabled");
			// Flow control: 0 none, 1 RTS/CTS, 2 XON/XOFF; parity: 0 none, 1 odd, 2 even, 3 mark, 4 space.
			if(!BAUD_RATES.contains(baud) || dataBits < 5 || dataBits > 8 || stopBits < 1 || stopBits > 2
					|| flowControl < 0 || flowControl > 2 || parity < 0 || parity > 4)
				throw new IOException("Unsupported settings for " + name + ": " + baud + " " + dataBits + " "
						+ stopBits + " " + flowControl + " " + parity);
			loopback = ParcelFileDescriptor.createPipe();
		} catch(IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public ParcelFileDescriptor getReadFd() {
		return loopback == null ? null : loopback[0];
	}

	@Override
	public ParcelFileDescriptor getWriteFd() {
		return loopback == null ? null : loopback[1];
	}

	@Override
	public boolean isEnabled() {
		return loopback != null;
	}

	@Override
	public String getDeviceName() {
		return name;
	}

	@Override
	public void disable() {
		if(loopback == null)
			return;
		for(ParcelFileDescriptor fd : loopback) {
			try {
				fd.close();
			} catch(IOException ignored) {
				// Already closed by the app.
			}
		}
		loopback = null;
	}
}
