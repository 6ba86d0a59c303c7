package com.zennolor.toughpad.android.api.appbtn;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;

/**
 * These static wrappers send each call to the service's app-button manager and need an initialized
 * ToughpadApi.
 */
public final class AppButtonManager
{
    /**
     * The button IDs 1 to 5 are passed to the service unchanged.
     */
    public static final int BUTTON_A1 = 1;
    public static final int BUTTON_A2 = 2;
    public static final int BUTTON_A3 = 3;
    public static final int BUTTON_USER = 4;
    public static final int BUTTON_SIDE = 5;

    /**
     * Action for broadcast intent that is sent when an app button event occurs.
     */
    public static final String ACTION_APPBUTTON = "com.zennolor.toughpad.android.api.appbutton.intent.APPBUTTON";

    /**
     * intent extra containing the button identifier.
     */
    public static final String EXTRA_APPBUTTON_BUTTON = "button";

    /**
     * intent extra button state.
     *
     * @see #EXTRA_APPBUTTON_STATE_DOWN
     * @see #EXTRA_APPBUTTON_STATE_UP
     * @see #EXTRA_APPBUTTON_BUTTON
     */
    public static final String EXTRA_APPBUTTON_STATE = "state";
    /**
     * intent extra button state: button is up.
     *
     * @see #ACTION_APPBUTTON
     * @see #EXTRA_APPBUTTON_STATE
     */
    public static final int EXTRA_APPBUTTON_STATE_UP = 1;
    /**
     * Intent extra button state: button is down.
     *
     * @see #ACTION_APPBUTTON
     * @see #EXTRA_APPBUTTON_STATE
     */
    public static final int EXTRA_APPBUTTON_STATE_DOWN = 0;

    private AppButtonManager()
    {
    }

    /**
     * Checks to see if a specific button is available in this instance.
     *
     * @param button
     *            Button to check for
     * @return True if the specified button is available, otherwise
     *         false.
     */
    public static boolean isButtonAvailable(final int button)
    {
        // Before any remote call is made, getToughpadApi throws a RuntimeException if the API is
        // not connected.
        try
        {
            return ToughpadApi.getToughpadApi().getAppButtonManager().isButtonAvailable(button);
        }
        catch (RemoteException e)
        {
            // Remote failures come back unchecked, so callers see a RuntimeException rather than
            // RemoteException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks to see if this instance of the API is in control of the app
     * buttons.
     *
     * @return True if this instance of the API is in control of the app buttons
     */
    public static boolean hasButtonControl()
    {
        try
        {
            return ToughpadApi.getToughpadApi().getAppButtonManager().hasButtonControl();
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }
}
