// Stand-in for the game's status effect registry: the effects FogRenderer checks.
package unnamed;

public enum StatusEffects {
	BLINDNESS,
	NIGHT_VISION,
	FIRE_RESISTANCE;
}
