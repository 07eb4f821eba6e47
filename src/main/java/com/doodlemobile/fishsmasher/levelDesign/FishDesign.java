package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;

/**
 * A role in the editor's fish panel: a tap gives the selected cell's fish this role.
 */
public class FishDesign extends Image {

	private final FishesDesign mParent;
	private final int mRole;
	private Cell mCell;

	public FishDesign(FishesDesign parent, int role) {
		super(GameSource.getInstance().getFishTextureRegion(role));
		mParent = parent;
		mRole = role;
		setSelected(false);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (mCell != null && mCell.getFish() != null) {
					mCell.getFish().setRole(mRole);
					mCell.getFish().setType(mRole == 21 || mRole == 22 ? mRole : 0);
					mParent.resetSelected();
					setSelected(true);
				}
				super.clicked(event, x, y);
			}
		});
	}

	public void setCell(Cell cell) {
		mCell = cell;
	}

	/**
	 * The role of the selected cell's fish shows lit, the others dimmed.
	 */
	public void setSelected(boolean selected) {
		setColor(selected ? Color.WHITE : Color.GRAY);
	}
}
