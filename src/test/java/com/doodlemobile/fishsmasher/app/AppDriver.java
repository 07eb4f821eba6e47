package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.hint.AbstractHint;
import com.doodlemobile.fishsmasher.scenes.hint.OutOfMovesFailureHint;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.Screen;

import device.Device;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a device would: the activity through Robolectric, then the device's GL thread.
 * Stage coordinates (480 x 800, y up) are turned into touches on the screen.
 */
public class AppDriver {

	private static final long TIMEOUT = 60000;
	private static final long STEP = 20;
	/** Long enough that no music ends during a test. */
	private static final int MUSIC_MILLIS = 3600000;

	public final ActivityController<FishSmasherApplication> controller;
	public final Device device;

	/**
	 * Progress saved before the app starts: levels 1 to level open, and level the current one.
	 */
	public static void reachLevel(int level) {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor levels = context.getSharedPreferences("playerLevelData", Context.MODE_PRIVATE).edit();
		for (int i = 1; i <= level; ++i) {
			levels.putString("level" + i, "{\"level\":" + i + ",\"score\":0,\"star\":" + (i < level ? 3 : 0)
					+ ",\"unlocked\":true,\"lastPlayTime\":0}");
		}
		levels.commit();
		context.getSharedPreferences("levelMetaData", Context.MODE_PRIVATE).edit().putInt("currentLevel", level).commit();
	}

	/**
	 * The wallet saved before the app starts: shells, pearls, stored lives and the time of the next
	 * life.
	 */
	public static void wallet(int shells, int pearls, int lives, long futureTime) {
		SharedPreferences.Editor shop = RuntimeEnvironment.getApplication().getSharedPreferences("shop",
				Context.MODE_PRIVATE).edit();
		for (int prop = 1; prop <= 9; ++prop) {
			shop.putInt("prop" + prop, 0);
		}
		shop.putBoolean("createTag", true).putInt("shell", shells).putInt("perl", pearls).putInt("life", lives)
				.putLong("futuretime", futureTime).commit();
	}

	/** The platform settings a returning player has: not the first login. */
	public static void returningPlayer() {
		RuntimeEnvironment.getApplication().getSharedPreferences("platform", Context.MODE_PRIVATE).edit()
				.putBoolean("plalformtag", true).putBoolean("firstLogin", false).putInt("dailyBonusLogicLastDay", -1)
				.putBoolean("musicOpened", true).putBoolean("soundOpened", true).commit();
	}

	public AppDriver() {
		this(null);
	}

	/** The app started by the intent, as a notification starts it. */
	public AppDriver(Intent intent) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MUSIC_MILLIS, 0));
		controller = Robolectric.buildActivity(FishSmasherApplication.class, intent).setup();
		device = new Device(controller.get());
		device.start();
	}

	public DoodleGame game() {
		return DoodleGame.getInstance();
	}

	public Screen screen() {
		return ((Game) controller.get().getApplicationListener()).getScreen();
	}

	/**
	 * Lets the main thread and the game run until the condition holds.
	 */
	public void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " on " + screen() + ", input to " + Gdx.input.getInputProcessor());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			Thread.sleep(STEP);
		}
	}

	/** Lets the game run for the given frames. */
	public void frames(int frames) throws Exception {
		final int until = device.getFrames() + frames;
		waitUntil(frames + " frames", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return device.getFrames() >= until;
			}
		});
	}

	/** A tap at a point of the stage. */
	public void tap(float stageX, float stageY) throws Exception {
		device.tap(stageX, Device.HEIGHT - stageY);
		frames(3);
	}

	/** A tap on the middle of an actor of the stage. */
	public void tap(Actor actor) throws Exception {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	/** A drag on the board from one cell to another. */
	public void drag(int ua, int va, int ub, int vb) throws Exception {
		device.drag(cellX(ua), Device.HEIGHT - cellY(va), cellX(ub), Device.HEIGHT - cellY(vb));
		frames(3);
	}

	/** A tap on a cell of the board. */
	public void tapCell(int u, int v) throws Exception {
		tap(cellX(u), cellY(v));
	}

	private static float cellX(int u) {
		return GameStage.getBoardX() + u * Fish.SIZE + Fish.SIZE / 2;
	}

	private static float cellY(int v) {
		return Board.boardHeightY + v * Fish.SIZE + Fish.SIZE / 2;
	}

	/** How many fish of the board pass the test. */
	public static int count(Board board, Predicate<Fish> test) {
		int n = 0;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = board.cell(u, v).getFish();
				if (fish != null && test.test(fish)) {
					n++;
				}
			}
		}
		return n;
	}

	/** The first actor of the type under the group that passes the test, or null. */
	public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && test.test(type.cast(actor))) {
				return type.cast(actor);
			}
			if (actor instanceof Group) {
				T found = find((Group) actor, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown button of the stage drawn with the region name + "Up". */
	public static Button button(Stage stage, final String name) {
		List<Button> buttons = buttons(stage.getRoot(), name);
		return buttons.isEmpty() ? null : buttons.get(0);
	}

	/** The buttons under the group drawn with the region name + "Up" that show, in drawing order. */
	public static List<Button> buttons(Group group, String name) {
		List<Button> buttons = new ArrayList<Button>();
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			if (actor instanceof Button && ((Button) actor).getStyle() != null
					&& ((Button) actor).getStyle().up instanceof TextureRegionDrawable && name.concat("Up").equals(
							((AtlasRegion) ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion()).name)) {
				buttons.add((Button) actor);
			} else if (actor instanceof Group) {
				buttons.addAll(buttons((Group) actor, name));
			}
		}
		return buttons;
	}

	/** Waits for the menu, with its buttons in. */
	public void toMenu() throws Exception {
		waitUntil("the menu", () -> screen() instanceof MenuScreen);
		frames(60);
	}

	/** From the menu, taps Play, and waits for the map with its dialogs in. */
	public void toMap() throws Exception {
		toMenu();
		tap(240, 317);
		waitUntil("the map", () -> screen() instanceof LevelScreen);
		frames(60);
	}

	/** From the menu, taps Play and the level's marker on the map. */
	public void openLevel(final int level) throws Exception {
		toMap();
		tap(find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == level));
		frames(30);
	}

	/** Opens the level from the map, as a tap on its marker and on Play would. */
	public void playLevel(final int level) throws Exception {
		openLevel(level);
		tap(button(LevelStage.getInstance(), "beginPlay"));
		waitUntil("the level", () -> screen() instanceof GameScreen);
		waitUntil("the board", () -> GameStage.get().getBoard().isStatic() && Gdx.input.getInputProcessor() == GameStage.get());
	}

	/**
	 * Plays moves of Player on the board while the level goes on and the condition does not hold.
	 */
	public void playUntil(String what, Callable<Boolean> condition) throws Exception {
		playUntil(what, condition, true);
	}

	/**
	 * Plays as above, for the goals or shunning them.
	 */
	public void playUntil(String what, Callable<Boolean> condition, boolean forGoals) throws Exception {
		Board board = GameStage.get().getBoard();
		int idle = 0;
		while (!condition.call()) {
			waitUntil(what, () -> condition.call() || (board.isStatic() && Gdx.input.getInputProcessor() == GameStage.get()));
			int[] move = condition.call() ? null : Player.move(board, forGoals);
			idle = move != null ? 0 : idle + 1;
			if (move != null) {
				drag(move[0], move[1], move[2], move[3]);
			} else if (idle == 100) {
				fail("no move found while waiting for " + what);
			}
			frames(20);
		}
	}

	/**
	 * Once the level has begun: its goals out of reach and moves to spare, as no level's data puts
	 * them, so that the level goes on, whatever the board does, until what the test waits for.
	 */
	public void goalsOutOfReach() throws Exception {
		Gdx.app.postRunnable(() -> {
			Arrays.fill(ArcadeState.sCollectTaskNumber, 1000000);
			ArcadeState.remainingMoves = 60;
			GameStage.get().getScoreTask().start(ArcadeState.level);
		});
		frames(3);
	}

	/**
	 * Plays as playUntil does, for the goals, until the condition holds; out of moves first, buys
	 * five more for pearls, as the dialog offers, and plays on, whatever the board does.
	 */
	public void playBuyingMoves(String what, Callable<Boolean> condition) throws Exception {
		while (true) {
			playUntil(what, () -> condition.call() || shows(OutOfMovesFailureHint.class));
			if (condition.call()) {
				return;
			}
			frames(60);
			tap(button((Stage) Gdx.input.getInputProcessor(), "playon"));
			waitUntil("the game", () -> Gdx.input.getInputProcessor() == GameStage.get());
		}
	}

	/** Whether a hint of the type shows and takes the input. */
	public static boolean shows(Class<? extends AbstractHint> type) {
		return Gdx.input.getInputProcessor() instanceof HintStage && find(
				((HintStage) Gdx.input.getInputProcessor()).getRoot(), type, hint -> hint.getStage() != null) != null;
	}

	public void back() throws Exception {
		device.back();
		frames(3);
	}

	/** In a level, back and OK in the dialog that asks: the level fails, back on the map. */
	public void quit() throws Exception {
		back();
		frames(30);
		tap(button((Stage) Gdx.input.getInputProcessor(), "setting_ok"));
		waitUntil("the map", () -> screen() instanceof LevelScreen);
		frames(60);
	}

	public void stop() throws Exception {
		device.stop();
	}
}
