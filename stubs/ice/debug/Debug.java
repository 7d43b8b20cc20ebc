/*
 * Stand-in for the maker's debug library (ice.debug), which can't be had: only the one
 * method this library calls. It reports the throwable and its stack trace on standard error.
 */
package ice.debug;

public class Debug {

	/**
	 * Reports a throwable and its stack trace on standard error.
	 * 
	 * @param t
	 *            the throwable to report
	 */
	public static void ex(Throwable t) {
		t.printStackTrace();
	}
}
