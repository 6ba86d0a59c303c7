package com.zennolor.toughpad.android.api.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port of the ToughPad.
 * 
 * @see SerialPortManager#getSerialPorts()
 */
public interface SerialPort {

	/**
	 * Opens the port with the given settings.
	 * 
	 * @param baud the baud rate
	 * @param dataBits the number of data bits
	 * @param stopBits the number of stop bits
	 * @param flowControl the flow control
	 * @param parity the parity
	 * @throws IOException if the port cannot be opened with these settings
	 */
	void enable(int baud, int dataBits, int stopBits, int flowControl, int parity) throws IOException;

	/**
	 * @return true if the port is enabled
	 */
	boolean isEnabled();

	/**
	 * @return the stream of the bytes received on the port
	 * @throws IllegalStateException if the port is not enabled
	 */
	InputStream getInputStream();

	/**
	 * @return the stream of the bytes to send on the port
	 * @throws IllegalStateException if the port is not enabled
	 */
	OutputStream getOutputStream();

	/**
	 * @return the name of the port device
	 */
	String getDeviceName();

	/**
	 * Closes the port and its streams.
	 * 
	 * @throws IllegalStateException if the port is not enabled
	 */
	void disable();
}
