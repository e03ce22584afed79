// Stand-in for the game's block position: a position floored to whole blocks.
package unnamed;

public class BlockPos {
	private final int x;
	private final int y;
	private final int z;

	public BlockPos(Vec3d pos) {
		x = (int) Math.floor(pos.x);
		y = (int) Math.floor(pos.y);
		z = (int) Math.floor(pos.z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
