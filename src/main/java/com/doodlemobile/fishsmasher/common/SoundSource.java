/*
 * Plays one-shot sounds and a looping track, caching each loaded Sound by name and each Music by
 * type so each file is read once. The music setters only record the enable flag, the wanted type
 * or the paused flag. updateMusic() runs each frame, compares the wanted track with mPlaying, and
 * stops or starts tracks to match. pause() acts at once and clears mPlaying, so the first update()
 * after start() calls play() again. The enable switches also pass through DoodleGame and reach
 * registered receivers.
 */
package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.doodlemobile.fishsmasher.app.DoodleGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's sounds and music. The music and sound switches persist and tell their receivers at
 * once. The music that is wanted starts in update(), on the GL thread, while the activity is in the
 * front; start() and pause() come from the activity and may arrive before anything is loaded.
 */
public class SoundSource {

	public enum MusicType {
		GameScene, SeaWorld
	}

	public interface StatusReceiver {
		void updateStatusMusic(boolean enable);

		void updateStatusSound(boolean enable);
	}

	private static final SoundSource INSTANCE = new SoundSource();

	private final Map<String, Sound> mSounds = new HashMap<String, Sound>();
	private final Map<MusicType, Music> mMusics = new HashMap<MusicType, Music>();
	private final List<StatusReceiver> mMusicReceivers = new ArrayList<StatusReceiver>();
	private final List<StatusReceiver> mSoundReceivers = new ArrayList<StatusReceiver>();
	private boolean mEnableMusic = true;
	private boolean mEnableSound = true;
	/**
	 * Volatile because start() writes it without the lock, while updateMusic() reads it under the
	 * lock.
	 */
	private volatile boolean mPaused;
	private MusicType mMusicType;
	/**
	 * The track updateMusic() last started; null while nothing plays.
	 */
	private Music mPlaying;

	private SoundSource() {
	}

	public static SoundSource getInstance() {
		return INSTANCE;
	}

	/**
	 * Each frame: when the music that is wanted changes, stops the old and plays the new.
	 */
	public static void update() {
		INSTANCE.updateMusic();
	}

	private synchronized void updateMusic() {
		// Example: music on, not paused, type SeaWorld gives the cached SeaWorld track. Turning
		// music off or pausing gives null, so the branch below stops the current track.
		Music wanted = mEnableMusic && !mPaused && mMusicType != null ? music(mMusicType) : null;
		// Comparing references works because music() returns one cached instance per type.
		if (mPlaying != wanted) {
			if (mPlaying != null) {
				// stop() rather than pause(), so a track that is switched away from starts from
				// its beginning next time.
				mPlaying.stop();
			}
			mPlaying = wanted;
			if (wanted != null) {
				wanted.play();
			}
		}
	}

	/**
	 * Only clears the flag; the music comes back on the next update().
	 */
	public void start() {
		mPaused = false;
	}

	/**
	 * Pauses at once rather than on the next update(). Nulling mPlaying makes that update see a
	 * change and call play().
	 */
	public synchronized void pause() {
		mPaused = true;
		if (mPlaying != null) {
			mPlaying.pause();
			mPlaying = null;
		}
	}

	/**
	 * A null type keeps the music that is wanted.
	 */
	public void setEnableMusic(boolean enable, MusicType type) {
		mEnableMusic = enable;
		if (type != null) {
			mMusicType = type;
		}
		// Hands the switch to DoodleGame, then tells each music receiver. The track itself changes
		// on the next update().
		DoodleGame.getInstance().setMusicOpened(enable);
		for (StatusReceiver receiver : mMusicReceivers) {
			receiver.updateStatusMusic(enable);
		}
	}

	public void setEnableSound(boolean enable) {
		mEnableSound = enable;
		// Hands the switch to DoodleGame, then tells each sound receiver. Sounds already playing
		// are left alone.
		DoodleGame.getInstance().setSoundOpened(enable);
		for (StatusReceiver receiver : mSoundReceivers) {
			receiver.updateStatusSound(enable);
		}
	}

	public boolean isEnableMusic() {
		return mEnableMusic;
	}

	public boolean isEnableSound() {
		return mEnableSound;
	}

	public void addMusicStatusReceiver(StatusReceiver receiver) {
		mMusicReceivers.add(receiver);
	}

	public void addSoundStatusReceiver(StatusReceiver receiver) {
		mSoundReceivers.add(receiver);
	}

	/**
	 * Only records the type; the switch happens in the next update().
	 */
	public void playMusic_SeaWorld() {
		mMusicType = MusicType.SeaWorld;
	}

	public void playMusic_GameScene() {
		mMusicType = MusicType.GameScene;
	}

	private Music music(MusicType type) {
		// Loads a track on first request and keeps it for reuse.
		Music music = mMusics.get(type);
		if (music == null) {
			// Any type but SeaWorld maps to the game-scene file.
			music = Gdx.audio.newMusic(Gdx.files.internal(type == MusicType.SeaWorld ? "data/music/seaWorld.wav"
					: "data/music/gameScene.wav"));
			music.setLooping(true);
			mMusics.put(type, music);
		}
		return music;
	}

	private void play(String name) {
		// While sound is off, nothing is loaded or played. Otherwise the file is loaded on first
		// use and then reused.
		if (mEnableSound) {
			Sound sound = mSounds.get(name);
			if (sound == null) {
				sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/" + name + ".wav"));
				mSounds.put(name, sound);
			}
			sound.play();
		}
	}

	public void playS_click() {
		play("s_click");
	}

	public void playS_startMenu() {
		play("s_startMenu");
	}

	public void playS_star() {
		play("s_star");
	}

	public void playS_newscore() {
		play("s_newscore");
	}

	public void playS_buyitem() {
		play("s_buyitem");
	}

	public void playBonusTime() {
		play("bonusTime");
	}

	public void playGood() {
		play("good");
	}

	public void playGreat() {
		play("great");
	}

	public void playExcellent() {
		play("excelent");
	}

	public void playAmazing() {
		play("amazing");
	}

	public void playUnbelievable() {
		play("unbelievable");
	}

	public void playS_net_boat() {
		play("s_net_boat");
	}

	public void playS_home_fish() {
		play("s_home_fish");
	}

	public void playS_clickProp() {
		play("s_clickProp");
	}

	public void playS_eliminate01() {
		play("s_eliminate01");
	}

	public void playS_eliminate02() {
		play("s_eliminate02");
	}

	public void playS_eliminate03() {
		play("s_eliminate03");
	}

	public void playS_eliminate04() {
		play("s_eliminate04");
	}

	public void playS_eliminate05() {
		play("s_eliminate05");
	}

	public void playS_eliminate06() {
		play("s_eliminate06");
	}

	public void playS_eliminate07() {
		play("s_eliminate07");
	}

	public void playS_eliminate08() {
		play("s_eliminate08");
	}

	public void playS_shuffle() {
		play("s_shuffle");
	}

	public void playS_warn_shark() {
		play("s_warn_shark");
	}

	public void playS_warn_torpedo() {
		play("s_warn_torpedo");
	}

	public void playS_obtain_shell_1() {
		play("s_obtain_shell_1");
	}

	public void playS_cost_shell() {
		play("s_cost_shell");
	}

	public void playS_obtain_Pearl() {
		play("s_obtain_Pearl");
	}

	public void playS_cost_pearl() {
		play("s_cost_pearl");
	}
}
