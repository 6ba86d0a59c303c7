/*
 * Checks MagStripeData and its MagTek subclass with no service connection. Parcel round trips must
 * keep every field and the concrete class, and track numbers must lie between 1 and 3. roundTrip
 * writes the data, rewinds, reads it back through MagStripeData.CREATOR, and recycles the parcel
 * even when reading throws.
 */
package com.zennolor.toughpad.android.api.magstripe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagStripeDataTest {

	/**
	 * Index 0 holds track 1; the third track is null.
	 */
	private static final String[] TRACKS = { "%B4111^DOE/J^2512?", ";4111=2512?", null };

	/**
	 * Both classes are read back through the base CREATOR, so the parcel itself must record which
	 * class to rebuild.
	 */
	private static MagStripeData roundTrip(MagStripeData data) {
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		try {
			return MagStripeData.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	@Test
	public void baseDataSurvivesParcel() {
		// The masked-track array is null here, so getMaskedTrackData(1) must return null rather
		// than throw.
		MagStripeData copy = roundTrip(new MagStripeData(TRACKS, null, new byte[] { 1, 2 }, false, true));

		assertEquals(MagStripeData.class, copy.getClass());
		assertEquals(TRACKS[1], copy.getTrackData(2));
		assertNull(copy.getMaskedTrackData(1));
		assertArrayEquals(new byte[] { 1, 2 }, copy.getRawData());
		assertTrue(copy.isGoodSwipe());
		// A null raw-data array must also survive the round trip and come back as null.
		assertNull(roundTrip(new MagStripeData(TRACKS, null, null, false, true)).getRawData());
	}

	@Test
	public void magTekDataSurvivesParcelAsMagTek() {
		MagStripeData copy = roundTrip(new MagTekMagStripeData(TRACKS, new String[] { "%B4***", ";4***", null },
				new byte[] { 3 }, true, false, (byte) 2, "2512", "411111", "1111", "DOE/J", 16, "101", "ok",
				"SN1", "7", "enc", "fw1", "ksn1", "mp", "mps", "4111********1111", "sid", "dec"));

		assertTrue(copy instanceof MagTekMagStripeData);
		MagTekMagStripeData magTek = (MagTekMagStripeData) copy;
		// Track numbers start at 1: getTrackData(1) returns TRACKS[0], and getMaskedTrackData(2)
		// returns the second masked string, ";4***".
		assertEquals(TRACKS[0], magTek.getTrackData(1));
		assertEquals(";4***", magTek.getMaskedTrackData(2));
		assertTrue(magTek.isTrackDataEncrypted());
		assertEquals(2, magTek.getEncodeType());
		assertEquals(16, magTek.getPANLength());
		assertEquals("4111********1111", magTek.getMaskedPAN());
		assertEquals("dec", magTek.getTrackDecodeStatus());
	}

	@Test
	public void tracksOutsideOneToThreeAreRefused() {
		// Both getters refuse 0 and 4 with IllegalArgumentException, since only 1 to 3 are valid.
		MagStripeData data = new MagStripeData(TRACKS, null, new byte[0], false, true);

		assertThrows(IllegalArgumentException.class, () -> data.getTrackData(0));
		assertThrows(IllegalArgumentException.class, () -> data.getMaskedTrackData(4));
	}
}
