/*
 * Exercises the first serial port: a written line comes back on its input stream, and use before
 * enabling, bad settings and a second enable are refused.
 */
package com.zennolor.toughpad.android.api.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.zennolor.toughpad.android.ConnectedCase;

import org.junit.Test;

import java.io.IOException;

public class SerialPortTest extends ConnectedCase {

	@Test
	public void loopsBackWrittenBytes() throws Exception {
		SerialPort port = SerialPortManager.getSerialPorts().get(0);
		port.enable(9600, 8, 1, 0, 0);

		port.getOutputStream().write("AT\r\n".getBytes("US-ASCII"));
		byte[] read = new byte[4];
		// The service's port is a pipe from its write end to its read end, so the four bytes of
		// "AT\r\n" come straight back.
		assertEquals(4, port.getInputStream().read(read));
		assertArrayEquals("AT\r\n".getBytes("US-ASCII"), read);

		port.disable();
		assertFalse(port.isEnabled());
	}

	@Test
	public void refusesBadSettingsAndClosedUse() throws Exception {
		SerialPort port = SerialPortManager.getSerialPorts().get(0);

		// The port is not enabled yet, so it has no stream to hand out.
		assertThrows(IllegalStateException.class, port::getInputStream);
		// Nine data bits fall outside the service's range of 5 to 8.
		assertThrows(IOException.class, () -> port.enable(9600, 9, 1, 0, 0));
		port.enable(9600, 8, 1, 0, 0);
		// Once enabled, a repeat enable fails even with the same settings.
		IOException twice = assertThrows(IOException.class, () -> port.enable(9600, 8, 1, 0, 0));
		assertEquals("COM1 is already enabled", twice.getMessage());
		port.disable();
	}
}
