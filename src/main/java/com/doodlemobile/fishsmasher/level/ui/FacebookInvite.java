/*
 * Builds a static panel that asks the player to invite friends. It holds a background,
 * decorations, a blue caption and an invite button, and clicking the button calls the
 * application's invite. The constructor lays out the actors, then wires the button, then registers
 * the panel with the shared Facebook state receivers. update ignores the connection flag, so the
 * panel looks the same whether or not Facebook is connected.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.facebook.fishsmasher.model.FacebookStateReceiver;
import com.facebook.fishsmasher.model.FacebookStateUtils;

public class FacebookInvite extends AbstractContent implements FacebookStateReceiver{

	private SimpleButton mInvite;
	
	/**
	 * The order matters: initListeners attaches to mInvite, which exists only after initUI has
	 * run.
	 */
	public FacebookInvite(AbstractFishSmasherStage content) {
		super(content);
		
		initUI();
		initListeners();
		FacebookStateUtils.getInstance().addReceiver(this);
	}

	private void initUI() {
		setBackground(simpleBackground);
		// The first two pieces come from the background atlas. The variable then points at the
		// level UI atlas for the rest, so moving an actor between these blocks changes which atlas
		// its region is looked up in.
		TextureAtlas atlas = GameSource.getInstance().levelUIBGAtlas;
		
		SimpleActor descriptionBG = new SimpleActor(atlas.findRegion("propBackground"));
		UIUtils.setXInMiddle(descriptionBG, this);
		descriptionBG.setY(340);
		addActor(descriptionBG);
		
		SimpleActor happyFish = new SimpleActor(atlas.findRegion("happy"));
		happyFish.setPosition(85, 460);
		addActor(happyFish);
		
		atlas = GameSource.getInstance().levelUIAtlas;
		
		SimpleActor decorateHeart = new SimpleActor(atlas.findRegion("decorateHeart"));
		decorateHeart.setPosition(300, 500);
		addActor(decorateHeart);
		
		SimpleActor perl = new SimpleActor(atlas.findRegion(GameSourceStrings.shop_perl[0]));
		perl.setPosition(190, 244);
		addActor(perl);
		
		// The button is added after the pearl actor, so it is drawn over it wherever the two
		// overlap.
		mInvite = new SimpleButton(GameSource.getInstance().buttonAtlas, "inviteDown", "inviteUp");
		mInvite.setPosition(160, 240);
		addActor(mInvite);
		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle descriptionStyle = new Label.LabelStyle(font, Color.BLUE);
		Label description = new Label("You can Invite friends here!", descriptionStyle);
		description.setPosition(90, 400);
		description.setSize(200, 35);
		description.setFontScale(0.7f);
		addActor(description);
	}
	
	private void initListeners() {
		mInvite.addListener(new FishSmasherClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The platform invite runs before the base listener's click handling.
				FishSmasherApplication.getInstance().invite();
				super.clicked(event, x, y);
			}
			
		});
	}
	
	@Override
	public void update(boolean connect) {
		
	}

	@Override
	public String getDialogName() {
		return "FacebookInvite";
	}

}
