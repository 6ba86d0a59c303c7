/*
 * Drives the library end to end inside a Robolectric test, the way an application would, and
 * prints each result. run installs the service, registers receivers for app-button and cradle
 * broadcasts, and then initializes ToughpadApi. The connection callback runs useApi, which works
 * through buttons, cradle, port power, barcode, magnetic stripe and serial port in turn.
 * Connection callbacks and broadcasts are queued on the main looper, so idle must drain it after
 * initialize and after each service action that broadcasts; without it nothing is delivered.
 * ToughpadApi.destroy then ends the session.
 */
package com.zennolor.toughpad.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.api.ToughpadApiListener;
import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.api.barcode.BarcodeListener;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.api.barcode.BarcodeReaderManager;
import com.zennolor.toughpad.android.api.cradle.Cradle;
import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.api.magstripe.MagStripeListener;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReader;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReaderManager;
import com.zennolor.toughpad.android.api.pwrmgmt.PortPowerManager;
import com.zennolor.toughpad.android.api.serial.SerialPort;
import com.zennolor.toughpad.android.api.serial.SerialPortManager;
import com.zennolor.toughpad.android.service.ToughpadApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Uses the library as an app would, against the stand-in service, and prints what comes back.
 * Run with: mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ToughpadApiExample {

	/**
	 * Kept so that useApi can simulate hardware events (button presses, docking, labels, swipes)
	 * that the library then reports back.
	 */
	private ToughpadApiService service;

	@Test
	public void run() {
		// The host's part: the tablet has the Toughpad API service installed.
		service = ToughpadApiService.install();
		Application app = RuntimeEnvironment.getApplication();

		// Registered before initialize so that the press simulated in useApi is received. The
		// state extra is compared only with the down constant, so any other value, including the
		// -1 default, prints "up".
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("App button broadcast: button "
						+ intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_BUTTON, -1) + ", state "
						+ (intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_STATE, -1)
								== AppButtonManager.EXTRA_APPBUTTON_STATE_DOWN ? "down" : "up"));
			}
		}, new IntentFilter(AppButtonManager.ACTION_APPBUTTON), Context.RECEIVER_EXPORTED);
		// Prints the type carried by the cradle-change broadcast; -1 shows that the extra was
		// missing.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("Cradle broadcast: type " + intent.getIntExtra(Cradle.EXTRA_CRADLE_TYPE, -1));
			}
		}, new IntentFilter(Cradle.ACTION_CRADLE_CHANGED), Context.RECEIVER_EXPORTED);

		// initialize only starts the connection: onApiConnected runs later, when the main looper
		// is idled, and the manager calls in useApi are valid only from then on. Checked
		// exceptions are rethrown unchecked so that a failure inside the callback still fails the
		// run.
		ToughpadApi.initialize(app, new ToughpadApiListener() {
			@Override
			public void onApiConnected(int serverVersion) {
				try {
					useApi(serverVersion);
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public void onApiDisconnected() {
				System.out.println("Disconnected");
			}
		});
		// Drains the main looper so that the bind completes and onApiConnected, and with it all of
		// useApi, runs here before destroy.
		idle();
		ToughpadApi.destroy();
		System.out.println("Destroyed; initialized: " + ToughpadApi.isAlreadyInitialized());
	}

	private void useApi(int serverVersion) throws Exception {
		System.out.println("Connected: server version " + serverVersion + ", client version "
				+ ToughpadApi.getClientVersion());

		System.out.println("Button A1 available: " + AppButtonManager.isButtonAvailable(AppButtonManager.BUTTON_A1)
				+ ", button control: " + AppButtonManager.hasButtonControl());
		// The simulated press queues broadcasts; the following idle delivers them to the receiver
		// registered in run, which AppButtonManagerTest shows arrive as a down event followed by
		// an up event.
		service.pressAppButton(AppButtonManager.BUTTON_A1);
		idle();

		System.out.println("Cradle type: " + Cradle.getCradleType());
		// Docking changes what getCradleType reports and queues a cradle broadcast, which the next
		// idle delivers.
		service.dock(Cradle.CRADLE_TYPE_NORMAL);
		idle();
		System.out.println("Cradle type after docking: " + Cradle.getCradleType());

		// Sets VBUS on one port and selective suspend on the other, so the loop below shows which
		// setting landed on which port.
		PortPowerManager.setVBUSSupply(PortPowerManager.PORT_MICRO_USB, true);
		PortPowerManager.setSelectiveSuspend(PortPowerManager.PORT_GADGET, true);
		for(int port : new int[] { PortPowerManager.PORT_MICRO_USB, PortPowerManager.PORT_GADGET })
			System.out.println("Port " + port + ": VBUS " + PortPowerManager.isVBUSSupply(port) + ", selective suspend "
					+ PortPowerManager.isSelectiveSuspend(port) + ", available " + PortPowerManager.isPortAvailable(port));

		// Battery charge is asked only of external readers; BarcodeReaderTest shows that the
		// internal reader throws BarcodeException for getBatteryCharge.
		for(BarcodeReader reader : BarcodeReaderManager.getBarcodeReaders())
			System.out.println("Barcode reader: " + reader.getDeviceName() + ", firmware "
					+ reader.getDeviceFirmwareVersion() + ", serial " + reader.getDeviceSerialNumber() + ", external "
					+ reader.isExternal() + (reader.isExternal() ? ", battery " + reader.getBatteryCharge() + "%" : ""));
		// Index 0 is the internal reader, the same order BarcodeReaderTest relies on. Pressing the
		// trigger before enable is refused with a BarcodeException, which is caught and printed to
		// show that failure path.
		BarcodeReader reader = BarcodeReaderManager.getBarcodeReaders().get(0);
		try {
			reader.pressSoftwareTrigger(true);
		} catch(BarcodeException e) {
			System.out.println("Refused: " + e);
		}
		// The listener is added before the trigger is pressed; reads arrive during
		// pressSoftwareTrigger itself, with no idle needed.
		reader.addBarcodeListener(new BarcodeListener() {
			@Override
			public void onRead(BarcodeReader from, BarcodeData data) {
				System.out.println("Barcode read by " + from.getDeviceName() + ": " + data.getTextData() + " ("
						+ data.getSymbology() + ")");
			}
		});
		// The label is set on the service's internal reader before the press, so the press has
		// something to read.
		service.internalBarcodeReader.showLabel("4006381333931", BarcodeData.SYMBOLOGY_EAN13);
		// enable waits up to 1000 ms. The press delivers the label once to the listener, and the
		// release ends reading.
		reader.enable(1000);
		reader.pressSoftwareTrigger(true);
		reader.pressSoftwareTrigger(false);
		reader.disable();

		// The listener is added and the reader is enabled before swipeCard, the same order
		// MagStripeReaderTest uses, so the swipe reaches onRead during the swipeCard call.
		MagStripeReader msr = MagStripeReaderManager.getMagStripeReaders().get(0);
		msr.addMagStripeListener(new MagStripeListener() {
			@Override
			public void onRead(MagStripeReader from, MagStripeData data) {
				System.out.println("Card swiped through " + from.getDeviceName() + ": track 1 " + data.getTrackData(1)
						+ ", track 2 " + data.getTrackData(2));
			}
		});
		msr.enable(1000);
		service.magStripeReader.swipeCard("%B4111111111111111^DOE/JOHN^2512101?", ";4111111111111111=2512101?", null);
		msr.disable();

		// The arguments are 9600 baud, 8 data bits, 1 stop bit, flow control 0 and parity 0, in
		// SerialPort.enable's parameter order. The streams throw IllegalStateException unless the
		// port is enabled.
		SerialPort port = SerialPortManager.getSerialPorts().get(0);
		port.enable(9600, 8, 1, 0, 0);
		byte[] line = "Hello, serial port\n".getBytes(StandardCharsets.US_ASCII);
		port.getOutputStream().write(line);
		byte[] read = new byte[line.length];
		// A read may return fewer bytes than the 19-byte buffer, so the printed string is built
		// from count rather than read.length.
		int count = port.getInputStream().read(read);
		System.out.print("Serial " + port.getDeviceName() + " read back: " + new String(read, 0, count, StandardCharsets.US_ASCII));
		port.disable();
	}

	/**
	 * Runs every task queued on Robolectric's main looper, which is where connection callbacks and
	 * broadcasts are delivered.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
