/*
 * Asks the connected service for its barcode readers and wraps each returned binder in a
 * BarcodeReaderApiToContract, giving a read-only list. ToughpadApi.getToughpadApi throws unless
 * initialization has finished.
 */
package com.zennolor.toughpad.android.api.barcode;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.BarcodeReaderApiToContract;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarcodeReaderManager {
    public static List<BarcodeReader> getBarcodeReaders() {
        try {
            final List<IBinder> binders = ToughpadApi.getToughpadApi()
                    .getBarcodeReaderManager().getBarcodeReaders();
            final List<BarcodeReader> result = new ArrayList<BarcodeReader>(
                    binders.size());
            for (final IBinder binder : binders) {
                final IBarcodeReader reader = IBarcodeReader.Stub.asInterface(binder);
                result.add(new BarcodeReaderApiToContract(reader));
            }
            // The list cannot be modified, and an empty service list yields an empty result.
            return Collections.unmodifiableList(result);
        } catch (final RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
