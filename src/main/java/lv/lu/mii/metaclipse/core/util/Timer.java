package lv.lu.mii.metaclipse.core.util;

/**
 * Measures elapsed time from its creation.
 * 
 */
public class Timer {

	/** Start time in nanoseconds. */
	private final long start = System.nanoTime();

	/** @return The time elapsed since this timer was created, with its unit. */
	public String getElapsed() {
		return (System.nanoTime() - start) / 1000000 + " ms";
	}
}
