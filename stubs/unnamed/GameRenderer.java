// Stand-in for the game's renderer: night vision strength from the effect's remaining ticks.
package unnamed;

public class GameRenderer {
	public static float getNightVisionStrength(LivingEntity entity, float tickDelta) {
		return Math.min(1.0F, entity.getStatusEffect(StatusEffects.NIGHT_VISION).getDuration() / 20.0F);
	}
}
