/*
 * Level-design panel showing which of eight fish roles (1–7 and 21) a cell holds, plus a separate
 * "Is Predefine fish" toggle. setRole passes the cell to every FishDesign, clears them all, then
 * marks one as selected. Each FishDesign is created with this panel and its role. The predefine
 * toggle is a small actor whose click only flips a flag, read back through isPredefineFish.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class FishesDesign extends MyGroup {
	private Label mLabel;
	private FishDesign[] mFishes;
	private Cell mCell;
	private CheckBox mPredefineFish;
	public FishesDesign() {
		super();

		Image background = new Image(GameSource.getInstance().effectAtlas
				.findRegion("levelDesign_border"));
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = GameSource.getInstance().fontScore;
		mLabel = new Label("Role:", labelStyle);
		mLabel.setPosition(-25, 100);
		mLabel.setTouchable(Touchable.disabled);
		addActor(background);
		addActor(mLabel);
		
		Label isPredefineLabel = new Label("Is Predefine fish", labelStyle);
		addActor(isPredefineLabel);
		isPredefineLabel.setPosition(30, 95);
		mPredefineFish = new CheckBox();
		mPredefineFish.setPosition(130, 105);
		addActor(mPredefineFish);

		int size = 30;
		int[] fishRole = { 1, 2, 3, 4, 5, 6, 7, 21};
		mFishes = new FishDesign[fishRole.length];
		for (int i = 0; i != mFishes.length; i++) {
			FishDesign fish = new FishDesign(this,fishRole[i]);
			mFishes[i] = fish;
			fish.setSize(size, 100);
			fish.setImageWidth(size);
			fish.setImageHeight(size);
			// Item i sits at x = 30·i − 20, so the role-21 item at index 7 is at 190.
			fish.setPosition((size) * i -20, 0);
			addActor(fish);
		}

		int h = 100;
		int w = 250;
		background.setSize(w, h);
		background.setImageWidth(w);
		background.setImageHeight(h);
		background.setPosition(-30, 27);
	}

	public void setRole(Cell cell, int role) {
		// A role of 0 or below changes nothing, including the previously bound cell.
		if (role > 0) {
			// Roles above 7, such as 21, are shown as role 3, so setRole never selects the role-21
			// item. The index role − 1 then stays within 0–6.
			if (role > 7) {
				role = 3;
			}
			mCell = cell;
			for (int i = 0; i != mFishes.length; i++) {
				mFishes[i].setCell(mCell);
				mFishes[i].setSelected(false);
			}
			mFishes[role - 1].setSelected(true);
		}
	}

	/**
	 * Clears the highlight without changing the bound cell.
	 */
	public void resetSelected() {
		for (FishDesign fish : mFishes) {
			fish.setSelected(false);
		}
	}

	public boolean isPredefineFish() {
		return mPredefineFish.isSelected();
	}
	
	public void setPredefineFish(boolean predefineFish){
		mPredefineFish.setSelected(predefineFish);
	}


	private class CheckBox extends Actor {
		private TextureRegion unselectedTextureRegion ;
		private TextureRegion selectedTextureRegion ;

		private boolean selected;

		public CheckBox() {
			setSize(30, 30);
			// A click only flips the flag with no callback. The value matters only when
			// isPredefineFish is called.
			addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					selected = !selected;
					super.clicked(event, x, y);
				}
			});
			
			selectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion("levelDesign_selected");
			unselectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion("levelDesign_unselected");
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// The picture is drawn at its own size, 4 units right of the actor's origin.
			float dX = 4;
			if (selected) {
				
				batch.draw(selectedTextureRegion, getX()+dX, getY()+0);
			} else {
				batch.draw(unselectedTextureRegion, getX()+dX, getY()+0);
			}
		}

		public void setSelected(boolean b) {
			selected = b;
		}
		
		public boolean isSelected(){
			return selected;
		}

	}

}
