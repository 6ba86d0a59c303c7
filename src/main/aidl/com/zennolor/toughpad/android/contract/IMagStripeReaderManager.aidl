package com.zennolor.toughpad.android.contract;

/**
 * Each binder in the list is an IMagStripeReader.
 */
interface IMagStripeReaderManager {
    List<IBinder> getMagStripeReaders();
}
