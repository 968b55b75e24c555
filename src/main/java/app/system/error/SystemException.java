/*
 * Checked exception built either from a message or by wrapping another throwable as its cause.
 */
package app.system.error;

public final class SystemException extends Exception {

    public SystemException(String message) { super(message); }

	public SystemException(Throwable throwable) {
		super(throwable);
	}

}
