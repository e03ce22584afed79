// Stand-in for the game's client world: biomes, sky, weather and height, all set by the host.
package unnamed;

public class ClientWorld {
	public Biome biome;
	/** Covers every block with x >= border when set. */
	public Biome eastBiome;
	public int border;
	public Vec3d skyColor = new Vec3d(0.0, 0.0, 0.0);
	public float skyAngle;
	public float[] sunrise;
	public float rain;
	public float thunder;
	public int minY;
	public double horizonShadingRatio = 0.03125;

	public class LevelProperties {
		public double getHorizonShadingRatio() {
			return horizonShadingRatio;
		}
	}

	public class DimensionEffects {
		/**
		 * Scales by daylight alone; the game's overworld adds a per-channel floor.
		 */
		public Vec3d adjustFogColor(Vec3d color, float daylight) {
			return color.multiply(daylight);
		}

		/**
		 * Returns the set tint for any angle; the game computes it from the angle.
		 */
		public float[] getSunriseColor(float skyAngle, float tickDelta) {
			return sunrise;
		}
	}

	public Biome getBiome(BlockPos pos) {
		return eastBiome != null && pos.getX() >= border ? eastBiome : biome;
	}

	public BiomeAccess getBiomeAccess() {
		return (x, y, z) -> getBiome(new BlockPos(new Vec3d(4.0 * x, 4.0 * y, 4.0 * z)));
	}

	public Vec3d getSkyColor(Vec3d pos, float tickDelta) {
		return skyColor;
	}

	public float getSkyAngle(float tickDelta) {
		return skyAngle;
	}

	public float getSkyAngleRadians(float tickDelta) {
		return skyAngle * (float) Math.PI * 2.0F;
	}

	public float getRainGradient(float tickDelta) {
		return rain;
	}

	public float getThunderGradient(float tickDelta) {
		return thunder;
	}

	public int getMinBuildHeight() {
		return minY;
	}

	public LevelProperties getLevelProperties() {
		return new LevelProperties();
	}

	public DimensionEffects getDimensionEffects() {
		return new DimensionEffects();
	}
}
