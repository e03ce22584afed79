// Stand-in for the game's camera submersion kinds.
package unnamed;

public enum SubmersionType {
	NONE,
	WATER,
	LAVA,
	POWDER_SNOW;
}
