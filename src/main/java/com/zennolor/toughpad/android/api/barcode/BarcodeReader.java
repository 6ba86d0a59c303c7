package com.zennolor.toughpad.android.api.barcode;

import java.util.concurrent.TimeoutException;

/**
 * A barcode reader device of the Toughpad.
 *
 * @see BarcodeReaderManager#getBarcodeReaders()
 */
public interface BarcodeReader
{
    /**
     * Enables the reader, so that it reads barcodes.
     *
     * @param timeout
     *            The time in milliseconds to wait for the reader.
     * @throws BarcodeException if the reader cannot be enabled.
     * @throws TimeoutException if the reader does not answer within the timeout.
     */
    void enable(long timeout) throws BarcodeException, TimeoutException;

    /**
     * Disables the reader.
     *
     * @throws BarcodeException if the reader cannot be disabled.
     */
    void disable() throws BarcodeException;

    /**
     * @return the type of barcodes this reader reads.
     */
    int getBarcodeType();

    /**
     * @return true if the reader is enabled.
     */
    boolean isEnabled();

    /**
     * @return the battery charge of the reader in percent.
     * @throws BarcodeException if the reader has no battery or cannot be reached.
     */
    int getBatteryCharge() throws BarcodeException;

    /**
     * @return true if the battery of the reader is charging.
     * @throws BarcodeException if the reader has no battery or cannot be reached.
     */
    boolean isBatteryCharging() throws BarcodeException;

    /**
     * Enables or disables the hardware trigger of the reader.
     *
     * @param flag
     *            true to enable the hardware trigger.
     * @throws BarcodeException if the setting cannot be changed.
     */
    void setHardwareTriggerEnabled(boolean flag) throws BarcodeException;

    /**
     * @return true if the hardware trigger is enabled.
     */
    boolean isHardwareTriggerEnabled();

    /**
     * Presses or releases the software trigger; the reader reads while it is pressed.
     *
     * @param press
     *            true to press the trigger, false to release it.
     * @throws BarcodeException if the reader is not enabled or cannot be triggered.
     */
    void pressSoftwareTrigger(boolean press) throws BarcodeException;

    /**
     * Adds a listener that receives every barcode read by this reader.
     *
     * @param listener
     *            The listener to add, not null.
     */
    void addBarcodeListener(BarcodeListener listener);

    /**
     * Removes a listener added by {@link #addBarcodeListener(BarcodeListener)}.
     *
     * @param listener
     *            The listener to remove, not null.
     */
    void removeBarcodeListener(BarcodeListener listener);

    /**
     * Removes all listeners.
     */
    void clearBarcodeListener();

    /**
     * @return the name of the reader device.
     */
    String getDeviceName();

    /**
     * @return the firmware version of the reader device.
     * @throws BarcodeException if it cannot be read.
     */
    String getDeviceFirmwareVersion() throws BarcodeException;

    /**
     * @return the serial number of the reader device.
     * @throws BarcodeException if it cannot be read.
     */
    String getDeviceSerialNumber() throws BarcodeException;

    /**
     * @return true if the reader is an external device.
     */
    boolean isExternal();

    /**
     * @return true if the reader has a hardware trigger.
     */
    boolean isHardwareTriggerAvailable();
}
