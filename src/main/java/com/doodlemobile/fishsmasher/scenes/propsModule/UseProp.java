package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;

/**
 * The panel of the prop being placed, in place of the prop bar: what the prop does, Use and
 * Cancel. Use applies the prop to the selected fish, or to the board, and takes one prop off the
 * button it came from; a prop used on a fish it does nothing to is not spent.
 */
public class UseProp extends MyGroup {

	private final Label mDescription;
	private Group mProp;
	private int mType;
	private AbstractRealProp mRealProp;
	private Fish mFish;

	public UseProp() {
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
		setSize(480, 120);
		mDescription = new Label("", new Label.LabelStyle(GameSource.getInstance().fontScore, Color.WHITE));
		mDescription.setPosition(20, 60);
		addActor(mDescription);
		SimpleButton use = new SimpleButton(atlas, "useSubmitDown", "useSubmitUp");
		use.setPosition(270, 0);
		use.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onUse();
				super.clicked(event, x, y);
			}
		});
		addActor(use);
		SimpleButton cancel = new SimpleButton(atlas, "exitDown", "exitUp");
		cancel.setPosition(400, 60);
		cancel.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cancel();
				super.clicked(event, x, y);
			}
		});
		addActor(cancel);
		setVisible(false);
	}

	/**
	 * The prop bar, which the panel stands in for while it shows.
	 */
	public void setProp(Group prop) {
		mProp = prop;
	}

	/**
	 * The prop to place; the button it came from, or null when a guide places it.
	 */
	public void setType(int type, AbstractRealProp prop) {
		mType = type;
		mRealProp = prop;
		mDescription.setText(AbstractRealProp.getDescription(type));
	}

	public void show() {
		setVisible(true);
		mProp.setVisible(false);
		AbstractProp.propSwitch = mType == AbstractProp.PROP_TYPE_SWITCH;
	}

	public void setFish(Fish fish) {
		mFish = fish;
	}

	public void onUse() {
		if (!apply()) {
			return;
		}
		if (mRealProp != null) {
			mRealProp.useOneValidProp();
		}
		close();
	}

	/**
	 * Returns false when the panel was not showing.
	 */
	public boolean cancel() {
		if (!isVisible()) {
			return false;
		}
		close();
		return true;
	}

	private void close() {
		setVisible(false);
		mProp.setVisible(true);
		AbstractProp.propSelectMode = false;
		AbstractProp.propSwitch = false;
		GameStage.get().unselect();
	}

	private boolean apply() {
		Board board = GameStage.get().getBoard();
		if (mType == AbstractProp.PROP_TYPE_SHUFFLE) {
			return board.shuffle();
		}
		if (mType == AbstractProp.PROP_TYPE_SWITCH) {
			// Used only once its free swap is made, which clears propSwitch.
			return !AbstractProp.propSwitch;
		}
		if (mFish == null) {
			return false;
		}
		int type = mFish.getType();
		switch (mType) {
		case AbstractProp.PROP_TYPE_FISHINGNET:
			board.smash(mFish);
			return true;
		case AbstractProp.PROP_TYPE_FIST:
			if (type == 23 || type == 24 || type == 25 || type == 53) {
				mFish.affect(0);
				return true;
			}
			return false;
		case AbstractProp.PROP_TYPE_SCISSOR:
			if (type == 16 || type == 18) {
				mFish.setType(0);
				return true;
			}
			return false;
		case AbstractProp.PROP_TYPE_CLEANER:
			if (type == Board.TYPE_POISON) {
				board.smash(mFish);
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
