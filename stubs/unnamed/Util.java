// Stand-in for the game's utilities: a monotonic clock.
package unnamed;

public class Util {
	public static long getMillis() {
		return System.nanoTime() / 1000000L;
	}
}
