/*
 * Checks the lifecycle of the ToughpadApi session on top of ConnectedCase. A connected session
 * reports the service version through three calls, destroy ends the session, and losing the
 * service counts as a disconnect. It also checks that null arguments are refused, that a second
 * initialize is refused while a session exists, and that manager calls fail until the connection
 * has completed on the looper.
 */
package com.zennolor.toughpad.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;

import com.zennolor.toughpad.android.ConnectedCase;
import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.service.ToughpadApiService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToughpadApiTest extends ConnectedCase {

	@Test
	public void connectsAndDestroys() throws Exception {
		assertEquals(ToughpadApiService.VERSION, connectedVersion);
		assertTrue(ToughpadApi.isAlreadyInitialized());
		assertEquals(ToughpadApiService.VERSION, ToughpadApi.getServerVersion());
		assertEquals(ToughpadApiService.VERSION, ToughpadApi.getToughpadApi().getVersion());

		ToughpadApi.destroy();
		assertFalse(ToughpadApi.isAlreadyInitialized());
		// Once the session is destroyed getToughpadApi throws; only the RuntimeException type is
		// checked.
		assertThrows(RuntimeException.class, ToughpadApi::getToughpadApi);
	}

	@Test
	public void lostServiceDisconnects() {
		// Takes the connection that Robolectric recorded for ConnectedCase's bind and simulates
		// the service going away. That must run onApiDisconnected, setting connectedVersion to -1,
		// and clear the initialized state.
		ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
		connection.onServiceDisconnected(new ComponentName(ToughpadApiService.class.getPackage().getName(),
				ToughpadApiService.class.getName()));

		assertEquals(-1, connectedVersion);
		assertFalse(ToughpadApi.isAlreadyInitialized());
		assertThrows(IllegalStateException.class, ToughpadApi::getServerVersion);
		// destroy must still succeed after a lost connection and must unbind, leaving no bound
		// connections.
		ToughpadApi.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void refusesBadInitializationAndEarlyCalls() {
		ToughpadApiListener listener = new ToughpadApiListener() {
			@Override
			public void onApiConnected(int serverVersion) {
			}

			@Override
			public void onApiDisconnected() {
			}
		};
		assertThrows(IllegalArgumentException.class, () -> ToughpadApi.initialize(RuntimeEnvironment.getApplication(), null));
		assertThrows(IllegalArgumentException.class, () -> ToughpadApi.initialize(null, listener));
		// A null listener or a null context gives IllegalArgumentException. A valid call while
		// ConnectedCase's session still exists gives IllegalStateException.
		assertThrows(IllegalStateException.class, () -> ToughpadApi.initialize(RuntimeEnvironment.getApplication(), listener));

		ToughpadApi.destroy();
		assertThrows(RuntimeException.class, AppButtonManager::hasButtonControl);
		// Initialized but not yet idled: a second initialize is already refused, yet manager calls
		// still fail because onApiConnected has not run.
		ToughpadApi.initialize(RuntimeEnvironment.getApplication(), listener);
		assertThrows(IllegalStateException.class, () -> ToughpadApi.initialize(RuntimeEnvironment.getApplication(), listener));
		assertThrows(RuntimeException.class, AppButtonManager::hasButtonControl);
		ToughpadApi.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
		// Manager calls succeed only after idle completes the connection; ConnectedCase's @After
		// destroys this session.
		ToughpadApi.initialize(RuntimeEnvironment.getApplication(), listener);
		idle();
		assertTrue(AppButtonManager.hasButtonControl());
	}
}
