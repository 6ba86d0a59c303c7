package com.zennolor.toughpad.android.api.cradle;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;

/**
 * Class to read cradle state and get notified when a different cradle type is connected or
 * disconnected
 *
 */
public final class Cradle {
	
    /**
     * Cradle type value indicating that cradle is in unknown state
     */
    public static final int CRADLE_TYPE_ERROR = -1;
    
    /**
     * Cradle type value indicating that no cradle is connected
     */
    public static final int CRADLE_TYPE_NONE = 0;

    /**
     * Cradle type value indicating that cradle of "Normal" type is connected
     */
    public static final int CRADLE_TYPE_NORMAL = 1;
    
    /**
     * Cradle type value indicating that cradle of "communication" type is connected
     */
    public static final int CRADLE_TYPE_COMMUNICATION = 2;
    
    /**
     * Action for the Intent sent by the Android system when connected to the cradle has changed.
     */
    public static final String ACTION_CRADLE_CHANGED ="com.zennolor.toughpad.android.api.cradle.intent.CRADLE_CHANGED";

    /**
     * Extra for the Intent sent by the Android system on the ACTION_CRADLE_CHANGED event.
     * <p>
     * Contains the CRADLE_TYPE_* value indication the cradle that was inserted in the ToughPad
     * or CRADLE_TYPE_NONE if the ToughPad was disconnected from all cradles.
     */
	public static final String EXTRA_CRADLE_TYPE = "cradleType";
	
	/**
	 * Private constructor keeps this a holder of static members only; it is never instantiated.
	 */
	private Cradle()
	{
	}
	
	/**
	 * Get information on the type of cradle connected to the ToughPad.
	 * 
	 * @return One of the following value:
	 * <ul>
	 * <li>CRADLE_TYPE_NORMAL</li>
	 * <li>CRADLE_TYPE_COMMUNICATION</li>
	 * <li>CRADLE_TYPE_NONE</li>
	 * <li>CRADLE_TYPE_ERROR</li>
	 * </ul>
	 */
	public static int getCradleType()
	{
		// A RemoteException from the service is rethrown unchecked, so callers get no checked
		// exception and no CRADLE_TYPE_ERROR for a failed call.
		try 
		{
			// Each call asks the service afresh; the result is not cached, so it reflects the
			// cradle state at the moment of the call.
			return ToughpadApi.getToughpadApi().getCradle().getCradleType();
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}
	
}
