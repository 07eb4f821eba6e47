/*
 * Builds and runs the game's main menu: a background with a title that scales in, looping bubbles
 * and sliding fish, and four buttons (play, more games, rate, credits) that pop in one after
 * another. Panels such as the exit dialog and the credits are kept on a history stack. show() puts
 * a panel on top and hides the one below it, and hide() closes a panel and re-shows the previous
 * one. The back and escape keys walk this stack down, and they open the exit panel when nothing is
 * shown.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.Credits;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.ExitContent;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.PinkFish;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.RedFish;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.scenes.widget.SizeChangedButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class MenuStage extends AbstractFishSmasherStage {
	/**
	 * Stack of panels passed to show(), with the top panel as the last element. Showing the same
	 * panel twice pushes it twice.
	 */
	private Array<AbstractContent> mHistory = new Array<AbstractContent>();
	/**
	 * The panel most recently passed to show(), or null when no panel is open.
	 */
	private AbstractContent mCurrent;
	/**
	 * Created on the first showExit() call and reused afterwards.
	 */
	private ExitContent mExitGroup;
	/**
	 * Created on the first showCredits() call and reused afterwards.
	 */
	private AbstractContent mCreditsContent;
	private Actor mPlay;
	private Actor mRate;
	private Actor mMoreGame;
	/**
	 * Badge drawn over the more-games button. It stays null unless the first-more-games flag was
	 * set when the menu was built.
	 */
	private Actor mFirstMoreGame;
	private Actor mCredits;
	
	private boolean ready = true;
	public MenuStage() {
		// initUI must run first, because initListeners attaches listeners to mPlay, mRate,
		// mMoreGame and mCredits, which are null until initUI creates them.
		initUI();
		initListeners();
	}
	
	/**
	 * Closes the panel, then pops the previous panel and shows it again, and show() pushes it
	 * back. Example: with history [credits, exit] and exit current, hiding exit leaves [credits].
	 * Credits is then popped and re-shown and becomes current. Because mCurrent still points at
	 * exit during that show() call, exit also receives hide(true).
	 */
	@Override
	public void hide(AbstractContent actor) {
		if (actor != null) {
			actor.hide(false);
			if (mCurrent == actor) {
				// Only the current panel leaves the history. Removal is by identity and drops the
				// first match.
				mHistory.removeValue(actor, true);
			}
			if (mHistory.size > 0) {
				AbstractContent content = mHistory.pop();
				show(content);
			}
		}
		
		// This matches only when no earlier panel was re-shown, since that show() call replaces
		// mCurrent.
		if (actor == mCurrent) {
			mCurrent = null;
		}
	}


	/**
	 * Adds the panel to the stage, shows it, hides the previous current panel with hide(true) and
	 * pushes the new one onto history. A null argument adds nothing but still clears mCurrent.
	 */
	@Override
	public void show(AbstractContent actor) {
		if (actor != null) {
			addActor(actor);
			actor.show();
			
			if (mCurrent != actor && mCurrent != null) {
				mCurrent.hide(true);
			}
			mHistory.add(actor);
		}
		
		mCurrent = actor;
		
	}
	
	public void showExit () {
		
		// Ad readiness is read fresh each time the exit panel opens. This local value is separate
		// from the ready field.
		boolean ready =  DoodleGame.getInstance().isFullScreenSmallReady();
		// The close listener is registered each time the small full-screen ad is ready.
		if (mExitGroup == null) {
			mExitGroup = new ExitContent(this);
		}
		if (ready) {
			DoodleGame.getInstance().closeFeatureView();
			DoodleGame.getInstance().setCloseFullScreenListener(new Resources.FullScreenCloseListener() {
				@Override
				public void onFullSCreenClosed() {
					// Closing the full-screen ad also closes the exit panel's small ad.
					mExitGroup.closeSmallExitAd();
				}
			});
		}
		
		// The panel gets the same readiness that decided whether the close listener was set, so
		// the two agree.
		mExitGroup.showAd(ready);
		show(mExitGroup);
	}
	
	public void showAd () {
	}
	
	public void showCredits() {
		if (mCreditsContent == null) {
			mCreditsContent = new Credits(this);
		}
		show(mCreditsContent);
	}

	private void initUI() {
		TextureAtlas atlas = GameSource.getInstance().memuAtlas;

		// Running start time for the intro. The title scales in at 0.3s over 0.2s, so the button
		// animations start from 0.5s.
		float delay = 0.3f;
		SimpleActor bg = new SimpleActor(atlas.findRegion("mainScreen_background"));
		addActor(bg);

		Image title = new Image(atlas.findRegion("mainScreen_gameTitle"));
		UIUtils.setXInMiddle(title, bg);
		title.translate(1f,0f);
		title.setY(584);
		// A centred origin makes the scale-in grow from the title's middle rather than its corner.
		title.setOrigin(title.getWidth() / 2f, title.getHeight() / 2f);
		title.setScale(0f);
		addActor(title);
		title.addAction(Actions.sequence(Actions.delay(delay), Actions.scaleTo(1f, 1f, 0.2f)));
		delay+=0.2f;

		// Decorations are added here so they draw over the background and title but under the
		// buttons added next.
		decorate();
		
		SizeChangedButton play = new SizeChangedButton(atlas, "playDown", "playUp").addVibrateAction();
		addActor(play);
		mPlay = play;
		mPlay.setY(277);
		UIUtils.setXInMiddle(play, bg);
		// The real buttons start hidden, and scaled images play the pop animation in their place.
		mPlay.setVisible(false);

		SimpleButton moregame = new SimpleButton(atlas, "moreDown", "moreUp");
		addActor(moregame);
		moregame.setY(200 - 10);
		mMoreGame = moregame;
		mMoreGame.setVisible(false);
		UIUtils.setXInMiddle(moregame, bg);
		boolean isFirstMoreGame = DoodleGame.getInstance().isFirstMoreGame();
		if (isFirstMoreGame) {
			mFirstMoreGame = new SimpleActor(atlas.findRegion("messageNumSmall"));
			addActor(mFirstMoreGame);
			mFirstMoreGame.setPosition(307, 250);
		}
		

		

		SimpleButton rate = new SimpleButton(atlas, "rateDown", "rateUp");
		addActor(rate);
		// Right-aligned one pixel short of x 480.
		rate.setPosition(480 - rate.getWidth() - 1, 520);
		mRate = rate;
		mRate.setVisible(false);
		


		SimpleButton credits = new SimpleButton(atlas, "creditsDown", "creditsUp");
		addActor(credits);
		credits.setPosition(480 - credits.getWidth() - 1, 431);
		mCredits = credits;
		mCredits.setVisible(false);
		
		// Images of each button's up state. They are positioned only after the buttons are placed,
		// so they copy the final coordinates.
		Actor playUp = new Image(atlas.findRegion("playUp"));
		Actor rateUp = new Image(atlas.findRegion("rateUp"));
		Actor moreUp = new Image(atlas.findRegion("moreUp"));
		Actor creditsUp = new Image(atlas.findRegion("creditsUp"));
		playUp.setPosition(mPlay.getX(), mPlay.getY());
		rateUp.setPosition(mRate.getX(), mRate.getY());
		moreUp.setPosition(mMoreGame.getX(), mMoreGame.getY());
		creditsUp.setPosition(mCredits.getX(), mCredits.getY());
		addActor(playUp);
		addActor(rateUp);
		addActor(moreUp);
		addActor(creditsUp);
		
		playUp.setScale(0);
		rateUp.setScale(0);
		moreUp.setScale(0);
		creditsUp.setScale(0);
		playUp.setVisible(false);
		rateUp.setVisible(false);
		moreUp.setVisible(false);
		creditsUp.setVisible(false);
		
		// Centred origins make each image pop from its middle.
		moreUp.setOrigin(moreUp.getWidth() / 2, moreUp.getHeight() / 2);
		rateUp.setOrigin(rateUp.getWidth() / 2, rateUp.getHeight() / 2);
		playUp.setOrigin(playUp.getWidth() / 2, playUp.getHeight() / 2);
		creditsUp.setOrigin(creditsUp.getWidth() / 2, creditsUp.getHeight() / 2);
		
		// Each image scales 0 to 1 in 0.1s, dips to 0.8 in 0.08s and returns to 1 in 0.02s, 0.2s
		// in all. Its button appears and removes the image 0.21s after that image starts. With
		// delay 0.5, more games pops from 0.5 to 0.7 and its button shows at 0.71. Play pops from
		// 0.55 to 0.75 and shows at 0.76. Rate and credits pop from 0.6 to 0.8 and show at 0.81.
		float tmpDelay = 0.05f;
		moreUp.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true),Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.8f, 0.8f, 0.08f),Actions.scaleTo(1f, 1f, 0.02f)));
		mMoreGame.addAction(Actions.sequence(Actions.delay(delay+tmpDelay+0.16f), Actions.visible(true),Actions.removeActor(moreUp)));
		
		playUp.addAction(Actions.sequence(Actions.delay(delay+tmpDelay), Actions.visible(true), Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.8f, 0.8f, 0.08f),Actions.scaleTo(1f, 1f, 0.02f)));
		mPlay.addAction(Actions.sequence(Actions.delay(delay+tmpDelay*2+0.16f), Actions.visible(true),Actions.removeActor(playUp)));
	
		rateUp.addAction(Actions.sequence(Actions.delay(delay+tmpDelay*2), Actions.visible(true), Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.8f, 0.8f, 0.08f),Actions.scaleTo(1f, 1f, 0.02f)));
		mRate.addAction(Actions.sequence(Actions.delay(delay+tmpDelay*3+0.16f), Actions.visible(true),Actions.removeActor(rateUp)));

		creditsUp.addAction(Actions.sequence(Actions.delay(delay+tmpDelay*2), Actions.visible(true), Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.8f, 0.8f, 0.08f),Actions.scaleTo(1f, 1f, 0.02f)));
		mCredits.addAction(Actions.sequence(Actions.delay(delay+tmpDelay*3+0.16f), Actions.visible(true),Actions.removeActor(creditsUp)));
	
	}

	
	private void decorate() {
		TextureAtlas atlas = GameSource.getInstance().memuAtlas;
		
		Actor bubbleBig = new SimpleActor(atlas.findRegion("bubbleBig"));
		bubbleBig.setPosition(20, 100);
		bubbleBig.setColor(1, 1, 1, 0);
		// Each cycle fades in over 2s while rising to y 800 over 20s. It then waits 4s and jumps
		// back to the start, fully transparent, for 24s per loop.
		bubbleBig.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.fadeIn(2f),Actions.moveTo(20, 800, 20f)),Actions.delay(4f),Actions.moveTo(20, 100),Actions.alpha(0f))));
		addActor(bubbleBig);
		Actor bubbleSmall = new SimpleActor(atlas.findRegion("bubbleSmall"));
		bubbleSmall.setPosition(80, 20);
		bubbleSmall.setColor(1, 1, 1, 0);
		// Same loop with a 2s lead-in each cycle, 26s per loop, so the small bubbles trail the big
		// one.
		bubbleSmall.addAction(Actions.forever(Actions.sequence(Actions.delay(2f),Actions.parallel(Actions.fadeIn(2f),Actions.moveTo(80, 800, 20f)),Actions.delay(4f),Actions.moveTo(80, 20),Actions.alpha(0f))));
		addActor(bubbleSmall);
		Actor bubbleSmall1 = new SimpleActor(atlas.findRegion("bubbleSmall"));
		bubbleSmall1.setPosition(400, 20);
		bubbleSmall1.setColor(1, 1, 1, 0);
		bubbleSmall1.addAction(Actions.forever(Actions.sequence(Actions.delay(2f),Actions.parallel(Actions.fadeIn(2f),Actions.moveTo(400, 800, 20f)),Actions.delay(4f),Actions.moveTo(400, 20),Actions.alpha(0f))));
		addActor(bubbleSmall1);
		
		float delay = 0f;
		PinkFish pinkFish = new PinkFish();
		addActor(pinkFish);
		pinkFish.setPosition(-100, 353);
		// Slides in from off the left edge to x 60 in 0.2s, then settles back to 50 to give a
		// small overshoot.
		pinkFish.addAction(Actions.sequence(Actions.delay(delay),Actions.moveTo(60, 353,0.2f),Actions.moveTo(50, 353,0.08f)));
		
		RedFish redFish = new RedFish();
		addActor(redFish);
		redFish.setPosition(515, 375);
		// Enters from the right to x 190, then settles at 210.
		redFish.addAction(Actions.sequence(Actions.delay(delay),Actions.moveTo(190, 375,0.2f),Actions.moveTo(210, 375,0.08f)));
		delay+=0.3f;
		
		Actor turtle = new SimpleActor(atlas.findRegion("mainScreen_turtle"));
		addActor(turtle);
		turtle.setPosition(-150, 110);
		// This position replaces the one above, so the moveTo that follows leaves the turtle in
		// place. After 0.4s it bobs between y 100 and 110 every 0.8s.
		turtle.setPosition(0, 110);
		turtle.addAction(Actions.sequence(Actions.delay(delay),Actions.moveTo(0, 110, 0.1f), Actions.forever(Actions.sequence(Actions.moveTo(0, 100, 0.4f),Actions.moveTo(0, 110, 0.4f)))));
		
		Actor yellowFish = new SimpleActor(atlas.findRegion("mainScreen_yellowFish"));
		addActor(yellowFish);
		yellowFish.setPosition(490, 100);
		// As with the turtle, the fish starts already at x 350, and it bobs between y 100 and 110.
		yellowFish.setPosition(350, 100);
		yellowFish.addAction(Actions.sequence(Actions.delay(delay),Actions.moveTo(350, 100, 0.1f), Actions.forever(Actions.sequence(Actions.moveTo(350, 110, 0.4f),Actions.moveTo(350, 100, 0.4f)))));
	}

	private void initListeners() {
		mPlay.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The level screen opens only while the ready field is true. super.clicked runs in
				// either case.
				if (ready) {
					DoodleGame.getInstance().showLevelScreen();
				}
				
				super.clicked(event, x, y);
			}
		});

		mRate.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().rate();
				super.clicked(event, x, y);
			}
		});

		mMoreGame.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().startMoreGame();
				// The first click hides the badge and clears the first-more-games flag, which
				// initUI checks before creating the badge.
				if (mFirstMoreGame != null) {
					mFirstMoreGame.setVisible(false);
					DoodleGame.getInstance().setFirstMoreGame(false);
				}
				
				super.clicked(event, x, y);
			}
		});
		
		mCredits.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showCredits();
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Back and escape close, in order of priority, the exit panel if it is on top, then a showing
	 * small full-screen ad, then any other current panel. With nothing open they open the exit
	 * panel. Every key, not just these two, is reported as handled.
	 */
	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
			if(mExitGroup != null && mExitGroup == mCurrent) {
				hide(mCurrent);
			} else {
				
				if(DoodleGame.getInstance().isFullScreenSmallShowing()) {
					DoodleGame.getInstance().closeFullScreenSmall();
				} else {
					if (mCurrent != null) {
						hide(mCurrent);
					} else {
						showExit();
					}
				}
			}
		}
		
		return true;
	}

	}
