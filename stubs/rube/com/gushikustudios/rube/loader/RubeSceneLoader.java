// Stand-in for the RUBE scene loader: reads the JSON that the R.U.B.E. editor exports (gravity,
// bodies with polygon or circle fixtures, revolute joints, images) and builds a Box2D World from it.
// It reads only what the game's level uses.
package com.gushikustudios.rube.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gushikustudios.rube.RubeScene;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

public class RubeSceneLoader {

	public RubeScene loadScene(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		World world = new World(vector(root.get("gravity")), root.getBoolean("allowSleep", false));
		Array<Body> bodies = new Array<Body>();
		// Only type and position are read; the real RUBE loader also reads each body's angle,
		// damping and other settings.
		for (JsonValue b = child(root, "body"); b != null; b = b.next) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.values()[b.getInt("type", 0)];
			def.position.set(vector(b.get("position")));
			Body body = world.createBody(def);
			for (JsonValue f = child(b, "fixture"); f != null; f = f.next) {
				FixtureDef fd = new FixtureDef();
				fd.density = f.getFloat("density", 0);
				fd.friction = f.getFloat("friction", 0);
				// Only density, friction and group index are read, unlike the real loader, which
				// also reads restitution, sensor and the category and mask bits.
				fd.filter.groupIndex = (short) f.getInt("filter-groupIndex", 0);
				fd.shape = shape(f);
				body.createFixture(fd);
				fd.shape.dispose();
			}
			bodies.add(body);
		}
		for (JsonValue j = child(root, "joint"); j != null; j = j.next) {
			// Only revolute joints are built here; the real loader also builds the other joint
			// types the editor exports.
			if (!j.getString("type", "").equals("revolute")) continue;
			RevoluteJointDef def = new RevoluteJointDef();
			def.bodyA = bodies.get(j.getInt("bodyA"));
			def.bodyB = bodies.get(j.getInt("bodyB"));
			def.localAnchorA.set(vector(j.get("anchorA")));
			def.localAnchorB.set(vector(j.get("anchorB")));
			def.enableLimit = j.getBoolean("enableLimit", false);
			def.lowerAngle = j.getFloat("lowerLimit", 0);
			def.upperAngle = j.getFloat("upperLimit", 0);
			world.createJoint(def);
		}
		Array<RubeImage> images = new Array<RubeImage>();
		for (JsonValue i = child(root, "image"); i != null; i = i.next) {
			RubeImage image = new RubeImage();
			image.name = i.getString("name", "");
			image.body = bodies.get(i.getInt("body"));
			image.height = i.getFloat("scale", 0);
			image.width = image.height * i.getFloat("aspectScale", 0);
			image.flip = i.getBoolean("flip", false);
			images.add(image);
		}
		return new RubeScene(world, images);
	}

	private static JsonValue child(JsonValue parent, String name) {
		JsonValue array = parent.get(name);
		return array == null ? null : array.child;
	}

	/** A vector is {"x":..,"y":..}, or the number 0 for (0,0). */
	private static Vector2 vector(JsonValue v) {
		if (v == null || !v.isObject()) return new Vector2();
		return new Vector2(v.getFloat("x", 0), v.getFloat("y", 0));
	}

	private static Shape shape(JsonValue fixture) {
		JsonValue circle = fixture.get("circle");
		if (circle != null) {
			CircleShape shape = new CircleShape();
			shape.setPosition(vector(circle.get("center")));
			shape.setRadius(circle.getFloat("radius", 0));
			return shape;
		}
		JsonValue vertices = fixture.get("polygon").get("vertices");
		float[] xs = vertices.get("x").asFloatArray();
		float[] ys = vertices.get("y").asFloatArray();
		float[] points = new float[xs.length * 2];
		for (int k = 0; k < xs.length; k++) {
			points[2 * k] = xs[k];
			points[2 * k + 1] = ys[k];
		}
		PolygonShape shape = new PolygonShape();
		shape.set(points);
		return shape;
	}
}
