/*
 * Holds the prop row, the shared UseProp panel and a bobbing sign that marks the chosen fish. The
 * static AbstractProp.propSelectMode drives act(): while it is set the settings button is
 * disabled, the board's selected fish is passed to UseProp each frame and the sign follows that
 * fish; otherwise the sign hides and the button is enabled again. init(types) resets AbstractProp
 * and rebuilds the row from the given prop types.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.Point;

public class Props extends MyGroup {

	/**
	 * Four slots, matching the four-entry mProps array, so init must get at most four types or the
	 * loop in PropGroup.update runs past both arrays.
	 */
	private static final Point[] propsPosition = { new Point(70, 5),
			new Point(150, 0), new Point(230, 5), new Point(312, 0) };

	private PropGroup mPropGroup;
	private UseProp mUseProp;
	private SelectSignActor mSelectFishSign;

	private Board mBoard;
	private Actor mSettingButton;

	public Props(Board board, Actor settingButton) {
		mBoard = board;

		mSettingButton = settingButton;
		initUI();
	}

	private void initUI() {

		mUseProp = new UseProp();

		mPropGroup = new PropGroup();

		addActor(mPropGroup);
		addActor(mUseProp);

		// The panel gets the prop row so it can work with the props it shows.
		mUseProp.setProp(mPropGroup);

		mSelectFishSign = new SelectSignActor();
		addActor(mSelectFishSign);
		mSelectFishSign.setVisible(false);

		mSelectFishSign.setTouchable(Touchable.disabled);
	}

	public void preUseProp(int propType) {
		mUseProp.show();

		// No prop is passed because this entry point is not started by a prop's own click.
		mUseProp.setType(propType, null);

		AbstractProp.propSelectMode = true;
	}

	public void useProp() {
		mUseProp.onUse();
	}

	public boolean cancel() {
		return mUseProp.cancel();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (AbstractProp.propSelectMode) {
			mSettingButton.setTouchable(Touchable.disabled);
			Fish selectedFish = mBoard.select();

			// The selection is passed every frame while aiming, including null when no fish is
			// chosen.
			mUseProp.setFish(selectedFish);

			if (selectedFish == null) {
				mSelectFishSign.setVisible(false);
				return;
			} else {
				mSelectFishSign.setVisible(true);
				mSelectFishSign.setSelectedFish(selectedFish);
			}
		} else {
			mSelectFishSign.setVisible(false);
			mSettingButton.setTouchable(Touchable.enabled);
		}
	}

	public void init(int[] propTypes) {
		AbstractProp.init();

		mPropGroup.update(propTypes);
	}

	private static class SelectSignActor extends SimpleActor {
		private boolean up = true;
		private float dy = 0;

		private Fish mSelectedFish;

		private final static float sDy = 10;

		public void setSelectedFish(Fish selectedFish) {
			// dy is subtracted because the bob moves the sign; without it every bob step would
			// count as a move and restart the bob.
			if (selectedFish != null && (getX() != selectedFish.getX() + 21
					|| getY() - dy != selectedFish.getY() + 185)) {
				// The offsets place the sign above the fish. When that place changes, dy restarts
				// so the bob is measured from the new position.
				setPosition(selectedFish.getX() + 21, selectedFish.getY() + 185);
				dy = 0;
				mSelectedFish = selectedFish;
			}
		}

		@Override
		public TextureRegion getBaseTextureRegion() {
			return GameSource.getInstance().gameUIAtlas
					.findRegion("propTarget");
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			if (!isVisible())
				return;

			// bob up and down by up to sDy around the selected fish
			if (up) {
				translate(0, 1);
				dy += 1;
			} else {
				translate(0, -1);
				dy -= 1;
			}

			// dy moves by 1 each act and turns only after passing the limit, so it swings between
			// -11 and 11; for example it climbs 0, 1, …, 11, then falls.
			if (dy > sDy)
				up = false;
			else if (dy < -sDy)
				up = true;
		}
	}

	private class PropGroup extends MyGroup {
		private TextureRegion mDecorateTextureRegion;
		private AbstractProp[] mProps = new AbstractProp[4];

		public PropGroup() {
			mDecorateTextureRegion = GameSource.getInstance().gameUIAtlas
					.findRegion("propdecorate");
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(1, 1, 1, 1);
			batch.draw(mDecorateTextureRegion, 28, 0);
			super.draw(batch, parentAlpha);
		}

		public void update(int[] types) {
			clearChildren();
			// Children are cleared first, so only the props for the new types are shown; each
			// occupied slot's old prop is handed to AbstractProp.free before its replacement is
			// created.
			for (int i = 0; i != types.length; ++i) {
				if (mProps[i] != null) {
					AbstractProp.free(mProps[i]);
				}

				AbstractProp prop = AbstractProp.create(types[i]);
				mProps[i] = prop;

				prop.setUseProp(mUseProp);
				// The prop is bound to the shared panel and updated before it is placed in its
				// slot and added.
				prop.update();
				prop.setPosition(propsPosition[i].x, propsPosition[i].y);

				addActor(prop);
			}

		}
	}
}
