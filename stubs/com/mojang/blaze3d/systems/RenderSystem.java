// Stand-in for the game's renderer GL state: records each call in public fields so callers can read it back.
package com.mojang.blaze3d.systems;

import unnamed.GlStateManager;

public class RenderSystem {
	public static float[] clearColor = new float[4];
	public static float[] fogColor = new float[4];
	public static float density;
	public static float start;
	public static float end;
	public static GlStateManager.FogMode mode;
	public static boolean nvFogDistance;

	public static void clearColor(float r, float g, float b, float a) {
		clearColor = new float[] {r, g, b, a};
	}

	public static void fogDensity(float f) {
		density = f;
	}

	public static void fogStart(float f) {
		start = f;
	}

	public static void fogEnd(float f) {
		end = f;
	}

	public static void fogMode(GlStateManager.FogMode m) {
		mode = m;
	}

	public static void setupNvFogDistance() {
		nvFogDistance = true;
	}

	public static void fog(int pname, float r, float g, float b, float a) {
		if (pname == 2918) {
			fogColor = new float[] {r, g, b, a};
		}
	}
}
