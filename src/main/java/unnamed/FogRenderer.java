/*
 * Computes the fog and clear color for each frame and configures the fixed-function fog state from
 * where the camera is and what effects its entity has. setupFogColor picks a base color from the
 * camera's submersion type, then applies shared height, blindness, darkening and vision
 * adjustments, stores the result in static fields and sets the clear color from it. setFogColor
 * must run after it, because it pushes those stored fields to GL fog. setupFog sets exponential
 * density underwater and linear start and end distances otherwise. Water color fade state persists
 * across calls in static fields and is reset whenever the camera is not in water.
 */
package unnamed;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.util.CubicSampler;
import org.joml.Vector3f;

public class FogRenderer {
   /**
    * Written only by setupFogColor and read by setFogColor, so the three channels hold the last
    * computed color between the two calls.
    */
   private static float fogRed;
   private static float fogGreen;
   private static float fogBlue;

	/**
	 * Chooses between the sky and terrain distance rules in setupFog.
	 */
	public static enum FogType {
		FOG_SKY,
		FOG_TERRAIN;
	}
	
	/**
	 * A waterColorTime of -1 means no fade is in progress; the next water frame seeds both colors
	 * with the current biome color so no fade is visible.
	 */
	private static int lastWaterColor = -1;
	private static int currentWaterColor = -1;
	private static long waterColorTime = -1L;

	public static void setupFogColor(Camera camera, float tickDelta, ClientWorld world, int renderDistance, float darkenAmount) {
		SubmersionType cameraSubmersionType = camera.getSubmersionType();
		Entity cameraEntity = camera.getFocusedEntity();
		
		if (cameraSubmersionType == SubmersionType.WATER) {
			long time = Util.getMillis();
			int waterColor = world.getBiome(new BlockPos(camera.getPos())).getWaterFogColor();
			
			if (waterColorTime < 0L) {
				lastWaterColor = waterColor;
				currentWaterColor = waterColor;
				waterColorTime = time;
			}

			// Fade between the two stored water colors over five seconds
      int oldRed = lastWaterColor >> 16 & 0xFF;
      int oldGreen = lastWaterColor >> 8 & 0xFF;
      int oldBlue = lastWaterColor & 0xFF;
			int newRed = currentWaterColor >> 16 & 0xFF;
			int newGreen = currentWaterColor >> 8 & 0xFF;
			int newBlue = currentWaterColor & 0xFF;
			// Elapsed time over 5000 ms, clamped; for example 2500 ms gives 0.5, halfway from
			// currentWaterColor (at 0) to lastWaterColor (at 1).
			float fade = MathHelper.clamp((time - waterColorTime) / 5000.0F, 0.0F, 1.0F);
			float red = MathHelper.lerp(fade, newRed, oldRed);
			float green = MathHelper.lerp(fade, newGreen, oldGreen);
			float blue = MathHelper.lerp(fade, newBlue, oldBlue);

			fogRed = red / 255.0F;
			fogGreen = green / 255.0F;
			fogBlue = blue / 255.0F;

			// On a biome color change, the color currently shown becomes the fade start, the new
			// biome color becomes the target and the timer restarts, so the fade continues from
			// the visible color without a jump.
			if (lastWaterColor != waterColor) {
				lastWaterColor = waterColor;
				currentWaterColor = MathHelper.floor(red) << 16 | MathHelper.floor(green) << 8 | MathHelper.floor(blue);
				waterColorTime = time;
			}
		} else if (cameraSubmersionType == SubmersionType.LAVA) {
			fogRed = 0.6F;
			fogGreen = 0.1F;
			fogBlue = 0.0F;
			// Leaving water resets the fade timer so the next dive starts fresh.
			waterColorTime = -1L;
		} else if (cameraSubmersionType == SubmersionType.POWDER_SNOW) {
			fogRed = 0.623F;
			fogGreen = 0.734F;
			fogBlue = 0.785F;
			waterColorTime = -1L;
			RenderSystem.clearColor(fogRed, fogGreen, fogBlue, 0.0F);
		} else {
			// How strongly the sky color replaces the sampled fog color, based on render distance
			float skyBlend = 0.25F + 0.75F * (float) renderDistance / 32.0F;
			// At renderDistance 32 the base is 1, so skyBlend is 0; at 0 it is 1 - 0.25^0.25 ≈
			// 0.29, so short distances pull the fog further toward the sky color.
			skyBlend = 1.0F - (float) Math.pow((double) skyBlend, 0.25);
			
			Vec3d color = world.getSkyColor(camera.getPos(), tickDelta);
			float skyRed = (float) color.x;
			float skyGreen = (float) color.y;
			float skyBlue = (float) color.z;
			// Sky angle 0 gives cos 1, so 2.5 is clamped to full daylight; angle 0.5 gives -1.5,
			// clamped to 0.
			float daylight = MathHelper.clamp(MathHelper.cos(world.getSkyAngle(tickDelta) * ((float) Math.PI * 2F)) * 2.0F + 0.5F, 0.0F, 1.0F);
			BiomeAccess biomeManager = world.getBiomeAccess();
			// Shifts by two blocks and scales to quarter-block units, the coordinates
			// getBiomeAtQuart takes, so the Gaussian sample blends fog colors of nearby biome
			// cells.
			Vec3d samplePos = camera.getPos().subtract(2.0, 2.0, 2.0).multiply(0.25);
			Vec3d sampledColor = CubicSampler.gaussianSampleVec3(
					samplePos,
					(x, y, z) -> world.getDimensionEffects().adjustFogColor(Vec3d.unpackRgb(biomeManager.getBiomeAtQuart(x, y, z).getFogColor()), daylight));
			fogRed = (float) sampledColor.getX();
			fogGreen = (float) sampledColor.getY();
			fogBlue = (float) sampledColor.getZ();
			float factor;
			if (renderDistance >= 4) {
				// Tint towards the sunrise/sunset color when looking towards the sun
				float sunSide = MathHelper.sin(world.getSkyAngleRadians(tickDelta)) > 0.0F ? -1.0F : 1.0F;
				Vector3f sunDirection = new Vector3f(sunSide, 0.0F, 0.0F);
				// The dot product with the ±X axis measures how directly the camera faces the sun
				// side; looking away is clamped to 0 so it never reduces the tint.
				factor = camera.getLookVector().dot(sunDirection);
				if (factor < 0.0F) {
					factor = 0.0F;
				}

				if (factor > 0.0F) {
					float[] sunriseColor = world.getDimensionEffects().getSunriseColor(world.getSkyAngle(tickDelta), tickDelta);
					if (sunriseColor != null) {
						// The alpha of the sunrise color weakens the tint further.
						factor *= sunriseColor[3];
						fogRed = fogRed * (1.0F - factor) + sunriseColor[0] * factor;
						fogGreen = fogGreen * (1.0F - factor) + sunriseColor[1] * factor;
						fogBlue = fogBlue * (1.0F - factor) + sunriseColor[2] * factor;
					}
				}
			}

			fogRed += (skyRed - fogRed) * skyBlend;
			fogGreen += (skyGreen - fogGreen) * skyBlend;
			fogBlue += (skyBlue - fogBlue) * skyBlend;
			
			factor = world.getRainGradient(tickDelta);
			if (factor > 0.0F) {
				// At full rain, red and green are halved and blue keeps 60%.
				float rainDarken = 1.0F - factor * 0.5F;
				float rainBlueDarken = 1.0F - factor * 0.4F;
				fogRed *= rainDarken;
				fogGreen *= rainDarken;
				fogBlue *= rainBlueDarken;
			}

			factor = world.getThunderGradient(tickDelta);
			if (factor > 0.0F) {
				float thunderDarken = 1.0F - factor * 0.5F;
				fogRed *= thunderDarken;
				fogGreen *= thunderDarken;
				fogBlue *= thunderDarken;
			}
			
			waterColorTime = -1L;
		}

		// Darken the fog near the bottom of the world and while blinded
		double heightFactor = (camera.getPos().y - world.getMinBuildHeight()) * world.getLevelProperties().getHorizonShadingRatio();
		if (camera.getFocusedEntity() instanceof LivingEntity && ((LivingEntity) camera.getFocusedEntity()).hasStatusEffect(StatusEffects.BLINDNESS)) {
			int blindnessDuration = ((LivingEntity) camera.getFocusedEntity()).getStatusEffect(StatusEffects.BLINDNESS).getDuration();
			if (blindnessDuration < 20) {
				// Blindness ending within 20 ticks fades the darkening out linearly; for example
				// 10 ticks left halves the factor.
				heightFactor *= 1.0F - (float) blindnessDuration / 20.0F;
			} else {
				heightFactor = 0.0;
			}
		}

		// Squaring makes the falloff steeper, so 0.5 becomes a 0.25 multiplier; lava fog is exempt
		// from this darkening.
		if (heightFactor < 1.0 && cameraSubmersionType != SubmersionType.LAVA) {
			if (heightFactor < 0.0) {
				heightFactor = 0.0;
			}

			heightFactor *= heightFactor;
			fogRed = (float) (fogRed * heightFactor);
			fogGreen = (float) (fogGreen * heightFactor);
			fogBlue = (float) (fogBlue * heightFactor);
		}

		// At darkenAmount 1, red is scaled to 70% and green and blue to 60%.
		if (darkenAmount > 0.0F) {
			fogRed = fogRed * (1.0F - darkenAmount) + fogRed * 0.7F * darkenAmount;
			fogGreen = fogGreen * (1.0F - darkenAmount) + fogGreen * 0.6F * darkenAmount;
			fogBlue = fogBlue * (1.0F - darkenAmount) + fogBlue * 0.6F * darkenAmount;
		}

		// Brighten the fog towards full intensity for underwater vision or night vision
		float visionStrength;
		if (cameraSubmersionType == SubmersionType.WATER) {
			visionStrength = 0.0F;
			if (cameraEntity instanceof ClientPlayerEntity player) {
				visionStrength = player.getUnderwaterVisibility();
			}

			// The largest factor keeping every channel at or below 1; for (0.2, 0.4, 0.5) it is 2,
			// so full strength gives (0.4, 0.8, 1.0).
			float maxScale = Math.min(1.0F / fogRed, Math.min(1.0F / fogGreen, 1.0F / fogBlue));
			if (Float.isInfinite(maxScale)) {
				maxScale = 1.0F;
			}
			fogRed = fogRed * (1.0F - visionStrength) + fogRed * maxScale * visionStrength;
			fogGreen = fogGreen * (1.0F - visionStrength) + fogGreen * maxScale * visionStrength;
			fogBlue = fogBlue * (1.0F - visionStrength) + fogBlue * maxScale * visionStrength;
		} else if (cameraEntity instanceof LivingEntity && ((LivingEntity) cameraEntity).hasStatusEffect(StatusEffects.NIGHT_VISION)) {
			visionStrength = GameRenderer.getNightVisionStrength((LivingEntity) cameraEntity, tickDelta);
			float maxScale = Math.min(1.0F / fogRed, Math.min(1.0F / fogGreen, 1.0F / fogBlue));
			if (Float.isInfinite(maxScale)) {
				maxScale = 1.0F;
			}
			fogRed = fogRed * (1.0F - visionStrength) + fogRed * maxScale * visionStrength;
			fogGreen = fogGreen * (1.0F - visionStrength) + fogGreen * maxScale * visionStrength;
			fogBlue = fogBlue * (1.0F - visionStrength) + fogBlue * maxScale * visionStrength;
		}

		RenderSystem.clearColor(fogRed, fogGreen, fogBlue, 0.0F);
	}

	public static void setupNoFog() {
		// Zero density with exponential mode yields no visible fog.
		RenderSystem.fogDensity(0.0F);
		RenderSystem.fogMode(GlStateManager.FogMode.EXP2);
	}

	public static void setupFog(Camera camera, FogType fogType, float farPlaneDistance, boolean nearFog) {
		SubmersionType cameraSubmersionType = camera.getSubmersionType();
		Entity entity = camera.getFocusedEntity();
		
		float fogStart;
		float fogEnd;
		if (cameraSubmersionType == SubmersionType.WATER) {
			// Exponential fog; the value here is the density
			float density = 0.05F;
			if (entity instanceof ClientPlayerEntity player) {
				// Full underwater visibility lowers density from 0.05 to 0.02, so the fog thins
				// the longer the player stays submerged.
				density -= player.getUnderwaterVisibility() * player.getUnderwaterVisibility() * 0.03F;
				
				Biome biome = player.clientWorld.getBiome(player.getBlockPos());
				if (biome.getCategory() == Biome.Category.SWAMP) {
					density += 0.005F;
				}
			}

			RenderSystem.fogDensity(density);
			RenderSystem.fogMode(GlStateManager.FogMode.EXP2);
		} else {
			if (cameraSubmersionType == SubmersionType.LAVA) {
				if (entity instanceof LivingEntity && ((LivingEntity) entity).hasStatusEffect(StatusEffects.FIRE_RESISTANCE)) {
					fogStart = 0.0F;
					fogEnd = 3.0F;
				} else {
					fogStart = 0.25F;
					fogEnd = 1.0F;
				}
			} else if (entity instanceof LivingEntity && ((LivingEntity) entity).hasStatusEffect(StatusEffects.BLINDNESS)) {
				int blindnessDuration = ((LivingEntity) entity).getStatusEffect(StatusEffects.BLINDNESS).getDuration();
				// Fade is 1 once 20 or more ticks remain, giving a blind distance of 5; below
				// that, the distance moves back toward the far plane.
				float fade = Math.min(1.0F, (float) blindnessDuration / 20.0F);
				float blindDistance = MathHelper.lerp(fade, farPlaneDistance, 5.0F);
				if (fogType == FogType.FOG_SKY) {
					fogStart = 0.0F;
					fogEnd = blindDistance * 0.8F;
				} else {
					fogStart = blindDistance * 0.25F;
					fogEnd = blindDistance;
				}
			} else if (cameraSubmersionType == SubmersionType.POWDER_SNOW) {
				fogStart = 0.0F;
				fogEnd = 2.0F;
			} else if (nearFog) {
				fogStart = farPlaneDistance * 0.05F;
				// For a far plane of 256, fog runs from 12.8 to 96, since the end is capped at
				// half of 192.
				fogEnd = Math.min(farPlaneDistance, 192.0F) * 0.5F;
			} else if (fogType == FogType.FOG_SKY) {
				fogStart = 0.0F;
				fogEnd = farPlaneDistance;
			} else {
				// Terrain fog starts at three quarters of the far plane and sky fog starts at the
				// camera, so terrain stays clear longer than the sky.
				fogStart = farPlaneDistance * 0.75F;
				fogEnd = farPlaneDistance;
			}

			RenderSystem.fogStart(fogStart);
			RenderSystem.fogEnd(fogEnd);
			RenderSystem.fogMode(GlStateManager.FogMode.LINEAR);
			RenderSystem.setupNvFogDistance();
		}
	}

	/**
	 * Uses the color from the latest setupFogColor call, with alpha fixed at 1.
	 */
	public static void setFogColor() {
		// 2918 is GL_FOG_COLOR
		RenderSystem.fog(2918, fogRed, fogGreen, fogBlue, 1.0F);
	}
}
