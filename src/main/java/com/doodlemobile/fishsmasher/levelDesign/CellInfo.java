/*
 * Level-design panel with two toggle rows that edit the cell bound by setCell. "Cell : Enable"
 * switches the cell on or off and shows or hides its fish. "Cell : Grass" sets the cell's plies to
 * 1 or 0. setCell reads the cell into both toggles by calling setState and setGrass, which also
 * write the values straight back to the cell. Clicking a toggle's image flips that widget's own
 * flag and calls the matching outer setter. The setter then updates the picture, the panel's
 * cached flag and the cell.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class CellInfo extends MyGroup{
	private Cell cell;
	private	CheckBox enable;
	private Grass mGrass;
	private boolean currentState = true;
	private boolean currentGrassState = false;
	private Board board;
	public CellInfo(Board board) {
		super();
		this.board = board;
		enable = new CheckBox("Cell : Enable", currentState);
		mGrass = new Grass("Cell : Grass",currentGrassState);
		mGrass.setPosition(130, 0);
		addActor(enable);
		addActor(mGrass);
	}

	public void setCell(Cell cell) {
		this.cell = cell;
		setState(cell.isEnabled());
		// Any plies above zero count as grass, and setGrass then writes 1 back, so a cell with 3
		// plies is stored with 1 after binding.
		setGrass(cell.getPlies()>0);
	}
	
	public void setState(boolean state) {
		currentState = state;
		if(state) {
			enable.setState(true);
		} else {
			enable.setState(false);
		}
		// Before any cell is bound, only the picture and cached flag change.
		if(cell != null) {
			cell.setEnabled(state);
			// Fish visibility follows the enabled flag, so a disabled cell shows no fish.
			if(cell.getFish() != null) {
				cell.getFish().setVisible(state);
			}
		}
	}
	
	public void setGrass(boolean state) {
		currentGrassState = state;
		mGrass.setState(state);
		if(state) {
			if(cell != null) {
				cell.setPlies(1);
			}
		} else {
			if(cell != null) {
				cell.setPlies(0);
			}
		}
	}
	
	public boolean isCurrentState() {
		return currentState;
	}
	
	public boolean isGrass() {
		return currentGrassState;
	}
	
	/**
	 * A text label plus a 22×22 image at (80,10) that shows the selected or unselected picture.
	 * Its own state flag must match the picture, since a click flips that flag.
	 */
	private class CheckBox extends Group {
		private Label label;
		private Image image;
		private boolean state;
		public CheckBox(String text,boolean state) {
			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = GameSource.getInstance().fontScore;
			label = new Label(text, labelStyle);
			label.setFontScale(0.4f);
			image = new Image();
			addActor(label);
			addActor(image);
			image.setPosition(80, 10);
			image.setSize(22, 22);
			setState(state);
			addListeners();
		}
		private void addListeners() {
			image.addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					state = !state;
					// Qualified with CellInfo.this because an unqualified setState would resolve
					// to this CheckBox's own method. That method would change only the picture and
					// never reach the cell.
					CellInfo.this.setState(state);
					super.clicked(event, x, y);
				}
			});
		}
		
		public void setState(boolean state) {
			if(state) {
				image.setDrawable(new TextureRegionDrawable(
						GameSource.getInstance().effectAtlas
								.findRegion("levelDesign_selected")));
			} else {
				image.setDrawable(new TextureRegionDrawable(
						GameSource.getInstance().effectAtlas
								.findRegion("levelDesign_unselected")));
			}
			// The flag is kept in step with the picture, so the next click toggles from the value
			// currently shown, even after the outer code set it.
			this.state = state;
		}
	}
	
	/**
	 * Same layout as CheckBox, but a click goes to the outer setGrass. Grass has no setGrass of
	 * its own, so the unqualified call reaches CellInfo.
	 */
	private class Grass extends Group {
		private Label label;
		private Image image;
		private boolean state;
		public Grass(String text,boolean state) {
			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = GameSource.getInstance().fontScore;
			label = new Label(text, labelStyle);
			label.setFontScale(0.4f);
			image = new Image();
			addActor(label);
			addActor(image);
			image.setPosition(80, 10);
			image.setSize(22, 22);
			setState(state);
			addListeners();
		}
		private void addListeners() {
			image.addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					state = !state;
					setGrass(state);
					super.clicked(event, x, y);
				}
			});
		}
		
		public void setState(boolean state) {
			if(state) {
				image.setDrawable(new TextureRegionDrawable(
						GameSource.getInstance().effectAtlas
								.findRegion("levelDesign_selected")));
			} else {
				image.setDrawable(new TextureRegionDrawable(
						GameSource.getInstance().effectAtlas
								.findRegion("levelDesign_unselected")));
			}
			this.state = state;
		}
	}
}
