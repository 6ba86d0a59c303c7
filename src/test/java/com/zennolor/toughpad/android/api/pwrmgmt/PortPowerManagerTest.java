/*
 * Sets VBUS supply on micro USB and selective suspend on the gadget port, then checks that each
 * flag lands only on its own port, and that an unknown port number is refused.
 */
package com.zennolor.toughpad.android.api.pwrmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;

public class PortPowerManagerTest extends ConnectedCase {

	@Test
	public void setsAndReadsBothPorts() {
		PortPowerManager.setVBUSSupply(PortPowerManager.PORT_MICRO_USB, true);
		PortPowerManager.setSelectiveSuspend(PortPowerManager.PORT_GADGET, true);

		// Availability follows VBUS supply alone, so the gadget port, given only selective
		// suspend, reads as unavailable.
		assertTrue(PortPowerManager.isVBUSSupply(PortPowerManager.PORT_MICRO_USB));
		assertTrue(PortPowerManager.isPortAvailable(PortPowerManager.PORT_MICRO_USB));
		assertFalse(PortPowerManager.isSelectiveSuspend(PortPowerManager.PORT_MICRO_USB));
		assertTrue(PortPowerManager.isSelectiveSuspend(PortPowerManager.PORT_GADGET));
		assertFalse(PortPowerManager.isPortAvailable(PortPowerManager.PORT_GADGET));
	}

	@Test
	public void refusesUnknownPort() {
		// The service accepts only ports 1 and 2.
		assertThrows(IllegalArgumentException.class, () -> PortPowerManager.setVBUSSupply(3, true));
	}
}
