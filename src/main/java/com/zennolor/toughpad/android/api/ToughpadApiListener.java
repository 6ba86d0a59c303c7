package com.zennolor.toughpad.android.api;

/**
 * Receives the state of the connection to the Toughpad API service.
 *
 * @see ToughpadApi#initialize(android.content.Context, ToughpadApiListener)
 */
public interface ToughpadApiListener
{
    /**
     * Called when the connection to the Toughpad API service is established; the static managers
     * can be used from here on.
     *
     * @param serverVersion
     *              The version of the Toughpad API service.
     */
    void onApiConnected(int serverVersion);

    /**
     * Called when the connection to the Toughpad API service has been lost.
     */
    void onApiDisconnected();
}
