/*
 * Adapts a remote barcode reader contract to the BarcodeReader API. Each call is forwarded to the
 * contract, and a RemoteException is rethrown wrapped in a RuntimeException. An
 * IllegalStateException from a method that declares BarcodeException is handed to
 * CheckedExceptionWrapper with that checked type. The object is also the contract's listener stub:
 * the constructor registers it, and reads reported through onRead are passed on to the listeners
 * held here. Adding, removing and clearing listeners only change the local set and make no
 * contract calls.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.api.barcode.BarcodeListener;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.IBarcodeListener;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

/**
 * Wrapper class for a {@link IBarcodeReader} barcode reader contract.
 */
public final class BarcodeReaderApiToContract extends IBarcodeListener.Stub implements BarcodeReader {
	
	/**
	 * Remote reader that every device call is forwarded to; it is set once in the constructor.
	 */
	private final IBarcodeReader contract;
	/**
	 * Copy-on-write set: onRead may run on a binder thread while listeners are added or removed
	 * on another, or by a listener in its callback; dispatch iterates over a snapshot.
	 */
	private final CopyOnWriteArraySet<BarcodeListener> listeners = new CopyOnWriteArraySet<BarcodeListener>();
	
	/**
	 * Constructs a barcode reader with the specified contract.
	 * 
	 * @param contract contract to use
	 */
	public BarcodeReaderApiToContract(IBarcodeReader contract) {
		this.contract = contract;
		try {
			// Registering this stub makes the contract report reads to onRead below; if
			// registration fails with a RemoteException, construction fails with a
			// RuntimeException and no wrapper is returned.
			contract.setBarcodeListener(this);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onRead(IBarcodeReader reader, BarcodeData data) throws RemoteException {
		// Each listener receives this wrapper as the source, not the contract-side reader
		// argument, so listeners see the same API object they registered on; with no listeners the
		// read is dropped.
		for(BarcodeListener listener : listeners)
			listener.onRead(this, data);
	}

	@Override
	public void enable(long timeout) throws BarcodeException, TimeoutException {
		try {
			contract.enable(timeout);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			// The IllegalStateException is first offered to CheckedExceptionWrapper as a
			// BarcodeException; only when that call returns false is it passed again as a
			// TimeoutException, the other checked type this method declares.
			if(!CheckedExceptionWrapper.resolveException(e, BarcodeException.class))
				CheckedExceptionWrapper.resolveExceptionAlways(e, TimeoutException.class);
		}
	}

	@Override
	public void disable() throws BarcodeException {
		try {
			contract.disable();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);			
		}
	}

	@Override
	public int getBarcodeType() {
		try {
			// Getters like this one catch no IllegalStateException, so one raised by the contract
			// reaches the caller unchanged.
			return contract.getBarcodeType();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			return contract.isEnabled();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getBatteryCharge() throws BarcodeException {
		try {
			return contract.getBatteryCharge();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			// The value from CheckedExceptionWrapper is returned as the charge, which gives this
			// catch path the int result it needs.
			return CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);
		}
	}

	@Override
	public boolean isBatteryCharging() throws BarcodeException {
		try {
			return contract.isBatteryCharging();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);
		}
	}

	@Override
	public void setHardwareTriggerEnabled(boolean flag) throws BarcodeException {
		try {
			contract.setHardwareTriggerEnabled(flag);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);			
		}
	}

	@Override
	public boolean isHardwareTriggerEnabled() {
		try {
			return contract.isHardwareTriggerEnabled();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void pressSoftwareTrigger(boolean press) throws BarcodeException {
		try {
			contract.pressSoftwareTrigger(press);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);			
		}
	}

	@Override
	public void addBarcodeListener(BarcodeListener listener) {
		// Null is rejected up front; because the set keeps one copy of each listener, adding the
		// same listener twice still notifies it once per read.
		if(listener == null)
			throw new IllegalArgumentException("listener cannot be null.");
		
		listeners.add(listener);
	}

	@Override
	public void removeBarcodeListener(BarcodeListener listener) {
		if(listener == null)
			throw new IllegalArgumentException("listener cannot be null.");
		
		// Removing a listener that was never added leaves the set unchanged and does not throw.
		listeners.remove(listener);
	}
	
	@Override
	public void clearBarcodeListener() {
		// Only the local listeners are cleared; this object stays registered with the contract, so
		// later reads still reach onRead and are dispatched to nobody.
		listeners.clear();
	}

	@Override
	public String getDeviceName() {
		try {
			return contract.getDeviceName();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getDeviceFirmwareVersion() throws BarcodeException {
		try {
			return contract.getDeviceFirmwareVersion();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);
		}
	}

	@Override
	public String getDeviceSerialNumber() throws BarcodeException {
		try {
			return contract.getDeviceSerialNumber();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, BarcodeException.class);
		}
	}

	@Override
	public boolean isExternal() {
		try {
			return contract.isExternal();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isHardwareTriggerAvailable() {
		try {
			return contract.isHardwareTriggerAvailable();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
}
