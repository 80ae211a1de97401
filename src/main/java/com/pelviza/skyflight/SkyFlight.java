/*
 * A libGDX game in one class: a menu and info screens built as scene2d actors, and a 3D run in
 * which the camera travels along a procedurally generated path of floor quads while collecting
 * spheres and avoiding cylinders. The `status` string picks the screen: InitScreen clears the
 * stage and rebuilds the actors for that status, and render draws the 3D scene (game only), then
 * the stage, then the per-status Draw methods. During a run, each unpaused frame MoveCam consumes
 * one stored path point and AddPoint appends a new one, so the path keeps growing ahead of the
 * camera while segments and objects behind it are dropped. Most fields are shared scratch (obj,
 * img, rect, xPos, rnd) overwritten by whichever method runs next, so their values never survive
 * across calls. High scores, distance and time go to libGDX Preferences under the name in
 * gameFolder.
 */
package com.pelviza.skyflight;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Acts as the application listener, as the raw input processor and as the gesture listener;
 * InitInput registers it ahead of a GestureDetector that wraps it, so touches reach both.
 */
public class SkyFlight extends InputAdapter implements ApplicationListener, GestureDetector.GestureListener, InputProcessor
{
	Input input;
	InputProcessor inputProc;
	FPSLogger fps = new FPSLogger();
	SpriteBatch batch;
	Stage stage;
	Group grp, grpGame, grpCtrl, grpSplash;
	Image img, imgResult, btnMenu, btnPause, btnMusic, btnSound, btnRestart;
	Actor actor, actBGStats, actSplash;
	Label lbl, lblFPS, lblScore, lblRun, lblTime;
	Button btn;
	Music music;
	Sound SoundCapture, SoundHit, SoundMenuEnter, SoundMenuSelect, SoundNear, SoundShoot, SoundSplash;
	ParticleEffect parEffect, parEffect2;
	ParticleEmitter parEmitter;
	/**
	 * Counters the run depends on: countPath indexes masCoordPath at the camera's current point,
	 * cpRoad counts points since the last floor segment, countPoints counts points since the last
	 * turn change, and countSec, countMin and countHour make up the clock.
	 */
	int c, k, n, count, countCollect, countPoints, countPath, countPause, countMove, bGameWidth, bGameHeight, buttonWidth, buttonHeight, BLevelWidth, BLevelHeight, levelSpaceX, levelSpaceY, menuWidth, menuHeight, menuItems, menuSpace, menuStartX, menuStartY, menuX, menuY, levelNumPre, menuNumPre, menuNum, levelNum, levelStartX, levelStartY, levelSaved, levelX, levelY, idSel, pts, scoreHigh, rnd, rndPause, numCells, cell, cellNear, type, typeResult, countItems, countPerTime, countSec, countMin, countHour, tempMas, temp, maxLevel, xStart, yStart, moveDir, countTextResult, xp, yp, zp, level, id, cpRoad, score, shift, camShiftX, camShiftY, GameTimeCount, OldTime;
	/**
	 * WC and HC are the design resolution that the *_sc sizes are written for. mode picks which
	 * axes the path bends in AddPoint (2 for x, 3 for y, 4 for both, any other value for none) and
	 * is overwritten by the mode screen.
	 */
	int WC = 800, HC = 480, colsLevels = 10, rowsLevels = 5, countMoveMax = 20, bgNum = 1, mode = 4;
	String StringClose, StringCredits, StringEnterName, StringExit, StringHelp, StringLevel, StringLevels, StringMenu, StringOptions, StringPlay, StringScores, StringNext, Lang, StringAuthor, StringTime, StringPlayer, StringLives, StringScore, status, message, GameTime, str, GameTimeSec, GameTimeMin, GameTimeHour, strText;
	float angle, x, y, z, d, w, h;
	Vector3 pos = new Vector3(), pos2 = new Vector3(), posPre = new Vector3();
	/**
	 * pathW, pathH and pathD are the path's width, height and point-spacing factor. points is the
	 * running parameter passed to AddPoint, and camPosX is the sideways camera offset from the
	 * path centre that touch input changes.
	 */
	float step, ss, dt, curFrame, curFrameTime, angleRoadX, angleRoadY, angleStepX, angleStepY, dist, distX, distY, pathW, pathH, pathD, pathX, pathY, pathZ, pathLimit = 256, pointX, pointY, points, xPos, yPos, zPos, xStep, yStep, zStep, camPosX, camPosY, camPosZ, mouseX, mouseY, angleRad, camX, camY, camZ, cx, cy, xb, yb, zb, rotX, rotY, way;
	int velocityIterations = 8, posIterations = 3;
	float timeStep = 0.03F;
	/**
	 * Degree/radian conversion factors, used wherever path and camera angles are kept in degrees.
	 */
	float R2D = (float)(180 / Math.PI), D2R = (float)(Math.PI / 180), sc = 10;
	String gameFolder = "skyflight", playerName = "PLAYER1";
	/**
	 * paused freezes movement, collisions and the clock. splash marks the crash panel as open and
	 * blocks the menu, pause, music and restart buttons.
	 */
	boolean splash, start, ExitMap, doSleep = true, touch, loading, touched, DestroyFlag, RoadFlag, showResult, android = true, soundPlay = true, musicPlay = true, found, buttonOver, paused, move, select, shiftX, shiftY;
	int[] mas, masLevel;
	com.badlogic.gdx.utils.StringBuilder strBuilder = new com.badlogic.gdx.utils.StringBuilder();
	Preferences prefs;

	/**
	 * instances holds the sky and the man. Each masInstPath* list is index-aligned with its
	 * masCoord* list, and masInstObject with masObject, so removals must hit both lists at the
	 * same index.
	 */
	Array<ModelInstance> instances = new Array<ModelInstance>();
	Array<ModelInstance> blocks = new Array<ModelInstance>();
	Array<ModelInstance> invaders = new Array<ModelInstance>();
	Array<ModelInstance> masInstObject = new Array<ModelInstance>();
	Array<ModelInstance> masInstPathB = new Array<ModelInstance>();
	Array<ModelInstance> masInstPathT = new Array<ModelInstance>();
	Array<ModelInstance> masInstPathL = new Array<ModelInstance>();
	Array<ModelInstance> masInstPathR = new Array<ModelInstance>();
	Array<ModelInstance> masInstPathGround = new Array<ModelInstance>();

	TextureRegion rect, rect2;
	Texture imgTitle, imgWall, imgBBG,
	imgBMenu, imgBPause, imgBMusic, imgBSound, imgBRestart, imgBGMenu, imgBGOptions, imgSplash, imgItem, imgMode, imgRoad1, imgRoad2, imgRoad3, imgRoad4, imgSky1, imgSky2;
	AssetManager assets;
	ModelInstance cube, inst, path, land, space, sky, bullet, ship;
	ModelBuilder modelBuilder;
	ModelBatch modelBatch;
	Environment env;
	Material mat;
	PerspectiveCamera cam;
	ModelLoader loader;
	Model model;
	long attr;
	Renderable renderable;
	RenderContext renderContext;
	ShaderProgram program;
	Shader shader;
	GL20 gl;
	TextureAttribute texAttr;
	MeshPartBuilder builder;
	Color color;
	Input.TextInputListener textListener;

	GameObject obj, obj2, objDelete, objItemNew, objMenuItem, objTextScore, objParticle, objTile;
	GameObject objField = new GameObject(), objBall = new GameObject(), objPre = new GameObject(), objItem = new GameObject(), objItem2 = new GameObject(), objItem3 = new GameObject(), objItem4 = new GameObject(), objItem5 = new GameObject(), objItem6 = new GameObject(), objItem7 = new GameObject(), objItem8 = new GameObject(), objItem9 = new GameObject(), objMouse = new GameObject(), objCursor = new GameObject(), objItemTemp = new GameObject(), objMan = new GameObject(), objFon = new GameObject(), objFieldTemp = new GameObject(), objFieldLeft = new GameObject(), objFieldRight = new GameObject(), objFieldAbove = new GameObject(), objFieldBelow = new GameObject();
	/**
	 * masScores holds the ten high-score rows in descending score order. masCoordPath holds the
	 * path centre points that the camera follows.
	 */
	Array<GameObject> masField = new Array<GameObject>();
	Array<GameObject> masParticles = new Array<GameObject>();
	Array<GameObject> masScores = new Array<GameObject>();
	Array<GameObject> masTextScore = new Array<GameObject>();
	Array<GameObject> masObject = new Array<GameObject>();
	Array<GameObject> masCoordB = new Array<GameObject>();
	Array<GameObject> masCoordT = new Array<GameObject>();
	Array<GameObject> masCoordL = new Array<GameObject>();
	Array<GameObject> masCoordR = new Array<GameObject>();
	Array<String> masHelp = new Array<String>();
	Array<String> masMenu = new Array<String>();
	Array<Vector3> masCoordPath = new Array<Vector3>();

	int W, H;			//Ширина и высота экрана
	/**
	 * Sizes in design pixels for an 800-wide screen; create multiplies each by ss to get the
	 * matching unsuffixed field.
	 */
	int bGameWidth_sc = 48, bGameHeight_sc = 48, BLevelWidth_sc = 64, BLevelHeight_sc = 64, buttonWidth_sc = 128, buttonHeight_sc = 40, levelSpaceX_sc = 8, levelSpaceY_sc = 8, menuWidth_sc = 160, menuHeight_sc = 40, menuSpace_sc = 8;
	BitmapFont font, fontSmall, fontTitle;

	/**
	 * Platform callback used only to show or hide ads, and only when android is true.
	 */
	private IActivityRequestHandler myRequestHandler;

    public SkyFlight(IActivityRequestHandler handler)
    {
    	myRequestHandler = handler;
    }

	/**
	 * Sets up the whole game once. Screen-scaled sizes come first because fonts and layouts use
	 * them. Init must run before menuStartY is computed, since it sets menuItems, and LoadInfo
	 * runs before InitScreen builds the first (menu) screen.
	 */
	public void create()
    {
		gl = Gdx.graphics.getGL20();
		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();
		// Uniform scale against the 800-pixel design width; for example W = 1280 gives ss = 1.6,
		// so menuWidth = (int)(160 * 1.6) = 256.
		ss = W / (float)WC;
		bGameWidth = (int)(bGameWidth_sc * ss);
		bGameHeight = (int)(bGameHeight_sc * ss);
		BLevelWidth = (int)(BLevelWidth_sc * ss);
		BLevelHeight = (int)(BLevelHeight_sc * ss);
		buttonWidth = (int)(buttonWidth_sc * ss);
		buttonHeight = (int)(buttonHeight_sc * ss);
		levelSpaceX = (int)(levelSpaceX_sc * ss);
		levelSpaceY = (int)(levelSpaceY_sc * ss);
		menuWidth = (int)(menuWidth_sc * ss);
		menuHeight = (int)(menuHeight_sc * ss);
		menuSpace = (int)(menuSpace_sc * ss);

		level = 1;

		// Each floor segment spans pathW across; pathD / step (2 / 0.2 = 10) sets how many path
		// points lie between floor segments.
		pathW = 40;
		pathH = 10;
		pathD = 2;

		pathX = 0; pathY = 0; pathZ = 0;
		// The camera starts at half the path height; Init3D and InitPath reuse camX, camY and camZ
		// on every new run.
		camX = 0; camY = pathH / 2; camZ = 0;
		camPosX = camX; camPosY = camY; camPosZ = camZ;

		prefs = Gdx.app.getPreferences(gameFolder);
		prefs.flush();

		batch = new SpriteBatch();
		// The viewport matches the screen size at startup, so stage coordinates equal pixels with
		// the origin at bottom-left.
		stage = new Stage(new StretchViewport(W, H));
		grpCtrl = new Group();
		grpGame = new Group();
		grpSplash = new Group();

		font = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
		fontSmall = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
		fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
		// The three fonts load the same file and differ only in scale, e.g. at ss = 1 they scale
		// to 0.4, 0.2 and 0.6.
		font.getData().setScale(ss * 0.4F);
		fontSmall.getData().setScale(ss * 0.2F);
		fontTitle.getData().setScale(ss * 0.6F);

		imgBBG = new Texture(Gdx.files.internal("data/images/BBG.png"));
		imgBMenu = new Texture(Gdx.files.internal("data/images/BMenu.png"));
		imgBPause = new Texture(Gdx.files.internal("data/images/BPause.png"));
		imgBMusic = new Texture(Gdx.files.internal("data/images/BMusic.png"));
		imgBSound = new Texture(Gdx.files.internal("data/images/BSound.png"));
		imgBRestart = new Texture(Gdx.files.internal("data/images/BRestart.png"));

		imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));
		imgBGMenu = new Texture(Gdx.files.internal("data/images/bgMenu.jpg"));
		imgBGOptions = new Texture(Gdx.files.internal("data/images/bgOptions.jpg"));
		imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));

		imgMode = new Texture(Gdx.files.internal("data/images/mode.jpg"));
		imgRoad1 = new Texture(Gdx.files.internal("data/images/road/road1.jpg"));
		imgRoad2 = new Texture(Gdx.files.internal("data/images/road/road2.jpg"));
		imgRoad3 = new Texture(Gdx.files.internal("data/images/road/road3.jpg"));
		imgRoad4 = new Texture(Gdx.files.internal("data/images/road/road4.jpg"));
		imgSky1 = new Texture(Gdx.files.internal("data/images/sky1.jpg"));
		imgSky2 = new Texture(Gdx.files.internal("data/images/sky2.jpg"));
		imgWall = new Texture(Gdx.files.internal("data/images/wall.jpg"));
		imgItem = new Texture(Gdx.files.internal("data/images/item.jpg"));
		// finishLoading blocks until the man model is ready, because InitMan fetches it
		// synchronously with assets.get.
		assets = new AssetManager();
		assets.load("data/models/man.g3dj", Model.class);
		assets.finishLoading();

		Init();
		InitAudio();
		menuStartX = (W - menuWidth) / 2;
		// Vertically centres the menu block; with H = 480, ss = 1 and four items it gives (480 - 4
		// * 48 + 8) / 2 = 148.
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;
		levelStartX = (W - (colsLevels * (BLevelWidth + levelSpaceX)) - levelSpaceX) / 2;
		levelStartY = (H - ((rowsLevels - 2) * (BLevelHeight + levelSpaceY)) - levelSpaceY) / 2;

		status = "menu";
		LoadInfo();
		InitScreen();
    }

	@Override
	public void dispose()
	{
		// Frees fonts, textures and audio; the cleared instances list only drops references.
		instances.clear();

		font.dispose();
		fontSmall.dispose();
		fontTitle.dispose();
		imgBBG.dispose();
		imgBMenu.dispose();
		imgBPause.dispose();
		imgBMusic.dispose();
		imgBSound.dispose();
		imgBRestart.dispose();

		imgTitle.dispose();
		imgBGMenu.dispose();
		imgBGOptions.dispose();
		imgSplash.dispose();

		imgMode.dispose();
		imgRoad1.dispose();
		imgRoad2.dispose();
		imgRoad3.dispose();
		imgRoad4.dispose();
		imgSky1.dispose();
		imgSky2.dispose();
		imgWall.dispose();
		imgItem.dispose();

		music.dispose();
		SoundCapture.dispose();
		SoundHit.dispose();
		SoundMenuEnter.dispose();
		SoundMenuSelect.dispose();
		SoundNear.dispose();
		SoundShoot.dispose();
		SoundSplash.dispose();
	}

	/**
	 * Runs at the start of each game screen. Blending uses SRC_ALPHA with ONE, so blended colours
	 * add onto what is already drawn.
	 */
	public void InitGL()
    {
    	gl.glEnable(GL20.GL_BLEND);
    	gl.glEnable(GL20.GL_CULL_FACE);
    	gl.glEnable(GL20.GL_DEPTH_TEST);
    	gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
    }

	/**
	 * Lang is set to "en" just above the checks, so the English strings are the ones used. The
	 * masMenu order fixes the actor names menu0 to menu3 that the InitMenu listener maps to
	 * screens, and menuItems ends at 4.
	 */
	public void Init()
	{
		Lang = "en";
		if(Lang.equals("en"))
		{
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
			masHelp.add("Control a man.");
			masHelp.add("Collect powerballs.");
			masHelp.add("Avoid obstacles.");
		}
		if(Lang.equals("ru"))
		{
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

		masMenu.add(StringPlay);
		masMenu.add(StringScores);
		masMenu.add(StringHelp);
		masMenu.add(StringCredits);
		menuItems = masMenu.size;
	}

	/**
	 * Rebuilds the screen from scratch on each call. Adding grpGame, then grpCtrl, then grpSplash
	 * makes the splash draw on top and receive hits first. Status "end" goes through EndGame,
	 * which saves and re-enters here as "game". The restart button and CloseSplash also call this
	 * with status "game", which starts a fresh run.
	 */
	public void InitScreen()
	{
		stage.clear();
		grpCtrl.clear();
		grpGame.clear();
		grpSplash.clear();

		if(status.equals("menu"))
		{
			InitBG(imgBGMenu);
			InitTitle();
			InitMenu();
		}
		else if(status.equals("mode"))
		{
			InitBG(imgBGOptions);
			InitMode();
		}
		else if(status.equals("game"))
		{
			InitScreenGame();
		}
		else if(status.equals("end"))
		{
			EndGame();
		}
		else
		{
			InitBG(imgBGOptions);
			if(status.equals("scores")) InitTextScores();
			if(status.equals("credits")) InitTextCredits();
			if(status.equals("help")) InitTextHelp();
		}

		// Every screen except the menu gets the corner menu button that leads back.
		if(!status.equals("menu")) InitButtonMenu();

		stage.addActor(grpGame);
		stage.addActor(grpCtrl);
		stage.addActor(grpSplash);
		InitInput();
	}

	/**
	 * The stage is not in the multiplexer; this class forwards touches to it in touchDown,
	 * touchDragged and touchUp. Those return false, so the gesture detector sees the same events.
	 * Catching Back routes it to keyDown instead of closing the app.
	 */
	public void InitInput()
	{
    	InputMultiplexer multi = new InputMultiplexer();
    	GestureDetector gesture = new GestureDetector(this);
    	multi.addProcessor(this);
    	multi.addProcessor(gesture);
    	input = Gdx.app.getInput();
    	input.setInputProcessor(multi);
    	input.setCatchBackKey(true);
	}

	public void InitText()
	{
		// The HUD row is laid out from lblRun: score 160 design pixels to its right, time 180 from
		// the right edge, all 32 below the top.
		lblRun = new Label((int)way + " m", new LabelStyle(font, font.getColor()));
		lblRun.setPosition(190 * ss, H - 32 * ss);
		grpCtrl.addActor(lblRun);

		lblScore = new Label(StringScore + ": ", new LabelStyle(font, font.getColor()));
		lblScore.setPosition(lblRun.getX() + (160 * ss), lblRun.getY());
		grpCtrl.addActor(lblScore);

		lblTime = new Label("00:00:00", new LabelStyle(font, font.getColor()));
		lblTime.setPosition(W - (180 * ss), lblRun.getY());
		grpCtrl.addActor(lblTime);

		lblFPS = new Label("", new LabelStyle(font, font.getColor()));
		lblFPS.setPosition(12 * ss, H - 64 * ss);
	}

	/**
	 * Lays out menuItems buttons top to bottom, each a Image with the left half of imgBBG. menuY
	 * counts down from the top, so the stage y is H - menuY; with the numbers from create, item 0
	 * has menuY = 148 + 40 = 188 and y = 292.
	 */
	public void InitMenu()
	{
		n = 0;
		menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;
		for(int i = 0; i < menuItems; i++)
		{
			menuX = menuStartX;
			menuY = menuStartY + (n * (menuHeight + menuSpace)) + menuHeight;
			rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
			img = new Image(rect);
			img.setName("menu" + i);
			img.setWidth(menuWidth);
			img.setHeight(menuHeight);
			img.setPosition(menuX, H - menuY);
			img.addListener(new ClickListener()
			{
				public void clicked(InputEvent e,float x,float y)
				{
					// The labels are made untouchable so the click target is always the image,
					// whose name (menu0 to menu3) selects the next status.
					str = e.getTarget().getName();
					if(soundPlay) SoundMenuSelect.play();
					if(str.equals("menu0")) status = "mode";
					if(str.equals("menu1")) status = "scores";
					if(str.equals("menu2")) status = "help";
					if(str.equals("menu3")) status = "credits";
					// Ads are hidden on leaving the menu; ExitToMenu shows them again.
					if(android) myRequestHandler.showAds(false);
					InitScreen();
				}
			});
			grpGame.addActor(img);
			lbl = new Label(masMenu.get(i), new LabelStyle(font, font.getColor()));
			lbl.setPosition(img.getX() + ((img.getWidth() - lbl.getWidth()) / 2),
			img.getY() + ((img.getHeight() - lbl.getHeight()) / 2));
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
			n++;
		}
	}

	/**
	 * Saves the current run's score, then switches to "game" and rebuilds, which starts a new run.
	 */
	public void EndGame()
	{
		SaveScores();
		status = "game";
		InitScreen();
	}

	public void ShowScore()
	{
		InitTextScores();
		status = "scores";
		InitScreen();
	}

	/**
	 * Clamps the saved level into 1..maxLevel, falling back to 1, and always starts play at level
	 * 1 before reading the score table.
	 */
	public void LoadInfo()
	{
		if(prefs != null)
		{
			levelSaved = prefs.getInteger("level");
			if(levelSaved <= 0 || levelSaved > maxLevel) levelSaved = 1;
		}
		level = 1;
		LoadScores();
	}

	/**
	 * Reads the ten rows from keys way1..way10, scores1..scores10 and time1..time10; libGDX
	 * returns 0 for a missing integer key, so a fresh install shows zero scores. Every row gets
	 * the fixed name "Player".
	 */
	public void LoadScores()
	{
		masScores.clear();
		for(int i = 0; i < 10; i++)
		{
			obj = new GameObject();
			obj.run = prefs.getInteger("way" + (i + 1));
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = "Player";
			obj.textRun = Integer.toString(obj.run);
			obj.textScores = Integer.toString(obj.score);
			obj.textTime = prefs.getString("time" + (i + 1));
			if(obj.textTime == "") obj.textTime = "00:00:00";
			masScores.add(obj);
		}
	}

	/**
	 * The saved level only rises; flush runs in either case.
	 */
	public void SaveInfo()
	{
		if(level > levelSaved)
		{
			levelSaved = level;
			prefs.putInteger("level", levelSaved);
		}
		prefs.flush();
	}

	/**
	 * Inserts the run at the first row whose score it meets or beats, then pops the last row so
	 * the table stays ten long. For example, with scores [50, 30, 0, ...] a run of 30 lands at
	 * index 1, above the older 30, and the old tenth row is dropped. A score of 0 never enters.
	 * All ten rows are then rewritten and flushed.
	 */
	public void SaveScores()
	{
		for(int i = 0; i < masScores.size; i++)
		{
			obj = masScores.get(i);
			if(score > 0 && score >= obj.score)
			{
				obj2 = new GameObject();
				obj2.run = (int)way;
				obj2.score = score;
				obj2.textPlace = Integer.toString(i + 1);
				obj2.textUser = "Player";
				obj2.textRun = Integer.toString((int)way);
				obj2.textScores = Integer.toString(score);
				obj2.textTime = GameTime;
				masScores.insert(i, obj2);
				masScores.pop();
				break;
			}
		}

		for(int i = 0; i < masScores.size; i++)
		{
			obj = masScores.get(i);
			prefs.putInteger("scores" + (i + 1), obj.score);
			prefs.putInteger("way" + (i + 1), obj.run);
			prefs.putString("time" + (i + 1), obj.textTime);
		}
		prefs.flush();
	}

	/**
	 * Rows go down one line height each from (H + 9 * lineHeight) / 2, so ten rows sit centred;
	 * with H = 480 and lineHeight 20 the first row is at y = 330 and the tenth at 150. Columns
	 * start at 20% of W and are offset by 60, 180, 300 and 400 scaled pixels.
	 */
	public void InitTextScores()
	{
		Label lblNum, lblName, lblScore, lblTime, lblRun;
		for(int i = 0; i < masScores.size; i++)
		{
			obj = masScores.get(i);
			lblNum = new Label(Integer.toString(i + 1) + ".", new LabelStyle(font, font.getColor()));
			lblNum.setPosition((W - W * 0.6f) / 2, ((H + (font.getLineHeight() * 9)) / 2) - (font.getLineHeight() * i));
			grpGame.addActor(lblNum);
			lblName = new Label(obj.textUser, new LabelStyle(font, font.getColor()));
			lblName.setPosition(lblNum.getX() + (60 * ss), ((H + (font.getLineHeight() * 9)) / 2) - (font.getLineHeight() * i));
			lblName.setTouchable(Touchable.disabled);
			grpGame.addActor(lblName);
			lblScore = new Label(obj.textScores, new LabelStyle(font, font.getColor()));
			lblScore.setPosition(lblNum.getX() + (180 * ss), ((H + (font.getLineHeight() * 9)) / 2) - (font.getLineHeight() * i));
			lblScore.setTouchable(Touchable.disabled);
			grpGame.addActor(lblScore);
			lblRun = new Label(obj.textRun + "m", new LabelStyle(font, font.getColor()));
			lblRun.setPosition(lblNum.getX() + (300 * ss), ((H + (font.getLineHeight() * 9)) / 2) - (font.getLineHeight() * i));
			lblRun.setTouchable(Touchable.disabled);
			grpGame.addActor(lblRun);
			lblTime = new Label(obj.textTime, new LabelStyle(font, font.getColor()));
			lblTime.setPosition(lblNum.getX() + (400 * ss), ((H + (font.getLineHeight() * 9)) / 2) - (font.getLineHeight() * i));
			lblTime.setTouchable(Touchable.disabled);
			grpGame.addActor(lblTime);
		}
	}

	/**
	 * Shows four tiles in one row. Tile id 1..4 takes the 256-pixel-wide slice (id - 1) * 256 of
	 * imgMode. At ss = 1 and W = 800, modeStartX = (800 - 4 * 182 + 32) / 2 = 52. modeStartY
	 * simplifies to (H + modeHeight) / 2, 290 for H = 480, so the tiles' bottom edge sits at y =
	 * 190.
	 */
	public void InitMode()
	{
		int modeCols = 4, modeRows = 1;
		int modeWidth = (int)(150 * ss), modeHeight = (int)(100 * ss), modeSpaceX = (int)(32 * ss), modeSpaceY = (int)(32 * ss);
		int modeStartX = (W - ((modeWidth + modeSpaceX) * modeCols) + modeSpaceX) / 2;
		int modeStartY = (H - ((modeHeight + modeSpaceY) * -1) - modeSpaceY) / 2;
		for(int y = 0; y < modeRows; y++)
		{
			for(int x = 0; x < modeCols; x++)
			{
				id = y * modeCols + x + 1;
				int modeX = modeStartX + (modeWidth + modeSpaceX) * x;
				int modeY = modeStartY + (modeHeight + modeSpaceY) * y;
				rect = new TextureRegion(imgMode, (id - 1) * 256, 0, 256, 256);
				img = new Image(rect);
				img.setName(Integer.toString(id));
				img.setWidth(modeWidth);
				img.setHeight(modeHeight);
				img.setX(modeX);
				img.setY(H - modeY);
				img.addListener(new ClickListener()
				{
					public void clicked(InputEvent e,float x,float y)
					{
						if(soundPlay) SoundMenuSelect.play();
						img = (Image)e.getListenerActor();
						// The tile's name is its id, which becomes mode and so sets how the path
						// bends in AddPoint before the game screen is built.
						mode = Integer.parseInt(img.getName());
						status = "game";
						InitScreen();
					}
				});
				grpCtrl.addActor(img);
			}
		}
	}

	public void InitButtonMenu()
	{
		rect = new TextureRegion(imgBMenu, 0, 0, imgBMenu.getWidth() / 2, imgBMenu.getHeight());
		img = new Image(rect);
		img.setWidth(bGameWidth);
		img.setHeight(bGameHeight);
		// Top-right corner, inset by 4 scaled pixels.
		img.setPosition(W - img.getWidth() - (4 * ss), H - bGameWidth - (4 * ss));
		img.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				ExitToMenu();
			}
		});
		grpCtrl.addActor(img);
	}

	/**
	 * Does nothing while the crash splash is open. Scores are saved only when leaving an active
	 * game, and music stops on any exit.
	 */
	public void ExitToMenu()
	{
		if(!splash)
		{
			paused = false;
			if(status.equals("game")) SaveScores();

			music.stop();
			status = "menu";
			InitScreen();
			if(android) myRequestHandler.showAds(true);
		}
	}

	/**
	 * The image shows the texture's right half while running and the left half while paused. Each
	 * click flips paused and rebuilds the button so the half matches. Pausing stops MoveCam,
	 * DrawObjects, DrawMan and the clock, and stops or restarts the music when music is on.
	 */
	public void InitButtonPause()
	{
		rect = new TextureRegion(imgBPause, 0, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());
		rect2 = new TextureRegion(imgBPause, imgBPause.getWidth() / 2, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());
		if(!paused) btnPause = new Image(rect2);
		else btnPause = new Image(rect);
		btnPause.setWidth(bGameWidth);
		btnPause.setHeight(bGameHeight);
		btnPause.setPosition(4 * ss, H - bGameWidth - (4 * ss));
		grpCtrl.addActor(btnPause);
		btnPause.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				if(!splash)
				{
					if(soundPlay) SoundMenuSelect.play();
					paused = !paused;
					if(paused)
					{
						if(musicPlay) music.stop();
					}
					else
					{
						if(musicPlay) music.play();
					}

					grpCtrl.removeActor(btnPause);
					InitButtonPause();
				}
			}
		});
	}

	/**
	 * Positioned from btnPause, so InitButtonPause must run first. Toggling is ignored while
	 * paused or during the splash, and the button rebuilds itself to swap halves.
	 */
	public void InitButtonMusic()
	{
		rect = new TextureRegion(imgBMusic, 0, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());
		rect2 = new TextureRegion(imgBMusic, imgBMusic.getWidth() / 2, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());
		if(!musicPlay) btnMusic = new Image(rect2);
		else btnMusic = new Image(rect);
		btnMusic.setWidth(bGameWidth);
		btnMusic.setHeight(bGameHeight);
		btnMusic.setPosition(btnPause.getX() + (btnPause.getWidth() + 4 * ss), btnPause.getY());
		grpCtrl.addActor(btnMusic);
		btnMusic.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				if(soundPlay) SoundMenuSelect.play();
				if(!paused && !splash)
				{
					musicPlay = !musicPlay;
					if(!musicPlay) music.stop();
					else music.play();
					grpCtrl.removeActor(btnMusic);
					InitButtonMusic();
				}
			}
			});
	}

	/**
	 * Two slots right of the pause button. soundPlay gates every sound effect in the class. The
	 * click sound plays before the flag flips, so turning sound on is silent.
	 */
	public void InitButtonSound()
	{
		rect = new TextureRegion(imgBSound, 0, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());
		rect2 = new TextureRegion(imgBSound, imgBSound.getWidth() / 2, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());
		if(!soundPlay) btnSound = new Image(rect2);
		else btnSound = new Image(rect);
		btnSound.setWidth(bGameWidth);
		btnSound.setHeight(bGameHeight);
		btnSound.setPosition(btnPause.getX() + 2 * (btnPause.getWidth() + (4 * ss)), btnPause.getY());
		grpCtrl.addActor(btnSound);
		btnSound.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				if(soundPlay) SoundMenuSelect.play();
				if(!paused)
				{
					soundPlay = !soundPlay;
					grpCtrl.removeActor(btnSound);
					InitButtonSound();
				}
			}
		});
	}

	/**
	 * Sits in the same slot as the sound button, two widths right of pause.
	 */
	public void InitButtonRestart()
	{
		rect = new TextureRegion(imgBRestart, 0, 0, imgBRestart.getWidth() / 2, imgBRestart.getHeight());
		btnRestart = new Image(rect);
		btnRestart.setWidth(bGameWidth);
		btnRestart.setHeight(bGameHeight);
		btnRestart.setPosition(btnPause.getX() + 2 * (btnPause.getWidth() + 4 * ss), btnPause.getY());
		grpCtrl.addActor(btnRestart);
		btnRestart.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				if(!paused && !splash)
				{
					if(soundPlay) SoundMenuSelect.play();
					InitScreen();
				}
			}
		});
	}

	/**
	 * Loads two particle effects from the particles folder and places them 64 pixels either side
	 * of screen centre.
	 */
	public void InitParticles()
	{
		parEffect = new ParticleEffect();
		parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
		parEffect.setPosition(W / 2 + 64, H / 2);

		parEffect2 = new ParticleEffect();
		parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
		parEffect2.setPosition(W / 2 - 64, H / 2);
	}

	/**
	 * Music loops at 30% volume; StartUp starts it and pausing, exits and crashes stop it.
	 */
	public void InitAudio()
	{
		music = NewMusic("data/music.ogg");
		music.setVolume(0.3f);
		music.setLooping(true);
		SoundCapture = NewSound("data/sounds/capture.wav");
		SoundHit = NewSound("data/sounds/hit.wav");
		SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
		SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");
		SoundNear = NewSound("data/sounds/near.wav");
		SoundShoot = NewSound("data/sounds/shoot.wav");
		SoundSplash = NewSound("data/sounds/splash.wav");
	}

	public Music NewMusic(String file)
	{
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}

	public Sound NewSound(String file)
	{
		return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}

	/**
	 * Order matters: Init3D creates the camera that StartUp and InitMan use, and the pause button
	 * must exist before the music and sound buttons position themselves from it.
	 */
	public void InitScreenGame()
	{
		masTextScore.clear();

		InitGL();
		Init3D();
		InitText();
		InitButtonPause();
		InitButtonMusic();
		InitButtonSound();
		StartUp();
	}

	/**
	 * Resets the clock, distance and score for a new run; GameTime starts as "00:00:00" so a crash
	 * in the first second still has a time to show and save.
	 */
	public void StartUp()
	{
		cam.update();
		curFrame = 0; countSec = 0; countMin = 0; countHour = 0; countPath = 0;
		countPause = 0;
		way = 0;
		score = 0;
		start = false;
		GameTime = "00:00:00";
		if(musicPlay) music.play();
	}

	public void InitBG(Texture img)
	{
		// Takes a fixed 1024x768 region and stretches it over the whole screen.
		rect = new TextureRegion(img, 0, 0, 1024, 768);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(H);
		grpGame.addActor(actor);
	}

	public void InitTitle()
	{
		int row = 0;
		// Picks the 128-pixel band of the title texture for the language: row 0 for English, row 1
		// for Russian.
		if(Lang == "en") row = 0;
		if(Lang == "ru") row = 1;
		rect = new TextureRegion(imgTitle, 0, row * 128, 1024, 128);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(128 * ss);
		actor.setPosition((W - actor.getWidth()) / 2, (H - actor.getHeight()));
		grpGame.addActor(actor);
	}

	/**
	 * Builds a fresh camera, environment and model batch for each run. far = 10000 keeps the whole
	 * sky sphere (diameter 10000) in view. The old ModelBatch is disposed before it is replaced.
	 */
	public void Init3D()
	{
		instances.clear();
		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(camX, camY, camZ);
		cam.lookAt(0, pathH / 2, pathD);
		cam.near = 1f;
		cam.far = 10000f;
		cam.update();

		env = new Environment();
		env.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
		env.add(new DirectionalLight().set(1f, 1f, 1f, -1f, -0.8f, -0.2f));
		if(modelBatch != null) modelBatch.dispose();
		modelBatch = new ModelBatch();

		InitSky();
		InitPath();
		InitMan();
	}

	/**
	 * Picks one of two sky textures at random. CullFace 0 turns off face culling for this
	 * material, so the sphere's inside faces render around the camera. The 180° turn about x flips
	 * the texture's orientation, and MoveCam reapplies it each frame.
	 */
	public void InitSky()
	{
		modelBuilder = new ModelBuilder();
		rnd = (int)(Math.random() * 2);
		if(rnd == 0) texAttr = TextureAttribute.createDiffuse(imgSky1);
		if(rnd == 1) texAttr = TextureAttribute.createDiffuse(imgSky2);
		color = new Color(1f, 1f, 1f, 1f);
		mat = new Material(texAttr);
		mat.set(ColorAttribute.createDiffuse(color));
		mat.set(new IntAttribute(IntAttribute.CullFace, 0));
		// Position, normal and UV attributes, matching the textured, lit materials.
		attr = (VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
		if(model != null) model.dispose();
		model = modelBuilder.createSphere(10000f, 10000f, 10000f, 32, 32, mat, attr);
		sky = new ModelInstance(model);
		sky.transform.rotate(1, 0, 0, 180);
		instances.add(sky);
	}

	public void InitPath()
	{
		// Each segment and object owns its model, so the old run's are freed before the lists
		// are cleared.
		for(GameObject o : masObject) o.model.dispose();
		for(GameObject o : masCoordB) o.model.dispose();
		for(GameObject o : masCoordT) o.model.dispose();
		for(GameObject o : masCoordL) o.model.dispose();
		for(GameObject o : masCoordR) o.model.dispose();
		masObject.clear();
		masInstObject.clear();
		masCoordPath.clear();
		masCoordB.clear();
		masCoordT.clear();
		masCoordL.clear();
		masCoordR.clear();
		masInstPathB.clear();
		masInstPathT.clear();
		masInstPathL.clear();
		masInstPathR.clear();

		// Resets the generator. countPoints and cpRoad both start at 10 (pathD / step), so the
		// first AddPoint places a floor segment at once. About 250 points are pre-generated
		// (points 50 at step 0.2), which gives MoveCam a buffer ahead.
		x = 0; y = 0; z = 0;
		pts = 0;
		points = 50; step = 0.2f;
		angleRoadX = 0; angleRoadY = 0; angleStepX = 0; angleStepY = 0;
		camPosX = camX; camPosY = camY; camPosZ = camZ;
		countPoints = (int)(pathD / step);
		cpRoad = (int)(pathD / step);
		xStep = 0.3f; yStep =  0.2f; zStep = 0.8f;

		// One of four road textures at random; the resulting material is shared by every floor
		// segment this run.
		rnd = (int)(Math.random() * 4) + 1;
		if(rnd == 1) texAttr = TextureAttribute.createDiffuse(imgRoad1);
		if(rnd == 2) texAttr = TextureAttribute.createDiffuse(imgRoad2);
		if(rnd == 3) texAttr = TextureAttribute.createDiffuse(imgRoad3);
		if(rnd == 4) texAttr = TextureAttribute.createDiffuse(imgRoad4);
		color = new Color(1f, 1f, 1f, 1f);
		mat = new Material(texAttr);
		mat.set(ColorAttribute.createDiffuse(color));
		mat.set(new IntAttribute(IntAttribute.CullFace, 0));
		attr = (VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);

		for(float i = 0; i < points; i+= step)
		{
			AddPoint(i);
		}
	}

	/**
	 * Advances the path by one point. Each axis turns by ±2° per point, with new signs drawn after
	 * every 51 points, and the turn angle keeps accumulating, so the path curves and can wind
	 * around. x moves 0.3·sin(angleX), y moves 0.2·sin(angleY), and z always advances 0.8; for
	 * example angleRoadX = 30 adds 0.15 to x.
	 */
	public void AddPoint(float i)
    {
    	if(countPoints > 50) //Максимальный поворот
    	{
    		countPoints = 0;
    		angleStepX = 2; angleStepY = 2;
    		if((int)(Math.random() * 2) == 0) angleStepX *= -1;
    		if((int)(Math.random() * 2) == 0) angleStepY *= -1;
    	}
    	else
    	{
    		countPoints++; //Шаг поворота
    	}

    	// Which angles change depends on mode; with mode 1 both stay 0, so the path runs straight
    	// along z.
    	if(mode == 2 || mode == 4) angleRoadX += angleStepX;
    	if(mode == 3 || mode == 4) angleRoadY += angleStepY;
    	x += (float)(xStep * Math.sin(angleRoadX * D2R));
    	y += yStep * Math.sin(angleRoadY * D2R);
    	z += zStep;

    	//Добавить препятствие
    	if(cpRoad == pathD / step)
    	{
    		// Every tenth point adds a floor segment and may add an object.
    		cpRoad = 0;
    		AddWallBottom();
    		rnd = (int)(Math.random() * 1);
    		// Once more than ten floor segments exist, an object goes at a random sideways offset
    		// within ±pathW / 2, 4 above the path. One draw in three gives a type 1 cylinder and
    		// the rest give type 0 spheres.
    		if(masCoordB.size > 10 && rnd == 0)
    		{
	    		xPos = (float)(Math.random() * pathW) - pathW / 2;
	    		rnd = (int)(Math.random() * 3);
	    		if(rnd == 0) AddObject(1, x + xPos, y + 4, z, 0, 0);
	    		else AddObject(0, x + xPos, y + 4, z, 0, 0);
    		}
    	}
    	cpRoad++;

    	// Stored after any segment or object, so masCoordPath gains exactly one point per call.
    	masCoordPath.add(new Vector3(x, y, z));
    }

	//Добавление нижней стены пути
    public void AddWallBottom()
	{
		// Reuses the shared xPos, yPos and zPos scratch fields.
		xPos = pathW * (float)Math.sin(angleRoadX * D2R);
		yPos = pathH * (float)Math.sin(angleRoadX * D2R);
		zPos = pathD * (float)Math.cos(-angleRoadX * D2R);

		// All four corners sit on one line across the path at the current point: 1 and 4 at the
		// left edge, 2 and 3 at the right. The visible quad comes from joining this edge to the
		// previous segment's edge.
		obj = new GameObject();
		obj.x1 = x - pathW / 2;
		obj.y1 = y;
		obj.z1 = z;

		obj.x2 = x + pathW / 2;
		obj.y2 = y;
		obj.z2 = z;

		obj.x3 = x + pathW / 2;
		obj.y3 = y;
		obj.z3 = z;

		obj.x4 = x - pathW / 2;
		obj.y4 = y;
		obj.z4 = z;

		modelBuilder = new ModelBuilder();

		// objPre is the previous floor segment, read before this one is added. AddWallLeft and
		// AddWallRight build from it.
		if(masCoordB.size > 0) objPre = masCoordB.get(masCoordB.size - 1);
		// The first segment has no predecessor, so its quad has zero area. Later quads run from
		// this edge's corners 1 and 2 to the previous edge's corners 2 and 1, with an up normal.
		if(masCoordB.size == 0) obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
		else obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, objPre.x2, objPre.y2, objPre.z2, objPre.x1, objPre.y1, objPre.z1, 0, 1, 0, mat, attr);
		obj.inst = new ModelInstance(obj.model);

		masInstPathB.add(obj.inst);
		masCoordB.add(obj);
	}

    //Добавление верхней стены пути
    public void AddWallTop()
    {
    	// Same construction as the floor, raised by pathH. The previous top segment's corners 3
    	// and 4 equal its corners 2 and 1.
    	obj = new GameObject();
    	obj.x1 = x - pathW / 2;
    	obj.y1 = y + pathH;
    	obj.z1 = z;

    	obj.x2 = x + pathW / 2;
    	obj.y2 = y + pathH;
    	obj.z2 = z;

    	obj.x3 = x + pathW / 2;
    	obj.y3 = y + pathH;
    	obj.z3 = z;

    	obj.x4 = x - pathW / 2;
    	obj.y4 = y + pathH;
    	obj.z4 = z;

    	modelBuilder = new ModelBuilder();

    	if(masCoordT.size > 0) obj2 = masCoordT.get(masCoordT.size - 1);
    	//Первый лоскут
    	if(masCoordT.size == 0) obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
    	else obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj2.x3, obj2.y3, obj2.z3, obj2.x4, obj2.y4, obj2.z4, 0, 1, 0, mat, attr);
    	obj.inst = new ModelInstance(obj.model);

    	masInstPathT.add(obj.inst);
    	masCoordT.add(obj);
    }

    //Добавление левой стены пути
    public void AddWallLeft()
    {
    	// Built from objPre's left corners (4 and 1), extended outward by pathW / 2 and up by
    	// pathH / 2. Later quads reuse the previous left segment's first two corners.
    	obj = new GameObject();
    	obj.x1 = objPre.x4;
    	obj.y1 = objPre.y4;
    	obj.z1 = objPre.z4;

    	obj.x2 = objPre.x4 - pathW / 2;
    	obj.y2 = objPre.y4 + pathH / 2;
    	obj.z2 = objPre.z4;

    	obj.x3 = objPre.x1 - pathW / 2;
    	obj.y3 = objPre.y1 + pathH / 2;
    	obj.z3 = objPre.z1;

    	obj.x4 = objPre.x1;
    	obj.y4 = objPre.y1;
    	obj.z4 = objPre.z1;

    	modelBuilder = new ModelBuilder();

    	if(masCoordL.size > 0) obj2 = masCoordL.get(masCoordL.size - 1);
    	if(masCoordL.size == 0) obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
    	else obj.model = modelBuilder.createRect(obj2.x1, obj2.y1, obj2.z1, obj2.x2, obj2.y2, obj2.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
    	obj.inst = new ModelInstance(obj.model);

    	masInstPathL.add(obj.inst);
    	masCoordL.add(obj);
    }

    //Добавление правой стены пути
    public void AddWallRight()
    {
    	// Mirror of the left wall, using objPre's right corners (3 and 2), extended outward by
    	// +pathW / 2.
    	obj = new GameObject();
    	obj.x1 = objPre.x3;
    	obj.y1 = objPre.y3;
    	obj.z1 = objPre.z3;

    	obj.x2 = objPre.x3 + pathW / 2;
    	obj.y2 = objPre.y3 + pathH / 2;
    	obj.z2 = objPre.z3;

    	obj.x3 = objPre.x2 + pathW / 2;
    	obj.y3 = objPre.y2 + pathH / 2;
    	obj.z3 = objPre.z2;

    	obj.x4 = objPre.x2;
    	obj.y4 = objPre.y2;
    	obj.z4 = objPre.z2;

    	modelBuilder = new ModelBuilder();

    	if(masCoordR.size > 0) obj2 = masCoordR.get(masCoordR.size - 1);
    	if(masCoordR.size == 0) obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
    	else obj.model = modelBuilder.createRect(obj2.x1, obj2.y1, obj2.z1, obj2.x2, obj2.y2, obj2.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
    	obj.inst = new ModelInstance(obj.model);

    	masInstPathR.add(obj.inst);
    	masCoordR.add(obj);
    }

    /**
     * Type 0 is a 3×3×3 sphere with the item texture; type 1 is a 5-wide, 10-tall cylinder with
     * the wall texture. The local Material hides the field mat, so the path material shared by
     * floor segments is left alone. Each object owns its model and lands at the same index in
     * masObject and masInstObject.
     */
    public void AddObject(int type, float x, float y, float z, float anglePathX, float anglePathY)
    {
    	w = 3; h = 3; d = 3;
    	if(type == 1) { w = 5; h = 10; d = 5; }
    	modelBuilder = new ModelBuilder();
    	if(type == 0) texAttr = TextureAttribute.createDiffuse(imgItem);
    	if(type == 1) texAttr = TextureAttribute.createDiffuse(imgWall);
    	color = new Color(1f, 1f, 1f, 1f);
    	Material mat = new Material(texAttr);
    	mat.set(ColorAttribute.createDiffuse(color));
    	attr = (VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates);
    	obj = new GameObject();
    	obj.type = type;
    	obj.width = w;
    	obj.height = h;
    	obj.depth = d;
    	obj.x = x;
    	obj.y = y;
    	obj.z = z;
    	obj.angle = anglePathY;
    	if(type == 0) obj.model = modelBuilder.createSphere(w, h, d, 32, 32, mat, attr);
    	if(type == 1) obj.model = modelBuilder.createCylinder(w, h, d, 32, mat, attr);
    	obj.inst = new ModelInstance(obj.model, obj.x, obj.y, obj.z);

    	masObject.add(obj);
    	masInstObject.add(obj.inst);
    }

    /**
     * The log helpers write to the libGDX log with an empty tag.
     */
    public void log(int input)
    {
    	Gdx.app.log("", Integer.toString(input));
    }

	public void log(float input)
    {
        Gdx.app.log("", Float.toString(input));
    }

	public void log(String input)
    {
        Gdx.app.log("", input);
    }

	public void AddImage(Group grp, GameObject obj, Texture img)
	{
		// A positive size makes the image square, overriding width and height.
		if(obj.size > 0) { obj.width = obj.size; obj.height = obj.size; }
    	obj.img = new Image(img);
    	obj.img.setName(obj.name);
    	obj.img.setWidth(obj.width);
    	obj.img.setHeight(obj.height);
    	obj.img.setPosition(obj.x, obj.y);
    	grp.addActor(obj.img);
	}

	public void AddRegion(Group grp, GameObject obj, Texture img, int x, int y, int w, int h)
	{
		rect = new TextureRegion(img, x, y, w, h);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width); obj.img.setHeight(obj.height);
		// Centres the origin so later rotation or scaling pivots on the image centre.
		obj.img.setOrigin(obj.width / 2, obj.height / 2);
		obj.img.setPosition(obj.x, obj.y);
		grp.addActor(obj.img);
	}

	/**
	 * Each frame clears colour and depth, draws the 3D scene (game only), then draws the stage
	 * over it, then runs the per-status Draw method in a SpriteBatch. The == checks compare
	 * references; they match because every assignment to status uses a string literal, and Java
	 * interns literals.
	 */
	public void render()
	{
		dt = Gdx.graphics.getDeltaTime();
		curFrame += dt;
		mouseX = input.getX();
		mouseY = input.getY();

		gl.glClearColor(0, 0, 0, 1);
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		if(status == "game") Draw3D();

		stage.act(dt);
    	stage.draw();
    	// In a game the batch uses the 3D camera's combined matrix. resize resets it to a screen
    	// ortho, but this line overwrites that on every game frame.
    	if(status == "game") batch.getProjectionMatrix().set(cam.combined);
		batch.begin();
		batch.setColor(Color.BLACK);
		if(status == "menu") DrawScreenMenu();
		else if(status == "levels") DrawScreenLevels();
		else if(status == "game") DrawScreenGame();
		else if(status == "scores") DrawScreenScore();
		else if(status == "options") DrawScreenOptions();
		else if(status == "help") DrawScreenHelp();
		else if(status == "credits") DrawScreenCredits();
		batch.end();
	}

	public void Draw3D()
	{
		// Draws everything first, then advances the camera, objects and man for the next frame;
		// while paused the last scene stays drawn but frozen.
		modelBatch.begin(cam);
    	modelBatch.render(instances, env);
    	modelBatch.render(masInstObject, env);
    	modelBatch.render(masInstPathB, env);
    	modelBatch.render(masInstPathT, env);
    	modelBatch.render(masInstPathL, env);
    	modelBatch.render(masInstPathR, env);
    	modelBatch.end();
    	if(!paused)
    	{
    		MoveCam();
    		DrawObjects();
    		DrawMan();
    	}
	}

	/**
	 * The man model belongs to the asset manager and is shared across runs, so it is not disposed
	 * with path models. The instance starts 2 below and 3 ahead of the camera at a quarter scale
	 * and joins instances so it renders with the sky.
	 */
	public void InitMan()
	{
		loader = new ObjLoader();
		objMan = new GameObject();
		objMan.type = type;
		objMan.width = 1.0F;
		objMan.height = 1.0F;
		objMan.depth = 1.0F;
		objMan.x = cam.position.x;
		objMan.y = cam.position.y - 2;
		objMan.z = cam.position.z + 3;
		objMan.model = assets.get("data/models/man.g3dj", Model.class);
		objMan.inst = new ModelInstance(objMan.model, objMan.x, objMan.y, objMan.z);
		objMan.inst.transform.scale(0.25f, 0.25f, 0.25f);
		instances.add(objMan.inst);
	}

	public void MoveCam()
	{
		// Needs ten points ahead of countPath for the look-ahead; each call here appends a point
		// and consumes one, so the lead stays constant.
		if(countPath < masCoordPath.size - 10)
		{
			pos = masCoordPath.get(countPath);
			pos2 = masCoordPath.get(countPath + 10);
			// The heading comes from the current point toward the point ten ahead in the x–z
			// plane. Adding 90 back to FindAngle's result gives the atan2 angle. For example, from
			// (0,0,0) to (0,0,8), atan2 is 90°, angle is 0, and the direction is (cos 90°, -0.5,
			// sin 90°) = (0, -0.5, 1): straight ahead and tilted down.
			angle = FindAngle(pos.x, pos.z, pos2.x, pos2.z);
			xPos = (float)Math.cos((angle + 90 ) * D2R);
			yPos = (float)Math.cos((angle + 90 ) * D2R);
			zPos = (float)Math.sin((angle + 90 ) * D2R);
			cam.direction.set(xPos, -0.5f, zPos);
			// Rides 5 above the path point, shifted sideways in x only by the touch-controlled
			// camPosX.
			cam.position.set(pos.x + camPosX, pos.y + 5, pos.z);
			cam.update();

			AddPoint(points);
			points += step;

			// The sky follows the camera in x and z, so its 5000-unit radius is never reached, and
			// keeps the flip from InitSky.
			sky.transform.setToTranslation(pos.x, 0, pos.z).rotate(1, 0, 0, 180);
			countPath++;
		}

		// Floor segments whose first corner lies behind the camera are dropped with their models,
		// and the same index is removed from the other wall lists when they hold entries, to keep
		// all of them aligned.
		for(int i = 0; i < masCoordB.size; i++)
		{
			obj = masCoordB.get(i);
			if(obj.z1 < cam.position.z)
			{
				if(masCoordB.size > 0) { masCoordB.removeIndex(i).model.dispose(); masInstPathB.removeIndex(i); }
				if(masCoordT.size > 0) { masCoordT.removeIndex(i).model.dispose(); masInstPathT.removeIndex(i); }
				if(masCoordL.size > 0) { masCoordL.removeIndex(i).model.dispose(); masInstPathL.removeIndex(i); }
				if(masCoordR.size > 0) { masCoordR.removeIndex(i).model.dispose(); masInstPathR.removeIndex(i); }
			}
		}
	}

	/**
	 * Rebuilds the transform from scratch each frame, translating 1 below and 2 ahead of the
	 * camera, turning by -angle about y to face along the path, then scaling, so nothing
	 * accumulates.
	 */
	public void DrawMan()
	{
		objMan.x = cam.position.x;
		objMan.y = cam.position.y - 1;
		objMan.z = cam.position.z + 2;
		objMan.inst.transform.setToTranslation(objMan.x, objMan.y, objMan.z);
		objMan.inst.transform.rotate(0, 1, 0, -angle);
		objMan.inst.transform.scale(0.25f, 0.25f, 0.25f);
	}

	public void DrawObjects()
    {
    	// Spheres spin 2° per frame about the (1,1,1) axis. A hit is tested with the camera inside
    	// a box of ±width/1.5 in x and ±half height and depth in y and z. For a sphere at x = 10
    	// that box is 8 to 12 in x. With the camera 5 above the path and objects 4 above it, the y
    	// range of 2.5 to 5.5 includes the camera.
    	for(int i = 0; i < masObject.size; i++)
    	{
    		obj = masObject.get(i);
    		obj.inst = masInstObject.get(i);
    		if(obj.type == 0) obj.inst.transform.rotate(1, 1, 1, 2);
    		if(cam.position.x > obj.x - obj.width / 1.5f && cam.position.x < obj.x + obj.width / 1.5f && cam.position.y > obj.y - obj.height / 2 && cam.position.y < obj.y + obj.height / 2 && cam.position.z > obj.z - obj.depth / 2 && cam.position.z < obj.z + obj.depth / 2)
    		{
    			// Collecting a sphere adds 10 points and marks it for removal; hitting a cylinder
    			// opens the crash splash, which pauses the game.
    			if(obj.type == 0) { score += 10; obj.remove = true; if(soundPlay) SoundSplash.play(); }
    			if(obj.type == 1) ShowSplash();
    		}
			// Objects behind the camera are removed, and their models disposed, from both parallel
			// lists at the same index.
			if(obj.z < cam.position.z) obj.remove = true;
    		if(obj.remove) { masInstObject.removeIndex(i); masObject.removeIndex(i).model.dispose(); }
    	}
    }

	public void DrawScreenMenu()
	{

	}

	public void DrawScreenLevels()
	{

	}

	/**
	 * Controls are read even while paused; the clock and HUD update only when running.
	 */
	public void DrawScreenGame()
	{
		CheckControls();
		if(!paused)
		{
			CountTime();
			DrawText();
			DrawTextScore();
			DrawTextResult();
		}
	}

	public void DrawText()
	{
		lblScore.setText(StringScore + ": " + score);
		lblRun.setText((int)way + " m");
		lblTime.setText(GameTime);
	}

	/**
	 * Each entry rises 0.5 per frame and is removed, along with its label, after 32 * ss frames
	 * (32 at ss = 1).
	 */
	public void DrawTextScore()
	{
		for(int i = 0; i < masTextScore.size; i++)
		{
			obj = masTextScore.get(i);
			obj.y += 0.5f;
			obj.count++;
			if(obj.count >= (32 * ss))
			{
				grpGame.removeActor(obj.lbl);
				masTextScore.removeIndex(i);
			}
		}
	}

	public void DrawTextResult()
	{

	}

	public void DrawScreenScore()
	{

	}

	public void DrawScreenOptions()
	{

	}

	public void DrawScreenHelp()
	{

	}

	public void DrawScreenCredits()
	{

	}

	public void InitTextHelp()
	{
		for(int i = 0; i < masHelp.size; i++)
		{
			// Centres the block: each line sits two line heights below the previous one, and
			// yStart lifts the whole block by half its text height.
			yStart = (int)(masHelp.size * fontTitle.getLineHeight() / 2);
			lbl = new Label(masHelp.get(i), new LabelStyle(fontTitle, fontTitle.getColor()));
			lbl.setPosition((W - lbl.getWidth()) / 2,
			yStart + ((H - lbl.getHeight() * 2 - (i * fontTitle.getLineHeight() * 2))/ 2));
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Centres two credit lines the same way as the help text.
	 */
	public void InitTextCredits()
	{
		Array<String> masCredits = new Array<String>();
		masCredits.add(StringAuthor + " (c) 2017");
		masCredits.add("www.gamestudio.example");
		for(int i = 0; i < masCredits.size; i++)
		{
			yStart = (int)(masCredits.size * fontTitle.getLineHeight() / 2);
			lbl = new Label(masCredits.get(i), new LabelStyle(fontTitle, fontTitle.getColor()));
			lbl.setPosition((W - lbl.getWidth()) / 2,
			yStart + ((H - lbl.getHeight() - (i * fontTitle.getLineHeight() * 2))/ 2));
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	public void CountTime()
    {
    	// Distance grows 5 units per second of frame time. curFrame collects frame deltas and each
    	// time it reaches one second the clock ticks by one, dropping the remainder. Seconds roll
    	// into minutes at 60 and minutes into hours, each padded to two digits, e.g. 0h 1m 5s
    	// becomes "00:01:05".
    	way += 5.0f * dt;
		if(curFrame >= 1)
		{
			curFrame = 0;
			countSec += 1;
			if(countSec == 60) { countSec = 0; countMin++;
				if(countMin == 60) { countMin = 0; countHour++; }
			}
			if(countSec < 10) GameTimeSec = "0" + countSec;
			else GameTimeSec = Integer.toString(countSec);
			if(countMin < 10) GameTimeMin = "0" + countMin;
			else GameTimeMin = Integer.toString(countMin);
			if(countHour < 10) GameTimeHour = "0" + countHour;
			else GameTimeHour = Integer.toString(countHour);
			GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
		}
	}

	public void CheckControls()
	{
		// Converts to bottom-up stage coordinates, matching how the buttons are placed.
		mouseX = input.getX() - grpGame.getX();
		mouseY = H - (input.getY() + grpGame.getY());

		input.isKeyPressed(Input.Keys.PLUS);
		input.isKeyPressed(Input.Keys.MINUS);

		if(input.justTouched())
		{
			posPre.x = mouseX;
			posPre.y = mouseY;
			touch = true;
		}

		if(input.isTouched())
		{
			// Holding a touch below the top button strip (48 scaled pixels) steers 0.4 per frame.
			// With the camera facing +z, +x is screen-left, so the left half of the screen moves
			// left and the right half moves right. Steering stops once the man is pathW / 2.5 (16)
			// from the current path point.
			if(!paused && mouseY < H - 48 * ss)
			{
				if(mouseX < W / 2 && objMan.x < (pos.x) + pathW / 2.5f) camPosX += 0.4f;
				if(mouseX >= W / 2 && objMan.x > (pos.x) - pathW / 2.5f) camPosX -= 0.4f;
			}
		}
		else if(touch)
		{
			touch = false;
		}
	}

	/**
	 * Returns the atan2 angle in degrees minus 90, so a heading along +z gives 0; for example
	 * (0,0) to (1,0) gives -90.
	 */
	public float FindAngle(float x1, float y1, float x2, float y2)
    {
       return (float)(Math.atan2(y2 - y1, x2 - x1) * R2D) - 90;
    }

    /**
     * Runs on a cylinder hit. It pauses, sets splash so the menu and control buttons ignore
     * clicks, stops the music and saves the level and the score table. It then builds a centred
     * panel in grpSplash (the top group) showing score, distance and time, with a Close button.
     */
    public void ShowSplash()
    {
    	if(soundPlay) SoundSplash.play();

    	paused = true;
		splash = true;
		music.stop();
		SaveInfo();
		SaveScores();

		actSplash = new Image(imgSplash);
		actSplash.setWidth(300 * ss);
		actSplash.setHeight(250 * ss);
		actSplash.setPosition((W - actSplash.getWidth()) / 2, (H - actSplash.getHeight()) / 2);
		grpSplash.addActor(actSplash);

		rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
		rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
		img = new Image(rect);
		img.setWidth(buttonWidth);
		img.setHeight(buttonHeight);
		img.setPosition(actSplash.getX() + (actSplash.getWidth() - img.getWidth()) / 2, actSplash.getY() + img.getHeight() / 2);
		img.addListener(new ClickListener()
		{
			public void clicked(InputEvent e,float x,float y)
			{
				if(soundPlay) SoundMenuSelect.play();
				CloseSplash();
			}
		});
		img.setTouchable(Touchable.enabled);
		grpSplash.addActor(img);

		lbl = new Label(StringClose, new LabelStyle(font, font.getColor()));
		lbl.setPosition(img.getX() + ((img.getWidth() - lbl.getWidth()) / 2),
		img.getY() + ((img.getHeight() - lbl.getHeight()) / 2));
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		xPos = actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2;
		yPos = actSplash.getY() + actSplash.getHeight() / 2 + 2.5f * lbl.getHeight();
		lbl = new Label(StringScore + ": " + score, new LabelStyle(font, font.getColor()));
		lbl.setPosition(xPos, yPos);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		xPos = actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2;
		yPos = actSplash.getY() + actSplash.getHeight() / 2;
		lbl = new Label((int)way + " m", new LabelStyle(font, font.getColor()));
		lbl.setPosition(xPos, yPos);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		xPos = actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2;
		yPos = actSplash.getY() + actSplash.getHeight() / 2 - lbl.getHeight();
		lbl = new Label(GameTime, new LabelStyle(font, font.getColor()));
		lbl.setPosition(xPos, yPos);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		if(android) myRequestHandler.showAds(true);
    }

    /**
     * Status is still "game", so InitScreen starts a new run; clearing grpSplash first also
     * removes the panel.
     */
    public void CloseSplash()
    {
    	paused = false;
		splash = false;
		grpSplash.clear();
		if(android) myRequestHandler.showAds(false);
		InitScreen();
    }

    /**
     * Forwards to the stage so the scene2d buttons work, and returns false so the gesture detector
     * also receives the event.
     */
    public boolean touchDown(int x, int y, int pointer, int button)
	{
		stage.touchDown(x, y, pointer, button);
		if(!paused && status.equals("game")) touched = true;
		return false;
	}

	public boolean touchDragged(int x, int y, int pointer)
	{
		stage.touchDragged(x, y, pointer);
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button)
	{
		stage.touchUp(x, y, pointer, button);
		touched = false;
		return false;
	}

	/**
	 * Only the sprite batch's projection follows the new size; the stage keeps the viewport set in
	 * create.
	 */
	public void resize(int width, int height)
	{
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	@Override
	public boolean keyDown(int key)
	{
		// Back quits the process from the menu and otherwise returns to the menu through
		// ExitToMenu.
		if(key == Input.Keys.BACK)
		{
			if(status.equals("menu")) System.exit(0);
			else ExitToMenu();
		}

		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean keyUp(int key)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	/**
	 * The gesture callbacks do nothing and return false, leaving every event unconsumed.
	 */
	@Override
	public boolean fling(float velX, float velY, int button)
	{
		return false;
	}

	@Override
	public boolean longPress(float x, float y)
	{
		return false;
	}

	@Override
	public boolean pan(float x, float y, float dx, float dy)
	{
				return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
	{
		return false;
	}

	@Override
	public void pinchStop()
	{
	}

	@Override
	public boolean tap(float x, float y, int count, int button)
	{
		return false;
	}

	/**
	 * The gesture detector's touch-down callback, separate from the int-argument InputProcessor
	 * version that forwards to the stage.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean zoom(float distOrg, float distCur)
	{
		return false;
	}
}
