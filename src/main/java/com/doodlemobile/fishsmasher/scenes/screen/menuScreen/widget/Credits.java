/*
 * Builds the credits dialog: a title centered horizontally near the top, a picture at the lower
 * left, and two labels side by side. One label lists roles in a tinted style and the other lists
 * names in white.
 */
package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Credits extends AbstractContent {
	public Credits(AbstractFishSmasherStage content) {
		super(content, 1, true);
		initUI();
	}

	private void initUI() {

        TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
        SimpleActor title = new SimpleActor(textureAtlas.findRegion("credits"));

		UIUtils.setXInMiddle(title, this);
		title.setY(645);
		addActor(title);

		SimpleActor happyFish = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("happy"));
		happyFish.setPosition(60, 215);
		addActor(happyFish);

        BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle positionLabelStyle = new Label.LabelStyle(bitmapFont,
                new Color(1.0F, 0.91796875F, 0.40234375F, 1.0F));
        Label.LabelStyle nameLabelStyle = new Label.LabelStyle(bitmapFont,
                Color.WHITE);
        
        // Each entry ends with three line breaks in both strings, so each role and its name fall
        // on the same row. This holds because both labels share font, scale and y.
        String position = "Product Manager: \n\n\nEngineer: \n\n\nArtist: \n\n\nQuality Assurance: \n\n\n";
        String name = "Alex Moore \n\n\nSam Reed \n\n\nJamie Hart \n\n\nRobin \n\n\n";
        
        Label positionLabel = new Label(position, positionLabelStyle);
        Label nameLabel = new Label(name, nameLabelStyle);
        
        // Both labels use the same 0.6 scale, keeping their line heights equal so the rows stay
        // aligned.
        positionLabel.setFontScale(0.6f);
        nameLabel.setFontScale(0.6f);
        
        positionLabel.setPosition(70,320);
        nameLabel.setPosition(300,320);
		addActor(positionLabel);
		addActor(nameLabel);
		// Both labels get the same 300 by 300 size, placed at x 70 and x 300.
		nameLabel.setSize(300, 300);
		positionLabel.setSize(300, 300);
	}

	@Override
    public String getDialogName() {
		return "Credits";
	}

}
