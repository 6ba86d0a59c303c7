/*
 * Adapts a remote magnetic stripe reader contract to the MagStripeReader API. Calls are forwarded
 * to the contract, a RemoteException becomes a RuntimeException, and an IllegalStateException from
 * a method declaring MagStripeException goes through CheckedExceptionWrapper. The instance is also
 * the contract's listener stub: it is registered in the constructor and relays each card read in
 * onRead to its local listener set.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.api.magstripe.MagStripeException;
import com.zennolor.toughpad.android.api.magstripe.MagStripeListener;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReader;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.IMagStripeListener;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

/**
 * Wrapper class for a {@link IMagStripeReader} magnetic stripe reader contract.
 */
public class MagStripeReaderApiToContract extends IMagStripeListener.Stub implements MagStripeReader {
	
	/**
	 * Remote reader this wrapper forwards to; fixed at construction.
	 */
	private final IMagStripeReader contract;
	/**
	 * Copy-on-write set, so dispatch in onRead iterates over a snapshot while add, remove or clear
	 * run on other threads or in a listener's callback.
	 */
	private final CopyOnWriteArraySet<MagStripeListener> listeners = new CopyOnWriteArraySet<MagStripeListener>();
	
	/**
	 * Constructs a magnetic stripe reader with the specified contract.
	 *  
	 * @param contract contract to use
	 */
	public MagStripeReaderApiToContract(IMagStripeReader contract) {
		this.contract = contract;
		
		try {
			// After this call the contract reports swipes to onRead; a RemoteException here aborts
			// construction as a RuntimeException.
			contract.setMagStripeListener(this);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onRead(IMagStripeReader reader, MagStripeData data) throws RemoteException {
		// Listeners get this wrapper as the source rather than the contract's reader argument; if
		// none are registered, the data goes nowhere.
		for(MagStripeListener listener : listeners)
			listener.onRead(this, data);
	}

	@Override
	public void enable(long timeout) throws MagStripeException, TimeoutException {
		try {
			contract.enable(timeout);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			// Two-step mapping: the IllegalStateException is tried as a MagStripeException first
			// and, only if that call returns false, offered as a TimeoutException.
			if(!CheckedExceptionWrapper.resolveException(e, MagStripeException.class))
				CheckedExceptionWrapper.resolveExceptionAlways(e, TimeoutException.class);
		}
	}

	@Override
	public void disable() throws MagStripeException {
		try {
			contract.disable();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			CheckedExceptionWrapper.resolveExceptionAlways(e, MagStripeException.class);
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			// There is no IllegalStateException handling here, so one from the contract propagates
			// unchanged.
			return contract.isEnabled();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getBatteryCharge() throws MagStripeException {
		try {
			return contract.getBatteryCharge();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			// The value from CheckedExceptionWrapper becomes the method's return, since the int
			// result type needs one on this path.
			return CheckedExceptionWrapper.resolveExceptionAlways(e, MagStripeException.class);
		}
	}

	@Override
	public boolean isBatteryCharging() throws MagStripeException {
		try {
			return contract.isBatteryCharging();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, MagStripeException.class);
		}
	}

	@Override
	public void addMagStripeListener(MagStripeListener listener) {
		// Null listeners are refused; a listener already in the set is not added again.
		if(listener == null)
			throw new IllegalArgumentException("listener cannot be null.");
		
		listeners.add(listener);
	}

	@Override
	public void removeMagStripeRListener(MagStripeListener listener) {
		if(listener == null)
			throw new IllegalArgumentException("listener cannot be null.");
		
		// A listener that is not in the set is ignored without error.
		listeners.remove(listener);
	}
	
	@Override
	public void clearMagStripeListeners() {
		// Only the local set is cleared; the stub remains registered with the contract.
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
	public String getDeviceFirmwareVersion() throws MagStripeException {
		try {
			return contract.getDeviceFirmwareVersion();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, MagStripeException.class);
		}
	}

	@Override
	public String getDeviceSerialNumber() throws MagStripeException {
		try {
			return contract.getDeviceSerialNumber();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		} catch(IllegalStateException e) {
			return CheckedExceptionWrapper.resolveExceptionAlways(e, MagStripeException.class);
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
}
