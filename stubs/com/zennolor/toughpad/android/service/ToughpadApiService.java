/*
 * STAND-IN: not the Toughpad API service that runs on the tablet and drives its devices. This plain
 * stand-in keeps the devices' state in memory and simulates their inputs, so that the library can
 * be used under Robolectric; it is compiled with the tests and the example only, never into the jar.
 */
package com.zennolor.toughpad.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.api.cradle.Cradle;
import com.zennolor.toughpad.android.contract.IAppButtonManager;
import com.zennolor.toughpad.android.contract.IBarcodeReaderManager;
import com.zennolor.toughpad.android.contract.ICradle;
import com.zennolor.toughpad.android.contract.IMagStripeReaderManager;
import com.zennolor.toughpad.android.contract.IPortPowerManager;
import com.zennolor.toughpad.android.contract.ISerialPortManager;
import com.zennolor.toughpad.android.contract.IToughpadApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in Toughpad API service: answers the library's bind with an {@link IToughpadApi}.
 */
public class ToughpadApiService extends Service {

	public static final int VERSION = 3;

	public final StandInBarcodeReader internalBarcodeReader =
			new StandInBarcodeReader("Internal barcode reader", false, true, 0);
	public final StandInBarcodeReader externalBarcodeReader =
			new StandInBarcodeReader("External barcode reader", true, false, 80);
	public final StandInMagStripeReader magStripeReader = new StandInMagStripeReader("Internal magnetic stripe reader");
	public final StandInSerialPort serialPort = new StandInSerialPort("COM1");

	private int cradleType = Cradle.CRADLE_TYPE_NONE;
	/** Indexed by port number; index 0 is unused. */
	private final boolean[] selectiveSuspend = new boolean[3];
	private final boolean[] vbusSupply = new boolean[3];

	/**
	 * Stands for the system installing the service package: creates the service and routes the
	 * library's bind to its binder.
	 * 
	 * @return the running service, whose simulated inputs the caller may use
	 */
	public static ToughpadApiService install() {
		ToughpadApiService service = Robolectric.buildService(ToughpadApiService.class).create().get();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(ToughpadApiService.class.getPackage().getName(), ToughpadApiService.class.getName()),
				service.onBind(null));
		return service;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return api;
	}

	/**
	 * Simulates a press of an app button: sends its down and up events.
	 */
	public void pressAppButton(int button) {
		sendAppButtonEvent(button, AppButtonManager.EXTRA_APPBUTTON_STATE_DOWN);
		sendAppButtonEvent(button, AppButtonManager.EXTRA_APPBUTTON_STATE_UP);
	}

	private void sendAppButtonEvent(int button, int state) {
		sendBroadcast(new Intent(AppButtonManager.ACTION_APPBUTTON)
				.putExtra(AppButtonManager.EXTRA_APPBUTTON_BUTTON, button)
				.putExtra(AppButtonManager.EXTRA_APPBUTTON_STATE, state));
	}

	/**
	 * Simulates putting the tablet in a cradle of the given type, or taking it out with
	 * {@link Cradle#CRADLE_TYPE_NONE}.
	 */
	public void dock(int type) {
		cradleType = type;
		sendBroadcast(new Intent(Cradle.ACTION_CRADLE_CHANGED).putExtra(Cradle.EXTRA_CRADLE_TYPE, type));
	}

	private static void checkPort(int port) {
		if(port < 1 || port >= 3)
			throw new IllegalArgumentException("No such port: " + port);
	}

	private final IToughpadApi.Stub api = new IToughpadApi.Stub() {
		@Override
		public int getVersion() {
			return VERSION;
		}

		@Override
		public IAppButtonManager getAppButtonManager() {
			return appButtonManager;
		}

		@Override
		public IBarcodeReaderManager getBarcodeReaderManager() {
			return barcodeReaderManager;
		}

		@Override
		public ICradle getCradle() {
			return cradle;
		}

		@Override
		public IMagStripeReaderManager getMagStripeReaderManager() {
			return magStripeReaderManager;
		}

		@Override
		public IPortPowerManager getPortPowerManager() {
			return portPowerManager;
		}

		@Override
		public ISerialPortManager getSerialPortManager() {
			return serialPortManager;
		}
	};

	private final IAppButtonManager.Stub appButtonManager = new IAppButtonManager.Stub() {
		@Override
		public boolean isButtonAvailable(int button) {
			return button >= AppButtonManager.BUTTON_A1 && button <= AppButtonManager.BUTTON_SIDE;
		}

		@Override
		public boolean hasButtonControl() {
			return true;
		}
	};

	private final ICradle.Stub cradle = new ICradle.Stub() {
		@Override
		public int getCradleType() {
			return cradleType;
		}
	};

	private final IPortPowerManager.Stub portPowerManager = new IPortPowerManager.Stub() {
		@Override
		public boolean isSelectiveSuspend(int port) {
			checkPort(port);
			return selectiveSuspend[port];
		}

		@Override
		public boolean isVBUSSupply(int port) {
			checkPort(port);
			return vbusSupply[port];
		}

		@Override
		public void setSelectiveSuspend(int port, boolean flag) {
			checkPort(port);
			selectiveSuspend[port] = flag;
		}

		@Override
		public void setVBUSSupply(int port, boolean flag) {
			checkPort(port);
			vbusSupply[port] = flag;
		}

		@Override
		public boolean isPortAvailable(int port) {
			checkPort(port);
			return vbusSupply[port];
		}
	};

	private final IBarcodeReaderManager.Stub barcodeReaderManager = new IBarcodeReaderManager.Stub() {
		@Override
		public List<IBinder> getBarcodeReaders() {
			return Arrays.<IBinder>asList(internalBarcodeReader, externalBarcodeReader);
		}
	};

	private final IMagStripeReaderManager.Stub magStripeReaderManager = new IMagStripeReaderManager.Stub() {
		@Override
		public List<IBinder> getMagStripeReaders() {
			return Arrays.<IBinder>asList(magStripeReader);
		}
	};

	private final ISerialPortManager.Stub serialPortManager = new ISerialPortManager.Stub() {
		@Override
		public List<IBinder> getSerialPorts() {
			return Arrays.<IBinder>asList(serialPort);
		}
	};
}
