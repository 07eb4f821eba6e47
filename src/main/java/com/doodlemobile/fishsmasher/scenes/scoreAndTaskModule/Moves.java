/*
 * Shows the level's remaining-move counter: a layered background with a label over it, a pulsing
 * copy of the label, and a flying extra-moves image used when purchased moves are granted. The
 * count itself lives in ArcadeState.remainingMoves. decreaseMove, updateMoves and the add-five
 * timeline copy it into leftMoves, then redraw the label and choose the background. setMoves
 * starts a level. If a pre-game purchase is pending, it runs playAddFive, whose delayed actions
 * add the purchase to the global count and refresh the label.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Moves extends MyGroup {
	/**
	 * Count shown by the label. The value 20 is only the text the labels get at construction;
	 * later values come from setMoves or ArcadeState.remainingMoves.
	 */
	private int leftMoves = 20;

	private TextureRegion mMovesLayer;
	/**
	 * Background drawn under the label. decreaseMove swaps it by remaining count, and resetMoves
	 * restores mMovesNormalBG.
	 */
	private TextureRegion mMovesUpperLayer;
	private TextureRegion mMovesTag;
	private TextureRegion mMovesNormalBG;
	
	private Label mLeftMoves;
	/**
	 * Copy of the count drawn over mLeftMoves at the same spot. It is shown during bonus time and
	 * during the add-five timeline.
	 */
	private BonusEffect mBonusEffect;
	
	/**
	 * Kept as fields so both play methods queue the same three steps.
	 */
	private PlayAddFiveAction mPlayAddFiveAction = new PlayAddFiveAction();
	private PlayAddFiveMiddleAction mPlayAddFiveMiddleAction = new PlayAddFiveMiddleAction();
	private PlayAddFiveEndAction mPlayAddFiveEndAction = new PlayAddFiveEndAction();
	private Image mAddFive;

	
	private static class BonusEffect extends Label {
		private static final float sCycleTime = 0.5f;
		private static final float sSizeAmplitude = 1.0f;
		private static final float sSizeAmplitude_base = 0.8f;
		private static final float sAlphaAmplitude = 0.6f;
		private static final float sAlphaAmplitude_base = 0.1f;
		
		private float time;
		public BonusEffect(	CharSequence text, LabelStyle style ) {
			super(text,style);
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// time grows only while draw runs, since hidden actors are not drawn, so the pulse
			// resumes its phase when shown again.
			time += Gdx.graphics.getDeltaTime();
			// One sine cycle lasts sCycleTime, so the absolute value repeats every 0.25 s. At time
			// 0.125 the angle is 90°, giving scale 1.8 and alpha 0.7; at 0.25 it is 180°, giving
			// scale 0.8 and alpha 0.1.
			float sizePos = MathUtils.sinDeg(time/sCycleTime*360);
			float scaleOffset = Math.abs(sizePos)*sSizeAmplitude + sSizeAmplitude_base;
			setFontScale(scaleOffset);
			float colorOffset = sAlphaAmplitude*Math.abs(MathUtils.sinDeg(time/sCycleTime*360)) + sAlphaAmplitude_base;
			setColor(1,1,1,colorOffset);
			super.draw(batch, parentAlpha);
		}
		
		
	}
	public Moves() {
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
		mMovesLayer = textureAtlas.findRegion("moveLayer");
		mMovesUpperLayer = textureAtlas.findRegion(GameSourceStrings.moveBG[0]);
		mMovesTag = textureAtlas.findRegion("moves");
        BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle movesLabelStyle = new Label.LabelStyle(bitmapFont,
                Color.WHITE);
		mLeftMoves = new Label("" + leftMoves,movesLabelStyle);
		mBonusEffect = new BonusEffect("" + leftMoves,movesLabelStyle);
		mBonusEffect.setAlignment(Align.center);
		// Same bounds and center alignment as mLeftMoves, so the pulsing copy sits exactly over
		// the count.
		mBonusEffect.setPosition(5,29);
		mBonusEffect.setSize(100, 20);
		mBonusEffect.setColor(Color.WHITE);
		mLeftMoves.setSize(100, 20);
		mLeftMoves.setAlignment(Align.center);
		mLeftMoves.setPosition(5,29);
		mLeftMoves.setPosition(5,29);
		// The group takes the size of the base layer, and draw places the other layers at fixed
		// offsets inside it.
		setSize(mMovesLayer.getRegionWidth(),mMovesLayer.getRegionHeight());
		addActor(mLeftMoves);
		addActor(mBonusEffect);
		mBonusEffect.setVisible(false);
		
		mAddFive = new Image(GameSource.getInstance().levelUIAtlas.findRegion("5 Extra Moves"));
		mAddFive.setVisible(false);
		mAddFive.setTouchable(Touchable.disabled);
		addActor(mAddFive);
	}

	@Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float x = getX();
        float y = getY();

        // Resets the batch tint to opaque white so a color left by earlier draws does not tint the
        // layers.
        batch.setColor(1, 1, 1, 1);
        batch.draw(mMovesLayer, x, y);
        batch.draw(mMovesUpperLayer, 22+x, 13+y);
        batch.draw(mMovesTag,30+x,53+y);
        super.draw(batch, parentAlpha);
	}
	
	public void setMoves(int moves) {
		leftMoves = moves;
        resetMoves();
        
        // The purchase is not added here; mPlayAddFiveMiddleAction adds it about 2.6 s later.
        if (PreGamePurchasedProp.getInstance().addMoves > 0) {
            playAddFive();  
        } else {
        	mAddFive.setVisible(false);
        }
	}

    public void playAddFive() {
    	mAddFive.setVisible(true);
    	mAddFive.setPosition(-220, -150);
    	mAddFive.setScale(0.4f);   
    	{
    		mAddFive.clearActions();
        	// The image grows from 0.4 to full size in 0.3 s and holds for 1.5 s. It then shrinks
        	// to nothing while flying to (110, 65) over 0.5 s, and hides.
        	mAddFive.addAction( Actions.sequence( Actions.scaleTo(1, 1, 0.3f),Actions.delay(1.5f), 
        			Actions.parallel( Actions.scaleTo(0,0,0.5f), Actions.moveTo(110, 65, 0.5f)),
        			Actions.visible(false) ) );
    	}
    	// Clearing first restarts the timeline if this is called again before it ends. At 2.0 s
    	// the bonus copy appears, at 2.6 s the moves are added and shown, and at 3.2 s the copy
    	// hides.
    	clearActions();
    	addAction( Actions.delay(2.0f, Actions.sequence( mPlayAddFiveAction,Actions.delay(0.6f), 
                                                         mPlayAddFiveMiddleAction , Actions.delay(0.6f), 
                                                          mPlayAddFiveEndAction) )  );
    	
    }
    
    /**
     * Same timeline as playAddFive, but the image starts at (-170, -400) and flies to (90, 80).
     */
    public void playAddFiveMovesViaProp() {
    	mAddFive.setVisible(true);
    	mAddFive.setPosition(-170, -400);
    	mAddFive.setScale(0.4f);   
    	{
    		mAddFive.clearActions();
        	mAddFive.addAction( Actions.sequence( Actions.scaleTo(1, 1, 0.3f),Actions.delay(1.5f), 
        			Actions.parallel( Actions.scaleTo(0,0,0.5f), Actions.moveTo(90, 80, 0.5f)),
        			Actions.visible(false) ) );
    	}
    	clearActions();
    	addAction( Actions.delay(2.0f, Actions.sequence( mPlayAddFiveAction,Actions.delay(0.6f), 
                                                         mPlayAddFiveMiddleAction , Actions.delay(0.6f), 
                                                          mPlayAddFiveEndAction) )  );
    	
    }
    
    private class PlayAddFiveAction extends OnceAction {

		@Override
		public void act() {
			mBonusEffect.setVisible(true);
		}
    }
    
    private class PlayAddFiveMiddleAction extends OnceAction {

		@Override
		public void act() {
			// Adds the purchased amount once: the moves bought later in the level are already
			// counted when this timeline shows them.
			ArcadeState.remainingMoves += PreGamePurchasedProp.getInstance().addMoves;
			PreGamePurchasedProp.getInstance().addMoves = 0;
			leftMoves = ArcadeState.remainingMoves;
			resetMoves();
			mBonusEffect.setText(mLeftMoves.getText());
		}
    }
    
   
    private class PlayAddFiveEndAction extends OnceAction {

		@Override
		public void act() {
			mBonusEffect.setVisible(false);
		}
   }
        
    /**
     * Shows ArcadeState.remainingMoves after moves were added outside this counter.
     */
    public void updateMoves() {
        leftMoves = ArcadeState.remainingMoves;
        resetMoves();
    }

    private void resetMoves() {
        TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
        mMovesNormalBG = textureAtlas.findRegion(GameSourceStrings.moveBG[0]);
        mLeftMoves.setText("" + leftMoves);
        mMovesUpperLayer = mMovesNormalBG;
    }

	public void decreaseMove(boolean inBonusTime) {
	    --ArcadeState.remainingMoves;
	    ArcadeState.MoveRecord.getInstance().increment();
		leftMoves = ArcadeState.remainingMoves;
		if (ArcadeState.mode != Rules.Mode.Mining) {
		    // For 0 to 11 moves the background index is 11 - leftMoves: 11 moves gives moveBG[0],
		    // the normal one, and 0 gives moveBG[11]. Mining mode and higher counts keep the
		    // normal background.
		    if (leftMoves <= 11 && leftMoves >= 0) {
	            TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
	            mMovesUpperLayer = textureAtlas.findRegion(GameSourceStrings.moveBG[11-leftMoves]);
	        } else {
	            mMovesUpperLayer = mMovesNormalBG;
	        }
		} else {
		    mMovesUpperLayer = mMovesNormalBG;
		}
        
		// Negative counts are not shown, so the label keeps its last value.
		if(leftMoves >= 0)  {
			mLeftMoves.setText(""+leftMoves);
		}
	
        if (inBonusTime) {
        	mBonusEffect.setText(mLeftMoves.getText());
        	mBonusEffect.setVisible(true);
        } else {
        	mBonusEffect.setVisible(false);
        }
        
        // Checked last so that with no moves left the bonus copy hides even in bonus time.
        if( leftMoves <= 0 ) {
        	mBonusEffect.setVisible(false);
        }

	}
	
}
