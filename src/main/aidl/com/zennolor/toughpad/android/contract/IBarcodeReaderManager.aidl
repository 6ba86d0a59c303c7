package com.zennolor.toughpad.android.contract;

/**
 * Each binder in the list is an IBarcodeReader.
 */
interface IBarcodeReaderManager {
    List<IBinder> getBarcodeReaders();
}
