package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.inputs.FishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.hint.Banners;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.BottomSection;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.FloatingFishes;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The level being played: the board, the score and goals above it, the props below it, and the
 * effects over it. It takes the player's touches on the board, counts the moves, and ends the
 * level: won once every goal is reached and the moves left are spent in bonus time, or out of
 * moves, or struck by a bad guy.
 */
public class GameStage extends AbstractFishSmasherStage implements IFishSmasherInputProcessor {

	/** What the rules and the banners tell the stage through receiveSignal. */
	public static final int SIGNAL_MATCH = 0;
	public static final int SIGNAL_BONUS_TIME = 1;
	public static final int SIGNAL_SHUFFLE = 2;

	private static final float BOARD_X = 16;
	private static final int GAME_BACKGROUND = 1;
	private static final int EFFECT_LAYERS = 6;
	private static final float WIN_DELAY = 1.5f;
	/** The matches of one turn that earn each compliment, from good to unbelievable. */
	private static final int[] COMPLIMENT_MATCHES = {3, 5, 7, 9, 12};

	private static GameStage sGameStage;

	private final GameScreen mGameScreen;
	private final Board mBoard = new Board();
	private final BottomSection mBottomSection;
	private final ScoreTask mScoreTask = new ScoreTask();
	private final FloatingFishes mFloatingFishes = new FloatingFishes();
	private final Banners mBanners;
	private final Group[] mEffects = new Group[EFFECT_LAYERS];
	private int mMatchesThisTurn;
	private boolean mBonusTime;
	private boolean mEnded;

	/**
	 * Built while GameScreen is being built, so it must not call back into GameScreen here.
	 */
	public GameStage(GameScreen gameScreen) {
		sGameStage = this;
		mGameScreen = gameScreen;
		setBackgroundImage(GAME_BACKGROUND);
		mBottomSection = new BottomSection(this, mBoard);
		mBoard.setPosition(BOARD_X, Board.boardHeightY);
		mScoreTask.setPosition(0, 800 - mScoreTask.getHeight());
		mFloatingFishes.setTouchable(Touchable.disabled);
		addActor(mBottomSection);
		addActor(mBoard);
		addActor(mScoreTask);
		addActor(mFloatingFishes);
		for (int i = 0; i != EFFECT_LAYERS; ++i) {
			mEffects[i] = new Group();
			mEffects[i].setTouchable(Touchable.disabled);
			addActor(mEffects[i]);
		}
		mBanners = new Banners();
		getRoot().addListener(new FishSmasherInputProcessor(this));
	}

	public static GameStage get() {
		return sGameStage;
	}

	/** The stage x of column 0. */
	public static float getBoardX() {
		return BOARD_X;
	}

	/** The column under stage x; -1 left of the board. */
	public static int u(float stageX) {
		return (int) Math.floor((stageX - BOARD_X) / Fish.SIZE);
	}

	/** The row under stage y; -1 below the board. */
	public static int v(float stageY) {
		return (int) Math.floor((stageY - Board.boardHeightY) / Fish.SIZE);
	}

	public void start(int level) {
		ArcadeState.setLevel(level);
		mEnded = false;
		mBonusTime = false;
		mMatchesThisTurn = 0;
		getRoot().clearActions();
		mFloatingFishes.init();
		for (Group effects : mEffects) {
			effects.clearChildren();
		}
		mBoard.load(level);
		PreGamePurchasedProp prop = PreGamePurchasedProp.getInstance();
		prop.giftNumbers = 0;
		prop.omnipotentNumbers = 0;
		mScoreTask.start(level);
		mBottomSection.init(level);
		mBoard.setHinterEnable(false);
		if (ArcadeState.mode == Rules.Mode.Mining) {
			mBanners.onBeginBonusLevel();
		} else {
			mBanners.onBeginNormalLevel();
		}
		SoundSource.getInstance().playMusic_GameScene();
	}

	public Board getBoard() {
		return mBoard;
	}

	public ScoreTask getScoreTask() {
		return mScoreTask;
	}

	public void setHinterEnable(boolean enable) {
		mBoard.setHinterEnable(enable);
	}

	/**
	 * Adds a self-removing effect over the board; layer 5 is the top.
	 */
	public void addEffect(Actor actor, int layer) {
		mEffects[layer].addActor(actor);
	}

	// ------------------------------------------------------------------ the player's touches

	/**
	 * In prop mode only the free switch swaps, and it costs no move.
	 */
	@Override
	public boolean swap(int ua, int va, int ub, int vb) {
		if (mEnded || mBonusTime || (AbstractProp.propSelectMode && !AbstractProp.propSwitch)) {
			return false;
		}
		if (!mBoard.swap(ua, va, ub, vb, AbstractProp.propSwitch)) {
			return false;
		}
		if (AbstractProp.propSwitch) {
			// The one free swap spends the free switch.
			AbstractProp.propSwitch = false;
			mBottomSection.useProp();
		}
		return true;
	}

	@Override
	public boolean hasCell(int u, int v) {
		return mBoard.hasCell(u, v);
	}

	@Override
	public void select(int u, int v) {
		mBoard.select(u, v);
	}

	@Override
	public void unselect() {
		mBoard.unselect();
	}

	@Override
	public boolean isSelected(int u, int v) {
		return mBoard.isSelected(u, v);
	}

	public void preUseGuideProp(int propType) {
		mBottomSection.preUseProp(propType);
	}

	public void useGuideProp() {
		mBottomSection.useProp();
	}

	public void showSetting() {
		mGameScreen.showSetting();
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
			if (!mBottomSection.cancelUseProp()) {
				mGameScreen.onBack();
			}
			return true;
		}
		return super.keyDown(keyCode);
	}

	@Override
	public void hide(AbstractContent abstractContent) {
	}

	// ------------------------------------------------------------------ the turn

	/**
	 * A swap made a move.
	 */
	public void onMove() {
		mScoreTask.decreaseMove(ArcadeState.achieve);
	}

	/**
	 * A fish of the role is collected from the board: it counts to its goal and the score, and
	 * flies to its goal.
	 */
	public void collect(int role, int score, Fish from) {
		Actor slot = mScoreTask.getGoal(role);
		mScoreTask.achieve(role, score);
		if (slot != null) {
			float x = mBoard.getX() + from.getX();
			float y = mBoard.getY() + from.getY();
			mFloatingFishes.moveToTarget(0, role, x, y, mScoreTask.getX() + slot.getX() + slot.getParent().getX(),
					mScoreTask.getY() + slot.getY() + slot.getParent().getY());
		}
	}

	/**
	 * A hit bottle frees a mate: it flies to a fish, which becomes a pink mate.
	 */
	public void freeMate(Fish bottle, Fish target) {
		mFloatingFishes.movefromObstacleBottle(0.2f, mBoard.getX() + bottle.getX(), mBoard.getY() + bottle.getY(),
				mBoard.getX() + target.getX(), mBoard.getY() + target.getY(), target);
	}

	public void receiveSignal(int signal) {
		switch (signal) {
		case SIGNAL_MATCH:
			mMatchesThisTurn++;
			break;
		case SIGNAL_BONUS_TIME:
			spendBonusMove();
			break;
		default:
			break;
		}
	}

	public void onShuffle() {
		mBanners.shuffle(SIGNAL_SHUFFLE);
	}

	/**
	 * The board has settled after a turn: compliments, then the end of the level if it has come.
	 */
	public void onTurnEnd(Board.Failure failure) {
		compliment();
		if (mEnded) {
			return;
		}
		if (mBonusTime) {
			spendBonusMove();
			return;
		}
		if (ArcadeState.mode != Rules.Mode.Mining && mScoreTask.allCompleted()) {
			ArcadeState.achieve = true;
			mBonusTime = true;
			mBanners.bonusTime(SIGNAL_BONUS_TIME);
			return;
		}
		switch (failure) {
		case SHARK:
			mGameScreen.showSharkFailure();
			return;
		case CUTTLEFISH:
			mGameScreen.showCuttlefishFailure();
			return;
		case TORPEDO_EXPLOSION:
			mGameScreen.showTorpedoExplosionFailure();
			return;
		case TORPEDO_SELF_EXPLOSION:
			mGameScreen.showTorpedoSelfExplosionFailure();
			return;
		default:
			break;
		}
		if (ArcadeState.remainingMoves <= 0) {
			if (ArcadeState.mode == Rules.Mode.Mining) {
				finish();
			} else {
				mGameScreen.showOutOfMoves();
			}
		}
	}

	private void compliment() {
		for (int i = COMPLIMENT_MATCHES.length - 1; i >= 0; --i) {
			if (mMatchesThisTurn >= COMPLIMENT_MATCHES[i]) {
				mBanners.showCompliment(Banners.ComplimentType.values()[i]);
				break;
			}
		}
		mMatchesThisTurn = 0;
	}

	/**
	 * Bonus time: each move left sets off a line blast, until none is left.
	 */
	private void spendBonusMove() {
		if (!mEnded && ArcadeState.remainingMoves > 0 && mBoard.bonusBlast()) {
			mScoreTask.decreaseMove(true);
		} else {
			finish();
		}
	}

	/**
	 * The level is over: won with a star at least, else failed for want of one.
	 */
	private void finish() {
		if (mEnded) {
			return;
		}
		mEnded = true;
		if (ArcadeState.stars == 0 && ArcadeState.mode != Rules.Mode.Mining) {
			mGameScreen.showFailNoStar();
			return;
		}
		mBanners.onComplete();
		getRoot().addAction(Actions.delay(WIN_DELAY, Actions.run(new Runnable() {
			@Override
			public void run() {
				mGameScreen.showWin();
			}
		})));
	}

	/** After 5 more moves were bought, play goes on. */
	public void dealWithOutOfMoves() {
	}

	/** After a fry or the house was paid for, the bad guy that struck goes and play goes on. */
	public void dealWithCuttlefish() {
		mBoard.removeFailureCause();
	}

	public void dealWithTorpedoExplosion() {
		mBoard.removeFailureCause();
	}
}
