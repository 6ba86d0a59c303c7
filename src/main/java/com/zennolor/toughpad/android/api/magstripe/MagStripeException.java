package com.zennolor.toughpad.android.api.magstripe;

/**
 * Exception that is thrown when an error occurs in the magnetic stripe API.
 */
public class MagStripeException extends Exception {
	
	/**
	 * Fixed serialization version for this exception type.
	 */
	private static final long serialVersionUID = 1L;
	
	public MagStripeException()
	{
		super();
	}

	public MagStripeException(String message)
	{
		super(message);
	}

	public MagStripeException(Throwable cause)
	{
		super(cause);
	}
}
