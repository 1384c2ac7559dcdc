/*
 * Runs a two-fighter ragdoll boxing game on libGDX: a scene2d menu and fighter selection, then a
 * timed round in which two Box2D ragdolls loaded from a RUBE scene trade teleported punches,
 * leg-motor kicks and torque flips. The status string decides both which widgets InitScreen builds
 * and which per-frame routine render calls, and every screen change goes through InitScreen, which
 * wipes both stages and rebuilds them. During a round render calls DrawScreenGame, which reads
 * touches, runs the countdown and motion timers, lets the computer attack, steps the world and
 * copies body poses onto images while scoring contacts. Fields such as img, str, rnd and obj are
 * scratch shared by many methods, so any call may overwrite what another left there.
 */
package com.pelviza.ragdollfight;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.GearJoint;
import com.badlogic.gdx.physics.box2d.joints.GearJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gushikustudios.rube.RubeScene;
import com.gushikustudios.rube.loader.RubeSceneLoader;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

/**
 * Serves as the lifecycle listener, the raw input processor and the gesture listener at once.
 * create must run before anything else, because it sets the scale factors, fonts, stages and audio
 * that every other method reads.
 */
public class RagdollFight implements ApplicationListener, GestureDetector.GestureListener, InputProcessor {
	CustomContactListener contactListener = new CustomContactListener();
	OrthographicCamera cam;
	SpriteBatch batch;
	BitmapFont font;
	BitmapFont fontHit;
	BitmapFont fontTitle;
	Stage stage;
	Stage stageBG;
	Texture tex;
	Texture imgTitle;
	Texture imgBGGame;
	Texture imgBGMenu;
	Texture imgBGOptions;
	Texture imgBBG;
	Texture imgBLevelBG;
	Texture imgBMenu;
	Texture imgBMusic;
	Texture imgBPause;
	Texture imgBRestart;
	Texture imgBSound;
	Texture imgBLeft;
	Texture imgBRight;
	Texture imgBPunch;
	Texture imgBKick;
	
	Texture imgEmpty;
	Texture imgSplash;
	
	Music music;
	Sound SoundBell;
	Sound SoundKick1;
	Sound SoundKick2;
	Sound SoundKick3;
	Sound SoundSelect;
	Sound SoundPain1;
	Sound SoundPain2;
	Sound SoundPunch1;
	Sound SoundPunch2;
	Sound SoundPunch3;
	Sound SoundSplash;

	Input input;
	GL20 gl;
	InputProcessor inputProc;
	FPSLogger fps = new FPSLogger();
	World world;
	Vector2 gravity = new Vector2(0, -10);
	Vector2 pos = new Vector2();
	Vector2 posPre = new Vector2();
	Vector2 posStartMan1 = new Vector2();
	Vector2 posStartMan2 = new Vector2();
	BodyDef bodyDef;
	Body body;
	Body body1;
	Body body2;
	Body bodyGround;
	Fixture fixture;
	Array<Fixture> fixtures;
	FixtureDef fixtureDef;
	Joint joint;
	PolygonShape shapePoly;
	CircleShape shapeCircle;
	Box2DDebugRenderer debugDraw;
	RevoluteJointDef jointRevDef;
	RevoluteJoint jointRev;
	PrismaticJointDef jointPrizmDef;
	PrismaticJoint jointPrizm;
	DistanceJointDef jointDistDef;
	DistanceJoint jointDist;
	WeldJointDef jointWeldDef;
	WeldJoint jointWeld;
	GearJointDef jointGearDef;
	GearJoint jointGear;
	MouseJointDef mouseJointDef;
	MouseJoint mouseJoint;
	RubeSceneLoader loader;
	RubeScene scene;
	Array<RubeImage> masRubeImage;
	Array<Body> masRubeBody;
	RubeImage rubeImage;
	Image img;
	Image imgFight;
	Image imgInfo;
	Group grp;
	Group grpCtrl;
	Group grpGame;
	Group grpSplash;
	Label lbl;
	Label lblFPS;
	Label lblInfo;
	Label lblScore;
	Label lblTime;
	Label lblPlayer1;
	Label lblPlayer2;
	Label lblHit1;
	Label lblHit2;
	Label lblFight;
	Image btnPause;
	Image btnMenu;
	Image btnMusic;
	Image btnSound;
	TextureRegion rect;
	TextureRegion rect2;
	Actor actor;
	Actor actSplash;
	/**
	 * Platform hook used only when android is true. Leaving the menu or closing the result panel
	 * hides ads; returning to the menu or opening the result panel shows them.
	 */
	private IActivityRequestHandler myRequestHandler;

	String str;
	String str2;
	String splashStatus;
	/**
	 * Screen key such as menu, select, game, scores, help or credits. InitScreen builds the
	 * widgets for it and render picks the per-frame routine for it.
	 */
	String status;
	int num;
	int c;
	int countSec;
	int countHour;
	int countMin;
	int count;
	int countCollect;
	int countTextInfo;
	int countItems;
	int k;
	int n;
	int rnd;
	int rnd2;
	int mas[];
	int xStart;
	int yStart;
	int id;
	int xp;
	int yp;
	int level;
	int levelNum;
	int levelX;
	int levelY;

	int score;
	int scoreHit1;
	int scoreHit2;
	int scoreHigh;
	int salto1;
	int salto2;
	int salto1Torque;
	int salto2Torque;
	int buttonWidth;
	int buttonHeight;
	int bGameWidth;
	int bGameHeight;
	int levelStartX;
	int levelStartY;
	int levelSpaceX;
	int levelSpaceY;
	int levelSaved;
	
	/**
	 * Scale from the 480-pixel design height to the real screen, set in create as H / 480. On a
	 * 720-pixel-tall screen it is 1.5, so every size written as n * ss grows by half.
	 */
	float ss;
	int BLevelWidth;
	int BLevelHeight;
	int menuX;
	int menuY;
	int menuStartX;
	int menuStartY;
	int menuWidth;
	int menuHeight;
	int menuSpace;
	int menuNum;
	int menuNumPre;
	int menuItems;
	String GameTime;
	String GameTimeHour;
	String GameTimeMin;
	String GameTimeSec;
	String Lang;
	String StringAuthor;
	String StringPlayer;
	String StringClose;
	String StringCredits;
	String StringEnterName;
	String StringExit;
	String StringHelp;
	String StringLevel;
	String StringLevels;
	String StringLives;
	String StringMenu;
	String StringNext;
	String StringOptions;
	String StringPlay;
	String StringScore;
	String StringScores;
	String StringTime;
	Array<String> masHelp;
	Array<String> masMenu;

	float dt;
	float force;
	float forceX, forceY;
	float curFrame;
	float curFrameTime;
	float rotX;
	float rotY;
	float angle;
	float stepMove;
	float xPos;
	float yPos;
	/**
	 * Pixels per physics metre before ss is applied. A body at x metres is drawn at x * ss * sc
	 * pixels, and screen pixels are divided by ss and sc to get metres.
	 */
	float sc;
	float forceStep;
	float dist;
	float mouseX;
	float mouseY;
	float mouseXWorldPhys;
	float mouseYWorldPhys;
	float distX;
	float distY;
	/**
	 * Reach of an attack in world units. Hit, HitPC1 and HitPC2 add it to a body position.
	 */
	float distHit;

	float framePlayer1PunchL;
	float framePlayer1PunchR;
	float framePlayer1Salto;
	float framePlayer1Kick;
	float framePlayer2PunchL;
	float framePlayer2PunchR;
	float framePlayer2Salto;
	float framePlayer2Kick;

	float frameClose;
	float frameInfo;

	boolean timerPlayer1PunchL;
	boolean timerPlayer1PunchR;
	boolean timerPlayer1Salto;
	boolean timerPlayer1Kick;
	
	boolean timerPlayer2PunchL;
	boolean timerPlayer2PunchR;
	boolean timerPlayer2Salto;
	boolean timerPlayer2Kick;
	
	boolean timerClose;
	boolean timerInfo;

	/**
	 * Real screen size in pixels. WC and HC below hold the 800 by 480 design size, and HC sets ss.
	 */
	int H;
	int W;
	int WC;
	int HC;
	int colsLevels;
	int rowsLevels;

	int gameType;
	/**
	 * player1 and player2 are 1-based indexes into masPlayer. They are read as masPlayer[player -
	 * 1] for both the label text and the texture folder.
	 */
	int player1;
	int player2;

	Array<GameObject> masParticles = new Array<GameObject>();
	/**
	 * Ten high-score rows kept in descending order by SaveScores. They are mirrored in preferences
	 * under scores1 to scores10 and time1 to time10.
	 */
	Array<GameObject> masScores = new Array<GameObject>();
	/**
	 * Floating score labels. DrawTextScore ages each one per frame and drops it after 32 * ss
	 * frames.
	 */
	Array<GameObject> masTextScore = new Array<GameObject>();
	Array<GameObject> masNum = new Array<GameObject>();
	Array<Image> masPlayer1 = new Array<Image>();
	Array<Image> masPlayer2 = new Array<Image>();
	/**
	 * Holds every ragdoll texture created by SetMan, so LoadWorld can dispose them before the next
	 * fight loads new ones.
	 */
	Array<Texture> masManTex = new Array<Texture>();
	GameObject objMove;
	GameObject objItemNew;
	GameObject objItem = new GameObject();
	GameObject objCursor = new GameObject();
	GameObject objField = new GameObject();
	GameObject objFieldLeft = new GameObject();
	GameObject objFieldRight = new GameObject();
	GameObject objFieldAbove = new GameObject();
	GameObject objFieldBelow = new GameObject();
	GameObject objFieldTemp = new GameObject();
	GameObject objFon = new GameObject();
	GameObject objItem2 = new GameObject();
	GameObject objItem3 = new GameObject();
	GameObject objItem4 = new GameObject();
	GameObject objItem5 = new GameObject();
	GameObject objItem6 = new GameObject();
	GameObject objItem7 = new GameObject();
	GameObject objItem8 = new GameObject();
	GameObject objItem9 = new GameObject();
	GameObject objItemTemp = new GameObject();
	GameObject objParticle;
	GameObject objMenuItem;
	GameObject objDelete;
	GameObject objTextScore;
	GameObject objTile;
	GameObject obj;
	GameObject obj1;
	GameObject obj2;
	GameObject objMouse = new GameObject();

	String message;

	/**
	 * Set when a BREAK is called. While it is true, StartUp keeps the clock and the hit counts
	 * when the round is rebuilt. ExitToMenu and CloseSplash clear it.
	 */
	boolean statusBreak;
	boolean showInfo;
	boolean select;
	boolean select1;
	boolean select2;
	boolean found;
	boolean found2;
	boolean fight;
	boolean doSleep;
	boolean touch;
	boolean move;
	/**
	 * Holds whether the stage consumed the last touch-down. CheckControls skips the tap attack
	 * when a button took it.
	 */
	boolean buttonOver;
	/**
	 * paused stops the clock, the AI and physics in DrawScreenGame. splash marks the result panel
	 * as open and blocks every button except CLOSE.
	 */
	boolean paused;
	boolean splash;
	/**
	 * musicPlay records the player's music choice, which can differ from whether the track is
	 * playing at this moment. soundPlay gates every effect played through PlaySound.
	 */
	boolean musicPlay;
	boolean soundPlay;
	boolean drawDebug;

	boolean android = true;
	boolean start;
	boolean shiftX;
	boolean shiftY;

	String gameFolder = "ragdollfight";
	String playerName = "PLAYER1";

	// Man physics parts
	Body man1Head;
	Body man1HandL;
	Body man1HandR;
	Body man1FootL;
	Body man1FootR;
	Body man1Body;
	Body man1Leg1L;
	Body man1Leg2L;
	Body man1Leg1R;
	Body man1Leg2R;
	Body man1Arm1L;
	Body man1Arm2L;
	Body man1Arm1R;
	Body man1Arm2R;

	Body man2Head;
	Body man2HandL;
	Body man2HandR;
	Body man2FootL;
	Body man2FootR;
	Body man2Body;
	Body man2Leg1L;
	Body man2Leg2L;
	Body man2Leg1R;
	Body man2Leg2R;
	Body man2Arm1L;
	Body man2Arm2L;
	Body man2Arm1R;
	Body man2Arm2R;

	/**
	 * Box2D solver iteration counts passed to world.step in UpdateWorld.
	 */
	int velocityIterations = 8, positionIterations = 3;
	/**
	 * Fixed step passed to world.step once per rendered frame, independent of dt, so the physics
	 * speed follows the frame rate.
	 */
	float timeStep = 1 / 10f;

	String[] masPlayer;

	/**
	 * Named preference store opened in create. High scores and the saved level are written to it.
	 */
	Preferences prefs;

	/**
	 * Stores the platform handler; nothing else can be set up until the application context exists
	 * in create.
	 */
	public RagdollFight(IActivityRequestHandler handler){
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		// Screen size is read once, so resize does not rescale the layout.
		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();
		WC = 800;
		HC = 480;

		// Worked example: at H = 720, ss = 1.5, so bGameWidth = 60, buttonWidth = 192 and
		// menuWidth = 345.
		ss = (float) H / HC;
		bGameWidth = (int) (40 * ss);
		bGameHeight = (int) (40 * ss);
		BLevelWidth = (int) (64 * ss);
		BLevelHeight = (int) (64 * ss);
		buttonWidth = (int) (128 * ss);
		buttonHeight = (int) (40 * ss);
		levelSpaceX = (int) (8 * ss);
		levelSpaceY = (int) (8 * ss);
		menuWidth = (int) (230 * ss);
		menuHeight = (int) (60 * ss);
		menuSpace = (int) (2 * ss);
		
		colsLevels = 10;
		rowsLevels = 5;
		
		gameType = 3; // 1 - Random fight, 2 - Tournament, 3 - Watching
		player1 = 7;
		player2 = 6;
		sc = 10;
		forceStep = 0.3f;
		// The value is 120 / 10 * ss, which is 12 at ss = 1 and 18 at ss = 1.5.
		distHit = 120 / sc * ss;

		// Conversion factors used by FindAngle, Hit, LoadWorld and UpdateWorld. They must be set
		// before any world is loaded.
		D2R = (float) Math.PI / 180;
		R2D = 180 / (float) Math.PI;
		doSleep = true;
		soundPlay = true;
		drawDebug = false;

		input = Gdx.app.getInput();
		// This class sees each raw event first, and its touch handlers return false so the
		// GestureDetector also receives it. That is how fling still fires. The stage is not
		// registered here; touchDown, touchUp and touchDragged forward to it by hand.
		input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
		// Keeps the Android back key inside the app so keyDown can return to the menu instead of
		// closing.
		input.setCatchBackKey(true);

		prefs = Gdx.app.getPreferences(gameFolder);
		prefs.flush();

		batch = new SpriteBatch();
		gl = Gdx.graphics.getGL20();
		// The viewport is in metres. Its height is H / ss / sc = 480 / 10 = 48 for every screen,
		// and its width follows the aspect ratio, for example 1280 / 1.5 / 10 = 85.3. The camera
		// is centred so that (0, 0) is the bottom-left corner.
		cam = new OrthographicCamera(W / ss / sc, H / ss / sc);
		cam.position.set(W / 2 / ss / sc, H / 2 / ss / sc, 0);

		// Two stages are used so backgrounds in stageBG are always drawn beneath the widgets and
		// ragdoll images in stage.
		stage = new Stage(new StretchViewport(W, H));
		stageBG = new Stage(new StretchViewport(W, H));

		grpCtrl = new Group();
		grpGame = new Group();
		grpSplash = new Group();

		font = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		fontHit = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		fontTitle = new BitmapFont(Gdx.files.internal("data/font.fnt"));

		// Font scale is chosen by ss band: below 1, from 1 up to 1.5, and 1.5 or more. If ss is
		// not positive, no band matches and the fonts keep their loaded scale.
		if (ss > 0 && ss < 1) {
			font.getData().setScale(0.3f);
			fontHit.getData().setScale(0.5f);
			fontTitle.getData().setScale(0.4f);
		}
		if (ss >= 1 && ss < 1.50) {
			font.getData().setScale(0.4f);
			fontHit.getData().setScale(0.8f);
			fontTitle.getData().setScale(0.6f);
		}
		if (ss >= 1.50) {
			font.getData().setScale(0.6f);
			fontHit.getData().setScale(1.6f);
			fontTitle.getData().setScale(1.2f);
		}

		imgBGGame = new Texture(Gdx.files.internal("data/images/bg1.jpg"));
		imgBGMenu = new Texture(Gdx.files.internal("data/images/bgMenu.jpg"));
		imgBGOptions = new Texture(Gdx.files.internal("data/images/bgOptions.jpg"));
		imgBLevelBG = new Texture(Gdx.files.internal("data/images/level.png"));
		imgBBG = new Texture(Gdx.files.internal("data/images/buttonBG.png"));
		imgBMenu = new Texture(Gdx.files.internal("data/images/ButtonMenu.png"));
		imgBMusic = new Texture(Gdx.files.internal("data/images/ButtonMusic.png"));
		imgBPause = new Texture(Gdx.files.internal("data/images/ButtonPause.png"));
		imgBRestart = new Texture(Gdx.files.internal("data/images/ButtonRestart.png"));
		imgBSound = new Texture(Gdx.files.internal("data/images/ButtonSound.png"));
		imgBLeft = new Texture(Gdx.files.internal("data/images/ButtonLeft.png"));
		imgBRight = new Texture(Gdx.files.internal("data/images/ButtonRight.png"));
		imgBPunch = new Texture(Gdx.files.internal("data/images/ButtonPunch.png"));
		imgBKick = new Texture(Gdx.files.internal("data/images/ButtonKick.png"));
		imgEmpty = new Texture(Gdx.files.internal("data/images/empty.png"));
		imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));
		imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));

		masHelp = new Array<String>();
		masMenu = new Array<String>();

		// Init must come before the menu layout below, because it fills masMenu and sets
		// menuItems.
		Init();
		InitAudio();

		// menuStartY is centred for all menu rows here, but InitMenu recomputes it from four rows.
		menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;

		// Centres a 10 by 5 level grid. At W = 800 and ss = 1 each cell is 72 wide, so levelStartX
		// = (800 - 720 - 8) / 2 = 36.
		levelStartX = (W - colsLevels * (BLevelWidth + levelSpaceX) - levelSpaceX) / 2;
		levelStartY = (H - (rowsLevels - 2) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;

		// The first InitScreen builds the menu. LoadInfo runs first so masScores is ready for the
		// scores screen.
		status = "menu";
		LoadInfo();
		InitScreen();
	}

	/**
	 * Builds a texture from a file name under data/images.
	 */
	public Texture LoadTexture(String texName) {
		return new Texture(Gdx.files.internal("data/images/" + texName));
	}

	@Override
	public void dispose() {
		font.dispose();
		fontHit.dispose();
		fontTitle.dispose();
		imgBGGame.dispose();
		imgBGMenu.dispose();
		imgBGOptions.dispose();
		imgBLevelBG.dispose();
		imgBBG.dispose();
		imgBMenu.dispose();
		imgBMusic.dispose();
		imgBPause.dispose();
		imgBRestart.dispose();
		imgBSound.dispose();
		imgBLeft.dispose();
		imgBRight.dispose();
		imgBPunch.dispose();
		imgBKick.dispose();
		imgEmpty.dispose();
		imgSplash.dispose();
		imgTitle.dispose();
		music.dispose();
		SoundBell.dispose();
		SoundKick1.dispose();
		SoundKick2.dispose();
		SoundKick3.dispose();
		SoundSelect.dispose();
		SoundPain1.dispose();
		SoundPain2.dispose();
		SoundPunch1.dispose();
		SoundPunch2.dispose();
		SoundPunch3.dispose();
		SoundSplash.dispose();
	}

	public void Init() {
		// Seven fighting styles. Index i is fighter i + 1, and the lowercase name doubles as the
		// texture folder in SetMan.
		masPlayer = new String[]{"CAPOEIRA", "WUSHU", "MUAY THAI", "TAEKWONDO", "KARATE", "NINJUTSU", "SHAOLIN"};

		// Lang is fixed to en here, so only the English block assigns the strings and help lines.
		Lang = "en";

		if (Lang.equals("en")) {
			StringAuthor = "Ivan Petrov";
			StringClose = "CLOSE";
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringHelp = "HELP";
			StringLevel = "Level";
			StringLevels = "LEVELS";
			StringLives = "Lives";
			StringMenu = "MENU";
			StringNext = "NEXT";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
			StringScore = "Score";
			StringScores = "SCORES";
			StringTime = "Time";
			masHelp.add("Become a ragdoll fighter.");
			masHelp.add("Play a random fight.");
			masHelp.add("Play a tournament.");
			masHelp.add("Watch a computer fighting.");
		}

		if (Lang.equals("ru")) {
			StringAuthor = "Иван Петров";
			StringClose = "ЗАКРЫТЬ";
			StringCredits = "АВТОРЫ";
			StringEnterName = "введите ваше имя";
			StringExit = "ВЫХОД";
			StringHelp = "ПОМОЩЬ";
			StringLevel = "Уровень";
			StringLevels = "УРОВНИ";
			StringLives = "Жизни";
			StringMenu = "МЕНЮ";
			StringNext = "ДАЛЬШЕ";
			StringOptions = "ОПЦИИ";
			StringPlay = "СТАРТ";
			StringPlayer = "Игрок";
			StringScore = "Очки";
			StringScores = "ОЧКИ";
			StringTime = "Время";
			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
		}
		
		// Order matters: InitMenu names entry i menu + i, and its click listener maps menu0 to
		// menu6 to these actions in this sequence.
		masMenu.add("RANDOM FIGHT");
		masMenu.add("TOURNAMENT");
		masMenu.add("WATCHING");
		masMenu.add(StringScores);
		masMenu.add(StringHelp);
		masMenu.add(StringCredits);
		masMenu.add(StringExit);

		// menuItems drives the loop in InitMenu and the first menu layout in create.
		menuItems = masMenu.size;
	}

	public void InitScreen() {
		// Everything is torn down and rebuilt for each screen change, including the listeners.
		// Widgets kept in fields, such as imgFight, are replaced on every call.
		stage.clear();
		stageBG.clear();

		grpCtrl.clear();
		grpGame.clear();
		grpSplash.clear();

		if (status.equals("menu")) {
			InitBG(imgBGMenu);
			InitTitle();
			InitMenu();
		} else if (status.equals("select")) {
			// Entering selection resets the running tournament score and both selections, so the
			// FIGHT button starts hidden.
			score = 0;
			select1 = false;
			select2 = false;

			InitBG(imgBGMenu);
			SelectPlayer1();
			// A tournament shows a single column; its opponent is chosen by CloseSplash, not by
			// the player.
			if (gameType != 2) {
				SelectPlayer2();
			}
			InitButtonFight();
		} else if (status.equals("levels")) {
			InitBG(imgBGOptions);
			InitTextTitle();
		} else if (status.equals("game")) {
			InitScreenGame();
		} else {
			InitBG(imgBGOptions);
			InitTextTitle();
			if (status.equals("scores")) {
				InitTextScores();
			}
			if (status.equals("credits")) {
				InitTextCredits();
			}
			if (status.equals("help")) {
				InitTextHelp();
			}
		}

		// Every screen except the menu and fighter selection gets the corner menu button,
		// including the game screen.
		if (!status.equals("menu") && !status.equals("select")) {
			InitButtonMenu();
		}

		// Add order sets both drawing and hit order: the splash panel lies above the controls, and
		// the controls lie above game images.
		stage.addActor(grpGame);
		stage.addActor(grpCtrl);
		stage.addActor(grpSplash);
	}

	public void InitText() {
		lblScore = new Label(StringScore + ": ", new Label.LabelStyle(font, font.getColor()));
		lblScore.setPosition(160 * ss, H - 32 * ss);

		// The timer label is re-centred every frame in DrawText, because its width changes with
		// the text.
		lblTime = new Label("60", new Label.LabelStyle(fontHit, fontHit.getColor()));
		lblTime.setPosition((W - lblTime.getWidth()) / 2, H - fontHit.getLineHeight() - 4 * ss);
		grpCtrl.addActor(lblTime);

		lblPlayer1 = new Label("AAAAAAAA", new Label.LabelStyle(font, font.getColor()));
		lblPlayer1.setColor(0, 0.5f, 0.5f, 1);
		grpCtrl.addActor(lblPlayer1);

		lblPlayer2 = new Label("BBBBBBBB", new Label.LabelStyle(font, font.getColor()));
		lblPlayer2.setColor(0, 0.5f, 0.5f, 1);
		grpCtrl.addActor(lblPlayer2);

		// Hit counters sit three button-heights below the top edge. lblHit2 is right-aligned by
		// its initial width.
		lblHit1 = new Label("0", new Label.LabelStyle(fontHit, fontHit.getColor()));
		lblHit1.setPosition(48 * ss, H - bGameHeight * 3);
		grpCtrl.addActor(lblHit1);

		lblHit2 = new Label("0", new Label.LabelStyle(fontHit, fontHit.getColor()));
		lblHit2.setPosition(W - lblHit2.getWidth() - 80 * ss, lblHit1.getY());
		grpCtrl.addActor(lblHit2);

		// lblFPS and lblScore are created but not added to any group, so they are not drawn.
		lblFPS = new Label("", new Label.LabelStyle(font, font.getColor()));
		lblFPS.setPosition(12 * ss, H - 24 * ss);

		// Text for BREAK and similar notices. ShowInfo shows it, and CountTime hides it after one
		// second.
		lblInfo = new Label(" ", new Label.LabelStyle(font, font.getColor()));
		lblInfo.setVisible(false);
		grpCtrl.addActor(lblInfo);
	}

	public void InitMenu() {
		n = 0;
		// Worked example with W = 800, H = 480 and ss = 1: menuHeight = 60 and menuSpace = 2, so
		// menuStartY = (480 - 62 * 4 + 2) / 2 = 117.
		menuStartY = (H - (menuHeight + menuSpace) * 4 + menuSpace) / 2;

		for (int i = 0; i < menuItems; i++) {
			menuX = (W - menuWidth) / 2;
			// menuY is measured from the top and flipped with H - menuY below. Rows 0 to 2 land at
			// y = 303, 241 and 179 in the example above.
			menuY = menuStartY + n * (menuHeight + menuSpace) + menuHeight;

			// Menu buttons use the left half of the two-state button texture. rect2 holds the
			// right half but is not attached here.
			rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			img = new Image(rect);
			img.setName("menu" + i);
			img.setWidth(menuWidth);
			img.setHeight(menuHeight);
			img.setPosition(menuX, H - menuY);

			// Entries 3 to 6 are half-width. The four positions below replace the centred one with
			// two side columns using raw bottom-up y values: x = 115 and x = 570 at y = 241 and
			// 179 in the example.
			if(i>=3){
				img.setWidth(menuWidth/2);
				img.setHeight(menuHeight);
			}

			float stepY = (menuHeight + menuSpace);

			if(i==3) img.setPosition(menuWidth/2, menuStartY + 2*stepY);

			if(i==4) img.setPosition(menuWidth/2, menuStartY + 1*stepY);

			if(i==5) img.setPosition(W - menuWidth, menuStartY + 2*stepY);

			if(i==6) img.setPosition(W - menuWidth, menuStartY + 1*stepY);

			img.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {

					// Each text label over a button has touch disabled, so the event target is
					// always the image that carries the menuN name.
					str = event.getTarget().getName();
					if (soundPlay) {
						SoundSelect.play();
					}

					if (str.equals("menu" + 0)) {
						status = "select";
						gameType = 1;
					}

					if (str.equals("menu" + 1)) {
						status = "select";
						gameType = 2;
					}

					if (str.equals("menu" + 2)) {
						status = "select";
						gameType = 3;
					}

					if (str.equals("menu" + 3)) {
						status = "scores";
					}
					if (str.equals("menu" + 4)) {
						status = "help";
					}
					if (str.equals("menu" + 5)) {
						status = "credits";
					}
					if (str.equals("menu" + 6)) {
						// The exit entry ends the process at once, so the ads call and InitScreen
						// below never run for it.
						status = "exit";
						System.exit(0);
					}
					// Every menu choice hides ads before the next screen is built.
					if (android) myRequestHandler.showAds(false);

					// Rebuilding from inside the listener removes this very button. That is
					// allowed because the stage has already dispatched the event.
					InitScreen();
				}
			});
			grpGame.addActor(img);

			// Labels are added after their button and made untouchable, so clicks fall through to
			// the image.
			lbl = new Label(masMenu.get(i), new Label.LabelStyle(font, font.getColor()));
			lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);

			n++;
		}
	}

	public void SelectPlayer1() {
		// Clears the list of buttons from any earlier selection screen, so highlight resets only
		// touch this screen's buttons.
		masPlayer1.clear();

		float itemWidth = 180 * ss;
		float itemHeight = 40 * ss;
		float itemSpace = 4 * ss;

		// Column x is centred, then shifted left by 1.2 item widths. At W = 800 and ss = 1 this
		// gives 310 - 216 = 94. A tournament keeps the single column centred at 310.
		float itemX = (W - itemWidth) / 2 - 1.2f * itemWidth;
		if (gameType == 2) itemX = (W - itemWidth) / 2;

		str = "SELECT FIGHTER 1";
		if (gameType == 2) str = "SELECT FIGHTER";
		lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
		lbl.setX((itemWidth - lbl.getWidth()) / 2 + itemX);
		lbl.setY(H - lbl.getHeight() - 8 * ss);
		grpGame.addActor(lbl);

		if (gameType == 2) lbl.setX((W - itemWidth) / 2);

		// Centres the seven rows vertically. At H = 480 and ss = 1 rows are 44 apart and
		// itemStartY = (480 - 308 + 4) / 2 = 88, so row 0 sits at y = 352 and row 6 at y = 88.
		float itemStartY = (int) ((H - masPlayer.length * (itemHeight + itemSpace) + itemSpace) / 2);
		for (int i = 0; i < masPlayer.length; i++) {
			float itemY = i * (itemHeight + itemSpace) + itemStartY + itemHeight;

			rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			img = new Image(rect);
			// Names item1 to item7 carry the fighter index. The listener maps the name back to
			// player1.
			img.setName("item" + (i + 1));
			img.setWidth(itemWidth);
			img.setHeight(itemHeight);
			img.setPosition(itemX, H - itemY);
			img.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {

					if (soundPlay) {
						SoundSelect.play();
					}

					// Un-tints every button in this column, then tints only the clicked one blue,
					// so a single highlight remains.
					for (int i = 0; i < masPlayer1.size; i++) {
						img = masPlayer1.get(i);
						img.setColor(1, 1, 1, 1);
					}

					// The shared img field is reused as the clicked button, which overwrites
					// whatever it held before.
					img = (Image) event.getTarget();
					img.setColor(0, 0.5f, 1, 1);

					str = img.getName();
					if (str.equals("item1")) {
						player1 = 1;
					}
					if (str.equals("item2")) {
						player1 = 2;
					}
					if (str.equals("item3")) {
						player1 = 3;
					}
					if (str.equals("item4")) {
						player1 = 4;
					}
					if (str.equals("item5")) {
						player1 = 5;
					}
					if (str.equals("item6")) {
						player1 = 6;
					}
					if (str.equals("item7")) {
						player1 = 7;
					}
					if (str.equals("item8")) {
						player1 = 8;
					}

					// In random fight and watching modes, the FIGHT button appears only after both
					// columns have a pick, in either order.
					select1 = true;

					if (gameType != 2 && select1 && select2) {
						imgFight.setVisible(true);
						lblFight.setVisible(true);
					}
					// A tournament starts as soon as the fighter is picked, always against fighter
					// 1. CloseSplash advances player2 after each win.
					if (gameType == 2) {
						player2 = 1;
						TouchButtonFight();
					}
				}
			});
			grpGame.addActor(img);
			masPlayer1.add(img);

			lbl = new Label(masPlayer[i], new Label.LabelStyle(font, font.getColor()));
			lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	public void SelectPlayer2() {
		masPlayer2.clear();

		float itemWidth = 180 * ss;
		float itemHeight = 40 * ss;
		float itemSpace = 4 * ss;
		// The right column mirrors the left one: 310 + 216 = 526 at W = 800 and ss = 1.
		float itemX = (W - itemWidth) / 2 + 1.2f * itemWidth;

		lbl = new Label("SELECT FIGHTER 2", new Label.LabelStyle(font, font.getColor()));
		lbl.setPosition((itemWidth - lbl.getWidth()) / 2 + itemX, H - lbl.getHeight() - 8 * ss);
		grpGame.addActor(lbl);
		
		float itemStartY = (int) ((H - masPlayer.length * (itemHeight + itemSpace) + itemSpace) / 2);
		for (int i = 0; i < masPlayer.length; i++) {
			float itemY = i * (itemHeight + itemSpace) + itemStartY + itemHeight;

			rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			img = new Image(rect);
			// Names item21 to item27 are distinct from the first column's item1 to item7, because
			// the listeners compare the full string.
			img.setName("item2" + (i + 1));
			img.setWidth(itemWidth);
			img.setHeight(itemHeight);
			img.setPosition(itemX, H - itemY);
			img.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {

					if (soundPlay) {
						SoundSelect.play();
					}

					for (int i = 0; i < masPlayer2.size; i++) {
						img = masPlayer2.get(i);
						img.setColor(1, 1, 1, 1);
					}

					img = (Image) event.getTarget();
					img.setColor(0, 0.5f, 1, 1);

					str = img.getName();
					if (str.equals("item21")) {
						player2 = 1;
					}
					if (str.equals("item22")) {
						player2 = 2;
					}
					if (str.equals("item23")) {
						player2 = 3;
					}
					if (str.equals("item24")) {
						player2 = 4;
					}
					if (str.equals("item25")) {
						player2 = 5;
					}
					if (str.equals("item26")) {
						player2 = 6;
					}
					if (str.equals("item27")) {
						player2 = 7;
					}
					if (str.equals("item28")) {
						player2 = 8;
					}

					// Completes the pair check from this side, so either column can be the last
					// one picked.
					select2 = true;
					if (select1 && select2) {
						imgFight.setVisible(true);
						lblFight.setVisible(true);
					}
				}
			});
			grpGame.addActor(img);
			masPlayer2.add(img);

			lbl = new Label(masPlayer[i], new Label.LabelStyle(font, font.getColor()));
			lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	public void InitButtonFight() {
		// Starts hidden; the selection listeners make it and its label visible.
		rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());

		imgFight = new Image(rect);
		imgFight.setWidth(buttonWidth);
		imgFight.setHeight(buttonHeight);
		imgFight.setPosition((W - buttonWidth) / 2, (H - buttonHeight) / 2);
		imgFight.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!paused) {
					if (!splash) {
						TouchButtonFight();
					}
				}
			}
		});
		grpGame.addActor(imgFight);
		imgFight.setVisible(false);
		
		lblFight = new Label("FIGHT", new Label.LabelStyle(font, font.getColor()));
		xPos = imgFight.getX() + (imgFight.getWidth() - lblFight.getWidth()) / 2;
		yPos = imgFight.getY() + (imgFight.getHeight() - lblFight.getHeight()) / 2;
		lblFight.setPosition(xPos, yPos);
		lblFight.setTouchable(Touchable.disabled);
		lblFight.setVisible(false);
		grpGame.addActor(lblFight);
	}

	public void TouchButtonFight() {
		// The bell marks the round start, and music resumes only if the player left it on.
		PlaySound(SoundBell);
		if (musicPlay) music.play();
		status = "game";
		InitScreen();
	}

	public void ShowScore() {
		// Switches to the scores screen; InitScreen rebuilds the score rows.
		InitTextScores();
		status = "scores";
		InitScreen();
	}

	public void LoadInfo() {
		// The level always starts at 1, then the ten score rows are loaded.
		level = 1;
		LoadScores();
	}

	public void LoadScores() {
		masScores.clear();
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			// Missing keys give the preference defaults, so an empty store yields ten rows of
			// score 0.
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = "Player";
			obj.textScores = Integer.toString(obj.score);
			obj.textTime = prefs.getString("time" + (i + 1));
			if (obj.textTime == "") {
				obj.textTime = "00:00:00";
			}

			masScores.add(obj);
		}
	}

	public void SaveInfo() {
		// level is written only when it exceeds levelSaved, so the saved value does not go down
		// during a run.
		if (level > levelSaved) {
			levelSaved = level;
			prefs.putInteger("level", levelSaved);
		}
		prefs.flush();
	}

	public void SaveScores() {
		// Inserts the round score before the first row it ties or beats, then pops the last row so
		// ten remain. For example, with [90, 40, 40, 0, …] a score of 40 goes to index 1, ahead of
		// the existing 40s.
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			// A score of 0 or less inserts nothing, but the loop below still rewrites the stored
			// table.
			if (score > 0) {
				if (score >= obj.score) {
					obj2 = new GameObject();
					obj2.score = score;
					obj2.textPlace = Integer.toString(i + 1);
					obj2.textUser = "Player";
					obj2.textScores = Integer.toString(score);
					obj2.textTime = GameTime;

					masScores.insert(i, obj2);
					masScores.pop();
					break;
				}
			}
		}

		// The whole table is written back by position, so shifted rows get new keys.
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			prefs.putInteger("scores" + (i + 1), obj.score);
			prefs.putString("time" + (i + 1), obj.textTime);
		}
		prefs.flush();
	}

	public void InitTextScores() {
		// Centres ten rows around mid-height. With H = 480 and a line height of 20, yPos = (480 +
		// 160) / 2 = 320, and rows run from 320 down to 140.
		yPos = (H + font.getLineHeight() * (masScores.size - 2)) / 2;
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);

			Label lblNum = new Label(Integer.toString(i + 1) + ".", new Label.LabelStyle(font, font.getColor()));
			// Columns start at 0.3 W, which is 240 on an 800-wide screen, with name, score and
			// time at fixed offsets of 60, 260 and 380 times ss.
			lblNum.setPosition((W - W * 0.4f) / 2, yPos - i * font.getLineHeight());
			grpGame.addActor(lblNum);

			Label lblName = new Label(obj.textUser, new Label.LabelStyle(font, font.getColor()));
			lblName.setPosition(lblNum.getX() + 60 * ss, lblNum.getY());
			grpGame.addActor(lblName);

			Label lblScore = new Label(obj.textScores, new Label.LabelStyle(font, font.getColor()));
			lblScore.setPosition(lblNum.getX() + 260 * ss, lblNum.getY());
			grpGame.addActor(lblScore);

			final Label lblTimer = new Label(obj.textTime, new Label.LabelStyle(font, font.getColor()));
			lblTimer.setPosition(lblNum.getX() + 380 * ss, lblNum.getY());
			grpGame.addActor(lblTimer);
		}
	}

	public void InitTextTitle() {
		// Picks the heading from status. A status with no case here leaves str as it was.
		if (status == "select") {
			str = "";
		}
		if (status == "scores") {
			str = StringScores;
		}
		if (status == "levels") {
			str = StringLevels;
		}
		if (status == "options") {
			str = StringOptions;
		}
		if (status == "help") {
			str = StringHelp;
		}
		if (status == "credits") {
			str = StringCredits;
		}
		lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
		lbl.setPosition((W - lbl.getWidth()) / 2, H - 1.2f * lbl.getHeight());
		grpGame.addActor(lbl);
	}

	public void InitButtonMenu() {
		// Uses the left half of the menu button texture and pins it to the top-right corner, 8 *
		// ss from both edges.
		rect = new TextureRegion(imgBMenu, 0, 0, imgBMenu.getWidth() / 2, imgBMenu.getHeight());
		img = new Image(rect);
		img.setWidth(bGameWidth);
		img.setHeight(bGameHeight);
		img.setPosition(W - img.getWidth() - ss * 8, H - bGameHeight - ss * 8);
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!paused) {
					if (!splash) {
						PlaySound(SoundSelect);
						
						// Leaving a running game saves its score. Random fight stores player 1's
						// hits; a tournament adds them to the running total; watching mode leaves
						// score at the 0 set on the selection screen.
						if(status.equals("game")){
							if(gameType==1) score = scoreHit1;
							if(gameType==2) score += scoreHit1;
							SaveScores();
						}

						// Music is stopped rather than paused, so the next round's play restarts
						// it from the beginning.
						music.stop();

						ExitToMenu();
					}
				}
			}
		});
		grpCtrl.addActor(img);
	}

	public void ExitToMenu() {
		// These flags are reset before rebuilding, so the next round starts unpaused and StartUp
		// resets the clock and hits.
		paused = false;
		splash = false;
		statusBreak = false;
		status = "menu";
		InitScreen();

		if (android) myRequestHandler.showAds(true);
	}

	public void InitButtonPause() {
		// Two-state icon: the right half shows while running, and the left half shows while
		// paused.
		rect = new TextureRegion(imgBPause, 0, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());
		rect2 = new TextureRegion(imgBPause, imgBPause.getWidth() / 2, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());
		if (!paused) {
			btnPause = new Image(rect2);
		}
		else {
			btnPause = new Image(rect);
		}
		btnPause.setWidth(bGameWidth);
		btnPause.setHeight(bGameHeight);
		btnPause.setPosition(ss * 8, H - bGameHeight - ss * 8);
		grpCtrl.addActor(btnPause);
		btnPause.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the other buttons, this one ignores paused, so it can resume; only the
				// result panel blocks it.
				if (!splash) {
					if (soundPlay) {
						SoundSelect.play();
					}

					paused = !paused;
					// Pausing only pauses a playing track; resuming plays it again only if
					// musicPlay is on.
					if (paused) {
						if (music.isPlaying()) {
							music.pause();
						}
					}
					else {
						if (musicPlay) {
							music.play();
						}
					}

					// The button removes itself and creates a fresh one, so the icon matches the
					// new paused state.
					grpCtrl.removeActor(btnPause);
					InitButtonPause();
				}
			}
		});
	}

	public void InitButtonMusic() {
		rect = new TextureRegion(imgBMusic, 0, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());
		rect2 = new TextureRegion(imgBMusic, imgBMusic.getWidth() / 2, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());
		// The icon reflects whether the track is actually playing, not the musicPlay flag.
		if (!music.isPlaying()) {
			btnMusic = new Image(rect2);
		}
		else {
			btnMusic = new Image(rect);
		}
		btnMusic.setWidth(bGameWidth);
		btnMusic.setHeight(bGameHeight);
		btnMusic.setPosition(W - 2.5f * (bGameWidth + ss * 8), H - bGameHeight - ss * 8);
		grpCtrl.addActor(btnMusic);
		btnMusic.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!paused) {
					if (!splash) {
						if (soundPlay) {
							SoundSelect.play();
						}

						// musicPlay flips, while playback flips according to the track's current
						// state. If the two disagree, they stay out of step.
						musicPlay = !musicPlay;
						if (music.isPlaying()) {
							music.pause();
						}
						else {
							music.play();
						}

						grpCtrl.removeActor(btnMusic);
						InitButtonMusic();
					}
				}
			}
		});
	}

	public void InitButtonSound() {
		rect = new TextureRegion(imgBSound, 0, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());
		rect2 = new TextureRegion(imgBSound, imgBSound.getWidth() / 2, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());
		if (!soundPlay) {
			btnSound = new Image(rect2);
		}
		else {
			btnSound = new Image(rect);
		}
		btnSound.setWidth(bGameWidth);
		btnSound.setHeight(bGameHeight);
		// Placed relative to btnPause, so InitButtonPause must run first, as InitScreenGame does.
		btnSound.setPosition(btnPause.getX() + 1.5f * (bGameWidth + ss * 8), H - bGameHeight - ss * 8);
		grpCtrl.addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!paused) {
					if (!splash) {
						// The click sound plays before the flag flips: turning sound off still
						// clicks, and turning it on is silent.
						if (soundPlay) {
							SoundSelect.play();
						}

						soundPlay = !soundPlay;

						grpCtrl.removeActor(btnSound);
						InitButtonSound();
					}
				}
			}
		});
	}

	public void InitButtonLeft() {
  // Direction buttons use the whole texture, 64 * ss square, drawn at 30 percent opacity below.
  rect = new TextureRegion(imgBLeft, 0, 0, imgBLeft.getWidth(), imgBLeft.getHeight());
	 img = new Image(rect);
	 img.setWidth(64 * ss);
	 img.setHeight(64 * ss);
	 img.setPosition(ss * 8, ss * 8);
	 img.addListener(new ClickListener() {
	  public void clicked(InputEvent event, float x, float y) {
			if (!paused) {
				if (!splash) {
					PlaySound(SoundSelect);
					// A step of twice forceStep, so -0.6 times the torso mass; see MovePlayer1 for
					// how it is spread.
					MovePlayer1(-2 * forceStep);
				}
			}
	  }
	 });
	 img.setColor(1,1,1,0.3f);
	 grpCtrl.addActor(img);
	}

	public void InitButtonRight() {
  rect = new TextureRegion(imgBRight, 0, 0, imgBRight.getWidth(), imgBRight.getHeight());
	 img = new Image(rect);
	 img.setWidth(64 * ss);
	 img.setHeight(64 * ss);
	 img.setPosition(ss * 8 + img.getWidth() + ss * 8, ss * 8);
	 img.addListener(new ClickListener() {
	  public void clicked(InputEvent event, float x, float y) {
			if (!paused) {
				if (!splash) {
					PlaySound(SoundSelect);
					MovePlayer1(2 * forceStep);
				}
			}
	  }
	 });
	 img.setColor(1,1,1,0.3f);
	 grpCtrl.addActor(img);
	}

	public void InitButtonPunch() {
  // The punch button sits just above mid-height on the right edge, and the kick button just below
  // it.
  rect = new TextureRegion(imgBPunch, 0, 0, imgBPunch.getWidth(), imgBPunch.getHeight());
	 img = new Image(rect);
	 img.setWidth(64 * ss);
	 img.setHeight(64 * ss);
	 img.setX(W - img.getWidth() - 8 * ss);
	 img.setY(H / 2 + 4 * ss);
	 img.addListener(new ClickListener() {
	  public void clicked(InputEvent event, float x, float y) {
			if (!paused) {
				if (!splash) {
					PlaySound(SoundSelect);
					// Only draws 0 and 1 teleport a hand, so half the presses move the fighter
					// without striking.
					rnd = (int) (Math.random() * 4);
					if (rnd == 0) Hit(man1HandL);
					if (rnd == 1) Hit(man1HandR);
					MovePlayer1(forceStep);
				}
			}
	  }
	 });
	 img.setColor(1,1,1,0.3f);
	 grpCtrl.addActor(img);
	}

	public void InitButtonKick() {
  rect = new TextureRegion(imgBKick, 0, 0, imgBKick.getWidth(), imgBKick.getHeight());
	 img = new Image(rect);
	 img.setWidth(64 * ss);
	 img.setHeight(64 * ss);
	 img.setX(W - img.getWidth() - 8 * ss);
	 img.setY(H / 2 - img.getHeight() - 4 * ss);
	 img.addListener(new ClickListener() {
	  public void clicked(InputEvent event, float x, float y) {
			if (!paused) {
				if (!splash) {
					PlaySound(SoundSelect);
					// Always a kick: right-leg motors for player 1, plus a kick sound and a chance
					// of a pain sound.
					SelectHit(1,2);
					MovePlayer1(forceStep);
				}
			}
	  }
	 });
	 img.setColor(1,1,1,0.3f);
	 grpCtrl.addActor(img);
	}

	// !!! Частицы !!!
	ParticleEffect parEffect;
	ParticleEffect parEffect2;
	ParticleEmitter parEmitter;

	/**
	 * Loads two particle effects from data/particles and places them 64 pixels either side of the
	 * screen centre.
	 */
	public void InitParticles() {
		parEffect = new ParticleEffect();
		parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
		parEffect.setPosition(W / 2 + 64, H / 2);

		parEffect2 = new ParticleEffect();
		parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
		parEffect2.setPosition(W / 2 - 64, H / 2);
	}

	public void InitAudio() {
		//Music
		music = NewMusic("data/music.ogg");
		// Music starts looping as soon as audio is loaded. musicPlay then records whether playback
		// really began.
		music.setLooping(true);
		music.play();
		musicPlay = music.isPlaying();

		//Sound
		SoundBell = NewSound("data/sounds/bell.wav");
		SoundKick1 = NewSound("data/sounds/kick1.wav");
		SoundKick2 = NewSound("data/sounds/kick2.wav");
		SoundKick3 = NewSound("data/sounds/kick3.wav");
		SoundSelect = NewSound("data/sounds/select.wav");
		SoundPain1 = NewSound("data/sounds/pain1.wav");
		SoundPain2 = NewSound("data/sounds/pain2.wav");
		SoundPunch1 = NewSound("data/sounds/punch1.wav");
		SoundPunch2 = NewSound("data/sounds/punch2.wav");
		SoundPunch3 = NewSound("data/sounds/punch3.wav");
		SoundSplash = NewSound("data/sounds/splash.wav");
	}

	/**
	 * Single gate for effects: nothing plays while soundPlay is off.
	 */
	public void PlaySound(Sound snd) {
		if (soundPlay) {
			snd.play();
		}
	}

	/**
	 * NewMusic and NewSound read internal asset files; the caller owns the result and must dispose
	 * it.
	 */
	public Music NewMusic(String fileName) {
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(fileName, Files.FileType.Internal));
	}

	public Sound NewSound(String fileName) {
		return Gdx.audio.newSound(Gdx.files.getFileHandle(fileName, Files.FileType.Internal));
	}

	public void InitScreenGame() {
		// Clears floating labels left over from the previous round.
		masTextScore.clear();
		InitBGGame();
		// LoadWorld adds the ragdoll images to grpGame before InitText and the buttons, so the
		// controls draw on top.
		LoadWorld();
		// InitText must come before StartUp, which writes fighter names into lblPlayer1 and
		// lblPlayer2.
		InitText();
		InitButtonPause();
		InitButtonMusic();
		InitButtonSound();
		// Only the player-controlled modes get direction buttons. Watching mode is driven entirely
		// by HitPC1, HitPC2 and ControlPlayers.
		if (gameType == 1 || gameType == 2) {
			InitButtonLeft();
			InitButtonRight();
		}
		StartUp();
	}

	public void StartUp() {
		// After a BREAK the clock and hit counts carry over, so the round continues from the same
		// second and score.
		if (!statusBreak) {
			countSec = 60;
			frameInfo = 0;
			scoreHit1 = 0;
			scoreHit2 = 0;
			GameTime = Integer.toString(countSec);
		}

		// The label text comes from the 1-based indexes, for example player1 = 5 shows
		// masPlayer[4].
		lblPlayer1.setText(masPlayer[player1 - 1]);
		lblPlayer2.setText(masPlayer[player2 - 1]);
		
		lblPlayer1.setPosition(W / 2 - 210 * ss, H - bGameHeight);
		lblPlayer2.setPosition(W / 2 + 110 * ss, lblPlayer1.getY());

		// Pending BREAK and notice timers are cancelled, so a rebuilt round does not fire a
		// leftover timer.
		start = false;
		timerInfo = false;
		timerClose = false;
	}

	/**
	 * Builds an empty world with the shared contact listener and a fixture-less static ground body
	 * at the origin.
	 */
	public void InitWorld() {
		world = new World(gravity, doSleep);
		world.setContactListener(contactListener);
		debugDraw = new Box2DDebugRenderer();
		// Create our body definition
		bodyDef = new BodyDef();
		// Create a ground
		bodyGround = world.createBody(bodyDef);
	}

	public void InitBG(Texture img) {
		actor = new Image(img);
		actor.setWidth(W);
		actor.setHeight(H);
		stageBG.addActor(actor);
	}

	public void InitBGGame() {
		// Picks one of bg1 to bg4 at random and disposes the previous round's background texture
		// before replacing it.
		rnd = (int) (Math.random() * 4) + 1;
		if (tex != null) tex.dispose();
		tex = new Texture(Gdx.files.internal("data/images/bg" + rnd + ".jpg"));

		actor = new Image(tex);
		actor.setWidth(W);
		actor.setHeight(H);
		stageBG.addActor(actor);
	}

	public void InitTitle() {
		int row = 0;
		if(Lang=="en") row = 0;
		if(Lang=="ru") row = 1;
		// The title sheet holds one 1024 by 128 strip per language; row 1 holds the Russian strip.
		rect = new TextureRegion(imgTitle, 0, row*128, 1024, 128);
		actor = new Image(rect);
		actor.setWidth(W);
		// Height follows the width stretch and ss: 128 * 1 * 800 / 1024 = 100 at W = 800 and ss =
		// 1.
		actor.setHeight(128 * ss * W / 1024);

		actor.setPosition((W - actor.getWidth()) / 2, H-actor.getHeight()-16*ss);
		grpGame.addActor(actor);
	}

	/**
	 * Rebuilds the whole physics scene for each round: every ragdoll texture and the previous
	 * world are released, and bodies are bound to images through their RUBE image names.
	 */
	public void LoadWorld() {
		// The textures from the previous round are disposed first, because SetMan creates new ones
		// for the chosen styles.
		for (int i = 0; i < masManTex.size; i++) masManTex.get(i).dispose();
		masManTex.clear();
		loader = new RubeSceneLoader();
		scene = loader.loadScene(Gdx.files.internal("data/levels/level1.json"));
		// The old world is disposed before the scene's world replaces it, freeing its native
		// bodies.
		if (world != null) world.dispose();
		world = scene.getWorld();
		world.setContactListener(contactListener);
		contactListener = new CustomContactListener();
		
		// The debug renderer is recreated for each round, and the old one is disposed.
		if (debugDraw != null) debugDraw.dispose();
		debugDraw = new Box2DDebugRenderer();
		// Create our body definition
		bodyDef = new BodyDef();
		// Create a ground
		bodyGround = world.createBody(bodyDef);

		masRubeImage = scene.getImages();
		for (int i = 0; i < masRubeImage.size; i++) {
			rubeImage = masRubeImage.get(i);
			body = rubeImage.body;
			obj = new GameObject();
			obj.name = rubeImage.name;
			// RUBE sizes in metres become pixels. An image 2 m wide at ss = 1.5 becomes 2 * 1.5 *
			// 10 = 30 px.
			obj.width = rubeImage.width * ss * sc;
			obj.height = rubeImage.height * ss * sc;
			obj.xStart = body.getPosition().x * ss * sc;
			obj.yStart = body.getPosition().y * ss * sc;
			obj.x = obj.xStart;
			obj.y = obj.yStart;
			// Box2D angles are radians, and scene2d rotation is degrees.
			obj.angle = body.getAngle() * R2D;
			// Walls and the floor get the empty texture, so they take part in syncing without
			// visible art.
			if (rubeImage.name.equals("wall")) {
				obj.img = new Image(imgEmpty);
			}
			if (rubeImage.name.equals("floor")) {
				obj.img = new Image(imgEmpty);
			}
			// Player1
			if (rubeImage.name.equals("man1Arm1L")) {
				// Each named part gets a texture from the chosen style and is stored in its man
				// field. Those fields drive movement, joint lookup and AI, and the same pattern
				// repeats for man2.
				obj.img = SetMan(1, "Arm1L");
				man1Arm1L = body;
			}
			if (rubeImage.name.equals("man1Arm1R")) {
				obj.img = SetMan(1, "Arm1R");
				man1Arm1R = body;
			}
			if (rubeImage.name.equals("man1Arm2L")) {
				obj.img = SetMan(1, "Arm2L");
				man1Arm2L = body;
			}
			if (rubeImage.name.equals("man1Arm2R")) {
				obj.img = SetMan(1, "Arm2R");
				man1Arm2R = body;
			}
			if (rubeImage.name.equals("man1Body")) {
				obj.img = SetMan(1, "Body");
				man1Body = body;
			}
			if (rubeImage.name.equals("man1FootL")) {
				obj.img = SetMan(1, "FootL");
				man1FootL = body;
			}
			if (rubeImage.name.equals("man1FootR")) {
				obj.img = SetMan(1, "FootR");
				man1FootR = body;
			}
			if (rubeImage.name.equals("man1HandL")) {
				obj.img = SetMan(1, "HandL");
				man1HandL = body;
			}
			if (rubeImage.name.equals("man1HandR")) {
				obj.img = SetMan(1, "HandR");
				man1HandR = body;
			}
			if (rubeImage.name.equals("man1Head")) {
				obj.img = SetMan(1, "Head");
				man1Head = body;
			}
			if (rubeImage.name.equals("man1Leg1L")) {
				obj.img = SetMan(1, "Leg1L");
				man1Leg1L = body;
			}
			if (rubeImage.name.equals("man1Leg1R")) {
				obj.img = SetMan(1, "Leg1R");
				man1Leg1R = body;
			}
			if (rubeImage.name.equals("man1Leg2L")) {
				obj.img = SetMan(1, "Leg2L");
				man1Leg2L = body;
			}
			if (rubeImage.name.equals("man1Leg2R")) {
				obj.img = SetMan(1, "Leg2R");
				man1Leg2R = body;
			}
			// Player2
			if (rubeImage.name.equals("man2Arm1L")) {
				obj.img = SetMan(2, "Arm1L");
				man2Arm1L = body;
			}
			if (rubeImage.name.equals("man2Arm1R")) {
				obj.img = SetMan(2, "Arm1R");
				man2Arm1R = body;
			}
			if (rubeImage.name.equals("man2Arm2L")) {
				obj.img = SetMan(2, "Arm2L");
				man2Arm2L = body;
			}
			if (rubeImage.name.equals("man2Arm2R")) {
				obj.img = SetMan(2, "Arm2R");
				man2Arm2R = body;
			}
			if (rubeImage.name.equals("man2Body")) {
				obj.img = SetMan(2, "Body");
				man2Body = body;
			}
			if (rubeImage.name.equals("man2FootL")) {
				obj.img = SetMan(2, "FootL");
				man2FootL = body;
			}
			if (rubeImage.name.equals("man2FootR")) {
				obj.img = SetMan(2, "FootR");
				man2FootR = body;
			}
			if (rubeImage.name.equals("man2HandL")) {
				obj.img = SetMan(2, "HandL");
				man2HandL = body;
			}
			if (rubeImage.name.equals("man2HandR")) {
				obj.img = SetMan(2, "HandR");
				man2HandR = body;
			}
			if (rubeImage.name.equals("man2Head")) {
				obj.img = SetMan(2, "Head");
				man2Head = body;
			}
			if (rubeImage.name.equals("man2Leg1L")) {
				obj.img = SetMan(2, "Leg1L");
				man2Leg1L = body;
			}
			if (rubeImage.name.equals("man2Leg1R")) {
				obj.img = SetMan(2, "Leg1R");
				man2Leg1R = body;
			}
			if (rubeImage.name.equals("man2Leg2L")) {
				obj.img = SetMan(2, "Leg2L");
				man2Leg2L = body;
			}
			if (rubeImage.name.equals("man2Leg2R")) {
				obj.img = SetMan(2, "Leg2R");
				man2Leg2R = body;
			}

			if (obj.img != null) {
				// A flipped RUBE image gets a negative width, which mirrors the picture.
				if (!rubeImage.flip) {
					obj.img.setWidth(obj.width);
				}
				if (rubeImage.flip) {
					obj.img.setWidth(-obj.width);
				}
				obj.img.setHeight(obj.height);
				// The origin at the centre makes rotation turn about the body position. x and y
				// are shifted by half the size, so the centre sits on the body.
				obj.img.setOrigin(obj.img.getWidth() / 2, obj.img.getHeight() / 2);
				obj.img.setX(obj.x - obj.img.getWidth() / 2);
				obj.img.setY(obj.y - obj.img.getHeight() / 2);
				obj.img.setRotation(obj.angle);
				grpGame.addActor(obj.img);
			}
			// Every imaged body carries its GameObject. UpdateWorld and the joint lookups read the
			// part name and image back from it.
			body.setUserData(obj);
		}
		
		// The start positions are taken after all bodies are bound, so man1Body and man2Body must
		// exist in the scene.
		posStartMan1 = man1Body.getPosition();
		posStartMan2 = man2Body.getPosition();
	}

	/**
	 * Loads data/images/<style>/man<part>.png, where style is the lowercase fighter name. For
	 * player1 = 5 and Head that is the karate folder and manHead.png.
	 */
	public Image SetMan(int player, String part){
		Texture tex = null;
		String style;
		
		if (player == 1) {
			style = masPlayer[player1-1].toLowerCase();
			tex = new Texture(Gdx.files.internal("data/images/"+style+"/man" + part + ".png"));
		}
		if (player == 2) {
			style = masPlayer[player2-1].toLowerCase();
			tex = new Texture(Gdx.files.internal("data/images/"+style+"/man" + part + ".png"));
		}
		
		// Linear filtering smooths the parts as they are scaled and rotated every frame.
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Registered so LoadWorld can dispose it on the next round.
		masManTex.add(tex);
		return new Image(tex);
	}
	
	/**
	 * Makes an imaged box body. bodyType 0 is static, 1 dynamic and 2 kinematic; w or h of 0 take
	 * the texture size, and angle is in degrees.
	 */
	public Body CreateBox(Texture img, int bodyType, boolean sensor, float x, float y, int w, int h, float angle) {
		int boxWidth;
		int boxHeight;
		boxWidth = w == 0 ? img.getWidth() : w;
		boxHeight = h == 0 ? img.getHeight() : h;
		obj = new GameObject();
		obj.name = "Box";
		obj.x = x;
		// Input y is measured from the top and flipped to bottom-up. Body position below divides
		// pixels by sc only.
		obj.y = H - y;
		// The fixture half-extents use the ss-scaled size divided by sc. A 40-pixel-wide texture
		// at ss = 1 gives a half-width of 2 m.
		obj.width = boxWidth * ss;
		obj.height = boxHeight * ss;
		obj.angle = angle;
		if (img == imgSplash) {
			obj.name = "Splash";
		}
		AddImage(grpGame, obj, img);

		// Create a FixtureDef, this holds all our shapes and their transforms
		fixtureDef = new FixtureDef();
		fixtureDef.friction = 1f;
		// The higher the density the heavier the object is
		fixtureDef.density = 1f;
		fixtureDef.restitution = 0f;
		fixtureDef.isSensor = sensor;
		shapePoly = new PolygonShape();
		shapePoly.setAsBox(obj.width / 2 / sc, obj.height / 2 / sc);
		fixtureDef.shape = shapePoly;

		// Create our body definition
		bodyDef = new BodyDef();
		// Any bodyType other than 0 to 2 leaves the box dynamic.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		if (bodyType == 0) {
			bodyDef.type = BodyDef.BodyType.StaticBody;
		}
		else if (bodyType == 1) {
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		}
		else if (bodyType == 2) {
			bodyDef.type = BodyDef.BodyType.KinematicBody;
		}
		// Set our body's starting position in the world
		bodyDef.position.set(obj.x / sc, obj.y / sc);
		bodyDef.angle = (float) Math.toRadians(angle);
		// Bullet mode turns on continuous collision, so fast boxes do not pass through thin
		// bodies.
		bodyDef.bullet = true;
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);

		// Create a fixture from our fixture definition
		body.createFixture(fixtureDef);
		body.setUserData(obj);
		return body;
	}

	/**
	 * Circle counterpart of CreateBox: h of 0 takes the texture height as the diameter, and radius
	 * is the half-height divided by sc.
	 */
	public Body CreateCircle(Texture img, int bodyType, float x, float y, float h) {
		if (h == 0) {
			h = img.getHeight();
		}

		obj = new GameObject();
		obj.name = "Circle";
		obj.size = h * ss;
		obj.width = h * ss;
		obj.height = h * ss;
		obj.x = x;
		obj.y = H - y;
		AddImage(grpGame, obj, img);

		// Create a FixtureDef, this holds all our shapes and their transforms
		fixtureDef = new FixtureDef();
		fixtureDef.friction = 0.4f;
		// The higher the density the heavier the object is
		fixtureDef.density = 1f;
		shapeCircle = new CircleShape();
		shapeCircle.setRadius(obj.height / 2 / sc);
		fixtureDef.shape = shapeCircle;

		// Create our body definition
		bodyDef = new BodyDef();
		// Here an unmatched bodyType leaves the BodyDef default, which is static in Box2D.
		if (bodyType == 0) {
			bodyDef.type = BodyDef.BodyType.StaticBody;
		}
		else if (bodyType == 1) {
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		}
		else if (bodyType == 2) {
			bodyDef.type = BodyDef.BodyType.KinematicBody;
		}
		// Set our body's starting position in the world
		bodyDef.position.set(obj.x / sc, obj.y / sc);
		bodyDef.angle = obj.angle;
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);
		// Create a fixture from our fixture definition
		body.createFixture(fixtureDef);
		body.setUserData(obj);
		return body;
	}

	public void AddTextScore(Group grp, GameObject obj) {
	}

	/**
	 * Logging overloads with an empty tag, for quick numeric or text traces.
	 */
	public void log(int input) {
		Gdx.app.log("", Integer.toString(input));
	}

	public void log(float input) {
		Gdx.app.log("", Float.toString(input));
	}

	public void log(String input) {
		Gdx.app.log("", input);
	}

	/**
	 * A positive size forces a square image; otherwise width and height are used as given.
	 */
	public void AddImage(Group grp, GameObject obj, Texture img) {
		if (obj.size > 0) {
			obj.width = obj.size;
			obj.height = obj.size;
		}

		obj.img = new Image(img);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setPosition(obj.x, obj.y);
		grp.addActor(obj.img);
	}

	/**
	 * Like AddImage, but draws only the given pixel rectangle of the texture.
	 */
	public void AddRegion(Group grp, GameObject obj, Texture img, int x, int y, int w, int h) {
		rect = new TextureRegion(img, x, y, w, h);
		obj.img = new Image(rect);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setPosition(obj.x, obj.y);
		grp.addActor(obj.img);
	}

/**
 * Each frame clears the screen, draws the background stage and then the UI stage, and runs the
 * per-screen routine inside a camera-projected batch. The Box2D debug overlay comes last.
 */
@Override
	public void render() {
		dt = Gdx.graphics.getDeltaTime();
		mouseX = input.getX();
		mouseY = input.getY();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //clear the screen

		gl.glViewport(0, 0, W, H);
		gl.glActiveTexture(GL20.GL_TEXTURE0);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		cam.update();

		// stageBG is acted on and drawn first, so every background lies under the game and control
		// widgets.
		stageBG.act(dt);
		stageBG.draw();

		stage.act(dt);
		stage.draw();

		// The batch is switched to world units, in metres, through the camera.
		batch.getProjectionMatrix().set(cam.combined);
		batch.begin();
		batch.setColor(Color.WHITE);

		if (status == "menu") {
			DrawScreenMenu();
		}
		else if (status == "levels") {
			DrawScreenLevels();
		}
		else if (status == "game") {
			DrawScreenGame();
		}
		else if (status == "scores") {
			DrawScreenScore();
		}
		else if (status == "options") {
			DrawScreenOptions();
		}
		else if (status == "help") {
			DrawScreenHelp();
		}
		else if (status == "credits") {
			DrawScreenCredits();
		}

		batch.end();

		// The debug outline is drawn after the batch ends, in metres, on top of everything; the O
		// key toggles it.
		if (status == "game") {
			if (drawDebug)
				debugDraw.render(world, cam.combined);
		}
	}

	public void DrawScreenMenu() {
	}

	public void DrawScreenLevels() {
	}

	/**
	 * Per-frame round logic. Input is read even while paused, but the clock, AI attacks, physics
	 * and text update only while running.
	 */
	public void DrawScreenGame() {
		CheckControls();
		if (!paused) {
			CountTime();
			
			// fight was set by ControlPlayers during the previous frame's UpdateWorld, so attacks
			// start one frame after the fighters come close.
			if(fight){
				// In player modes the computer controls only fighter 2; in watching mode it drives
				// both.
				if (gameType == 1 || gameType == 2) {
					HitPC2();
				}
				if (gameType == 3) {
					HitPC1();
					HitPC2();
				}
			}
			
			UpdateWorld();
			DrawText();
			DrawTextScore();
			DrawTextInfo();
		}
	}

	public void DrawText() {
		lblHit1.setText(Integer.toString(scoreHit1));
		lblHit2.setText(Integer.toString(scoreHit2));
		lblTime.setText(GameTime);
		// Re-centred each frame, because the width of the seconds text changes, for example from
		// 10 to 9.
		lblTime.setPosition((W - lblTime.getWidth()) / 2, H - fontHit.getLineHeight() - 4 * ss);
		lblFPS.setText(Integer.toString(Gdx.graphics.getFramesPerSecond()));
	}

	public void DrawTextScore() {
		for (int i = 0; i < masTextScore.size; i++) {
			obj = masTextScore.get(i);
			// Each label ages one count per frame and is removed once the count reaches 32 * ss,
			// which is 48 frames at ss = 1.5.
			obj.y += 0.5f;

			obj.count++;
			if (obj.count >= 32 * ss) {
				grpGame.removeActor(obj.lbl);
				masTextScore.removeIndex(i);
			}
		}
	}

	public void DrawTextInfo() {
		if (showInfo) {
			countTextInfo++;
			// Sets a fixed 1.03 scale and keeps the scaled image centred on screen.
			imgInfo.setScaleX(1.03f);
			imgInfo.setScaleY(1.03f);
			imgInfo.setX((W - imgInfo.getWidth() * imgInfo.getScaleX()) / 2);
			imgInfo.setY((H - imgInfo.getHeight() * imgInfo.getScaleY()) / 2);
			// The notice lasts 20 frames, then it is removed and the counter is reset for the next
			// one.
			if (countTextInfo == 20) {
				countTextInfo = 0;
				showInfo = false;
				grpGame.removeActor(imgInfo);
			}
		}
	}

	public void DrawScreenScore() {
	}

	public void DrawScreenOptions() {
	}

	public void DrawScreenHelp() {
	}

	public void DrawScreenCredits() {
	}

	public void InitTextHelp() {
		for (int i = 0; i < masHelp.size; i++) {
			str = masHelp.get(i);
			// Offsets the block upward by half its total height, so the lines are centred around
			// mid-screen, each one label height below the last.
			yStart = (int) (masHelp.size * fontTitle.getLineHeight() / 2);

			lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
			lbl.setPosition((W - lbl.getWidth()) / 2, yStart + (H - lbl.getHeight()) / 2 - i * lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Centres the credit lines the same way as the help text.
	 */
	public void InitTextCredits() {
		Array<String> masCredits = new Array<String>();
		masCredits.add(StringAuthor + " (c) " + "2016");
		masCredits.add("www.studio.example");
		for (int i = 0; i < masCredits.size; i++) {
			str = masCredits.get(i);
			yStart = (int) (masCredits.size * fontTitle.getLineHeight() / 2);

			lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
			lbl.setPosition((W - lbl.getWidth()) / 2, yStart + (H - lbl.getHeight()) / 2 - i * lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	public void CountTime() {
		// Accumulates frame time. Each time it reaches one second, the remainder is dropped and
		// one second is taken off the clock.
		curFrame += dt;

		if (curFrame >= 1) {
			curFrame = 0;
			countSec--;
			// At zero the higher hit count wins. The splash pauses the game, so CountTime stops
			// running until CLOSE.
			if (countSec == 0) {
				if (scoreHit1 > scoreHit2) ShowSplash("p1");
				if (scoreHit1 < scoreHit2) ShowSplash("p2");
				if (scoreHit1 == scoreHit2) ShowSplash("draw");
			}

			GameTimeSec = Integer.toString(countSec);
			GameTime = GameTimeSec;
		}

		// Hides the notice after one second. If a BREAK caused it, the round is rebuilt in place,
		// and StartUp keeps time and hits because statusBreak is set.
		if (timerInfo) {
			frameInfo += dt;
			if (frameInfo >= 1) {
				frameInfo = 0;
				timerInfo = false;
				lblInfo.setVisible(false);
				if (statusBreak) {
					InitScreen();
				}
			}
		}
		
		// Counts once ControlPlayers has seen the fighters within close range. After three seconds
		// of accumulated time it calls BREAK and arms the rebuild above.
		if (timerClose) {
			frameClose += dt;
			if (frameClose >= 3) {
				frameClose = 0;
				timerClose = false;
				ShowInfo("BREAK!");
				PlaySound(SoundBell);
				statusBreak = true;
			}
		}
		
		// Punch motors are switched off 0.1 s after a punch timer is set, letting the arm go limp
		// again.
		if (timerPlayer1PunchL) {
			framePlayer1PunchL += dt;
			if (framePlayer1PunchL >= 0.1f) {
				framePlayer1PunchL = 0;
				timerPlayer1PunchL = false;
				jointRev = GetJointArm1(man1Arm1L);
				jointRev.enableMotor(false);
				jointRev = GetJointArm2(man1Arm2L);
				jointRev.enableMotor(false);
			}
		}
		
		if (timerPlayer1PunchR) {
			framePlayer1PunchR += dt;
			if (framePlayer1PunchR >= 0.1f) {
				framePlayer1PunchR = 0;
				timerPlayer1PunchR = false;
				jointRev = GetJointArm1(man1Arm1R);
				jointRev.enableMotor(false);
				jointRev = GetJointArm2(man1Arm2R);
				jointRev.enableMotor(false);
			}
		}
		
		// Kick motors run for 0.5 s. Player 1 kicks with the right leg and player 2 with the left,
		// matching SelectHit.
		if (timerPlayer1Kick) {
			framePlayer1Kick += dt;
			if (framePlayer1Kick >= 0.5f) {
				framePlayer1Kick = 0;
				timerPlayer1Kick = false;
				jointRev = GetJointLeg1(man1Leg1R);
				jointRev.enableMotor(false);
				jointRev = GetJointLeg2(man1Leg2R);
				jointRev.enableMotor(false);
			}
		}
		
		if (timerPlayer2PunchL) {
			framePlayer2PunchL += dt;
			if (framePlayer2PunchL >= 0.1f) {
				framePlayer2PunchL = 0;
				timerPlayer2PunchL = false;
				jointRev = GetJointArm1(man2Arm1L);
				jointRev.enableMotor(false);
				jointRev = GetJointArm2(man2Arm2L);
				jointRev.enableMotor(false);
			}
		}
		
		if (timerPlayer2PunchR) {
			framePlayer2PunchR += dt;
			if (framePlayer2PunchR >= 0.1f) {
				framePlayer2PunchR = 0;
				timerPlayer2PunchR = false;
				jointRev = GetJointArm1(man2Arm1R);
				jointRev.enableMotor(false);
				jointRev = GetJointArm2(man2Arm2R);
				jointRev.enableMotor(false);
			}
		}
		
		if (timerPlayer2Kick) {
			framePlayer2Kick += dt;
			if (framePlayer2Kick >= 0.5f) {
				framePlayer2Kick = 0;
				timerPlayer2Kick = false;
				jointRev = GetJointLeg1(man2Leg1L);
				jointRev.enableMotor(false);
				jointRev = GetJointLeg2(man2Leg2L);
				jointRev.enableMotor(false);
			}
		}
		
		// For one second of frame time, torque is applied every frame: salto1 * salto1Torque *
		// mass. With direction -1, torque 120 and mass 4 that is -480 per frame.
		if (timerPlayer1Salto) {
			framePlayer1Salto += dt;
			if (framePlayer1Salto >= 1) {
				framePlayer1Salto = 0;
				timerPlayer1Salto = false;
			}
			
			man1Body.applyTorque(salto1 * salto1Torque * man1Body.getMass(), true);
		}
		
		if (timerPlayer2Salto) {
			framePlayer2Salto += dt;
			if (framePlayer2Salto >= 1) {
				framePlayer2Salto = 0;
				timerPlayer2Salto = false;
			}
			
			man2Body.applyTorque(salto2 * salto2Torque * man2Body.getMass(), true);
		}
	}

	/**
	 * Arms the one-second timer in CountTime and centres the text about three and a half lines
	 * below the top.
	 */
	public void ShowInfo(String str) {
		timerInfo = true;
		lblInfo.setText(str);
		lblInfo.setVisible(true);
		lblInfo.setPosition((W - lblInfo.getWidth()) / 2, H - lblInfo.getHeight() * 3.5f - 4 * ss);
	}

	/**
	 * Converts the pointer into game-group pixels with y up and into metres, then handles a fresh
	 * tap.
	 */
	public void CheckControls() {
		// Worked example: a tap at (400, 120) with H = 480, ss = 1 and the group at the origin
		// gives mouseX = 400 and mouseY = 360, which is (40, 36) in metres.
		mouseX = input.getX() - grpGame.getX();
		mouseY = H - (input.getY() + grpGame.getY());
		mouseXWorldPhys = mouseX / ss / sc;
		mouseYWorldPhys = mouseY / ss / sc;

		// Developer toggle for the Box2D outline drawn at the end of render.
		if (input.isKeyJustPressed(Input.Keys.O)) {
			drawDebug = !drawDebug;
		}

		// Only in the player-controlled modes, while running and off the buttons, does a tap
		// attack, and HitPlayer1 acts only when the tap lies to the right of man1.
		if (input.justTouched()) {
			// touch stays true while the pointer is held and is cleared on release, but only while
			// unpaused.
			touch = true;
			
			if ((gameType == 1 || gameType == 2) && !paused && !buttonOver) {
				HitPlayer1();
			}
			
			// Remembers where the tap landed, in group pixels.
			posPre.x = mouseX;
			posPre.y = mouseY;
		}
		if (!input.isTouched()) {
			if (!paused) {
				if (touch) touch = false;
			}
		}
	}

	public void HitPlayer1(){
		// Worked example: man1 at 30 m with ss = 1 sits at 300 px, so a tap at x = 400 attacks and
		// a tap at x = 250 does nothing.
		if(mouseX>man1Body.getPosition().x*sc*ss){
			// Draws 0 to 3: 0 and 1 teleport a hand toward the tap, 2 kicks and 3 may flip.
			// SelectHit plays the matching sounds.
			rnd = (int) (Math.random() * 4);
			if (rnd == 0) Hit(man1HandL);
			if (rnd == 1) Hit(man1HandR);
			SelectHit(1,rnd); //punch L, punch R, kick, salto
			// Every attack also nudges fighter 1 forward by one step.
			MovePlayer1(forceStep);
		}
	}
	
	/**
	 * Mirror of HitPlayer1 for fighter 2: it acts only on taps left of man2 and steps backward
	 * toward fighter 1.
	 */
	public void HitPlayer2(){
		if(mouseX<man2Body.getPosition().x*sc*ss){
			rnd = (int) (Math.random() * 4);
			if (rnd == 0) Hit(man2HandL);
			if (rnd == 1) Hit(man2HandR);
			SelectHit(2,rnd);
			MovePlayer2(-forceStep);
		}
	}
	
	/**
	 * Teleports the body distHit metres toward the tap point, converted to metres with / ss / sc. A
	 * tap straight to the right gives angle 0, so only x grows by distHit.
	 */
	public void Hit(Body body){
		xPos = body.getPosition().x;
		yPos = body.getPosition().y;
		// FindAngle returns degrees, so D2R turns them back into radians before cos and sin.
		angle = FindAngle(xPos, yPos, mouseXWorldPhys, mouseYWorldPhys);
		xPos += (float) (distHit * Math.cos(angle * D2R));
		yPos += (float) (distHit * Math.sin(angle * D2R));
		body.setTransform(xPos, yPos, body.getAngle());
	}
	
	/**
	 * Applies an attack chosen by draw. 2 kicks with the near leg, 3 has a 2 in 10 chance of a
	 * flip, and 0 or 1 only choose sounds; the hand teleport is done by the caller.
	 */
	public void SelectHit(int player, int hit){
		if(player==1){
			if(hit==2){
				// Player 1 faces right, so its right leg swings with speed +1. Player 2 uses its
				// left leg with speed -1.
				HitLeg(1,man1Leg1R,man1Leg2R,1,false);
				timerPlayer1Kick = true;
			}
			if(hit==3){
				// Only draws 0 and 1 out of 10 flip, forward and backward respectively. The torque
				// is drawn from 50 to 199 and applied by CountTime.
				rnd = (int) (Math.random() * 10);
				if (rnd == 0 || rnd == 1) {
					if(rnd==0){
						salto1 = 1;
					}
					if(rnd==1){
						salto1 = -1;
					}
					salto1Torque = (int) (Math.random()*150)+50;
					timerPlayer1Salto = true;
				}
			}
		}
		
		if(player==2){
			if(hit==2){
				HitLeg(2,man2Leg1L,man2Leg2L,-1,false);
				timerPlayer2Kick = true;
			}
			if(hit==3){
				rnd = (int) (Math.random() * 10);
				if (rnd == 0 || rnd == 1) {
					if(rnd==0){
						salto2 = 1;
					}
					if(rnd==1){
						salto2 = -1;
					}
					salto2Torque = (int) (Math.random()*150)+50;
					timerPlayer2Salto = true;
				}
			}
		}
		
		// Punch draws get one of three punch sounds, and a kick gets one of three kick sounds.
		if(hit==0 || hit==1){
			rnd = (int) (Math.random() * 3);
			if (rnd == 0) PlaySound(SoundPunch1);
			if (rnd == 1) PlaySound(SoundPunch2);
			if (rnd == 2) PlaySound(SoundPunch3);
		}
		
		if(hit==2){
			rnd = (int) (Math.random() * 3);
			if (rnd == 0) PlaySound(SoundKick1);
			if (rnd == 1) PlaySound(SoundKick2);
			if (rnd == 2) PlaySound(SoundKick3);
		}
		
		// Any attack, including a missed flip, has a 1 in 5 chance of adding a pain sound.
		if ((int) (Math.random() * 5) == 0) {
			rnd = (int) (Math.random() * 2);
			if (rnd == 0) PlaySound(SoundPain1);
			if (rnd == 1) PlaySound(SoundPain2);
		}
	}
	
	/**
	 * Computer attack for fighter 1, with a 1 in 50 chance per frame. The hand lands distHit ahead
	 * of the head at a random height.
	 */
	public void HitPC1(){
		rnd = (int) (Math.random() * 50);
		if (rnd == 0) {
			// The height offset is (rnd - 30 * ss) / sc with rnd from 0 to 100 * ss. At ss = 1 the
			// hand lands between 3 m above and 6.9 m below the head.
			rnd = (int) (Math.random()*100 * ss);
			xPos = man1Head.getPosition().x + distHit;
			yPos = man1Head.getPosition().y - (rnd - 30 * ss)/sc;
			
			rnd = (int) (Math.random() * 4); //0-handR, 1-handL, 2-kick, 3-salto
			if (rnd == 0) man1HandR.setTransform(xPos, yPos, man1HandR.getAngle());
			if (rnd == 1) man1HandL.setTransform(xPos, yPos, man1HandL.getAngle());
			SelectHit(1,rnd);
			// Computer attacks step at half the player's force.
			MovePlayer1(forceStep / 2);
		}
	}
	
	/**
	 * Computer attack for fighter 2, aimed distHit behind its head, toward fighter 1.
	 */
	public void HitPC2(){
		if(gameType==1){
			rnd = (int) (Math.random() * 50);
		}
		if(gameType==2){
			// In a tournament later opponents attack more often: the draw range 50 - player2 * 4
			// falls from 46 for fighter 1 to 22 for fighter 7.
			rnd = (int) (Math.random() * (50-player2*4));
		}
		if(gameType==3){
			rnd = (int) (Math.random() * 50);
		}
		if (rnd == 0) {
			rnd = (int) (Math.random()*100 * ss);
			xPos = man2Head.getPosition().x - distHit;
			yPos = man2Head.getPosition().y - (rnd - 30 * ss)/sc;
			
			rnd = (int) (Math.random() * 4); //0-handR, 1-handL, 2-kick, 3-salto
			if (rnd == 0) man2HandR.setTransform(xPos, yPos, man2HandR.getAngle());
			if (rnd == 1) man2HandL.setTransform(xPos, yPos, man2HandL.getAngle());
			SelectHit(2,rnd);
			MovePlayer2(-forceStep / 2);
		}
	}
	
	/**
	 * Drives the shoulder motor at the given speed with torque 500; one time in three the elbow
	 * joint is driven too, with torque 300.
	 */
	public void HitArm(int player, Body arm1, Body arm2, float speed){
		jointRev = GetJointArm1(arm1);
		jointRev.enableMotor(true);
		jointRev.setMaxMotorTorque(500);
		jointRev.setMotorSpeed(speed);
		
		if ((int) (Math.random() * 3) == 0) {
			jointRev = GetJointArm2(arm2);
			jointRev.enableMotor(true);
			jointRev.setMaxMotorTorque(300);
			jointRev.setMotorSpeed(speed);
		}
	}
	
	/**
	 * Drives only the elbow joint, found by GetJointArm2, with torque 1000.
	 */
	public void HitArm2(int player, Body arm1, Body arm2, float speed){
		jointRev = GetJointArm2(arm2);
		jointRev.enableMotor(true);
		jointRev.setMaxMotorTorque(1000);
		jointRev.setMotorSpeed(speed);
	}
	
	/**
	 * Swings a leg by motor: hip joint at torque 10000, and one time in three the lower joint too.
	 * jump adds an upward impulse of five times the torso mass.
	 */
	public void HitLeg(int player, Body leg1, Body leg2, float speed, boolean jump){
		jointRev = GetJointLeg1(leg1);
		
		// When no hip joint is found the whole kick is skipped, including the jump.
		if(jointRev!=null){
			jointRev.enableMotor(true);
			jointRev.setMaxMotorTorque(10000);
			jointRev.setMotorSpeed(speed);
			
			if ((int) (Math.random() * 3) == 0) {
				jointRev = GetJointLeg2(leg2);
				jointRev.enableMotor(true);
				jointRev.setMaxMotorTorque(10000);
				jointRev.setMotorSpeed(speed);
			}
			
			if (jump) {
				if (player == 1) {
					man1Body.applyLinearImpulse(new Vector2(0,man1Body.getMass() * 5), man1Body.getWorldCenter(), true);
				}
				if (player == 2) {
					man2Body.applyLinearImpulse(new Vector2(0,man2Body.getMass() * 5), man2Body.getWorldCenter(), true);
				}
			}
		}
	}
	
	/**
	 * Finds the revolute joint linking a shoulder body to its torso by comparing the GameObject
	 * names on both ends, in either order. It returns null when there is none.
	 */
	public RevoluteJoint GetJointArm1(Body body){	
		// The body is matched against the four upper-arm fields to pick the pair of names. For any
		// other body, str and str2 keep their previous values.
		if(body==man1Arm1L){
			str = "man1Body";
			str2 = "man1Arm1L";
		}
		if(body==man1Arm1R){
			str = "man1Body";
			str2 = "man1Arm1R";
		}
		if(body==man2Arm1L){
			str = "man2Body";
			str2 = "man2Arm1L";
		}
		if(body==man2Arm1R){
			str = "man2Body";
			str2 = "man2Arm1R";
		}
		for (int i = 0; i < body.getJointList().size; i++) {
			joint = body.getJointList().get(i).joint;
			body1 = joint.getBodyA();
			body2 = joint.getBodyB();
			obj1 = (GameObject) body1.getUserData();
			obj2 = (GameObject) body2.getUserData();
			
			if (joint.getType() == JointDef.JointType.RevoluteJoint) {
				if (obj1.name.equals(str) && obj2.name.equals(str2)) {
					return (RevoluteJoint) joint;
				}
				else if (obj2.name.equals(str) && obj1.name.equals(str2)) {
					return (RevoluteJoint) joint;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first revolute joint in the body's joint list, whichever bodies it connects, or
	 * null if there is none.
	 */
	public RevoluteJoint GetJointArm2(Body body){
		for (int i = 0; i < body.getJointList().size; i++){
			Joint joint1 = body.getJointList().get(i).joint;
			
			if(joint1.getType() == JointDef.JointType.RevoluteJoint) {
				return (RevoluteJoint) joint1;
			}
		}
		return null;
	}
	
	/**
	 * Same search as GetJointArm1 for the kicking legs. Only man1Leg1R and man2Leg1L have names
	 * set.
	 */
	public RevoluteJoint GetJointLeg1(Body body){
		
		if(body==man1Leg1R){
			str = "man1Body";
			str2 = "man1Leg1R";
		}
		if(body==man2Leg1L){
			str = "man2Body";
			str2 = "man2Leg1L";
		}
		
		for (int i = 0; i < body.getJointList().size; i++) {
			joint = body.getJointList().get(i).joint;
			body1 = joint.getBodyA();
			body2 = joint.getBodyB();
			obj1 = (GameObject) body1.getUserData();
			obj2 = (GameObject) body2.getUserData();
			
			if (joint.getType() == JointDef.JointType.RevoluteJoint) {
				if (obj1.name.equals(str) && obj2.name.equals(str2)) {
					return (RevoluteJoint) joint;
				}
				else if (obj2.name.equals(str) && obj1.name.equals(str2)) {
					return (RevoluteJoint) joint;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same rule as GetJointArm2: the first revolute joint on the body, or null.
	 */
	public RevoluteJoint GetJointLeg2(Body body){
		for (int i = 0; i < body.getJointList().size; i++){
			Joint joint1 = body.getJointList().get(i).joint;
			
			if(joint1.getType() == JointDef.JointType.RevoluteJoint) {
				return (RevoluteJoint) joint1;
			}
		}
		return null;
	}
	
	/**
	 * Pushes fighter 1 sideways in proportion to its torso mass. Worked example: mass 4 and num
	 * 0.3 give force 1.2, so the torso gets an impulse of 6 and each foot 1.2.
	 */
	public void MovePlayer1(float num){
		force = man1Body.getMass() * num;
		// The torso gets five times the feet's share, so the body leans into the step rather than
		// the feet sliding.
		man1Body.applyLinearImpulse(new Vector2(5 * force,0), man1Body.getWorldCenter(), true);
		man1FootL.applyLinearImpulse(new Vector2(force,0), man1FootL.getWorldCenter(), true);
		man1FootR.applyLinearImpulse(new Vector2(force,0), man1FootR.getWorldCenter(), true);
	}
	
	/**
	 * Mirror of MovePlayer1 for fighter 2; callers pass a negative num to move it left.
	 */
	public void MovePlayer2(float num){
		force = man2Body.getMass() * num;
		man2Body.applyLinearImpulse(new Vector2(5 * force,0), man2Body.getWorldCenter(), true);
		man2FootL.applyLinearImpulse(new Vector2(force,0), man2FootL.getWorldCenter(), true);
		man2FootR.applyLinearImpulse(new Vector2(force,0), man2FootR.getWorldCenter(), true);
	}
	
	/**
	 * Degree and radian factors, set in create.
	 */
	float D2R;
	float R2D;

	/**
	 * Returns the heading from the first point to the second in degrees from -180 to 180. 0 points
	 * right and 90 points up.
	 */
	public float FindAngle(float x1, float y1, float x2, float y2) {
		return (float) (Math.atan2(y2 - y1, x2 - x1) * R2D);
	}

	/**
	 * Pauses the game, and the splash flag blocks the other buttons until CLOSE. The level is saved
	 * before the panel is built; CloseSplash saves the round's score.
	 */
	public void ShowSplash(String result) {
		splashStatus = result;
		
		if(soundPlay) SoundSplash.play();
		// paused stops the clock, so the countdown cannot reach zero again while the panel is
		// open.
		paused = true;
		splash = true;
		SaveInfo();

		actSplash = new Image(imgSplash);
		actSplash.setWidth(300 * ss);
		actSplash.setHeight(200 * ss);
		actSplash.setPosition((W - actSplash.getWidth()) / 2, (H - actSplash.getHeight()) / 2);
		grpSplash.addActor(actSplash);

		rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
		rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
		img = new Image(rect);
		img.setWidth(buttonWidth);
		img.setHeight(buttonHeight);
		// The CLOSE button is centred horizontally and sits one button height above the panel's
		// bottom edge.
		img.setPosition(actSplash.getX() + (actSplash.getWidth() - img.getWidth()) / 2, actSplash.getY() + img.getHeight());
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(soundPlay) SoundSelect.play();
				CloseSplash();
			}
		});
		img.setTouchable(Touchable.enabled);
		grpSplash.addActor(img);

		lbl = new Label(StringClose, new Label.LabelStyle(font, font.getColor()));
		lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		// result is p1, p2 or draw as passed by CountTime; the heading follows it.
		if (result.equals("p1")) str = "PLAYER 1 WINS!";
		if (result.equals("p2")) str = "PLAYER 2 WINS!";
		if (result.equals("draw")) str = "IT'S A DRAW!";
		lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
		lbl.setPosition(actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2, actSplash.getY() + actSplash.getHeight() - lbl.getHeight() * 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		if (android) myRequestHandler.showAds(true);
	}

	/**
	 * Ends a round and starts the next one in the same mode; in a tournament it may advance the
	 * opponent or finish on the scores screen.
	 */
	public void CloseSplash() {
		paused = false;
		splash = false;
		statusBreak = false;

		grpSplash.clear();
		// Random fight stores the latest round's hits; a tournament keeps adding each round's hits
		// to the total before saving.
		if(gameType==1) score = scoreHit1;
		if(gameType==2) score += scoreHit1;
		SaveScores();
		status = "game";
		// A tournament win by player 1 moves to the next fighter. Beating fighter 7, the last
		// entry, ends on the scores screen; a loss or draw replays the same opponent.
		if(gameType==2){
			if(splashStatus.equals("p1")){
				if(player2<masPlayer.length){
					player2++;
				}else{
					status = "scores";
				}
			}
		}
		if (android) myRequestHandler.showAds(false);
		InitScreen();
	}

	/**
	 * One physics frame: step, clear forces, apply the standing forces, then copy every imaged
	 * body onto its image and score new contacts.
	 */
	public void UpdateWorld(){
		world.step(timeStep, velocityIterations, positionIterations);
		// Forces are cleared right after the step, so the forces ControlPlayers adds next act on
		// the following step.
		world.clearForces();
		
		ControlPlayers();
		
		for (int i = 0; i < masRubeImage.size; i++) {
			rubeImage = masRubeImage.get(i);
			if (rubeImage.body.getUserData() != null) {
				body = rubeImage.body;
				obj = (GameObject) body.getUserData();
				// Converts metres to pixels and radians to degrees, as LoadWorld did for the first
				// pose.
				obj.x = body.getPosition().x * ss * sc;
				obj.y = body.getPosition().y * ss * sc;
				obj.angle = body.getAngle() * R2D;
				// Offsets by half the image size, so the image centre stays on the body.
				obj.img.setX(obj.x - obj.img.getWidth() / 2);
				obj.img.setY(obj.y - obj.img.getHeight() / 2);
				obj.img.setRotation(obj.angle);

				// A part scores once per hit: both flags must be set, and hit is cleared here so
				// the same contact is not counted again.
				if (obj.hit && obj.touched) {
					obj.hit = false;
					
					found = false;
					found2 = false;
					
					// Points for landing on fighter 2 go to player 1: head 10, body 7, arm or
					// forearm 5, hip or leg 3, hand 1.
					if(obj.name.equals("man2Head")){
						found = true;
						str = "HEAD";
						scoreHit1 += 10;
					}
					if(obj.name.equals("man2Body")){
						found = true;
						str = "BODY";
						scoreHit1 += 7;
					}
					if(obj.name.equals("man2Arm1L")){
						found = true;
						str = "LEFT ARM";
						scoreHit1 += 5;
					}
					if(obj.name.equals("man2Arm1R")){
						found = true;
						str = "RIGHT ARM";
						scoreHit1 += 5;
					}
					if(obj.name.equals("man2Arm2L")){
						found = true;
						str = "LEFT FOREARM";
						scoreHit1 += 5;
					}
					if(obj.name.equals("man2Arm2R")){
						found = true;
						str = "RIGHT FOREARM";
						scoreHit1 += 5;
					}
					if(obj.name.equals("man2HandL")){
						found = true;
						str = "LEFT HAND";
						scoreHit1++;
					}
					if(obj.name.equals("man2HandR")){
						found = true;
						str = "RIGHT HAND";
						scoreHit1++;
					}
					if(obj.name.equals("man2Leg1L")){
						found = true;
						str = "LEFT HIP";
						scoreHit1 += 3;
					}
					if(obj.name.equals("man2Leg1R")){
						found = true;
						str = "RIGHT HIP";
						scoreHit1 += 3;
					}
					if(obj.name.equals("man2Leg2L")){
						found = true;
						str = "LEFT LEG";
						scoreHit1 += 3;
					}
					if(obj.name.equals("man2Leg2R")){
						found = true;
						str = "RIGHT LEG";
						scoreHit1 += 3;
					}
					
					// The same table credits player 2 for landing on fighter 1.
					if(obj.name.equals("man1Head")){
						found2 = true;
						str = "HEAD";
						scoreHit2 += 10;
					}
					if(obj.name.equals("man1Body")){
						found2 = true;
						str = "BODY";
						scoreHit2 += 7;
					}
					if(obj.name.equals("man1Arm1L")){
						found2 = true;
						str = "LEFT ARM";
						scoreHit2 += 5;
					}
					if(obj.name.equals("man1Arm1R")){
						found2 = true;
						str = "RIGHT ARM";
						scoreHit2 += 5;
					}
					if(obj.name.equals("man1Arm2L")){
						found2 = true;
						str = "LEFT FOREARM";
						scoreHit2 += 5;
					}
					if(obj.name.equals("man1Arm2R")){
						found2 = true;
						str = "RIGHT FOREARM";
						scoreHit2 += 5;
					}
					if(obj.name.equals("man1HandL")){
						found2 = true;
						str = "LEFT HAND";
						scoreHit2++;
					}
					if(obj.name.equals("man1HandR")){
						found2 = true;
						str = "RIGHT HAND";
						scoreHit2++;
					}
					if(obj.name.equals("man1Leg1L")){
						found2 = true;
						str = "LEFT HIP";
						scoreHit2 += 3;
					}
					if(obj.name.equals("man1Leg1R")){
						found2 = true;
						str = "RIGHT HIP";
						scoreHit2 += 3;
					}
					if(obj.name.equals("man1Leg2L")){
						found2 = true;
						str = "LEFT LEG";
						scoreHit2 += 3;
					}
					if(obj.name.equals("man1Leg2R")){
						found2 = true;
						str = "RIGHT LEG";
						scoreHit2 += 3;
					}
				}
			}
		}
	}
	
	/**
	 * Holds the ragdolls upright and decides between fighting and walking from the torso gap.
	 */
	public void ControlPlayers(){
		// With gravity at -10, the head gets six times its weight upward and each hand 1.6 times,
		// so the joints hold the figure up.
		man1Head.applyForceToCenter(new Vector2(0,man1Head.getMass() * 60), true);
		man1HandR.applyForceToCenter(new Vector2(0,man1HandR.getMass() * 16), true);
		man1HandL.applyForceToCenter(new Vector2(0,man1HandL.getMass() * 16), true);
		
		man2Head.applyForceToCenter(new Vector2(0,man2Head.getMass() * 60), true);
		man2HandL.applyForceToCenter(new Vector2(0,man2HandL.getMass() * 16), true);
		man2HandR.applyForceToCenter(new Vector2(0,man2HandR.getMass() * 16), true);
		
		// The horizontal gap is measured between the torsos, in metres.
		dist = Math.abs(man2Body.getPosition().x - man1Body.getPosition().x);
		
		// Under 7 * ss metres the BREAK timer starts. It stays armed even if the fighters separate
		// before it fires.
		if(dist < 70/sc * ss){
			timerClose = true;
		}

		// Under 20 * ss metres the fighters attack; beyond that they walk toward each other.
		if(dist < 200/sc * ss){
			fight = true;
			move = false;
		}else{
			fight = false;
			move = true;
		}
		
		if(move){
			// While apart, there is a 1 in 30 chance per frame that the computer-driven fighters
			// step closer.
			if((int)(Math.random()*30)==0){
				if (gameType == 1 || gameType == 2) {
					MovePlayer2(-forceStep);
				}
				if (gameType == 3) {
					MovePlayer1(forceStep);
				}
				if (gameType == 3) {
					MovePlayer2(-forceStep);
				}
			}
		}
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * The back key returns to the menu from any other screen and exits the app from the menu.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			if (!status.equals("menu")) {
				ExitToMenu();
			}else{
				System.exit(0);
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * This class is the input processor, so touches are forwarded to the stage by hand; returning
	 * false leaves the event unconsumed. buttonOver tells whether a button took the touch.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		buttonOver = stage.touchDown(x, y, pointer, button);
		return false;
	}

	/**
	 * Forwards the release to the stage, so ClickListener clicks complete.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.touchDragged(x, y, pointer);
		return false;
	}

	/**
	 * Not part of the listener interfaces in use, so nothing calls it.
	 */
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	/**
	 * Any fling flips fighter 1 toward the swipe and steps it forward. A fling with no horizontal
	 * velocity keeps the previous direction.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if(velocityX<0){
			salto1 = -1;
		}
		if(velocityX>0){
			salto1 = 1;
		}
		// The torque is drawn from 50 to 199, the same range SelectHit uses.
		salto1Torque = (int) (Math.random()*150)+50;
		timerPlayer1Salto = true;
		MovePlayer1(forceStep);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	/**
	 * Taps are handled through justTouched in CheckControls, not here.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
}
