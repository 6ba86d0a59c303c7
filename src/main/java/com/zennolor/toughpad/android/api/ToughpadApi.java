package com.zennolor.toughpad.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zennolor.toughpad.android.contract.IToughpadApi;

/**
 * Provides access to the Toughpad's special hardware features.
 * 
 * <p>This class provides a static initialization method to initialize the Toughpad API once
 * as well as destroy it when it is no longer used.
 * 
 */

public class ToughpadApi
{
    /**
     * The service is bound with an action equal to the contract interface's class name, so
     * renaming or moving IToughpadApi changes the action that must match the service.
     */
    private static final String BIND_ACTION = IToughpadApi.class.getName();
    private static IToughpadApi mIToughpadApi;
    private static Context context;
    private static ToughpadApiListener listener;
    private static int serverVersion = 0;
    private static boolean connectingToService;

    /**
     * One shared connection object is used both to bind and to unbind, and all of its state lives
     * in static fields.
     */
    private static ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // The proxy is stored before getVersion is called, so isAlreadyInitialized already
            // returns true if the version call fails.
            mIToughpadApi = IToughpadApi.Stub.asInterface(service);
            // Clearing this flag lets getToughpadApi hand out the proxy, including from inside
            // onApiConnected.
            connectingToService = false;
            try
            {
                serverVersion = mIToughpadApi.getVersion();
                Log.i("ToughpadApi", "Connected to service. Client Version="
                        + getClientVersion() + ", Server Version=" + serverVersion);
                if (listener != null)
                {
                    listener.onApiConnected(serverVersion);
                }
            }
            catch (RemoteException e)
            {
                // A failed version query is rethrown unchecked on the thread that delivers the
                // connection callback.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            Log.e("ToughpadApi", "Disconnected from service.");
            if (listener != null)
            {
                listener.onApiDisconnected();
            }
            // Zero is the "not connected" marker that getServerVersion checks for.
            serverVersion = 0;
            mIToughpadApi = null;
            connectingToService = false;
        }
    };

    private ToughpadApi()
    {
    }

    /**
     * Returns the current version of the Toughpad API
     *
     * @return int containing the version number
     */
    public static int getClientVersion()
    {
        return 1;
    }

    /**
     * Initializes the Toughpad API, which establishes a connection to the Toughpad API Service
     *
     * This call will bind to the Toughpad API service and asynchronously notify the listener
     * @param context
     *              The context to use. Usually your Application object.
     * @param listener
     *              The listener to receive API event.
     */
    public static void initialize(Context context, final ToughpadApiListener listener)
    {
        // Both arguments are checked before any static state changes, so a rejected call leaves
        // the class untouched.
        if (listener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (context == null)
        {
            throw new IllegalArgumentException("context cannot be null");
        }
        // Only one initialization may be pending or active; a second call throws instead of
        // binding twice.
        if (connectingToService)
        {
            throw new IllegalStateException("Toughpad API is initializing already");
        }
        if (mIToughpadApi != null)
        {
            throw new IllegalStateException("Toughpad API is already initialized");
        }

        // The application context is kept rather than the caller's, so a static field does not
        // hold an Activity.
        ToughpadApi.context = context.getApplicationContext();

        Log.i("ToughpadApi", "bindService");
        ToughpadApi.listener = listener;
        Intent bindIntent = new Intent(BIND_ACTION);
        // Setting the package makes the intent explicit and limits the bind to that one service
        // package.
        bindIntent.setPackage("com.zennolor.toughpad.android.service");

        // If the bind fails, the listener and context are already stored, but the connecting flag
        // stays false, so initialize can be called again.
        if (!ToughpadApi.context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE))
        {
            throw new RuntimeException("Could not connect to Toughpad API Service. Verify that "
                    + "that Toughpad API Service is installed on the device and try again.");
        }
        // This is set only after a successful bind, and stays set until the connection callback
        // runs.
        connectingToService = true;
    }

    /**
     * Determines if the Toughpad API has been initialized.
     * @return true if the API is initialized false otherwise.
     */
    public static boolean isAlreadyInitialized()
    {
        return (mIToughpadApi != null);
    }

    /**
     * Return the version of the ToughPad Service
     *
     * @return Version of the service
     *
     *@throws IllegalStateException if the API has not been initialized.
     */
    public static int getServerVersion()
    {
        // This throws while the connection is pending, after a disconnect and after destroy,
        // because all of them leave the version at zero.
        if (serverVersion == 0)
        {
            throw new IllegalStateException("The API has not been initialized");
        }
        return serverVersion;
    }

    /**
     * Disconnects from the Toughpad API service, releasing the IToughpadApi reference
     */
    public static void destroy()
    {
        // The listener is kept from initialize until destroy, so a bind that is still pending, or
        // whose service was lost, is unbound too.
        if (listener == null)
        {
            return;
        }
        if (context == null)
        {
            throw new IllegalStateException("context cannot be null");
        }
        Log.i("ToughpadApi", "unbindService");
        context.getApplicationContext().unbindService(mConnection);
        listener = null;
        serverVersion = 0;
        mIToughpadApi = null;
        connectingToService = false;
    }

    /**
     * Returns the connected mIToughpadApi object that is used for all API access
     * @return
     *              mIToughpadApi object
     *
     * @throws RuntimeException if the API was not initialized or if initialization has not
     * been completed
     */
    public static IToughpadApi getToughpadApi()
    {
        // This throws while the bind is pending, even though no proxy exists yet.
        if(connectingToService)
        {
            throw new RuntimeException("Toughpad API initialization is in progress");
        }

        // The field is read once into a local, so a disconnect on another thread cannot null it
        // between the check and the return.
        final IToughpadApi toughpadApi = mIToughpadApi;
        if (toughpadApi != null)
        {
            return toughpadApi;
        }
        else
        {
            throw new RuntimeException("Toughpad API is not initialized");
        }
    }
}
