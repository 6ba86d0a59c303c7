/*
 * Checks BarcodeData on its own, with no service connection, covering text decoding and Parcel
 * round trips.
 */
package com.zennolor.toughpad.android.api.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDataTest {

	@Test
	public void decodesTextWithBadBytesAsQuestionMarks() {
		// Decoded as UTF-8, the bytes C3 A9 form one valid two-byte character (é), while FF can
		// never appear in UTF-8 and must come out as "?", giving "aé?b".
		BarcodeData data = new BarcodeData(new byte[] { 'a', (byte) 0xC3, (byte) 0xA9, (byte) 0xFF, 'b' },
				BarcodeData.SYMBOLOGY_CODE128, "UTF-8");

		assertEquals("a\u00e9?b", data.getTextData());
	}

	@Test
	public void survivesParcel() {
		// The charset name must survive the parcel: 0xE9 decodes to é under ISO-8859-1, but under
		// UTF-8 it would be an invalid byte.
		BarcodeData data = new BarcodeData(new byte[] { 'x', (byte) 0xE9 }, BarcodeData.SYMBOLOGY_QRCODE, "ISO-8859-1");
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		// Rewinds the parcel to the start so that createFromParcel reads what was just written.
		parcel.setDataPosition(0);

		BarcodeData copy = BarcodeData.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertArrayEquals(data.getBinaryData(), copy.getBinaryData());
		assertEquals(BarcodeData.SYMBOLOGY_QRCODE, copy.getSymbology());
		assertEquals("x\u00e9", copy.getTextData());
	}
}
