/*
 * Level-design panel for choosing which fish roles a level uses. It has nine ComponentFish toggles
 * for roles 1–7, 21 and 22, plus six preset buttons labelled A to F. getComponentFish packs each
 * checked fish's role and large-odds flag into one int through FishSmasherMathUtils, and recover
 * decodes such ints to check the matching fish again. Clicking a preset makes it the only selected
 * button in Composes and replaces the checked set with that preset's role list. Presets and manual
 * toggles act on the same mComponentFishes, so applying a preset discards manual choices.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

import java.util.ArrayList;
import java.util.List;

public class ComponentFishes extends MyGroup {
	private Label mLabel;
	private ComponentFish[] mComponentFishes;
	private Composes mComposes;
	/**
	 * Only its length is used: one Compose button per entry, with button index 0–5 matching the
	 * switch cases that pick ComposeType0 to ComposeType5.
	 */
	private static final int[] ComposeType = { 0, 1, 2, 3, 4, 5 };
	/**
	 * Role lists for presets A to F. None contains role 21 or 22, so applying any preset leaves
	 * those two fish unchecked.
	 */
	private static final int[] ComposeType0 = { 1, 2, 6, 7 };
	private static final int[] ComposeType1 = { 1, 2, 5, 6, 7 };
	private static final int[] ComposeType2 = { 1, 2, 4, 5, 6, 7 };
	private static final int[] ComposeType3 = { 1, 2, 3, 4, 5, 6, 7 };
	private static final int[] ComposeType4 = { 1, 2, 5, 7 };
	private static final int[] ComposeType5 = { 1, 2, 4, 5, 7 };

	public ComponentFishes() {
		super();
		Image background = new Image(GameSource.getInstance().effectAtlas
				.findRegion("levelDesign_border"));
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = GameSource.getInstance().fontScore;
		mLabel = new Label("Compose:", labelStyle);
		final float startX = -27f;
		mLabel.setPosition(startX, 100);
		mLabel.setTouchable(Touchable.disabled);
		addActor(background);
		addActor(mLabel);

		Label largeProbability = new Label("large odds", labelStyle);
		Label select = new Label("Has fish", labelStyle);
		select.setPosition(startX, 70);
		largeProbability.setPosition(startX, 40);
		select.setTouchable(Touchable.disabled);
		largeProbability.setTouchable(Touchable.disabled);
		addActor(select);
		addActor(largeProbability);

		// Length must equal roles.length, since each index is filled from the loop below.
		mComponentFishes = new ComponentFish[9];
		int size = 30;
		int[] roles = { 1, 2, 3, 4, 5, 6, 7, 21, 22 };
		int startFishX = 40;
		for (int i = 0; i != roles.length; i++) {
			ComponentFish fish = new ComponentFish(roles[i]);
			mComponentFishes[i] = fish;
			fish.setSize(size, 100);
			// Fish i sits at x = 40 + 30·i, so role 1 is at 40 and role 22, at index 8, is at 280.
			fish.setPosition(startFishX + size * i, 0);
			addActor(fish);
		}

		int h = 130;
		int w = 285;
		background.setSize(w, h);
		background.setImageWidth(w);
		background.setImageHeight(h);
		background.setPosition(-30, 0);

		mComposes = new Composes();
		addActor(mComposes);
		mComposes.setPosition(30, 80);
	}

	/**
	 * Returns null, not an empty array, when nothing is checked. Otherwise values follow the roles
	 * order, not the order of clicking.
	 */
	public int[] getComponentFish() {
		List<Integer> list = new ArrayList<Integer>();
		for (ComponentFish componentFish : mComponentFishes) {
			if (componentFish.isChecked()) {
				int role = componentFish.getRole();
				boolean largeProbability = componentFish.isLargeProbability();
				int data = FishSmasherMathUtils.packComponentFish(largeProbability,
						role);
				list.add(data);
			}
		}
		int[] result;
		if (list.isEmpty()) {
			result = null;
		} else {
			result = new int[list.size()];
			for (int i = 0; i != result.length; i++) {
				result[i] = list.get(i);
			}
		}
		return result;
	}

	/**
	 * Only checks fish and never unchecks them, so fish checked earlier and absent from
	 * componentData stay checked. componentData must be non-null because its length is read
	 * directly.
	 */
	public void recover(int[] componentData) {
		for(int i=0;i!=componentData.length;i++){
			for(ComponentFish fish : mComponentFishes){
				int data = componentData[i];
				int role = FishSmasherMathUtils.getComponentFishRole(data);
				if(fish.getRole() == role){
					fish.setChecked(true);
					boolean isLargeProbability = FishSmasherMathUtils.getComponentFishIsLargeProbability(data);
					fish.setLargeProbability(isLargeProbability);
				}
			}
		}
	}

	private class Composes extends MyGroup {
		private Compose[] mComposes;

		public Composes() {
			super();
			initUI();
		}

		private void initUI() {
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.WHITE);
			Label label = new Label(" A          B        C        D        E       F", labelStyle);
			addActor(label);
			label.setTouchable(Touchable.disabled);
			label.setPosition(5, 15);
			float startX = 20;

			mComposes = new Compose[ComposeType.length];
			// Buttons are placed 35 units apart starting at x 20, so F lands at 195, roughly under
			// the letters of the label above.
			for (int i = 0; i != ComposeType.length; i++) {
				Compose compose = new Compose(i);
				addActor(compose);
				compose.setPosition(startX, 20);
				startX += 35;
				mComposes[i] = compose;
			}
		}

		/**
		 * type must be 0–5. This clears every button, then selects the one at that index.
		 */
		public void select(int type) {
			for (int i = 0; i != mComposes.length; i++) {
				mComposes[i].setSelected(false);
			}
			mComposes[type].setSelected(true);
		}

	}

	private class Compose extends Actor {
		int type;
		private TextureRegion unselectedTextureRegion;
		private TextureRegion selectedTextureRegion;

		private boolean selected = false;

		public Compose(int type) {
			this.type = type;
			selectedTextureRegion = GameSource.getInstance().effectAtlas
					.findRegion("levelDesign_selected");
			unselectedTextureRegion = GameSource.getInstance().effectAtlas
					.findRegion("levelDesign_unselected");

			setSize(100, 50);
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clicking an already selected preset only deselects it and leaves the fish
					// checks as they are; the preset is applied only when it turns on.
					Compose.this.selected = !Compose.this.selected;
					if (Compose.this.selected) {
						int index = Compose.this.type;
						mComposes.select(index);
						int[] selectCompose = null;
						switch (index) {
						case 0:
							selectCompose = ComposeType0;
							break;
						case 1:
							selectCompose = ComposeType1;
							break;
						case 2:
							selectCompose = ComposeType2;
							break;
						case 3:
							selectCompose = ComposeType3;
							break;
						case 4:
							selectCompose = ComposeType4;
							break;
						case 5:
							selectCompose = ComposeType5;
							break;
						default:
							break;
						}

						if (selectCompose != null) {
							// Everything is unchecked first so that roles missing from the preset
							// end up off.
							for (ComponentFish fish : mComponentFishes) {
								fish.setChecked(false);
							}

							for (int i = 0; i != selectCompose.length; i++) {
								for (ComponentFish fish : mComponentFishes) {
									if (fish.getRole() == selectCompose[i]) {
										fish.setChecked(true);
									}
								}
							}
						}
					}
					super.clicked(event, x, y);
				}
			});
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			TextureRegion textureRegion = null;
			if (selected) {
				textureRegion = selectedTextureRegion;
			} else {
				textureRegion = unselectedTextureRegion;
			}
			// Draws the region at its own size from the actor's origin, regardless of the 100×50
			// actor size.
			batch.draw(textureRegion, getX(), getY());
		}

		public void setSelected(boolean b) {
			selected = b;
		}

	}

}
