package com.zennolor.toughpad.android.api.magstripe;

import java.util.concurrent.TimeoutException;

/**
 * A magnetic stripe reader device of the ToughPad.
 * 
 * @see MagStripeReaderManager#getMagStripeReaders()
 */
public interface MagStripeReader {

	/**
	 * Enables the reader, so that it reads swiped cards.
	 * 
	 * @param timeout the time in milliseconds to wait for the reader
	 * @throws MagStripeException if the reader cannot be enabled
	 * @throws TimeoutException if the reader does not answer within the timeout
	 */
	void enable(long timeout) throws MagStripeException, TimeoutException;

	/**
	 * Disables the reader.
	 * 
	 * @throws MagStripeException if the reader cannot be disabled
	 */
	void disable() throws MagStripeException;

	/**
	 * @return true if the reader is enabled
	 */
	boolean isEnabled();

	/**
	 * @return the battery charge of the reader in percent
	 * @throws MagStripeException if the reader has no battery or cannot be reached
	 */
	int getBatteryCharge() throws MagStripeException;

	/**
	 * @return true if the battery of the reader is charging
	 * @throws MagStripeException if the reader has no battery or cannot be reached
	 */
	boolean isBatteryCharging() throws MagStripeException;

	/**
	 * Adds a listener that receives every card swiped through this reader.
	 * 
	 * @param listener the listener to add, not null
	 */
	void addMagStripeListener(MagStripeListener listener);

	/**
	 * Removes a listener added by {@link #addMagStripeListener(MagStripeListener)}.
	 * 
	 * @param listener the listener to remove, not null
	 */
	void removeMagStripeRListener(MagStripeListener listener);

	/**
	 * Removes all listeners.
	 */
	void clearMagStripeListeners();

	/**
	 * @return the name of the reader device
	 */
	String getDeviceName();

	/**
	 * @return the firmware version of the reader device
	 * @throws MagStripeException if it cannot be read
	 */
	String getDeviceFirmwareVersion() throws MagStripeException;

	/**
	 * @return the serial number of the reader device
	 * @throws MagStripeException if it cannot be read
	 */
	String getDeviceSerialNumber() throws MagStripeException;

	/**
	 * @return true if the reader is an external device
	 */
	boolean isExternal();
}
