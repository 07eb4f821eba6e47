/*
 * The level editor, on a 480 by 800 stage. start loads a level's board in design mode and restores
 * the composition and predefine settings from ProxyRules. A touch listener on the stage root,
 * given this screen as its input processor, drives selection and swaps. Selecting a cell feeds the
 * cell and fish panels, and swap moves a cell's state and fish together. Play and Save first copy
 * the board and panels into ProxyRules through keep. Play then leaves design mode and opens the
 * game screen on the level.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.CommonData;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The level editor: the level's board, still, with the panels of the selected cell, of its fish
 * and of the level's composition. Dragging a cell moves it with its fish. Play tries the edited
 * level; Save keeps it.
 */
public class LevelDesignScreen implements Screen, IFishSmasherInputProcessor {

	private final Stage mStage = new Stage(480, 800, false, CommonData.getInstance().getSpriteBatch());
	private final Board mBoard = new Board();
	private final CellInfo mCellInfo = new CellInfo(mBoard);
	private final ComponentFishes mComponentFishes = new ComponentFishes();
	private final FishesDesign mFishesDesign = new FishesDesign();
	/**
	 * The selected cell, or null. swap and select set it, and unselect clears it.
	 */
	private Cell mSelected;
	private int mLevel;

	public LevelDesignScreen() {
		mBoard.setPosition(GameStage.getBoardX(), Board.boardHeightY);
		mStage.addActor(mBoard);
		mCellInfo.setPosition(246, 100);
		mStage.addActor(mCellInfo);
		mFishesDesign.setPosition(30, 0);
		mStage.addActor(mFishesDesign);
		mComponentFishes.setPosition(40, 650);
		mStage.addActor(mComponentFishes);
		addButton("Play", 260, new Runnable() {
			@Override
			public void run() {
				// keep runs first so the game sees the edited board.
				keep();
				// Design mode, switched on by start, is switched off before the screen is left.
				Board.setDesignMode(false);
				DoodleGame.getInstance().showGameScreen(mLevel);
			}
		});
		addButton("Save", 330, new Runnable() {
			@Override
			public void run() {
				keep();
				ProxyRules.save();
			}
		});
		mStage.getRoot().addListener(new FarmTouchInputProcessor(this));
	}

	private void addButton(String text, float x, final Runnable action) {
		Label button = new Label(text, new Label.LabelStyle(GameSource.getInstance().fontScore, Color.WHITE));
		// The x argument places the button; every button sits at y 60.
		button.setPosition(x, 60);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				action.run();
			}
		});
		mStage.addActor(button);
	}

	public void start(int level) {
		mLevel = level;
		Board.setDesignMode(true);
		ArcadeState.setLevel(level);
		mBoard.load(level);
		int[] components = ProxyRules.getComponent();
		// With no stored composition, the panel keeps its current ticks.
		if (components != null) {
			mComponentFishes.recover(components);
		}
		mFishesDesign.setPredefineFish(ProxyRules.isFishPredefined());
		// Clears any selection left from an earlier level.
		mSelected = null;
	}

	private void keep() {
		ProxyRules.setLevelData(mLevel, mBoard.getCellData(), mBoard.getFishLayout(), mFishesDesign.isPredefineFish(),
				mComponentFishes.getComponentFish());
	}

	/**
	 * A cell and its fish change places with its neighbour's.
	 */
	@Override
	public boolean swap(int ua, int va, int ub, int vb) {
		Cell a = mBoard.cell(ua, va);
		Cell b = mBoard.cell(ub, vb);
		// A position off the board refuses the swap and changes nothing.
		if (a == null || b == null) {
			return false;
		}
		// Enabled state and plies are swapped through temporaries. The fish then change cells and
		// move to their new cell's position, and an empty cell just passes null.
		boolean enabled = a.isEnabled();
		int plies = a.getPlies();
		a.setEnabled(b.isEnabled());
		a.setPlies(b.getPlies());
		b.setEnabled(enabled);
		b.setPlies(plies);
		Fish first = a.getFish();
		Fish second = b.getFish();
		a.putFish(second);
		b.putFish(first);
		if (first != null) {
			first.setPosition(b.getX(), b.getY());
		}
		if (second != null) {
			second.setPosition(a.getX(), a.getY());
		}
		// The moved cell stays selected at its new position, so the panels follow it.
		select(ub, vb);
		return true;
	}

	@Override
	public boolean hasCell(int u, int v) {
		return mBoard.cell(u, v) != null;
	}

	@Override
	public void select(int u, int v) {
		mSelected = mBoard.cell(u, v);
		mCellInfo.setCell(mSelected);
		// The fish panel is updated only when the cell holds a fish.
		if (mSelected.getFish() != null) {
			mFishesDesign.setRole(mSelected, mSelected.getFish().getRole());
		}
	}

	@Override
	public void unselect() {
		mSelected = null;
	}

	@Override
	public boolean isSelected(int u, int v) {
		return mSelected != null && mSelected.u() == u && mSelected.v() == v;
	}

	@Override
	public void show() {
		// The stage takes input directly, so its root listener receives the touches.
		Gdx.input.setInputProcessor(mStage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		mStage.act(delta);
		mStage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees the stage built in the field initialiser.
		mStage.dispose();
	}
}
