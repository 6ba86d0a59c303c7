/*
 * Checks how CheckedExceptionWrapper turns an IllegalStateException from a service call back into
 * a checked exception: a message naming the requested type or a subclass is thrown as that class
 * with its own message, other messages make resolveException return false, and
 * resolveExceptionAlways throws the requested type carrying the whole message instead.
 */
package com.zennolor.toughpad.android.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.zennolor.toughpad.android.api.barcode.BarcodeException;

import org.junit.Test;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class CheckedExceptionWrapperTest {

	/**
	 * For example, FileNotFoundException("/dev/ttyS9") arrives as the message
	 * "java.io.FileNotFoundException: /dev/ttyS9".
	 */
	private static IllegalStateException fromService(Exception checked) {
		// What a binder call hands back: only the message survives.
		return new IllegalStateException(new IllegalStateException(checked).getMessage());
	}

	@Test
	public void resolvesNamedTypeAndSubclassWithMessage() {
		BarcodeException named = assertThrows(BarcodeException.class, () -> CheckedExceptionWrapper
				.resolveException(fromService(new BarcodeException("not enabled: yet")), BarcodeException.class));
		assertEquals("not enabled: yet", named.getMessage());

		FileNotFoundException subclass = assertThrows(FileNotFoundException.class, () -> CheckedExceptionWrapper
				.resolveException(fromService(new FileNotFoundException("/dev/ttyS9")), IOException.class));
		assertEquals("/dev/ttyS9", subclass.getMessage());
	}

	@Test
	public void leavesOtherTypes() throws Exception {
		assertFalse(CheckedExceptionWrapper.resolveException(fromService(new TimeoutException("late")),
				BarcodeException.class));
		// A message with no class-name prefix resolves to nothing.
		assertFalse(CheckedExceptionWrapper.resolveException(new IllegalStateException("plain failure"),
				IOException.class));
	}

	@Test
	public void alwaysThrowsGivenTypeForOthers() {
		IOException e = assertThrows(IOException.class, () -> CheckedExceptionWrapper
				.resolveExceptionAlways(fromService(new TimeoutException("late")), IOException.class));
		// The class-name prefix stays in the message, since TimeoutException is not an
		// IOException.
		assertEquals("java.util.concurrent.TimeoutException: late", e.getMessage());
	}
}
