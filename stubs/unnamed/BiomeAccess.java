// Stand-in for the game's biome lookup in quarter-block coordinates.
package unnamed;

public interface BiomeAccess {
	Biome getBiomeAtQuart(int x, int y, int z);
}
