// Stand-in for the game's biome: its fog colours and category.
package unnamed;

public class Biome {
	public static enum Category {
		NONE,
		SWAMP;
	}

	private final int fogColor;
	private final int waterFogColor;
	private final Category category;

	public Biome(int fogColor, int waterFogColor, Category category) {
		this.fogColor = fogColor;
		this.waterFogColor = waterFogColor;
		this.category = category;
	}

	public int getFogColor() {
		return fogColor;
	}

	public int getWaterFogColor() {
		return waterFogColor;
	}

	public Category getCategory() {
		return category;
	}
}
