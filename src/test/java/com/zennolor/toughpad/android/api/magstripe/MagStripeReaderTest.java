/*
 * Checks magnetic stripe reading over the connected service. A swipe through the enabled reader
 * must reach listeners with all three tracks, listeners may remove themselves during dispatch, and
 * the internal reader's battery query fails with a checked exception. Swipes are delivered within
 * swipeCard, so the assertions follow without idle.
 */
package com.zennolor.toughpad.android.api.magstripe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MagStripeReaderTest extends ConnectedCase {

	@Test
	public void enabledReaderSendsSwipeToListener() throws Exception {
		MagStripeReader reader = MagStripeReaderManager.getMagStripeReaders().get(0);
		final List<MagStripeData> swipes = new ArrayList<MagStripeData>();
		reader.addMagStripeListener(new MagStripeListener() {
			@Override
			public void onRead(MagStripeReader from, MagStripeData data) {
				swipes.add(data);
			}
		});

		// Enabled before the swipe, so that the swipe is delivered.
		reader.enable(1000);
		service.magStripeReader.swipeCard("%B4111^DOE/J^2512?", ";4111=2512?", ";0123?");

		assertEquals(1, swipes.size());
		// Tracks 1 to 3 must match swipeCard's three arguments, in order.
		assertArrayEquals(new String[] { "%B4111^DOE/J^2512?", ";4111=2512?", ";0123?" }, new String[] {
				swipes.get(0).getTrackData(1), swipes.get(0).getTrackData(2), swipes.get(0).getTrackData(3) });
	}

	@Test
	public void listenersMayRemoveThemselvesOnSwipe() throws Exception {
		final MagStripeReader reader = MagStripeReaderManager.getMagStripeReaders().get(0);
		final List<MagStripeListener> called = new ArrayList<MagStripeListener>();
		for(int i = 0; i < 2; i++)
			reader.addMagStripeListener(new MagStripeListener() {
				@Override
				public void onRead(MagStripeReader from, MagStripeData data) {
					called.add(this);
					reader.removeMagStripeRListener(this);
				}
			});
		reader.enable(1000);

		// Two swipes and two self-removing listeners: each listener must run exactly once in
		// total, in whatever order, giving 2.
		service.magStripeReader.swipeCard("%B4111^DOE/J^2512?", null, null);
		service.magStripeReader.swipeCard("%B4111^DOE/J^2512?", null, null);

		assertEquals(2, called.size());
	}

	@Test
	public void batteryOfInternalReaderFails() {
		MagStripeReader reader = MagStripeReaderManager.getMagStripeReaders().get(0);

		MagStripeException e = assertThrows(MagStripeException.class, reader::getBatteryCharge);
		// The service's message must arrive unchanged in the rebuilt MagStripeException.
		assertEquals("Internal magnetic stripe reader has no battery", e.getMessage());
	}
}
