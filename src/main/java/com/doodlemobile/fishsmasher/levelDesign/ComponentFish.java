/*
 * One fish role in the editor's composition panel: a 30 by 30 fish picture with two tick boxes
 * below it. One box marks whether the role appears and the other marks large odds. A tap on a box
 * flips its flag through the setter, which swaps the box picture, so flag and picture stay in
 * step. The panel reads the flags back through isChecked and isLargeProbability.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

/**
 * A role in the editor's composition panel: its fish, a "has fish" box and a "large odds" box,
 * each toggled by a tap.
 */
public class ComponentFish extends MyGroup {

	private final int mRole;
	private final Image mChecked;
	private final Image mLarge;
	private boolean mIsChecked;
	private boolean mIsLarge;

	public ComponentFish(int role) {
		mRole = role;
		Image fish = new Image(GameSource.getInstance().getFishTextureRegion(role));
		// The fish is drawn at 30 by 30, while its actor keeps the region's size for touches.
		fish.setImageWidth(30);
		fish.setImageHeight(30);
		fish.setPosition(0, 100);
		addActor(fish);
		mChecked = box(70);
		mLarge = box(40);
		mChecked.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setChecked(!mIsChecked);
				super.clicked(event, x, y);
			}
		});
		mLarge.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setLargeProbability(!mIsLarge);
				super.clicked(event, x, y);
			}
		});
		// These run after both boxes exist, so the flags start false with matching unselected
		// pictures.
		setChecked(false);
		setLargeProbability(false);
	}

	private Image box(float y) {
		Image box = new Image(GameSource.getInstance().effectAtlas.findRegion("levelDesign_unselected"));
		box.setPosition(4, y);
		addActor(box);
		return box;
	}

	public int getRole() {
		return mRole;
	}

	public boolean isChecked() {
		return mIsChecked;
	}

	public void setChecked(boolean checked) {
		mIsChecked = checked;
		// setRegion also resets the box to the region's own size.
		mChecked.setRegion(GameSource.getInstance().effectAtlas.findRegion(
				checked ? "levelDesign_selected" : "levelDesign_unselected"));
	}

	public boolean isLargeProbability() {
		return mIsLarge;
	}

	public void setLargeProbability(boolean largeProbability) {
		mIsLarge = largeProbability;
		mLarge.setRegion(GameSource.getInstance().effectAtlas.findRegion(
				largeProbability ? "levelDesign_selected" : "levelDesign_unselected"));
	}
}
