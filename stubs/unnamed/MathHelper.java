// Stand-in for the game's math helpers.
package unnamed;

public class MathHelper {
	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}

	/**
	 * Exact sine; the game reads a lookup table.
	 */
	public static float sin(float value) {
		return (float) Math.sin(value);
	}

	public static float cos(float value) {
		return (float) Math.cos(value);
	}
}
