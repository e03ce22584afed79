// Stand-in for the game's sampler: Gaussian-weighted mean of the integer cells around a position.
package net.minecraft.util;

import unnamed.Vec3d;

public class CubicSampler {
	public interface RgbFetcher {
		Vec3d fetch(int x, int y, int z);
	}

	/**
	 * Weights are exp(-d²/2) of cell distance, not the game's fixed 1-4-6-4-1 kernel.
	 */
	public static Vec3d gaussianSampleVec3(Vec3d pos, RgbFetcher fetcher) {
		int bx = (int) Math.floor(pos.x), by = (int) Math.floor(pos.y), bz = (int) Math.floor(pos.z);
		double r = 0.0, g = 0.0, b = 0.0, total = 0.0;
		for (int x = bx - 2; x <= bx + 3; x++) {
			for (int y = by - 2; y <= by + 3; y++) {
				for (int z = bz - 2; z <= bz + 3; z++) {
					double dx = x - pos.x, dy = y - pos.y, dz = z - pos.z;
					double w = Math.exp(-(dx * dx + dy * dy + dz * dz) / 2.0);
					Vec3d c = fetcher.fetch(x, y, z);
					r += c.x * w;
					g += c.y * w;
					b += c.z * w;
					total += w;
				}
			}
		}
		return new Vec3d(r / total, g / total, b / total);
	}
}
