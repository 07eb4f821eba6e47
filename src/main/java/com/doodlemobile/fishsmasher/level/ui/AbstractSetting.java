/*
 * Builds a settings panel with three toggles (music, sound and notification alarm), each drawn as
 * an on/off pair of buttons at the same spot with only one of the pair visible. Clicking either
 * button of a pair flips the current setting through the shared SoundSource, DoodleGame or
 * AlarmManagement singletons and fades in a caption describing the new state. Button visibility
 * changes only through updateMusic, updateSound and updateAlarm, which run once during setup and
 * then from the status-receiver callbacks the constructor registers. Subclasses can supply a title
 * through setTitle and pick the music track type through getMusicType.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.FishSmasherGameCounts;

abstract public class AbstractSetting extends AbstractContent implements
		SoundSource.StatusReceiver, AlarmManagement.AlarmStatusReceiver {
	
	private Actor mMusicOn,mMusicOff,mSoundOn,mSoundOff,mAlarmOn,mAlarmOff;
	private Label mMusicConditionDesc, mSoundConditionDesc, mNotificationConditionDesc;
	
	
	/**
	 * The order matters: initUI must create the buttons before initListeners attaches click
	 * handlers to them, and registration comes last so callbacks never reach a half-built panel.
	 */
	public AbstractSetting(AbstractFishSmasherStage content) {
        super(content);
        initUI();
        initListeners();
        
		SoundSource.getInstance().addMusicStatusReceiver(this);
		SoundSource.getInstance().addSoundStatusReceiver(this);
		AlarmManagement.getInstance().addAlarmStatusReceiver(this);
	}

    /**
     * Empty hook called from initUI, so an override runs during this superclass constructor,
     * before the subclass's own field initializers.
     */
    public void setTitle() {

    }
	
	private void initUI() {
		TextureAtlas atlas=GameSource.getInstance().buttonAtlas;

        setTitle();
		
		// The "off" button of each pair is hidden at first; the update calls below then set the
		// real visibility from the stored settings.
		mMusicOff=new SimpleButton(atlas, "setting_musicOffDown", "setting_musicOffUp");
		mMusicOff.setPosition(78, 516);
		addActor(mMusicOff);
		mMusicOff.setVisible(false);
		
		mMusicOn=new SimpleButton(atlas, "setting_musicOnDown", "setting_musicOnUp");
		mMusicOn.setPosition(78, 516);
		addActor(mMusicOn);
		
		mSoundOff=new SimpleButton(atlas, "setting_soundOffDown", "setting_soundOffUp");
		mSoundOff.setPosition(189, 516);
		addActor(mSoundOff);
		mSoundOff.setVisible(false);
		
		mSoundOn=new SimpleButton(atlas, "setting_soundOnDown", "setting_soundOnUp");
		mSoundOn.setPosition(189, 516);
		addActor(mSoundOn);
		
		mAlarmOff=new SimpleButton(atlas, "clockCloseDown", "clockCloseUp");
		mAlarmOff.setPosition(300, 516);
		addActor(mAlarmOff);
		mAlarmOff.setVisible(false);
		
		mAlarmOn=new SimpleButton(atlas, "clockOpenDown", "clockOpenUp");
		mAlarmOn.setPosition(300, 516);
		addActor(mAlarmOn);
		
		updateMusic(SoundSource.getInstance().isEnableMusic());
		updateSound(SoundSource.getInstance().isEnableSound());
        updateAlarm(DoodleGame.getInstance().isAlarmOpened());

		BitmapFont fontWithSpace = GameSource.getInstance().fontScore;
		Label.LabelStyle style1 = new Label.LabelStyle(fontWithSpace, Color.WHITE);
		mMusicConditionDesc = new Label("Music on", style1);
		mSoundConditionDesc = new Label("Sound on", style1);
		mNotificationConditionDesc = new Label("Notification on", style1);
		
		// The captions take the button size so that Align.center centres the text over the
		// matching button.
		mNotificationConditionDesc.setSize(mAlarmOn.getWidth(), mAlarmOn.getHeight());
		mMusicConditionDesc.setSize(mMusicOn.getWidth(), mMusicOn.getHeight());
		mSoundConditionDesc.setSize(mSoundOn.getWidth(), mMusicOn.getHeight());
		mMusicConditionDesc.setAlignment(Align.center);
		mSoundConditionDesc.setAlignment(Align.center);
		mNotificationConditionDesc.setAlignment(Align.center);
		mNotificationConditionDesc.setFontScale(0.4f, 0.55f);
		mSoundConditionDesc.setFontScale(0.4f, 0.55f);
		mMusicConditionDesc.setFontScale(0.4f, 0.55f);
		
		// Captions sit in one row above the buttons, spaced by a button width plus 9; for example,
		// with a 102-pixel-wide button they land at x 80, 191 and 302.
		float descY = 560f;
		float descXStart = 80;
		float descXStep = mSoundOn.getWidth() + 9;
		mMusicConditionDesc.setPosition(descXStart, descY);
		descXStart += descXStep;
		mSoundConditionDesc.setPosition(descXStart, descY);
		descXStart += descXStep;
		mNotificationConditionDesc.setPosition(descXStart, descY);

		addActor(mMusicConditionDesc);
		addActor(mSoundConditionDesc);
		addActor(mNotificationConditionDesc);

		// Captions start fully transparent and become visible only through descFadeIn.
		mMusicConditionDesc.setColor(1, 1, 1, 0);
		mSoundConditionDesc.setColor(1, 1, 1, 0);
		mNotificationConditionDesc.setColor(1, 1, 1, 0);
	}
	
	private void initListeners(){
		mMusicOn.addListener(new MusicListener());
		mMusicOff.addListener(new MusicListener());
		mSoundOn.addListener(new SoundListener());
		mSoundOff.addListener(new SoundListener());
		mAlarmOff.addListener(new AlarmListener());
		mAlarmOn.addListener(new AlarmListener());
	}
	
	/**
	 * Reads the current music flag, inverts it, stores it with this panel's music type and shows
	 * the new state as the caption.
	 */
	private class MusicListener extends FishSmasherClickListener{

		@Override
		public void clicked(InputEvent event, float x, float y) {
			boolean musicEnable=!SoundSource.getInstance().isEnableMusic();
			SoundSource.getInstance().setEnableMusic(musicEnable, getMusicType());
            String des = (musicEnable) ? "Music on" :"Music off";
            mMusicConditionDesc.setText(des);
            descFadeIn(mMusicConditionDesc);
			super.clicked(event, x, y);
		}
		
	}

	private class SoundListener extends FishSmasherClickListener{

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Same toggle pattern as MusicListener, applied to sound effects.
			boolean soundEnable=!SoundSource.getInstance().isEnableSound();
			SoundSource.getInstance().setEnableSound(soundEnable);
            String des = (soundEnable) ? "Sound on" :"Sound off";
            mSoundConditionDesc.setText(des);
            descFadeIn(mSoundConditionDesc);
			super.clicked(event, x, y);
		}
	}

	private class AlarmListener extends FishSmasherClickListener{

		@Override
		public void clicked(InputEvent event, float x, float y) {
            // The new state is taken from AlarmManagement's flag but written through DoodleGame;
            // turning notifications off is also counted in the game statistics.
            boolean alarmOpen = !AlarmManagement.getInstance().isEnable();
            DoodleGame.getInstance().setAlarmOpened(alarmOpen);

            String des = (alarmOpen ? "Notification on" : "Notification off");
            mNotificationConditionDesc.setText(des);
            descFadeIn(mNotificationConditionDesc);
            if(!alarmOpen){
                FishSmasherGameCounts.log("v2_view","closeNotificationCounts");
            }
			super.clicked(event, x, y);
		}
	}

	/**
	 * Clearing earlier actions restarts the fade when the same toggle is tapped quickly; the
	 * caption then takes 0.4 s to appear, stays 2 s and fades out in 0.4 s, 2.8 s in all.
	 */
	private void descFadeIn(Actor actor) {
		actor.clearActions();
		actor.setColor(1, 1, 1, 0);
		actor.setY(560);
		actor.addAction(Actions.sequence(Actions.fadeIn(0.4f), Actions.delay(2f), Actions.fadeOut(0.4f)));
	}
	
	@Override
	public void updateStatusMusic(boolean enable) {
		updateMusic(enable);
	}
	
	@Override
	public void updateStatusSound(boolean enable) {
		updateSound(enable);
	} 
	
	/**
	 * Keeps exactly one button of the pair visible; the same pattern is used for sound and alarm
	 * below.
	 */
	private void updateMusic(boolean enable){
		mMusicOn.setVisible(enable);
		mMusicOff.setVisible(!enable);
	}
	
	private void updateSound(boolean enable){
		mSoundOn.setVisible(enable);
		mSoundOff.setVisible(!enable);
	}
	
	private void updateAlarm(boolean enable){
		mAlarmOn.setVisible(enable);
		mAlarmOff.setVisible(!enable);
	}

	@Override
	public void updateStatus(boolean enable) {
		updateAlarm(enable);
	}

	/**
	 * Default track type passed to setEnableMusic; subclasses can override it to toggle a
	 * different track.
	 */
	public SoundSource.MusicType getMusicType() {
		return SoundSource.MusicType.GameScene;
	}

}
