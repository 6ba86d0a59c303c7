/*
 * Base class for tests that need a live connection. Before each test it installs the service,
 * initializes ToughpadApi with a listener that records the connection version, and idles the main
 * looper so the connection is complete before the test body runs. After each test it drains
 * pending work and destroys the session, so that the next test can initialize again.
 */
package com.zennolor.toughpad.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.api.ToughpadApiListener;
import com.zennolor.toughpad.android.service.ToughpadApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that use the library connected to the stand-in service, as an app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ConnectedCase {

	protected ToughpadApiService service;
	/**
	 * Holds the server version passed to onApiConnected and becomes -1 on disconnect; it stays 0
	 * if neither callback has run.
	 */
	protected int connectedVersion;

	@Before
	public void connect() {
		service = ToughpadApiService.install();
		ToughpadApi.initialize(RuntimeEnvironment.getApplication(), new ToughpadApiListener() {
			@Override
			public void onApiConnected(int serverVersion) {
				connectedVersion = serverVersion;
			}

			@Override
			public void onApiDisconnected() {
				connectedVersion = -1;
			}
		});
		idle();
	}

	@After
	public void destroy() {
		// Idles first so that broadcasts queued by the test are delivered before destroy unbinds.
		idle();
		ToughpadApi.destroy();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
