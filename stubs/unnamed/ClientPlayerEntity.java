// Stand-in for the game's local player: its world and underwater visibility.
package unnamed;

public class ClientPlayerEntity extends LivingEntity {
	public ClientWorld clientWorld;
	public float underwaterVisibility;

	public float getUnderwaterVisibility() {
		return underwaterVisibility;
	}
}
