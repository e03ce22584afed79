/*
 * Checks FogRenderer's static fog calls: each test sets fields on stub world, player and camera
 * objects, runs frames, and reads the GL state back from RenderSystem's public fields. color runs
 * setupFogColor then setFogColor and compares the fog colour; linear runs setupFog and checks
 * mode, start, end and the NV distance flag. Steps within a test build on the ones before them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FogRenderer.FogType.FOG_SKY;
import static unnamed.FogRenderer.FogType.FOG_TERRAIN;

import com.mojang.blaze3d.systems.RenderSystem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FogRendererTest {
	/**
	 * JUnit 5 makes a new instance per test method by default, so only static state carries over
	 * between tests.
	 */
	private final ClientWorld world = new ClientWorld();
	private final ClientPlayerEntity player = new ClientPlayerEntity();
	private final Camera camera = new Camera();

	/** White biome fog, black sky, the camera high above minY; a NONE frame resets the water fade. */
	@BeforeEach
	void scene() {
		world.biome = new Biome(0xFFFFFF, 0x336699, Biome.Category.NONE);
		world.minY = -64;
		player.clientWorld = world;
		camera.entity = player;
		at(64.0);
		color(SubmersionType.NONE, 32, 0.0F);
		// The static flag outlives a test; clearing it lets linear's assertTrue show that setupFog
		// set it during this test.
		RenderSystem.nvFogDistance = false;
	}

	private void at(double y) {
		player.pos = new Vec3d(0.5, y, 0.5);
		camera.pos = player.pos;
	}

	private void effect(StatusEffects effect, int ticks) {
		// Map.put replaces an earlier entry for the same effect, so calling again changes the
		// remaining ticks, e.g. blindness 10 then 20.
		player.effects.put(effect, new LivingEntity.Effect(ticks));
	}

	/** One frame's setupFogColor and setFogColor; checks the GL fog colour against r, g, b. */
	private void color(SubmersionType type, int distance, float darken, double... rgb) {
		camera.submersion = type;
		FogRenderer.setupFogColor(camera, 0.0F, world, distance, darken);
		FogRenderer.setFogColor();
		float[] c = RenderSystem.fogColor;
		// With no expected colour the frame only runs to move state forward, as in scene or the
		// fade step.
		if (rgb.length > 0) {
			assertArrayEquals(new double[] {rgb[0], rgb[1], rgb[2], 1.0}, new double[] {c[0], c[1], c[2], c[3]}, 1e-3);
		}
	}

	private void linear(SubmersionType type, FogRenderer.FogType fogType, float far, boolean near, float start, float end) {
		camera.submersion = type;
		FogRenderer.setupFog(camera, fogType, far, near);
		assertEquals(GlStateManager.FogMode.LINEAR, RenderSystem.mode);
		assertEquals(start, RenderSystem.start, 1e-4F);
		assertEquals(end, RenderSystem.end, 1e-4F);
		assertTrue(RenderSystem.nvFogDistance);
	}

	@Test
	void openAirBlendsSkySunriseAndWeather() {
		color(SubmersionType.NONE, 32, 0.0F, 1.0, 1.0, 1.0);
		world.sunrise = new float[] {1.0F, 0.0F, 0.0F, 0.5F};
		color(SubmersionType.NONE, 32, 0.0F, 1.0, 0.5, 0.5);
		// Below 4 chunks no tint; the sky pulls by 1 - 0.25^0.25.
		color(SubmersionType.NONE, 0, 0.0F, 0.70711, 0.70711, 0.70711);
		camera.look = new Vector3f(-1.0F, 0.0F, 0.0F);
		color(SubmersionType.NONE, 32, 0.0F, 1.0, 1.0, 1.0);
		world.rain = 1.0F;
		world.thunder = 1.0F;
		color(SubmersionType.NONE, 32, 0.0F, 0.25, 0.25, 0.3);
	}

	@Test
	void waterStartsAtBiomeColourAndFadesOnChange() throws InterruptedException {
		// 0x336699 is 51, 102, 153 out of 255, i.e. 0.2, 0.4, 0.6, taken unfaded on the first
		// water frame.
		color(SubmersionType.WATER, 32, 0.0F, 0.2, 0.4, 0.6);
		world.biome = new Biome(0xFFFFFF, 0xFFFFFF, Biome.Category.NONE);
		// The new white water colour does not show at once; this frame still expects the old blue.
		color(SubmersionType.WATER, 32, 0.0F, 0.2, 0.4, 0.6);
		Thread.sleep(50);
		color(SubmersionType.WATER, 32, 0.0F);
		// After 50 ms of wall clock, red has left 0.2 but stays below 0.5: the fade is under way,
		// not finished.
		assertTrue(RenderSystem.fogColor[0] > 0.201F && RenderSystem.fogColor[0] < 0.5F);
	}

	@Test
	void lavaAndPowderSnowHaveFixedColoursAndLavaSkipsHeightShading() {
		// Lava is expected unshaded at y -48, which is 16 blocks above minY, where a NONE frame
		// darkens to 0.25.
		at(-48.0);
		color(SubmersionType.LAVA, 32, 0.0F, 0.6, 0.1, 0.0);
		at(64.0);
		color(SubmersionType.POWDER_SNOW, 32, 0.0F, 0.623, 0.734, 0.785);
	}

	@Test
	void heightShadingIsSquaredAndBlindnessScalesIt() {
		at(-48.0);
		color(SubmersionType.NONE, 32, 0.0F, 0.25, 0.25, 0.25);
		effect(StatusEffects.BLINDNESS, 10);
		// Ten ticks of blindness cut the shading by a further factor of 4, to 0.0625; twenty ticks
		// reach black.
		color(SubmersionType.NONE, 32, 0.0F, 0.0625, 0.0625, 0.0625);
		effect(StatusEffects.BLINDNESS, 20);
		color(SubmersionType.NONE, 32, 0.0F, 0.0, 0.0, 0.0);
		player.effects.clear();
		at(-80.0);
		color(SubmersionType.NONE, 32, 0.0F, 0.0, 0.0, 0.0);
	}

	@Test
	void darkenAndVisionBrightening() {
		color(SubmersionType.NONE, 32, 1.0F, 0.7, 0.6, 0.6);
		player.underwaterVisibility = 1.0F;
		// Full visibility scales the water blue 0.2, 0.4, 0.6 by 1/0.6, so the brightest channel
		// reaches 1: 0.333, 0.667, 1.
		color(SubmersionType.WATER, 32, 0.0F, 0.33333, 0.66667, 1.0);
		world.biome = new Biome(0x336699, 0x336699, Biome.Category.NONE);
		effect(StatusEffects.NIGHT_VISION, 40);
		color(SubmersionType.NONE, 32, 0.0F, 0.33333, 0.66667, 1.0);
		effect(StatusEffects.BLINDNESS, 40);
		color(SubmersionType.NONE, 32, 0.0F, 0.0, 0.0, 0.0);
		color(SubmersionType.WATER, 32, 0.0F, 0.0, 0.0, 0.0);
	}

	@Test
	void waterFogIsExponentialByVisibilityAndSwamp() {
		world.biome = new Biome(0xFFFFFF, 0x336699, Biome.Category.SWAMP);
		player.underwaterVisibility = 0.5F;
		camera.submersion = SubmersionType.WATER;
		FogRenderer.setupFog(camera, FOG_TERRAIN, 192.0F, false);
		assertEquals(GlStateManager.FogMode.EXP2, RenderSystem.mode);
		assertEquals(0.0475F, RenderSystem.density, 1e-6F);
	}

	@Test
	void linearFogRules() {
		linear(SubmersionType.NONE, FOG_SKY, 192.0F, false, 0.0F, 192.0F);
		// Terrain starts at three quarters of far: 0.75 × 192 = 144.
		linear(SubmersionType.NONE, FOG_TERRAIN, 192.0F, false, 144.0F, 192.0F);
		// With near set, start is 5% of far: 0.05 × 256 = 12.8.
		linear(SubmersionType.NONE, FOG_TERRAIN, 256.0F, true, 12.8F, 96.0F);
		linear(SubmersionType.POWDER_SNOW, FOG_TERRAIN, 192.0F, false, 0.0F, 2.0F);
		linear(SubmersionType.LAVA, FOG_TERRAIN, 192.0F, false, 0.25F, 1.0F);
		effect(StatusEffects.FIRE_RESISTANCE, 100);
		linear(SubmersionType.LAVA, FOG_TERRAIN, 192.0F, false, 0.0F, 3.0F);
		effect(StatusEffects.BLINDNESS, 20);
		linear(SubmersionType.NONE, FOG_SKY, 192.0F, false, 0.0F, 4.0F);
		// Under blindness the terrain start is a quarter of its end: 5 × 0.25 = 1.25.
		linear(SubmersionType.NONE, FOG_TERRAIN, 192.0F, false, 1.25F, 5.0F);
		effect(StatusEffects.BLINDNESS, 10);
		// 52.5 lies halfway from 5 to 100 (5 + 0.5 × 95), and 13.125 is again a quarter of it.
		linear(SubmersionType.NONE, FOG_TERRAIN, 100.0F, false, 13.125F, 52.5F);
	}

	@Test
	void noFogAfterLinearFog() {
		linear(SubmersionType.NONE, FOG_TERRAIN, 192.0F, false, 144.0F, 192.0F);
		// Preset to 1, so the zero check proves setupNoFog wrote the density rather than leaving
		// it.
		RenderSystem.density = 1.0F;
		FogRenderer.setupNoFog();
		assertEquals(GlStateManager.FogMode.EXP2, RenderSystem.mode);
		assertEquals(0.0F, RenderSystem.density);
	}

	@Test
	void exampleRunsFramesAndReportsBadPairs() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The first line fails on far=oops and prints only an error; the second runs a lava frame
		// on defaults.
		System.setIn(new ByteArrayInputStream("submersion=LAVA far=oops\nsubmersion=LAVA\n".getBytes()));
		System.setOut(new PrintStream(out, true));
		try {
			FogExample.main(new String[0]);
		} finally {
			// Restored in finally so that a failing main still leaves System.out on the console.
			System.setOut(console);
		}
		assertEquals("error: bad pair far=oops\nclear=0.600,0.100,0.000,0.000 fog=0.600,0.100,0.000,1.000"
				+ " sky=LINEAR 0.250-1.000 terrain=LINEAR 0.250-1.000 none=EXP2 0.000\n", out.toString().replace("\r", ""));
	}
}
