// Stand-in for the game's living entity: its status effects with their remaining ticks.
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public class LivingEntity extends Entity {
	public record Effect(int duration) {
		public int getDuration() {
			return duration;
		}
	}

	public final Map<StatusEffects, Effect> effects = new EnumMap<>(StatusEffects.class);

	public boolean hasStatusEffect(StatusEffects effect) {
		return effects.containsKey(effect);
	}

	public Effect getStatusEffect(StatusEffects effect) {
		return effects.get(effect);
	}
}
