/*
 * Base dialog: a 480x800 group holding an invisible touch-blocking actor, a mask, an optional
 * close button and one chosen background image. The constructor must build the close button in
 * initUI before initListeners, which only wires a button that already exists. show() places the
 * group 800 above its rest position, fades it in and bounces it into place with touch turned off,
 * and run() turns touch back on. hide() fades the mask and detaches the group, and the close
 * button's click asks the owning stage to hide this dialog.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public abstract class AbstractContent extends MyGroup implements InterDialog, Runnable {
	protected AbstractFishSmasherStage mContent;
	
	private SimpleActor mBackground;
	
	private Actor mCloseButton;
	
	Mask mMask;
	
	// covers the area around the dialog so touches don't reach what lies beneath
	private Actor mTouchLockActor;
	
	protected boolean showAd = true;
	
	public static final int noneBackground = 0;
	public static final int smallBackground = 1;
	public static final int bigBackground = 2;
	public static final int simpleBackground = 3;
	
	public AbstractContent(AbstractFishSmasherStage content)
	{
		// Defaults to the small background with a close button.
		this(content, smallBackground, true);
	}
	
	public AbstractContent(AbstractFishSmasherStage content, int background, boolean showtitle)
	{
		mContent = content;
				
		mMask = new Mask(0.5f);
		
		mTouchLockActor = new Actor();
		setSize(480, 800);
		// Spans 1600 from 800 below the origin, so when show() starts the group at y=800 it still
		// covers parent y 0..800.
		mTouchLockActor.setSize(480, 1600);
		mTouchLockActor.setPosition(0, -800);
		addActor(mTouchLockActor);
		
		addActor(mMask);
		
		initUI(background, showtitle);
		initListeners();
	}
	
	/**
	 * Adds to the built-in close listener rather than replacing it, and does nothing for dialogs
	 * built without a title.
	 */
	public void setCloseListener(EventListener listener)
	{
		if (mCloseButton != null)
		{
			mCloseButton.addListener(listener);
		}
	}
	
	public void removeMask()
	{
		mMask.setOpacity(0);
	}
	
	public void removeCloseButton()
	{
		if (mCloseButton != null)
			mCloseButton.remove();
	}
	
	public void testShowDialog()
	{
		
	}
	
	@Override
	public void show()
	{	
		setVisible(true);
		setPosition(0, 800);
		setColor(1, 1, 1, 0);
		// Dropping running actions lets show() restart cleanly if called again mid-animation.
		this.clearActions();
		setTouchable(Touchable.disabled);
		
		// The three moves take 0.6s in total: down to 0, up 50, back to 0. The run action sits
		// inside the parallel, not after it, so run() fires when the parallel first acts.
		addAction(Actions.parallel(
				Actions.alpha(1.0f, 0.4f),				
				
				Actions.sequence(
						Actions.moveTo(0, 0, 0.2f),
						Actions.moveTo(0, 50, 0.2f),
						Actions.moveTo(0, 0, 0.2f)
				),
				Actions.run(this)
		));	
		
		
		mMask.fadeIn(0.6f);					
		if (showAd) {
			DoodleGame.getInstance().showFeatureView();
		}
	}
	
	@Override
	public void run() {
		setTouchable(Touchable.enabled);
	}	
	
	@Override
	public boolean isShowAnimationFinished() {	
		// Counts every action on the group, not only the show animation; the parallel ends with
		// its longest child, 0.6s.
		return getActions().size <= 0;
	}	

	@Override
	public void hide(boolean immediate) {
		
		mMask.fadeOut();
		if (immediate)
		{
			remove();
		}
		else
		{			
			remove();	
		}
		
		if (showAd) {
			DoodleGame.getInstance().closeFeatureView();
		}
	}
	
	/**
	 * Replaces the current background; unknown codes fall through to the small one. Each case also
	 * moves the close button to fit its panel.
	 */
	public void setBackground(int background) {
		if (mBackground != null)
		{
			mBackground.remove();
		}
		
		switch (background)
		{
		case noneBackground:
			mBackground = null;
			break;
		case smallBackground:
		default:
			mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("playBackground"));	
			mBackground.setPosition(10, 200);
			if (mCloseButton != null)
				mCloseButton.setPosition(383, 650);
			break;
		case bigBackground:
			mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("bigPlayBackground"));
			mBackground.setPosition(10, 10);
			if (mCloseButton != null)
				mCloseButton.setPosition(385, 685);
			break;
		case simpleBackground:
			mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("commonHintBG"));
			UIUtils.setXInMiddle(mBackground, this);
			mBackground.setY(175);
			if (mCloseButton != null)
				mCloseButton.setPosition(385, 565);
			break;
		}
		if (mMask != null) {
			if (mBackground != null) {
				// With children touchLock, mask, closeButton, this inserts at index 2, so the
				// panel draws above the mask and below the close button.
				addActorAfter(mMask, mBackground);
			}
		}
		else {
			if (mBackground != null) {
				addActorAt(0, mBackground);
			}
		}
		
	}
	
	
	private void initUI(int background, boolean showtitle)
	{
		if (showtitle) {
			TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
			mCloseButton = new SimpleButton(buttonAtlas, "closeDown", "closeUp");
			mCloseButton.setPosition(382, 650);
			addActor(mCloseButton);
		}
		
		setBackground(background);
	}
	
	/**
	 * The stage decides how to hide; hide(boolean) is not called directly here.
	 */
	public void close()
	{
		mContent.hide(this);
	}
	
	private void initListeners()
	{
		if (mCloseButton != null)
		mCloseButton.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				close();
				super.clicked(event, x, y);
			}
		});
	}
}
