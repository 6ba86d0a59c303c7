package com.zennolor.toughpad.android.contract;

/**
 * Reads checked exceptions back from the service.
 * <p>
 * A binder call carries back only an exception's class and message, so the service throws
 * {@code new IllegalStateException(checkedException)}, whose message is the checked exception's
 * {@code toString()}: the class name, then ": " and the original message.
 */
public final class CheckedExceptionWrapper {

	private CheckedExceptionWrapper() {
	}

	/**
	 * Throws the checked exception named in the message of {@code e} when it is {@code type} or a
	 * subclass of it, carrying the original message.
	 * 
	 * @param e exception received from the service
	 * @param type checked exception type to resolve
	 * @return false if the message does not name {@code type} or a subclass of it
	 * @throws T the resolved exception
	 */
	public static <T extends Exception> boolean resolveException(IllegalStateException e, Class<T> type) throws T {
		// A message-less exception names no class, so there is nothing to resolve.
		String message = e.getMessage();
		if(message == null)
			return false;
		
		// Only the first ": " splits. "a.b.XException: not: enabled" gives class "a.b.XException"
		// and message "not: enabled". With no separator, the whole message is the class name and
		// the message is null.
		int separator = message.indexOf(": ");
		String className = separator < 0 ? message : message.substring(0, separator);
		Class<?> named;
		try {
			// false: the named class is looked up without running its static initializers.
			named = Class.forName(className, false, CheckedExceptionWrapper.class.getClassLoader());
		} catch(ClassNotFoundException notNamed) {
			return false;
		}
		// Classes outside type are never instantiated, even if they exist.
		if(!type.isAssignableFrom(named))
			return false;
		
		throw create(named.asSubclass(type), separator < 0 ? null : message.substring(separator + 2));
	}

	/**
	 * Like {@link #resolveException(IllegalStateException, Class)}, but when the message does not
	 * name {@code type} or a subclass of it, throws a new {@code type} carrying the message of
	 * {@code e}. It never returns normally; the return type only lets it stand in return statements.
	 * 
	 * @param e exception received from the service
	 * @param type checked exception type to throw
	 * @return never returns
	 * @throws T the resolved or new exception
	 */
	public static <T extends Exception, R> R resolveExceptionAlways(IllegalStateException e, Class<T> type) throws T {
		// Throws here if the message resolves; otherwise a new type is made from the full message.
		resolveException(e, type);
		throw create(type, e.getMessage());
	}

	/**
	 * type needs a public String constructor. Without one, the message comes back in an
	 * IllegalStateException with the reflective failure as cause.
	 */
	private static <T extends Exception> T create(Class<T> type, String message) {
		try {
			return type.getConstructor(String.class).newInstance(message);
		} catch(ReflectiveOperationException noStringConstructor) {
			throw new IllegalStateException(message, noStringConstructor);
		}
	}
}
