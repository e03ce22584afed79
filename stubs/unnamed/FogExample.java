// Stand-in for the game's frame loop: builds a scene from each input line, runs FogRenderer's calls and prints the GL fog state.
package unnamed;

import com.mojang.blaze3d.systems.RenderSystem;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import org.joml.Vector3f;

public class FogExample {
	private static final Map<String, String> DEFAULTS = Map.ofEntries(Map.entry("submersion", "NONE"),
			Map.entry("pos", "0,64,0"), Map.entry("look", "1,0,0"), Map.entry("distance", "12"), Map.entry("darken", "0"),
			Map.entry("far", "192"), Map.entry("near", "false"), Map.entry("fog", "C0D8FF"), Map.entry("water", "3F76E4"),
			Map.entry("swamp", "false"), Map.entry("border", "0"), Map.entry("eastFog", ""), Map.entry("eastWater", ""),
			Map.entry("sky", "78A7FF"), Map.entry("angle", "0"), Map.entry("sunrise", ""), Map.entry("rain", "0"),
			Map.entry("thunder", "0"), Map.entry("minY", "-64"), Map.entry("visibility", "0"), Map.entry("blindness", "0"),
			Map.entry("nightVision", "0"), Map.entry("fireResistance", "0"), Map.entry("tickDelta", "0"));

	public static void main(String[] args) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				System.out.println(frame(line.trim()));
			}
		}
	}

	/** Runs one frame for a line of key=value pairs and returns the printed state or an error. */
	static String frame(String line) {
		Map<String, String> v = new HashMap<>(DEFAULTS);
		for (String pair : line.split("\\s+")) {
			int eq = pair.indexOf('=');
			if (eq < 0 || !DEFAULTS.containsKey(pair.substring(0, eq))) {
				return "error: bad pair " + pair;
			}
			v.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		try {
			ClientWorld world = new ClientWorld();
			Biome.Category category = get(v, "swamp", FogExample::bool) ? Biome.Category.SWAMP : Biome.Category.NONE;
			world.biome = new Biome(get(v, "fog", FogExample::color), get(v, "water", FogExample::color), category);
			if (!v.get("eastFog").isEmpty() || !v.get("eastWater").isEmpty()) {
				world.eastBiome = new Biome(get(v, v.get("eastFog").isEmpty() ? "fog" : "eastFog", FogExample::color),
						get(v, v.get("eastWater").isEmpty() ? "water" : "eastWater", FogExample::color), category);
			}
			world.border = get(v, "border", Integer::parseInt);
			world.skyColor = Vec3d.unpackRgb(get(v, "sky", FogExample::color));
			world.skyAngle = get(v, "angle", Float::parseFloat);
			world.sunrise = v.get("sunrise").isEmpty() ? null : get(v, "sunrise", s -> floats(s, 4));
			world.rain = get(v, "rain", Float::parseFloat);
			world.thunder = get(v, "thunder", Float::parseFloat);
			world.minY = get(v, "minY", Integer::parseInt);
			float[] pos = get(v, "pos", s -> floats(s, 3));
			float[] look = get(v, "look", s -> floats(s, 3));
			ClientPlayerEntity player = new ClientPlayerEntity();
			player.clientWorld = world;
			player.pos = new Vec3d(pos[0], pos[1], pos[2]);
			player.underwaterVisibility = get(v, "visibility", Float::parseFloat);
			String[] effectKeys = {"blindness", "nightVision", "fireResistance"};
			for (StatusEffects effect : StatusEffects.values()) {
				int ticks = get(v, effectKeys[effect.ordinal()], Integer::parseInt);
				if (ticks > 0) {
					player.effects.put(effect, new LivingEntity.Effect(ticks));
				}
			}
			Camera camera = new Camera();
			camera.submersion = get(v, "submersion", SubmersionType::valueOf);
			camera.entity = player;
			camera.pos = player.pos;
			camera.look = new Vector3f(look[0], look[1], look[2]);
			float far = get(v, "far", Float::parseFloat);
			boolean near = get(v, "near", FogExample::bool);

			FogRenderer.setupFogColor(camera, get(v, "tickDelta", Float::parseFloat), world,
					get(v, "distance", Integer::parseInt), get(v, "darken", Float::parseFloat));
			FogRenderer.setFogColor();
			String out = "clear=" + rgba(RenderSystem.clearColor) + " fog=" + rgba(RenderSystem.fogColor);
			FogRenderer.setupFog(camera, FogRenderer.FogType.FOG_SKY, far, near);
			out += " sky=" + fogState();
			FogRenderer.setupFog(camera, FogRenderer.FogType.FOG_TERRAIN, far, near);
			out += " terrain=" + fogState();
			FogRenderer.setupNoFog();
			return out + " none=" + fogState();
		} catch (IllegalArgumentException e) {
			return "error: bad pair " + e.getMessage();
		}
	}

	private static <T> T get(Map<String, String> v, String key, Function<String, T> parse) {
		try {
			return parse.apply(v.get(key));
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(key + "=" + v.get(key));
		}
	}

	private static boolean bool(String s) {
		if (!s.equals("true") && !s.equals("false")) {
			throw new IllegalArgumentException(s);
		}
		return s.equals("true");
	}

	private static int color(String s) {
		if (!s.matches("[0-9A-Fa-f]{6}")) {
			throw new IllegalArgumentException(s);
		}
		return Integer.parseInt(s, 16);
	}

	private static float[] floats(String s, int count) {
		String[] parts = s.split(",");
		if (parts.length != count) {
			throw new IllegalArgumentException(s);
		}
		float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = Float.parseFloat(parts[i]);
		}
		return values;
	}

	private static String rgba(float[] c) {
		return String.format(Locale.ROOT, "%.3f,%.3f,%.3f,%.3f", c[0], c[1], c[2], c[3]);
	}

	private static String fogState() {
		return RenderSystem.mode == GlStateManager.FogMode.LINEAR
				? String.format(Locale.ROOT, "LINEAR %.3f-%.3f", RenderSystem.start, RenderSystem.end)
				: String.format(Locale.ROOT, "EXP2 %.3f", RenderSystem.density);
	}
}
