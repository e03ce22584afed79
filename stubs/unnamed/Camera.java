// Stand-in for the game's camera: what the host sets each frame.
package unnamed;

import org.joml.Vector3f;

public class Camera {
	public SubmersionType submersion = SubmersionType.NONE;
	public Entity entity;
	public Vec3d pos = new Vec3d(0.0, 0.0, 0.0);
	public Vector3f look = new Vector3f(1.0F, 0.0F, 0.0F);

	public SubmersionType getSubmersionType() {
		return submersion;
	}

	public Entity getFocusedEntity() {
		return entity;
	}

	public Vec3d getPos() {
		return pos;
	}

	public Vector3f getLookVector() {
		return look;
	}
}
