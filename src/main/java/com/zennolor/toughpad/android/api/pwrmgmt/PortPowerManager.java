package com.zennolor.toughpad.android.api.pwrmgmt;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;

/**
 * Class used to manage power on the ToughPad USB ports
 */
public final class PortPowerManager 
{
	/**
	 * Private constructor keeps this a holder of static members only.
	 */
	private PortPowerManager() 
	{
		
	}
	
	/**
	 * Port: 1ch of Micro USB
	 */
	public static final int PORT_MICRO_USB = 1;
	
	/**
	 * Port: 2ch of Gadget
	 */
	public static final int PORT_GADGET = 2;

	/**
	 * This method get the selective suspend status to determine whether each of the
	 * designated ports is to be selectively suspended or not
	 * 
	 * @param port port is 1ch and 2ch of micro-USB
	 * @return true=the designated port is in Selective suspend, false=the designated port isn’t in Selective suspend
	 */
	public static boolean isSelectiveSuspend(int port)
	{
		// Every method here forwards the port number unchecked to the service and turns a
		// RemoteException into a RuntimeException.
		try 
		{
			return ToughpadApi.getToughpadApi().getPortPowerManager().isSelectiveSuspend(port);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method gets the power supply status of USB bus voltage.
	 * 
	 * @param port port number 1ch micro-USB and 2ch Gadget 
	 * @return true=the designated port is in power suplly and false=not in power suplly
	 * 
	 */
	public static boolean isVBUSSupply(int port)
	{
		try 
		{
			return ToughpadApi.getToughpadApi().getPortPowerManager().isVBUSSupply(port);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}

	/** 
	 * This method just sets the designated information of each of the ports. 
	 * Regarding whether each of the ports is to be selectively suspended or not.
	 * 
	 * @param port designated port (1= port 1ch of Micro-USB, 2= port 2ch of Gadget)
	 * @param flag designated power control (true= selective suspend, false= not selective suspend)
	 * 
	 * IllegalArgumentException Describes an exception thrown for invalid arguments
	 */
	public static void setSelectiveSuspend(int port, boolean flag) throws IllegalArgumentException
	{
		try 
		{
			// Validation of port happens in the service; the IllegalArgumentException declared
			// here is unchecked and is not thrown by this code.
			ToughpadApi.getToughpadApi().getPortPowerManager().setSelectiveSuspend(port, flag);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}

	/** 
	 * This method sets the VBUS supply of the designated port.
	 *  
	 * @param port designated port
	 * @param flag true=supply on, false=supply off
	 * 
	 * IllegalArgumentException Describes an exception thrown for invalid arguments
	 */
	public static void setVBUSSupply(int port, boolean flag) throws IllegalArgumentException
	{
		try 
		{
			ToughpadApi.getToughpadApi().getPortPowerManager().setVBUSSupply(port, flag);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/** 
	 * This method gets status where Micro USB port or Gadget Port has been supplied
	 *  
	 * @return
	 *      true = VBUS is supplied to specified port
	 *      false = VBUS is not supplied
	 */
	public static boolean isPortAvailable(int id) 
	{
		try 
		{
			// The id is passed through as is; PORT_MICRO_USB and PORT_GADGET are the documented
			// values.
			return ToughpadApi.getToughpadApi().getPortPowerManager().isPortAvailable(id);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	
}
