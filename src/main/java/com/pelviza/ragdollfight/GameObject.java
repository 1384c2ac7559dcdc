/*
 * Mutable data holder for any game entity, with package-private fields that other code reads and
 * writes directly. The contact listener depends on name to identify ragdoll parts and sets hit and
 * touched on a struck head or body.
 */
package com.pelviza.ragdollfight;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameObject 
{

	/**
	 * Part identifier such as "man1HandL" or "man2Head", compared exactly by
	 * CustomContactListener.
	 */
	String name;
	int xp;
	int yp;
	int cell;
	int cellPre;
	int delay;
	float x;
	float xStart;
	float y;
	float yStart;
	float angle;
	float angleStep;
	float speed;
	float place;
	int pause;
	float posX;
	float posY;
	float width;
	float height;
	
	float radius;
	float size;
	int type;
	int direction;
	boolean getScore;
	boolean pressed;
	boolean active;
	int dx;
	int dy;
	boolean touched;
	int id; 
	int count;
	int count2;
	int idMax;
	int number;
	int rnd;
	int rnd2;
	int score;
	boolean killed;
	float jump;
	boolean drop;
	float forceX;
	float forceY;
	int frame;
	int frames;
	float speedSpin;
	int countActive;
	boolean checkDelete;
	Image img;
	Button btn;
	Label lbl;
	boolean visible;
	boolean selected;
	boolean found;
	int countMove;
	int countMoveMax;
	boolean remove;
	/**
	 * Set to true by CheckHit on the struck part; touched is set together with it.
	 */
	boolean hit;
	String textPlace;
	String textUser;
	String textTime;
	String textScores;
	boolean start;
	boolean move;
	String dir;
	boolean up;
	boolean down;
	boolean right;
	boolean left;
	boolean connected;
}
