/*
 * Offers to undo a shark failure for 30 pearls: the dialog shows a recovery picture and a title
 * from the game UI atlas, and its play-on button spends the pearls and asks the game stage to deal
 * with the cuttlefish. When the pearls cannot be consumed, the purchase screen opens and the
 * dialog stays up.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class SharkFailureHint extends AbstractHint {

	public SharkFailureHint(AbstractFishSmasherStage stage) {
		super(stage);
		// The shown price; it must match the 30 passed to consumePerl below, since the two are
		// separate literals.
		setCost(30);
		SimpleActor recovery = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("recoveryfish"));
		addActor(recovery);
		// Disabled so the picture never takes touches, letting them reach the actors beneath it.
		recovery.setTouchable(Touchable.disabled);
		recovery.setPosition(115, 25);
		initListeners();
	}

	@Override
	public TextureRegion getTitleTextureRegion() {
		return GameSource.getInstance().gameUIAtlas.findRegion("hint_sharkEatLittleFish");
	}

	private void initListeners() {
		setPlayOnListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only a successful deduction applies the recovery, logs the counter event and
				// closes the dialog; otherwise the player is sent to buy pearls and this dialog
				// remains open.
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
					GameStage.get().dealWithCuttlefish();
					FishSmasherGameCounts.log("afterGameProp", "buyFishFryCounts");
					SharkFailureHint.this.close();
				} else {
					GameScreen.getInstance().showPurchasePerl();
				}
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getDialogName() {
		return "SharkFailureHint";
	}
}
