// Stand-in for the game's GL state manager: only the fog modes.
package unnamed;

public class GlStateManager {
	public static enum FogMode {
		LINEAR,
		EXP2;
	}
}
