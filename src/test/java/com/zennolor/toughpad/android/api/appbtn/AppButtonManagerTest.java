/*
 * Checks app buttons through the connected service: the side button is available, id 6 is not, and
 * button control is granted. A simulated press of A2 must reach a receiver registered by the test
 * as exactly two broadcasts, down and then up, in that order.
 */
package com.zennolor.toughpad.android.api.appbtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AppButtonManagerTest extends ConnectedCase {

	@Test
	public void buttonsAreAvailableAndPressesBroadcast() {
		assertTrue(AppButtonManager.isButtonAvailable(AppButtonManager.BUTTON_SIDE));
		assertFalse(AppButtonManager.isButtonAvailable(6));
		assertTrue(AppButtonManager.hasButtonControl());

		// Each event is recorded as "button:state"; -1 marks a missing extra.
		final List<String> events = new ArrayList<String>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				events.add(intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_BUTTON, -1) + ":"
						+ intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_STATE, -1));
			}
		}, new IntentFilter(AppButtonManager.ACTION_APPBUTTON), Context.RECEIVER_EXPORTED);
		service.pressAppButton(AppButtonManager.BUTTON_A2);
		// The broadcasts wait on the main looper, so events stays empty until this idle.
		idle();

		assertEquals(List.of(AppButtonManager.BUTTON_A2 + ":" + AppButtonManager.EXTRA_APPBUTTON_STATE_DOWN,
				AppButtonManager.BUTTON_A2 + ":" + AppButtonManager.EXTRA_APPBUTTON_STATE_UP), events);
	}
}
