/*
 * Base for dialogs about one level. The constructor puts a full-width title label near the top.
 * Subclasses call showNormalLevel or showHiddenLevel to set the title's text, then addText and
 * addButton to place centred lines and buttons below it. Every label uses the shared score font in
 * white.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

/**
 * A dialog about one level, headed with "Level n", or "Bonus Level" for a hidden level.
 */
public abstract class AbstractContentWithLevel extends AbstractContent {

	private final Label mLevelTitle;

	public AbstractContentWithLevel(AbstractFishSmasherStage content) {
		super(content);
		mLevelTitle = new Label("", new Label.LabelStyle(GameSource.getInstance().fontScore, Color.WHITE));
		mLevelTitle.setSize(getWidth(), 40);
		mLevelTitle.setAlignment(Align.center);
		mLevelTitle.setY(670);
		// Touch is disabled so taps on the title reach whatever lies beneath it.
		mLevelTitle.setTouchable(Touchable.disabled);
		addActor(mLevelTitle);
	}

	protected void showNormalLevel(int level) {
		mLevelTitle.setText("Level " + level);
	}

	protected void showHiddenLevel() {
		mLevelTitle.setText("Bonus Level");
	}

	/**
	 * A centred text at y.
	 */
	protected Label addText(String text, float y) {
		Label label = new Label(text, new Label.LabelStyle(GameSource.getInstance().fontScore, Color.WHITE));
		// The height comes from the preferred height, so text with line breaks keeps all its lines
		// inside the label.
		label.setSize(getWidth(), label.getPrefHeight());
		label.setAlignment(Align.center);
		label.setY(y);
		label.setTouchable(Touchable.disabled);
		addActor(label);
		return label;
	}

	/**
	 * A centred button of buttonAtlas at y that runs the action when tapped.
	 */
	protected SimpleButton addButton(String region, float y, final Runnable action) {
		SimpleButton button = new SimpleButton(GameSource.getInstance().buttonAtlas, region + "Down", region + "Up");
		button.setY(y);
		UIUtils.setXInMiddle(button, this);
		button.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The action runs before the listener's own click handling.
				action.run();
				super.clicked(event, x, y);
			}
		});
		addActor(button);
		return button;
	}

	@Override
	public String getDialogName() {
		// Each subclass gets its own name, such as Begin or Fail, unless it overrides this.
		return getClass().getSimpleName();
	}
}
