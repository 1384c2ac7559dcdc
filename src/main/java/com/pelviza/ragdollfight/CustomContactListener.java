/*
 * Turns Box2D contacts into fighter hits. When two fixtures stop touching, it reads the GameObject
 * stored as each body's user data and compares the names. A hand or foot of one fighter touching
 * the head or body of the other marks the struck part. The fields hold only the latest contact's
 * fixtures, bodies and objects, and every callback overwrites them. Each body involved must carry
 * a GameObject with a non-null name; otherwise the cast or the equals calls fail.
 */
package com.pelviza.ragdollfight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CustomContactListener implements ContactListener
{

	Fixture fixtureA;
	Fixture fixtureB;
	Body body1;
	Body body2;
	GameObject obj;
	GameObject obj2;
	
@Override
public void beginContact(Contact contact) 
{
	// Only stores the pair; no hit is decided when contact begins.
	fixtureA = contact.getFixtureA();
	fixtureB = contact.getFixtureB();
	if(fixtureA != null && fixtureB != null)
	{
		body1 = fixtureA.getBody();
		body2 = fixtureB.getBody();

		obj = (GameObject)body1.getUserData();
		obj2 = (GameObject)body2.getUserData();
	}
}

@Override
public void endContact(Contact contact) 
{
	fixtureA = contact.getFixtureA();
	fixtureB = contact.getFixtureB();
	if(fixtureA != null && fixtureB != null)
	{
		body1 = fixtureA.getBody();
		body2 = fixtureB.getBody();
	
		obj = (GameObject)body1.getUserData();
		obj2 = (GameObject)body2.getUserData();
	
		// Hits are registered when contact ends, so a strike counts once the limbs separate.
		CheckHit(obj, obj2);
	
	}
}
/**
 * Tests both argument orders for both fighters, because Box2D does not fix which fixture is A. For
 * example, with obj "man2FootR" and obj2 "man1Head", the third block sets hit and touched on obj2.
 */
public void CheckHit(GameObject obj, GameObject obj2)
{
	
		if(obj.name.equals("man1HandL") ||
		   obj.name.equals("man1HandR") ||
		   obj.name.equals("man1FootL") ||
		   obj.name.equals("man1FootR"))
		{
			if(obj2.name.equals("man2Head")){obj2.hit = true; obj2.touched = true;}			
			if(obj2.name.equals("man2Body")){obj2.hit = true; obj2.touched = true;}			
		}	
		if(obj2.name.equals("man1HandL") ||
		   obj2.name.equals("man1HandR") ||
		   obj2.name.equals("man1FootL") ||
		   obj2.name.equals("man1FootR"))
		{
		
			if(obj.name.equals("man2Head")){obj.hit = true; obj.touched = true;}			
			if(obj.name.equals("man2Body")){obj.hit = true; obj.touched = true;}			
		}
		
		if(obj.name.equals("man2HandL") ||
		 	obj.name.equals("man2HandR") ||
		 	obj.name.equals("man2FootL") ||
		 	obj.name.equals("man2FootR"))
		 {
		 	if(obj2.name.equals("man1Head")){obj2.hit = true; obj2.touched = true;}			
		 	if(obj2.name.equals("man1Body")){obj2.hit = true; obj2.touched = true;}			
		 }
		
	
			if(obj2.name.equals("man2HandL") ||
		 	obj2.name.equals("man2HandR") ||
		 	obj2.name.equals("man2FootL") ||
		 	obj2.name.equals("man2FootR"))
				{
				
		 			if(obj.name.equals("man1Head")){obj.hit = true; obj.touched = true;}			
		 			if(obj.name.equals("man1Body")){obj.hit = true; obj.touched = true;}			
		 		}

	
}
@Override
public void postSolve(Contact contact, ContactImpulse impulse)
{
	// Runs after the solver for each touching pair and reads the same objects as beginContact.
	fixtureA = contact.getFixtureA();
	fixtureB = contact.getFixtureB();
	if(fixtureA != null && fixtureB != null)
	{
	
		body1 = fixtureA.getBody();
		body2 = fixtureB.getBody();

		obj = (GameObject)body1.getUserData();
		obj2 = (GameObject)body2.getUserData();
		// Normal impulses for manifold points 0 and 1 of this contact.
		float x = impulse.getNormalImpulses()[0];
		float y = impulse.getNormalImpulses()[1];
	
		// For a fighter's hand or foot in either slot, the mass is read from body1 for the first
		// fighter and from body2 for the second.
		if(obj.name.equals("man1HandL") ||
		  obj.name.equals("man1HandR") ||
		  obj.name.equals("man1FootL") ||
		  obj.name.equals("man1FootR"))
		{
			float mass = body1.getMass();				
		}		   
		if(obj2.name.equals("man1HandL") ||
		  obj2.name.equals("man1HandR") ||
		  obj2.name.equals("man1FootL") ||
		  obj2.name.equals("man1FootR"))
		{
			float mass = body1.getMass();
		
		}		 

		if(obj.name.equals("man2HandL") ||
		  obj.name.equals("man2HandR") ||
		  obj.name.equals("man2FootL") ||
		  obj.name.equals("man2FootR"))
		{
			float mass = body2.getMass();
		
		}		   
		if(obj2.name.equals("man2HandL") ||
		  obj2.name.equals("man2HandR") ||
		  obj2.name.equals("man2FootL") ||
		  obj2.name.equals("man2FootR"))
		{
			float mass = body2.getMass();
		
		}
	}
	
}
/**
 * Left empty, so contacts are solved without changes.
 */
@Override
public void preSolve(Contact contact, Manifold oldManifold) {
	
}

public void log(int input)
{
	Gdx.app.log("", Integer.toString(input));
}

public void log(float input)
{
	Gdx.app.log("", Float.toString(input));
}

public void log(boolean input)
{
	Gdx.app.log("", Boolean.toString(input));
}

public void log(String input)
{
	Gdx.app.log("", input);
}

}
