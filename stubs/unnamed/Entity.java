// Stand-in for the game's entity: a position.
package unnamed;

public class Entity {
	public Vec3d pos = new Vec3d(0.0, 0.0, 0.0);

	public BlockPos getBlockPos() {
		return new BlockPos(pos);
	}
}
