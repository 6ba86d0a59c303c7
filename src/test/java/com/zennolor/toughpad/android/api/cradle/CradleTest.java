/*
 * Checks that docking through the service changes the cradle type and broadcasts the new type. The
 * test starts with no cradle, docks into a communication cradle, then checks both getCradleType
 * and the broadcast extra.
 */
package com.zennolor.toughpad.android.api.cradle;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CradleTest extends ConnectedCase {

	/**
	 * -2 means that no broadcast was received or that it lacked the extra; it is never a cradle
	 * type checked here.
	 */
	private int broadcastType = -2;

	@Test
	public void dockingChangesTypeAndBroadcasts() {
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcastType = intent.getIntExtra(Cradle.EXTRA_CRADLE_TYPE, -2);
			}
		}, new IntentFilter(Cradle.ACTION_CRADLE_CHANGED), Context.RECEIVER_EXPORTED);
		assertEquals(Cradle.CRADLE_TYPE_NONE, Cradle.getCradleType());

		service.dock(Cradle.CRADLE_TYPE_COMMUNICATION);
		// The broadcast is delivered only when the looper is idled.
		idle();

		assertEquals(Cradle.CRADLE_TYPE_COMMUNICATION, Cradle.getCradleType());
		assertEquals(Cradle.CRADLE_TYPE_COMMUNICATION, broadcastType);
	}
}
