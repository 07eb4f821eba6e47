/*
 * Dialog shown after the last normal level is finished, with a congratulation title, a bobbing
 * fish, a fixed message and a back-to-map button that closes it. The one-argument constructor uses
 * background type 1 and no close button.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class CompleteAllLevel extends AbstractContent {
	
	private Actor mBackToMapButton;
	
	public CompleteAllLevel(AbstractFishSmasherStage content) {
		this(content, 1, false);
	}
	
	public CompleteAllLevel(AbstractFishSmasherStage content, int bgType, boolean hasCloseButton) {
		super(content, bgType, hasCloseButton);
		initUI();
		initListeners();
	}

	@Override
	public String getDialogName() {
		return "CompleteAllLevel";
	}
	
	private void initUI() {
		GameSource gs = GameSource.getInstance();
		TextureAtlas atlas = gs.levelUIAtlas;
		SimpleActor title = new SimpleActor(atlas.findRegion("complete_congratulation"));
		title.setY(650.0f);
		UIUtils.setXInMiddle(title, this);
		addActor(title);
		
		TextureAtlas atlas2 = gs.gameUIAtlas;
		SimpleActor fish = new SimpleActor(atlas2.findRegion("guideFish"));
		// The bobbing action below reads this position once when it is built, so the fish moves
		// between y 500 and 490 every 0.8 s; changing the position later also needs that action
		// rebuilt.
		fish.setPosition(271.8f, 500.0f);
		addActor(fish);
		
		// Bob the fish up and down
		fish.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(fish.getX(), fish.getY()-10.0f, 0.4f),
				Actions.moveTo(fish.getX(), fish.getY(), 0.4f))));
		
		TextureAtlas atlas3 = gs.buttonAtlas;
		SimpleButton backToMapBtn = new SimpleButton(atlas3, "backToMapDown", "backToMapUp");
		backToMapBtn.setY(280.0f);
		mBackToMapButton = backToMapBtn;
		addActor(mBackToMapButton);
		// Centering reads the button's own width against this dialog's width.
		UIUtils.setXInMiddle(backToMapBtn, this);
		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		Label description = new Label("Epic win!\n\nAll levels completed!\n\nPlease wait for new adventure.", style);
		description.setFontScale(0.75f);
		
		addActor(description);
		description.setPosition(65.0f, 385.0f);
	}
	
	private void initListeners() {
		mBackToMapButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The base listener runs after the dialog has been closed.
				close();
				super.clicked(event, x, y);
			}
		});
	}
}
