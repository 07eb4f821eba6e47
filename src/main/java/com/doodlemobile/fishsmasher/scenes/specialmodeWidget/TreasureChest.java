/*
 * Shows a pooled, short-lived treasure-chest popup. create takes a chest from the pool and picks
 * its reward from the remaining move count. setTreasureType then rebuilds the reward icon and the
 * rotating light behind it with fade-in animations. act adds up elapsed time, and once it passes
 * one second the chest removes itself and returns to the pool. playAdd5 is a separate static
 * effect: it flies a "5 Extra Moves" label to (400, 725) and, through Add5Action, adds five moves
 * to ArcadeState and refreshes the move counter.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

public class TreasureChest extends MyGroup implements Pool.Poolable{
	public static final int TREASURE_PERL =  27;
	public static final int TREASURE_SHELL=  28;
	public static final int TREASURE_ADD5 =  -5;
	
	/**
	 * The candidate rewards handed to randomlySelect together with one row of
	 * Rules.hiddenLevelprobability.
	 */
	public static final int[] treasureRole = new int[]{TREASURE_PERL,TREASURE_SHELL,TREASURE_ADD5};
	private int mTreasureRole;
	private SimpleActor mTreasureSimpleActor;
	private Actor mBackground;
	
	/**
	 * How many seconds a chest stays up. mConsumeTime is compared against it in act.
	 */
	private static final float EXISTENCETIME = 1f;
	/**
	 * Set back to 0 in validate, so a chest reused from the pool gets a fresh second.
	 */
	private float mConsumeTime = 0f;
	
	public static TreasureChest create() {
		TreasureChest treasureChest = Pools.obtain(TreasureChest.class);
		randomType( treasureChest );
		return treasureChest;
	}

	public static void free(TreasureChest treasureChest) {
		Pools.free(treasureChest);
	}
	
	/**
	 * Picks the probability row by bands of remaining moves. For example, 45 or more gives row 0,
	 * 25 gives row 2, 7 gives row 4 and 4 gives row 5. The value randomlySelect returns becomes
	 * the chest's type.
	 */
	private static void randomType(TreasureChest treasureChest){
		int remainingMoves = ArcadeState.remainingMoves;
		int probabilityRole = 0;
		if(remainingMoves >= 45){
			probabilityRole = 0;
		}else if(remainingMoves >= 30){
			probabilityRole = 1;
		}else if(remainingMoves >= 20){
			probabilityRole = 2;
		}else if(remainingMoves >= 10){
			probabilityRole = 3;
		}else if(remainingMoves >= 5){
			probabilityRole = 4;
		}else{
			probabilityRole = 5;
		}
		float[] probability = Rules.hiddenLevelprobability[probabilityRole];
		int treasureType = FishSmasherMathUtils.randomlySelect(treasureRole, probability);
		treasureChest.setTreasureType( treasureType );
	}
	
	/**
	 * The label starts 20 units above the fish, hidden. After 0.6 s it appears, then over 0.4 s it
	 * moves to (400, 725) while fading out. The moves are added only after that, and the label is
	 * then removed and returned to the SimpleActor pool.
	 */
	public static void playAdd5(Fish startFish){
		float startX = startFish.getX();
		float startY = startFish.getY();
		
		SimpleActor addEffect = SimpleActor.create();
		addEffect.setTextureRegion(GameSource.getInstance().gameUIAtlas.findRegion("5 Extra Moves"));
		addEffect.setPosition(startX, startY + 20f);
		addEffect.setVisible(false);

		addEffect.clearActions();
		addEffect.addAction(
				Actions.sequence(
						Actions.delay(0.6f, Actions.visible(true)),
						Actions.parallel(
								Actions.moveTo(400, 725, 0.4f),
								Actions.fadeOut(0.4f)
								),
						Actions.action(Add5Action.class),
						Actions.removeActor(),
						Actions.action(FreeActorAction.class)
						)
				);
		
		GameStage.get().addEffect( addEffect, 5 );
	}
	
	public TreasureChest() {
		initUI( );
	}
	
	/**
	 * Also restarts the icon and light animations and the lifetime, so call it whenever a chest is
	 * (re)used.
	 */
	public void setTreasureType(int treasureRole) {
		mTreasureRole = treasureRole;
		validate();
	}
	
	public int getTreasureRole(){
		return mTreasureRole;
	}
	/**
	 * Children are stacked in order: the chest at the bottom, the light above it, and the reward
	 * icon on top.
	 */
	private void initUI(){
		TextureAtlas atlas = GameSource.getInstance().effectAtlas;
		SimpleActor chestBackground = new SimpleActor(atlas.findRegion("openTreasureChest"));
		addActor(chestBackground);
		
		mBackground = new Image(atlas.findRegion("treasureLight"));
		mBackground.setOrigin( mBackground.getWidth()/2f, mBackground.getHeight()/2f);
		addActor(mBackground);
		mBackground.setPosition(-35f,10f);
		
		mTreasureSimpleActor = new SimpleActor();
		mTreasureSimpleActor.setPosition(10f, 55f);
		addActor(mTreasureSimpleActor);
		
	}
	
	/**
	 * Any role other than the three constants falls to the default case, which leaves the region
	 * null.
	 */
	private void validate(){
		TextureAtlas atlas = GameSource.getInstance().effectAtlas;
		TextureRegion region = null;
		switch (mTreasureRole) {
		case TREASURE_PERL:
			region = atlas.findRegion("perl");
			break;
		case TREASURE_SHELL:
			region = atlas.findRegion("shell");
			break;
		case TREASURE_ADD5:
			region = GameSource.getInstance().gameUIAtlas.findRegion("5 Extra Moves");
			break;
		default:
			break;
		}
		// The position is restored here because the previous show's moveBy shifted the light up by
		// 20.
		mBackground.setPosition(-35f,10f);
		mTreasureSimpleActor.setTextureRegion(region);
		// Centres the icon horizontally on the light: x = (lightWidth − iconWidth) / 2 + lightX.
		// For example, a width of 100 and 40 at −35 gives −5. y returns to 55 because the earlier
		// rise moved it.
		mTreasureSimpleActor.setPosition((mBackground.getWidth()-mTreasureSimpleActor.getWidth())/2f + mBackground.getX(), 55f);
		mTreasureSimpleActor.setOrigin(mTreasureSimpleActor.getWidth()/2f, mTreasureSimpleActor.getHeight()/2f);
		float duration = 0.4f;
		mTreasureSimpleActor.clearActions();
		// The icon starts at scale 0 and alpha 0, then over 0.4 s grows to full size, fades in and
		// rises 20 units.
		mTreasureSimpleActor.setScale(0f);
		mTreasureSimpleActor.setColor(1f,1f,1f,0f);
		mTreasureSimpleActor.addAction(
				Actions.parallel(
						Actions.moveBy(0f,20f,duration),
						Actions.scaleTo(1f,1f,duration),
						Actions.fadeIn(duration)
						)
				);
		mBackground.setColor(1f,1f,1f,0f);
		mBackground.clearActions();
		// The light fades in and rises with the icon, and keeps spinning 100° every 2 s until the
		// chest is freed.
		mBackground.addAction(
				Actions.parallel(
						Actions.fadeIn(duration),
						Actions.moveBy(0f,20f,duration),
						Actions.forever(Actions.rotateBy(100f, 2f))
						)
				);
		mConsumeTime = 0f;
	}

	@Override
	public void reset() {
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		mConsumeTime += Gdx.graphics.getDeltaTime();
		// Once more than a second has passed, the chest detaches itself and goes back to the pool
		// for the next create.
		if (mConsumeTime > EXISTENCETIME) {
			remove();
			free(this);
		}
	}
	
	public static class Add5Action extends OnceAction{
		@Override
		public void act() {
			// Adds to the shared move count, then asks the score task to show the new value.
			ArcadeState.remainingMoves += 5;
			GameStage.get().getScoreTask().updateMove();
		}
	}
	
	public static class FreeActorAction extends OnceAction{
		@Override
		public void act() {
			// Frees the actor this action runs on, which is the SimpleActor that playAdd5 built.
			SimpleActor.free((SimpleActor) actor);
		}
	}
}
