// Stand-in for the game's double vector.
package unnamed;

public class Vec3d {
	public final double x;
	public final double y;
	public final double z;

	public Vec3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3d subtract(double dx, double dy, double dz) {
		return new Vec3d(x - dx, y - dy, z - dz);
	}

	public Vec3d multiply(double f) {
		return new Vec3d(x * f, y * f, z * f);
	}

	public static Vec3d unpackRgb(int rgb) {
		return new Vec3d((rgb >> 16 & 0xFF) / 255.0, (rgb >> 8 & 0xFF) / 255.0, (rgb & 0xFF) / 255.0);
	}
}
