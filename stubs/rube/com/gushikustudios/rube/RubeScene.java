// Stand-in for the RUBE loader's scene: the Box2D world and the images that RubeSceneLoader read from a level.
package com.gushikustudios.rube;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

public class RubeScene {
	private final World world;
	private final Array<RubeImage> images;

	public RubeScene(World world, Array<RubeImage> images) {
		this.world = world;
		this.images = images;
	}

	public World getWorld() {
		return world;
	}

	public Array<RubeImage> getImages() {
		return images;
	}
}
