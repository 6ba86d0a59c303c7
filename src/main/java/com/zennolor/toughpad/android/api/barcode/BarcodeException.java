package com.zennolor.toughpad.android.api.barcode;

/**
 * An exception occurred relating to the barcode
 */
public class BarcodeException extends Exception
{
    /**
     * Exception is Serializable; this fixes the stream version for this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a Throwable with the specified detail message.
     *
     * @param message
     *            The detail message for this Throwable.
     */
    public BarcodeException (String message)
    {
        // The cause is left null and can be set once later with initCause.
        super(message);
    }

    /**
     * Constructs a Throwable with the specified cause.
     *
     * @param cause
     *            The cause for this Throwable.
     */
    public BarcodeException (Throwable cause)
    {
        // The message defaults to the cause's toString, or null if the cause is null.
        super(cause);
    }

    /**
     * Constructs a Throwable with the specified detail message and cause.
     *
     * @param message
     *            The detail message for this Throwable.
     * @param cause
     *            The cause for this Throwable.
     */
    public BarcodeException (String message, Throwable cause)
    {
        super(message, cause);
    }
}
