/*
 * Checks barcode readers over the connected service: reading a label shown to the internal reader,
 * listeners removing themselves during dispatch, device properties, and failures that come back as
 * checked exceptions. Readers are taken by index, internal at 0 and external at 1, and the
 * service's internalBarcodeReader and externalBarcodeReader control what each one sees. Reads
 * reach listeners within pressSoftwareTrigger, so no idle is needed before the assertions.
 */
package com.zennolor.toughpad.android.api.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class BarcodeReaderTest extends ConnectedCase {

	@Test
	public void enabledReaderSendsLabelToListener() throws Exception {
		List<BarcodeReader> readers = BarcodeReaderManager.getBarcodeReaders();
		BarcodeReader internal = readers.get(0);
		final List<BarcodeData> reads = new ArrayList<BarcodeData>();
		final List<BarcodeReader> from = new ArrayList<BarcodeReader>();
		internal.addBarcodeListener(new BarcodeListener() {
			@Override
			public void onRead(BarcodeReader reader, BarcodeData data) {
				from.add(reader);
				reads.add(data);
			}
		});
		service.internalBarcodeReader.showLabel("4006381333931", BarcodeData.SYMBOLOGY_EAN13);

		internal.enable(1000);
		internal.pressSoftwareTrigger(true);
		// The press reads the label once and the release adds no second read, so exactly one entry
		// is expected.
		internal.pressSoftwareTrigger(false);

		assertEquals(1, reads.size());
		// The listener must receive the very reader instance it was registered on.
		assertSame(internal, from.get(0));
		assertEquals("4006381333931", reads.get(0).getTextData());
		assertEquals(BarcodeData.SYMBOLOGY_EAN13, reads.get(0).getSymbology());
	}

	@Test
	public void listenersMayRemoveThemselvesOnRead() throws Exception {
		final BarcodeReader internal = BarcodeReaderManager.getBarcodeReaders().get(0);
		final List<BarcodeListener> called = new ArrayList<BarcodeListener>();
		// Two listeners each remove themselves inside onRead. Whichever press reaches them, each
		// must run exactly once and removal must not break dispatch, so the count is 2.
		for(int i = 0; i < 2; i++)
			internal.addBarcodeListener(new BarcodeListener() {
				@Override
				public void onRead(BarcodeReader reader, BarcodeData data) {
					called.add(this);
					internal.removeBarcodeListener(this);
				}
			});
		service.internalBarcodeReader.showLabel("42", BarcodeData.SYMBOLOGY_CODE128);
		internal.enable(1000);

		internal.pressSoftwareTrigger(true);
		// A second press reaches any listener not yet called; a listener that has removed itself
		// must not be called again.
		internal.pressSoftwareTrigger(true);

		assertEquals(2, called.size());
	}

	@Test
	public void readersTellTheirDevices() throws Exception {
		BarcodeReader internal = BarcodeReaderManager.getBarcodeReaders().get(0);
		BarcodeReader external = BarcodeReaderManager.getBarcodeReaders().get(1);

		assertFalse(internal.isExternal());
		assertTrue(external.isExternal());
		assertEquals("External barcode reader", external.getDeviceName());
		assertEquals("EXT-0001", external.getDeviceSerialNumber());
		assertEquals("1.4.2", internal.getDeviceFirmwareVersion());
		assertEquals(80, external.getBatteryCharge());
		internal.setHardwareTriggerEnabled(true);
		assertTrue(internal.isHardwareTriggerEnabled());
	}

	@Test
	public void serviceFailuresComeBackChecked() throws Exception {
		BarcodeReader internal = BarcodeReaderManager.getBarcodeReaders().get(0);
		BarcodeReader external = BarcodeReaderManager.getBarcodeReaders().get(1);
		// Putting the external reader out of reach makes its enable time out below.
		service.externalBarcodeReader.setInReach(false);

		BarcodeException trigger = assertThrows(BarcodeException.class, () -> internal.pressSoftwareTrigger(true));
		// The service-side failure arrives as a BarcodeException carrying the service's message
		// word for word, because CheckedExceptionWrapper rebuilds the checked type from the name
		// at the front of the message.
		assertEquals("Internal barcode reader is not enabled", trigger.getMessage());
		assertThrows(BarcodeException.class, internal::getBatteryCharge);
		// Times out after 500 ms, and the failed enable must leave the reader disabled.
		assertThrows(TimeoutException.class, () -> external.enable(500));
		assertFalse(external.isEnabled());
	}
}
