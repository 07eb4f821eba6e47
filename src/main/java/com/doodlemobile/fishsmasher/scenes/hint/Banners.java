/*
 * Keeps one instance of each banner and exposes the triggers: compliments, shuffle, bonus time,
 * level complete and level start. Each trigger calls onPerform on the matching banner, and
 * compliments and bonus time also play a sound. The constructor reads regions from GameSource's
 * gameUIAtlas, so that atlas must be loaded before a Banners is built.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;

public class Banners {
	private CommonBanner mGood;
	private CommonBanner mGreat;
	private CommonBanner mExcellent;
	private CommonBanner mAmazing;
	private CommonBanner mUnbelievable;
	private CommonBanner mShuffle;
	private Goals mGoals;
	private Bonus mBonus;
	private CompleteBanner mCompleteBanner;
	
	/**
	 * Created during field initialization, before the constructor body builds the other banners.
	 */
	private final BonusTime mBonusTime = new BonusTime();
	
	public Banners() {
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
		mGood = new CommonBanner(atlas.findRegion("good"));
		mGreat = new CommonBanner(atlas.findRegion("great"));
		mExcellent = new CommonBanner(atlas.findRegion("excellent"));
		mAmazing = new CommonBanner(atlas.findRegion("amazing"));
		mUnbelievable = new CommonBanner(atlas.findRegion("unbelievable"));
		// The shuffle banner is the ShuffleBanner subtype with the "noMatch" region, but it is
		// held and triggered through the CommonBanner type.
		mShuffle = new ShuffleBanner(atlas.findRegion("noMatch"));
		
		mGoals = new Goals();
		mBonus = new Bonus();
		mCompleteBanner = new CompleteBanner();
	}
	
	/**
	 * = = = COMMON OPERATONS = = =  
	 */
	
	
	public void bonusTime(int inputToken) {
		// The token is passed through unchanged; bonusTime itself does not interpret it.
		mBonusTime.onPerform(inputToken);
		//play SFX
		SoundSource.getInstance().playBonusTime();
	}
	
	public void shuffle(int inputToken) {
		mShuffle.onPerform(inputToken);
	}
	
	public void onComplete() {
		mCompleteBanner.onPerform();
	}
	
	public void onBeginNormalLevel() {
		mGoals.onPerform();
	}
	
	public void onBeginBonusLevel() {
		mBonus.onPerform();
	}
	
	/**
	 * = = = COMPLIMENTS = = =  
	 */
	
	public static enum ComplimentType {GOOD, GREAT, EXCELENT, AMAZING, UNBELIEVABLE};
	
	public void showCompliment(ComplimentType type) {
		// A null type makes the switch throw a NullPointerException. The EXCELENT constant maps to
		// the excellent banner and sound.
		switch (type) {
		case GOOD:
			good();
			break;
		case GREAT:
			great();
			break;
		case EXCELENT:
			excellent();
			break;
		case AMAZING:
			amazing();
			break;
		case UNBELIEVABLE:
			unbelievable();
			break;
		}
	}
	
	private void good() {
		mGood.onPerform();
		SoundSource.getInstance().playGood();
	}
	
	private void great() {
		mGreat.onPerform();
		SoundSource.getInstance().playGreat();
	}
	
	private void excellent() {
		mExcellent.onPerform();
		SoundSource.getInstance().playExcellent();
	}
	
	private void amazing() {
		mAmazing.onPerform();
		SoundSource.getInstance().playAmazing();
	}
	
	private void unbelievable() {
		mUnbelievable.onPerform();
		SoundSource.getInstance().playUnbelievable();
	}
	
	
}
