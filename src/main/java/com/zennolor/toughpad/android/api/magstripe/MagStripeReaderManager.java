package com.zennolor.toughpad.android.api.magstripe;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.MagStripeReaderApiToContract;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used by the application to get instances of MagStripeReader
 */
public class MagStripeReaderManager {

	/**
	 * Get a list of objects representing the magnetic stripe reader devices in the ToughPad.<br/>
	 * The ToughPad may have more than one magnetic stripe reader device.
	 * @return List of MagStripeReader objects
	 */
	public static List<MagStripeReader> getMagStripeReaders() {
		// A RemoteException from the service is rethrown as an unchecked RuntimeException.
		try 
		{
			List<IBinder> binders = ToughpadApi.getToughpadApi().getMagStripeReaderManager().getMagStripeReaders();
			List<MagStripeReader> readers = new ArrayList<MagStripeReader>(binders.size());
			for (IBinder binder: binders)
			{
				// Each binder is wrapped in a client proxy and then adapted to the public
				// MagStripeReader type.
				IMagStripeReader magStripeReader = IMagStripeReader.Stub.asInterface(binder);
				readers.add(new MagStripeReaderApiToContract(magStripeReader));
			}
			// Callers get a read-only list; a new one is built on every call.
			return Collections.unmodifiableList(readers);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}

}
