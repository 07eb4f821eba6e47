/*
 * Offers a paid recovery after a torpedo explodes on its own: the constructor sets a cost of 30,
 * adds the recovery picture and wires the play-on button. A tap tries to spend 30 pearls; on
 * success the game stage resolves the explosion, the event is logged and the hint closes,
 * otherwise the pearl shop opens.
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

public class TorpedoSelfExplosionFailureHint extends AbstractHint {

	public TorpedoSelfExplosionFailureHint(AbstractFishSmasherStage abstractFarmStage) {
		super(abstractFarmStage);
		setCost(30);
		
		SimpleActor recovery = new SimpleActor(GameSource.getInstance()
				.gameUIAtlas.findRegion("recoveryTorpedo"));
		
		addActor(recovery);
		// Disabled so taps on the picture reach the hint's own controls instead of stopping at
		// this decoration.
		recovery.setTouchable(Touchable.disabled);
		recovery.setPosition(115, 25);
		initListeners();
	}
	
	@Override
	public TextureRegion getTitleTextureRegion() {
		return GameSource.getInstance().gameUIAtlas.findRegion("hint_torpedo");
	}

	private void initListeners(){
		setPlayOnListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This 30 is separate from the setCost(30) above, so change both together or the
				// shown price and the charge will differ.
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {

					GameStage.get().dealWithTorpedoExplosion();
					FishSmasherGameCounts.log("afterGameProp", "fixHouseCounts");
					// The hint closes only after a successful charge; when the purchase screen
					// opens instead, the hint stays up so the player can try again.
					TorpedoSelfExplosionFailureHint.this.close();
				}
				else {
					GameScreen.getInstance().showPurchasePerl();
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public String getDialogName() {
		return "TorpedoExplosionFailureHint";
	}
}
