package com.zennolor.toughpad.android.api.barcode;

/**
 * Receives the barcodes read by a {@link BarcodeReader}.
 */
public interface BarcodeListener
{
    /**
     * Called each time the reader has read a barcode.
     *
     * @param reader
     *            The reader that read the barcode.
     * @param data
     *            The barcode that was read.
     */
    void onRead(BarcodeReader reader, BarcodeData data);
}
