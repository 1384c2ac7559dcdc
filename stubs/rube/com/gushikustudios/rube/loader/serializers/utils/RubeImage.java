// Stand-in for the RUBE loader's image: a named picture on a body, its size in metres.
package com.gushikustudios.rube.loader.serializers.utils;

import com.badlogic.gdx.physics.box2d.Body;

public class RubeImage {
	public String name;
	public Body body;
	public float width;
	public float height;
	public boolean flip;
}
