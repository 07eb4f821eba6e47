/*
 * Builds a full-screen 480 by 800 popup telling the player there are not enough perls, with an OK
 * button whose action the caller supplies and a close button that hides the popup. The constructor
 * lays out the images, buttons and label first, then wires the close listener, which needs the
 * button created by the layout step. Callers attach the buy behavior afterwards through
 * setBuyListeners.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class NoPerlHint extends Group {
	private Actor mBuyButton;
	private Actor mCloseButton;

	public NoPerlHint() {
		setSize(480, 800);
		initUI();
		initListeners();
	}
	
	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIBGAtlas;
		// Children are drawn in the order they are added, so the background goes first and the
		// label last, on top.
		Actor background = new Image(textureAtlas.findRegion("commonHintBG"));
		addActor(background);
		UIUtils.setXInMiddle(background, this);
		background.setY(270);
		Actor banner = new Image(textureAtlas.findRegion("propBackground"));
		UIUtils.setXInMiddle(banner, this);
		banner.setY(440);
		addActor(banner);
		Actor decorate = new Image(textureAtlas.findRegion("setting_singleFish"));
		decorate.setPosition(100, 560);
		addActor(decorate);
		TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
		mBuyButton = new SimpleButton(buttonAtlas, "okDown", "okUp");
		UIUtils.setXInMiddle(mBuyButton, this);
		mBuyButton.setY(300);
		addActor(mBuyButton);
		mCloseButton = new SimpleButton(buttonAtlas, "closeDown", "closeUp");
		// 800-150 puts the close button 150 units below the top edge, at y 650.
		mCloseButton.setPosition(382, 800-150);
		addActor(mCloseButton);
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.BLUE);
		Label label = new Label("There are not enough perls.\nWould you wanna buy some?", labelStyle);
		label.setFontScale(0.7f);
		label.setPosition(100, 480);
		addActor(label);
	}
	
	private void initListeners() {
		mCloseButton.addListener(
				new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Only hides the popup; it stays in its parent, so showing it again means
						// setting it visible.
						setVisible(false);
						super.clicked(event, x, y);
					}
				});
	}
	
	/**
	 * Each call adds another listener rather than replacing one, so calling it twice fires both.
	 * The popup does not hide itself on buy, so hiding after a buy is up to the given listener.
	 */
	public void setBuyListeners(ClickListener clickListener) {
		mBuyButton.addListener(clickListener);
	}
}
