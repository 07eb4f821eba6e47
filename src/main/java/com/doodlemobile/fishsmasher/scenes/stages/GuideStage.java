/*
 * Runs the tutorial overlay that plays on top of the game board at set levels. When a level
 * starts, it reads saved per-level flags to decide whether that level's guide has been seen, then
 * builds a chain of guide steps. Each step dims the board except for highlighted cells, loops a
 * pointing finger and shows a speech dialog. Board input reaches swap() and select(), where the
 * current step's allow() filters it before it is forwarded to GameStage. A step's finish() fades
 * the overlay out, and act() calls the step's update(), which switches to the next step once the
 * board is static. The mLock flag blocks input and step updates during fades, and HideAction ends
 * the guide by handing control back to the game screen.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.inputs.FishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropCleaner;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropFist;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropLadle;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropScissor;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropShuffle;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropSwitch;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.widget.CircleMask;
import com.doodlemobile.fishsmasher.scenes.widget.NinePatchActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * Acts both as the stage that draws the guide and as the input target for board gestures. Every
 * gesture passes through the current AbstractGuideContent before any of it reaches GameStage.
 */
public class GuideStage extends AbstractFishSmasherStage implements
		IFishSmasherInputProcessor, EventListener {

	/**
	 * Runs once at the end of switchTo's action sequence and clears mLock, so the new step accepts
	 * input as soon as it has faded in rather than after the full mHover timeout. Actions added
	 * through the stage run on its root, so actor.getStage() is this GuideStage and the cast
	 * holds.
	 */
	public static class UnlockAction extends OnceAction {

		@Override
		public void act() {
			GuideStage guide = (GuideStage) actor.getStage();
			guide.mLock = false;
		}
	}

	/**
	 * Ends the guide. It drops the current step, clears the lock and the FishSmasherMathUtils
	 * guide flag, then shows the game. start() queues it after 3 s for levels whose guide was
	 * already seen, and fadeOut(true) queues it after the last step.
	 */
	public static class HideAction extends OnceAction {

		@Override
		public void act() {
			GuideStage guide = (GuideStage) actor.getStage();
			guide.mCurrent = null;
			guide.mLock = false;
			FishSmasherMathUtils.setInGuideStage(false);
			guide.mGameScreen.showGame();
		}
	}

	/**
	 * Swaps in the next step at the midpoint of switchTo's sequence, after the fade-out, so the
	 * new step's mask, finger and dialog are built while the overlay is invisible.
	 */
	public static class SwitchAction extends OnceAction {
		public AbstractGuideContent content;

		@Override
		public void act() {
			GuideStage guide = (GuideStage) actor.getStage();
			guide.mCurrent = content;
			content.start();
		}

		@Override
		public void reset() {
			super.reset();
			content = null;
		}
	}

	/**
	 * Each step hands this mask the cell rectangles it wants to highlight, and
	 * AbstractGuideContent.finish() clears them by passing null.
	 */
	private CircleMask mAdvancedMask;

	private Actor mGuideFinger;
	private FishSmasherInputProcessor input;

	/**
	 * mStartTime is set by lock(), and act() clears mLock once mHover ms have passed. For example,
	 * a lock taken at 10000 ms is released on the first frame at or after 14000 ms, unless
	 * UnlockAction releases it sooner.
	 */
	private long mStartTime;
	private long mHover = 4000;

	private boolean mLock;
	/**
	 * While true, swap() and select() ignore the board entirely. startGuide sets it for prop steps
	 * so that the prop icon has to be tapped first, the icon's click listener clears it, and
	 * HitSwitchFish toggles it around its single allowed swap.
	 */
	private boolean mLockSelect;

	private GameScreen mGameScreen;

	/**
	 * The step that receives input and updates. Null means no guide is running.
	 */
	private AbstractGuideContent mCurrent;

	/**
	 * Holds one flag per entry of GUIDE_LEVELS at the same index, and true means that level's
	 * guide has already been shown. It is loaded from and saved to PersistenceHelper as an
	 * underscore-joined string.
	 */
	private boolean[] mGuideData;

	private GuideDescriptionDialog mGuideDescriptionDialog;

	/**
	 * Each value is compared against ArcadeState.level, so a guide plays when the player starts
	 * the level with that number.
	 */
	public static final int GUIDE_LEVEL_NONE = 0;
	public static final int GUIDE_LEVEL_MATCH3 = 1;
	public static final int GUIDE_LEVEL_MATCHH = 2;
	public static final int GUIDE_LEVEL_MATCHNINE = 3;
	public static final int GUIDE_LEVEL_MATCHHV = 4;
	public static final int GUIDE_LEVEL_MATCHOMNIPOTENT = 5;
	public static final int GUIDE_LEVEL_MATCHOMNV = 6;
	public static final int GUIDE_LEVEL_FISHINGNET = 10;
	public static final int GUIDE_LEVEL_LOSTFISH = 11;
	public static final int GUIDE_LEVEL_SEAWEED = 12;
	public static final int GUIDE_LEVEL_SHUFFLE = 15;
	public static final int GUIDE_LEVEL_SHELL = 17;
	public static final int GUIDE_LEVEL_SWITCH = 18;
	public static final int GUIDE_LEVEL_SHARK = 20;
	public static final int GUIDE_LEVEL_FIST = 21;
	public static final int GUIDE_LEVEL_NET = 22;
	public static final int LIMITEDTIMEOFFER_LEVEL = 23;
	public static final int GUIDE_LEVEL_SCISSOR = 27;
	public static final int GUIDE_LEVEL_CROCODILEEGG = 31;
	public static final int GUIDE_LEVEL_ICE = 40;
	public static final int GUIDE_LEVEL_BOTTLE = 61;
	public static final int GUIDE_LEVEL_CLEANER = 63;
	public static final int GUIDE_LEVEL_BOAT = 92;	
	public static final int GUIDE_LEVEL_CUTTLEFISH = 100;
	public static final int GUIDE_LEVEL_TORPEDO = 117;
	public static final int GUIDE_LEVEL_KISSINGFISH = 102;

	/**
	 * The position of a level in this array is its index in mGuideData and in the saved string.
	 * Reordering or inserting entries would shift the flags already saved for existing players,
	 * whereas appending at the end keeps them aligned.
	 */
	private static final int[] GUIDE_LEVELS = new int[] { GUIDE_LEVEL_MATCH3,	GUIDE_LEVEL_MATCHH, GUIDE_LEVEL_MATCHNINE, GUIDE_LEVEL_MATCHHV,
					GUIDE_LEVEL_MATCHOMNIPOTENT, GUIDE_LEVEL_MATCHOMNV, GUIDE_LEVEL_FISHINGNET,	GUIDE_LEVEL_LOSTFISH, GUIDE_LEVEL_SEAWEED,
					GUIDE_LEVEL_SHUFFLE, GUIDE_LEVEL_SHELL, GUIDE_LEVEL_SWITCH, GUIDE_LEVEL_SHARK, GUIDE_LEVEL_NET, GUIDE_LEVEL_CROCODILEEGG,
					GUIDE_LEVEL_ICE, GUIDE_LEVEL_BOTTLE, GUIDE_LEVEL_CLEANER, GUIDE_LEVEL_BOAT,	GUIDE_LEVEL_CUTTLEFISH,GUIDE_LEVEL_KISSINGFISH,
					GUIDE_LEVEL_TORPEDO	};

	/**
	 * One tutorial step. A step names its successor either as a ready-built object in mNext or as
	 * a guide level in mNextGuideType, which startGuide builds only when the step is reached;
	 * mNext takes priority. finish() starts the fade, and update() performs the switch later.
	 */
	private abstract class AbstractGuideContent {
		AbstractGuideContent mNext;
		int mNextGuideType = GUIDE_LEVEL_NONE; // 0值代表没有后续了

		/**
		 * mFinished makes finish() run only once per step, and mSwitched makes update(), which
		 * act() calls every frame, switch only once.
		 */
		private boolean mFinished = false;
		private boolean mSwitched = false;

		public void start() {
		};

		public void resetFinger() {
			mGuideFinger.clearActions();
			mGuideFinger.setRotation(0);
			mGuideFinger.setVisible(true);
		}

		/**
		 * Cell-coordinate form, with the default 0.8 s for each leg of the motion.
		 */
		public void setFingerMotion(int fingerU1, int fingerV1, int fingerU2,
				int fingerV2) {
			setFingerMotion(fingerU1, fingerV1, fingerU2, fingerV2, 0.8f);
		}

		/**
		 * Converts board cells to pixels and shifts the sprite 15 px left and 60 px down from the
		 * cell corner. It then loops forever between the two points, spending time seconds on each
		 * leg. For example, with a board x of 20, u=3 gives 3*56+20-15 = 173.
		 */
		public void setFingerMotion(int fingerU1, int fingerV1, int fingerU2,
				int fingerV2, float time) {
			float moveX1 = cellX(fingerU1) - 15;
			float moveY1 = cellY(fingerV1) - 60;
			float moveX2 = cellX(fingerU2) - 15;
			float moveY2 = cellY(fingerV2) - 60;
			// Clears the previous forever loop first, since two looping moveTo actions on one
			// actor would fight each other.
			resetFinger();

			mGuideFinger.setPosition(moveX1, moveY1);
			mGuideFinger.addAction(Actions.forever(Actions.sequence(
					Actions.moveTo(moveX1, moveY1, time),
					Actions.moveTo(moveX2, moveY2, time))));
		}

		/**
		 * Pixel-coordinate form for targets outside the grid, such as prop icons and the Use
		 * button.
		 */
		public void setFingerMotion(float fingerX1, float fingerY1,
									float fingerX2, float fingerY2) {
			float moveX1 = fingerX1;
			float moveY1 = fingerY1;
			float moveX2 = fingerX2;
			float moveY2 = fingerY2;

			this.resetFinger();
			mGuideFinger.setPosition(moveX1, moveY1);
			mGuideFinger.addAction(Actions.forever(Actions.sequence(
					Actions.moveTo(moveX1, moveY1, 0.8f),
					Actions.moveTo(moveX2, moveY2, 0.8f))));
		}

		/**
		 * Fades the overlay out but removes it only when nothing follows. With mNext set, or with
		 * mNextGuideType other than GUIDE_LEVEL_NONE, the stage stays up so that update() can
		 * switch. Otherwise fadeOut(true) ends the guide through HideAction.
		 */
		public void finish() {
			if (mFinished) {
				return;
			}
			mFinished = true;

			mAdvancedMask.setVisibleRects(null);
			hideDialog();
			if (mNext == null) {
				if (mNextGuideType != GUIDE_LEVEL_NONE) {
					fadeOut(false);
				} else {
					fadeOut(true);
				}
			} else {
				fadeOut(false);
			}
		}

		/**
		 * By default every cell and every swap is accepted, and subclasses narrow this.
		 */
		public boolean allow(int u, int v) {
			return true;
		}

		public boolean allow(int u1, int v1, int u2, int v2) {
			return true;
		}

		/**
		 * Waits until the step is finished and the board has stopped moving, so that the next
		 * step's highlight lines up with the settled cells rather than pieces still falling.
		 */
		public void update() {
			if (mFinished && !mSwitched && GameStage.get().getBoard().isStatic()) {
				if (mNext != null) {
					mSwitched = true;
					switchTo(mNext);
				} else if (mNextGuideType != GUIDE_LEVEL_NONE) {
					mSwitched = true;
					switchTo(startGuide(mNextGuideType));
				}
			}
		}
	}

	/**
	 * A step that only shows a dialog. It hides the finger and rejects every cell, so board taps
	 * do nothing, and touchDown finishes it when any touch lands after the lock has lifted.
	 */
	private class EmptyContent extends AbstractGuideContent {
		private int mDialogType;

		public EmptyContent(int dialogType, AbstractGuideContent next) {
			mDialogType = dialogType;
			mNext = next;
		}

		public EmptyContent(int dialogType, int nextGuideType) {
			mDialogType = dialogType;
			mNextGuideType = nextGuideType;
		}

		public void start() {
			mGuideFinger.setVisible(false);
			showDialog(mDialogType);
		}

		@Override
		public boolean allow(int u, int v) {
			return false;
		}

		/**
		 * The finger is hidden again after the base finish, in case it was shown while this step
		 * was current.
		 */
		@Override
		public void finish() {
			super.finish();
			mGuideFinger.setVisible(false);
		}
	}

	/**
	 * Guides a single swap between two neighbouring cells and then shows the try-it dialog. If
	 * both cells share a row, the highlight runs horizontally from the smaller u; otherwise it
	 * runs vertically down column u1 from the smaller v. For example, (3,7),(4,7) gives
	 * cellRect(3,7,2,1), and (4,5),(4,4) gives cellRect(4,4,1,2).
	 */
	private class Match2Content extends AbstractGuideContent {
		private int u1;
		private int v1;
		private int u2;
		private int v2;
		private Rectangle rects[];
		private int mDialogType;

		public Match2Content(int u1, int v1, int u2, int v2, int dialogType) {
			this.u1 = u1;
			this.v1 = v1;
			this.u2 = u2;
			this.v2 = v2;
			mDialogType = dialogType;
			if (v1 == v2) {
				int min = Math.min(u1, u2);
				rects = new Rectangle[] { cellRect(min, v1, 2, 1) };
			} else {
				int min = Math.min(v1, v2);
				rects = new Rectangle[] { cellRect(u1, min, 1, 2) };
			}
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(u1, v1, u2, v2);
			showDialog(mDialogType);
		}
		/**
		 * swap() passes the swap's destination here, so only swaps that end on one of the two
		 * guided cells are accepted.
		 */
		public boolean allow(int u, int v) {
			return (u == u1 && v == v1) || (u == u2 && v == v2);
		}
	}

	/**
	 * The first match-3 lesson. It lights cells 2 to 4 of row 4 plus cell (3,5), and the finger
	 * loops between (3,4) and (3,5).
	 */
	private class Match3Content extends AbstractGuideContent {

		private final Rectangle[] rects = new Rectangle[] {
				cellRect(2, 4, 3, 1), cellRect(3, 5, 1, 1) };

		public Match3Content() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(3, 4, 3, 5);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH3);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 3 && v == 5) || (u == 3 && v == 4);
		}
	}

	/**
	 * First step of the line-blast lesson. It lights column 4 from row 4 to row 7 plus cell (5,6),
	 * and guides the swap between (4,6) and (5,6).
	 */
	private class MatchHorizontalContent extends AbstractGuideContent {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(4, 4, 1, 4),
				cellRect(5, 6, 1, 1) };

		private MatchHorizontalContent() {
		}

		public void start() {
			// The follow-up step is built in start() rather than in the constructor, so its
			// highlight rectangles are computed when this step is actually shown.
			mNext = new MatchHorizontalEnd();
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 6, 5, 6);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHLINEH_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 6) || (u == 5 && v == 6);
		}

		@Override
		public void finish() {
			super.finish();
		}
	}

	/**
	 * Second line-blast step. It guides the swap between (4,4) and (4,3), with cells 3 to 5 of row
	 * 3 and cell (4,4) lit.
	 */
	private class MatchHorizontalEnd extends AbstractGuideContent {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(3, 3, 3, 1),
				cellRect(4, 4, 1, 1) };

		private MatchHorizontalEnd() {
		}

		public void start() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 4, 3);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHLINEH_2);
		}

		@Override
		public boolean allow(int u, int v) {
			// An accepted swap also clears the FishSmasherMathUtils guide flag that shown() set
			// for levels 1 to 3, ahead of the finish.
			boolean allow = (u == 4 && v == 4) || (u == 4 && v == 3);
			if (allow) {
				FishSmasherMathUtils.setInGuideStage(false);
			}
			return allow;
		}
	}

	/**
	 * First step of the L/T-shape lesson. It guides the swap between (4,4) and (5,4), with cells 2
	 * to 5 of row 4 and column 4 at rows 5 and 6 lit.
	 */
	private class MatchNineRectangleGridContent extends AbstractGuideContent {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(2, 4, 4, 1), cellRect(4, 5, 1, 2) };

		private MatchNineRectangleGridContent() {
		}

		public void start() {
			mNext = new MatchNineRectangleGridEnd();
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 5, 4);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHNINE_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 4) || (u == 5 && v == 4);
		}
	}

	/**
	 * Second L/T-shape step. It guides the swap between (4,3) and (4,4) inside the lit strip of
	 * column 4, rows 1 to 4, and clears the guide flag once the swap is accepted.
	 */
	private class MatchNineRectangleGridEnd extends AbstractGuideContent {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(4, 1, 1, 4) };

		private MatchNineRectangleGridEnd() {
		}

		public void start() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 3, 4, 4);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHNINE_2);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean allow = (u == 4 && v == 3) || (u == 4 && v == 4);
			if (allow) {
				FishSmasherMathUtils.setInGuideStage(false);
			}
			return allow;
		}
	}

	/**
	 * Five-in-a-row lesson. After the swap between (4,4) and (4,5), it chains to a Match2Content
	 * on (4,3)-(4,4) that shows the second explanation dialog.
	 */
	private class MatchOmnipotent extends AbstractGuideContent {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(2, 4, 5, 1), cellRect(4, 5, 1, 1) };

		private MatchOmnipotent() {
		}

		public void start() {
			mNext = new Match2Content(4, 3, 4, 4, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHOMNI_2);

			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 4, 5);

			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHOMNI_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 4) || (u == 4 && v == 5);
		}
	}

	/**
	 * The mask is added before the finger so that the finger draws above the dimmed board.
	 * Centring the finger's origin lets the 180-degree rotations used by prop steps flip it in
	 * place. Guide flags are loaded once, here.
	 */
	public GuideStage(GameScreen gameScreen) {
		mGameScreen = gameScreen;

		mAdvancedMask = new CircleMask(0.5f);
		addActor(mAdvancedMask);

		mGuideFinger = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("guideFinger"));
		addActor(mGuideFinger);
		mGuideFinger.setOrigin(mGuideFinger.getWidth() / 2, mGuideFinger.getHeight() / 2);
		input = new FishSmasherInputProcessor(this);
		addListener(input);

		parseGuideData();
	}

	// 解析是否有做过过关引导的数据
	private void parseGuideData() {
		String guideRawData = PersistenceHelper.getGuideData();
		String[] guideStrArrays = guideRawData.split("_");
		mGuideData = new boolean[guideStrArrays.length];
		for (int i = 0; i != guideStrArrays.length; i++) {
			if (guideStrArrays[i].equals("false")) {
				mGuideData[i] = false;
			} else {
				mGuideData[i] = true;
			}
		}
	}

	// 更新是否有做过过关引导的数据
	private void updateGuideData() {
		StringBuilder guideDataBuilder = new StringBuilder();
		if (mGuideData != null) {
			for (int i = 0; i != mGuideData.length; i++) {
				if (mGuideData[i]) {
					guideDataBuilder.append("true_");
				} else {
					guideDataBuilder.append("false_");
				}
			}
		}
		int separate = guideDataBuilder.lastIndexOf("_");
		String guideRawData = guideDataBuilder.substring(0, separate);
		PersistenceHelper.saveGuideData(guideRawData);

	}

	// 判断某关的guide是否已展示过，未展示过则标记为已展示
	private boolean shown(int guideLevel) {
		boolean isShown = true;
		FishSmasherMathUtils.setInGuideStage(false);
		for (int i = 0; i != GUIDE_LEVELS.length; i++) {
			if (guideLevel == GUIDE_LEVELS[i] && mGuideData.length > i
					&& mGuideData[i] == false) {
				isShown = false;
				mGuideData[i] = true;
				if (guideLevel <= 3) {
					FishSmasherMathUtils.setInGuideStage(true);
				}
			}
		}
		return isShown;
	}

	/**
	 * Finishes any step left over from an earlier level, then takes one of two paths. For a seen
	 * or guide-less level, the overlay stays transparent and locked until HideAction runs 3 s
	 * later. For a new guide, the flag is saved before the guide starts, so it counts as shown
	 * even if the player leaves midway.
	 */
	public void start() {
		int guideLevel = ArcadeState.level;
		if (mCurrent != null) {
			mCurrent.finish();
			mCurrent = null;
		}

		boolean show = shown(guideLevel);
		if (show) { // 已引导过
			mLock = true;
			mStartTime = System.currentTimeMillis();
			mGuideFinger.setVisible(false);
			getRoot().getColor().a = 0;
			addAction(Actions.sequence(Actions.delay(3), Actions
					.action(HideAction.class)));
			return;
		}
		updateGuideData();
		mCurrent = startGuide(guideLevel);
		// The 3 s fade-in delay falls within the 4000 ms lock that follows, so input stays blocked
		// until the overlay is visible.
		fadeIn(3);
		lock();
		if (mCurrent != null) {
			mCurrent.start();
		}
	}

	/**
	 * Maps a level to its first step. This also runs from update() when a step chains by
	 * mNextGuideType, which is how level 20 continues into the fist prop step and level 22 into
	 * the scissor prop step. mLockSelect is reset on every call and is set again only for
	 * prop-selection steps.
	 */
	private AbstractGuideContent startGuide(int guideLevel) {
		AbstractGuideContent guideContent = null;
		mLockSelect = false;
		switch (guideLevel) {
		case GUIDE_LEVEL_MATCH3:
			guideContent = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_OPENINGSTATEMENT, new Match3Content());
			break;
		case GUIDE_LEVEL_MATCHH:
			guideContent = new MatchHorizontalContent();
			break;
		case GUIDE_LEVEL_MATCHNINE:
			guideContent = new MatchNineRectangleGridContent();
			break;
		case GUIDE_LEVEL_MATCHHV:
			guideContent = new Match2Content(4, 5, 4, 4, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH_SWAPHV);
			break;
		case GUIDE_LEVEL_MATCHOMNIPOTENT:
			guideContent = new MatchOmnipotent();
			break;
		case GUIDE_LEVEL_MATCHOMNV:
			guideContent = new Match2Content(3, 7, 4, 7, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH_SWAPHO);
			break;
		case GUIDE_LEVEL_FISHINGNET:
			SelectProp fishingNet = new SelectProp();
			fishingNet.setType(AbstractProp.PROP_TYPE_FISHINGNET);
			guideContent = fishingNet;
			mLockSelect = true;
			AbstractProp.propSelectMode = true;
			break;
		case GUIDE_LEVEL_LOSTFISH:
			// Builds the step with the highlight applied at once through setPointFish, and the
			// step is followed by the try-it dialog.
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_LOSTFISH, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
						   .setPointFish(4, 7);
			break;
		case GUIDE_LEVEL_SEAWEED:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SEAWEED, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
						   .setPointFish(4, 4);
			break;
		case GUIDE_LEVEL_SHUFFLE:
			SelectProp shuffle = new SelectProp();
			shuffle.setType(AbstractProp.PROP_TYPE_SHUFFLE);
			guideContent = shuffle;
			mLockSelect = true;
			break;
		case GUIDE_LEVEL_SHELL:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SHELL, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
						   .setPointFish(5, 5);
			break;
		case GUIDE_LEVEL_SWITCH:
			SelectProp switchProp = new SelectProp();
			switchProp.setType(AbstractProp.PROP_TYPE_SWITCH);
			guideContent = switchProp;
			mLockSelect = true;
			break;
		case GUIDE_LEVEL_SHARK:
			guideContent = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SHARK, GUIDE_LEVEL_FIST)
							   .setPointFish(7, 5);
			AbstractProp.propSelectMode = true;
			break;
		case GUIDE_LEVEL_FIST:
			SelectProp fist = new SelectProp();	
			fist.setType(AbstractProp.PROP_TYPE_FIST);
			guideContent = fist;
			mLockSelect = true;
			break;
		case GUIDE_LEVEL_NET:
			guideContent = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_NET, GUIDE_LEVEL_SCISSOR)
						   .setPointFish(5, 3);
			break;
		case GUIDE_LEVEL_SCISSOR:
			SelectProp scissor = new SelectProp();
			scissor.setType(AbstractProp.PROP_TYPE_SCISSOR);
			guideContent = scissor;
			mLockSelect = true;
			break;
		case GUIDE_LEVEL_ICE:
			guideContent = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_ICE, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null));
			break;
		case GUIDE_LEVEL_CROCODILEEGG:
			guideContent = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_CROCODILEEGG, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null));
			break;
		case GUIDE_LEVEL_BOTTLE:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_BOTTLE, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
						   .setPointFish(6, 6);
			break;
		case GUIDE_LEVEL_CLEANER:
			SelectProp cleanerProp = new SelectProp();
			cleanerProp.setType(AbstractProp.PROP_TYPE_CLEANER);
			guideContent = cleanerProp;
			mLockSelect = true;
			break;
		case GUIDE_LEVEL_BOAT:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_BOAT, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
							.setPointFish(2, 6);
			break;		
		case GUIDE_LEVEL_CUTTLEFISH:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_CUTTLEFISH, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
							.setPointFish(7, 6);
			break;
		case GUIDE_LEVEL_KISSINGFISH:
			// Uses the two-cell form: it lights (1,8) and (4,0) and loops the finger between them
			// at 3 s per leg.
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_KISSINGFISH, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
							.setPointFish(1, 8, 4, 0, 3.0f);
			break;
		case GUIDE_LEVEL_TORPEDO:
			guideContent = (new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_TORPEDO, new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)))
							.setPointFish(4, 7);
			break;
		}
		return guideContent;
	}

	/**
	 * Pairs the lock with a fresh timestamp so that act() can release it after mHover ms.
	 */
	private void lock() {
		mLock = true;
		mStartTime = System.currentTimeMillis();
	}

	@Override
	public void act(float delta) {
		// Running the actions first lets UnlockAction or HideAction take effect before this
		// frame's lock and update checks.
		super.act(delta);
		if (mLock && (System.currentTimeMillis() - mStartTime >= mHover)) {
			mLock = false;
		}

		if (mCurrent != null && !mLock) {
			mCurrent.update();
		}
	}

	@Override
	public boolean swap(int ua, int va, int ub, int vb) {
		if (mLockSelect) {
			return false;
		}
		if (mLock) {
			return false;
		}
		if (mCurrent != null) {
			// The switch-prop step checks both cells and does not finish on the swap. It forwards
			// the swap and stays current, so that its Use button can finish it.
			if(mCurrent instanceof HitSwitchFish){
				if(mCurrent.allow(ua, va, ub, vb)){
					GameStage.get().swap(ua, va, ub, vb);
					return true;
				}else
					return false;
			}
			// Every other step checks only the destination cell. It finishes before forwarding, so
			// the fade starts as the move begins, and it returns GameStage's own result.
			if (mCurrent.allow(ub, vb)) {
				mCurrent.finish();
				return GameStage.get().swap(ua, va, ub, vb);
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean hasCell(int u, int v) {
		return true;
	}

	@Override
	public void select(int u, int v) {
		if (mLockSelect) {
			return;
		}
		if (mLock) {
			return;
		}
		if (mCurrent != null) {
			if (mCurrent.allow(u, v)) {
				GameStage.get().select(u, v);
			}
		}
	}

	@Override
	public void unselect() {
	};

	@Override
	public boolean isSelected(int u, int v) {
		return GameStage.get().isSelected(u, v);
	}

	@Override
	public boolean handle(Event event) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!mLock && mCurrent != null && (mCurrent instanceof EmptyContent)) {
			mCurrent.finish();
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void hide(AbstractContent content) {
	}

	// 131 = ESCAPE, 4 = BACK
	@Override
	public boolean keyDown(int keyCode) {
		// While unlocked, back or escape is swallowed when a step is active. With no step active,
		// it returns to the game screen and then still reaches super.
		if (!mLock && (keyCode == 131 || keyCode == 4)) {
			if (mCurrent != null) {
				return true;
			}
			mGameScreen.showGame();
		}
		return super.keyDown(keyCode);
	}

	/**
	 * Locks the overlay and forces it transparent, so the 0.3 s fade-out ends immediately.
	 * SwitchAction then starts the new step while nothing is visible, and after 0.2 s the overlay
	 * fades in over 0.3 s before UnlockAction releases input. The mHover timer set by lock() acts
	 * as a fallback release.
	 */
	private void switchTo(AbstractGuideContent content) {
		getRoot().getColor().a = 0;
		SwitchAction action = Actions.action(SwitchAction.class);
		action.content = content;
		lock();
		addAction(Actions.sequence(Actions.fadeOut(0.3f), action,
				Actions.delay(0.2f), Actions.fadeIn(0.3f), Actions
						.action(UnlockAction.class)));
	}

	/**
	 * Starts fully transparent and fades in over 0.3 s after the given delay.
	 */
	private void fadeIn(float time) {
		getRoot().getColor().a = 0;
		addAction(Actions.delay(time, Actions.fadeIn(0.3f)));
	}

	/**
	 * Starts from 0.999 alpha and fades to zero over 0.3 s. With removeStage true, HideAction then
	 * ends the guide.
	 */
	private void fadeOut(boolean removeStage) {
		getRoot().getColor().a = 0.999f;
		if (removeStage) {
			addAction(Actions.sequence(Actions.fadeOut(0.3f),
					Actions.action(HideAction.class)));
		} else {
			addAction(Actions.sequence(Actions.fadeOut(0.3f)));
		}
	}

	/**
	 * A step that asks the player to tap a prop icon. It adds a copy of the prop at its bar
	 * position and points the inverted finger at it. setType also records the type in
	 * AbstractProp.propType.
	 */
	private class SelectProp extends AbstractGuideContent {
		private int propType;
		private Actor mProp;

		public SelectProp() {
		}

		public void setType(int type) {
			propType = type;
			AbstractProp.propType = type;
		}

		public void start() {
			mAdvancedMask.setVisibleRects(null);
			AbstractProp prop = null;
			// propType must be one of the prop types startGuide passes to setType.
			// Each case picks the prop, places it, points the finger at it and sets the hit step
			// that follows.
			switch (propType) {
			case AbstractProp.PROP_TYPE_FISHINGNET:
				prop = new PropLadle() {
					@Override
					public TextureRegion getPropTextureRegion() {
						return GameSource.getInstance().gameUIAtlas
								.findRegion("guideFishing Nets");
					}
				};
				prop.setPosition(70, 5);
				setFingerMotion(60f, 90f, 60f, 130f);
				mNext = new HitFishingNetFish();
				break;
			case AbstractProp.PROP_TYPE_SHUFFLE:
				prop = new PropShuffle();
				prop.setPosition(150, 0);
				setFingerMotion(140f, 90f, 140f, 130f);
				mNext = new HitShuffleFish();
				break;
			case AbstractProp.PROP_TYPE_SWITCH:
				prop = new PropSwitch();
				prop.setPosition(230, 5);
				setFingerMotion(220f, 90f, 220f, 130f);
				mNext = new HitSwitchFish();
				break;
			case AbstractProp.PROP_TYPE_FIST:
				prop = new PropFist();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitSharkFish();
				break;
			case AbstractProp.PROP_TYPE_SCISSOR:
				prop = new PropScissor();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitNetFish();
				break;
			case AbstractProp.PROP_TYPE_CLEANER:
				prop = new PropCleaner();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitPoisonFish();
				break;
			}
			prop.clearListeners();
			addActor(prop);
			mProp = prop;

			prop.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLockSelect = false;
					mLock = false;
					GameStage.get().preUseGuideProp(propType);
					SelectProp.this.finish();
					mProp.remove();
					super.clicked(event, x, y);
				};
			});

			// Set after setFingerMotion because resetFinger puts the rotation back to 0.
			mGuideFinger.setRotation(180);
		}	
	}

	/**
	 * Base for the step that follows a prop choice. Accepting the target cell moves the finger to
	 * the Use button, and tapping Use applies the prop through GameStage and finishes the step,
	 * which leads to the try-it dialog.
	 */
	private class AbstractHitFish extends AbstractGuideContent {
		Button useButton;
		private boolean mShowUse = false;

		public AbstractHitFish() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
		}

		/**
		 * mShowUse keeps repeated accepted taps from adding more Use buttons.
		 */
		public void showUse() {
			if (!mShowUse) {
				AbstractProp.propSelectMode = true;

				TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
				useButton = new SimpleButton(textureAtlas, "useSubmitDown",
						"useSubmitUp");
				useButton.setPosition(270, 0);
				addActor(useButton);
				useButton.addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameStage.get().useGuideProp();
						AbstractHitFish.this.finish();
						super.clicked(event, x, y);
					};
				});

				mShowUse = true;
			}
		}

		/**
		 * Removes the Use button along with the step, since it was added straight to the stage
		 * rather than to the mask or dialog.
		 */
		@Override
		public void finish() {
			super.finish();
			if (useButton != null) {
				useButton.remove();
			}
		}
	}

	/**
	 * Fishing-net target at cell (6,6). The fixed pixel finger coordinates point at that cell
	 * before the finger moves to the Use button.
	 */
	private class HitFishingNetFish extends AbstractHitFish {
		private final Rectangle[] rects = new Rectangle[] {
				cellRect(6, 6, 1, 1) };

		private HitFishingNetFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(340f, 525f, 340f, 565f);
			mGuideFinger.setRotation(180);
		}
		

		@Override
		public boolean allow(int u, int v) {
			boolean allowed = (u == 6 && v == 6);
			if(allowed){
				moveFinger();
			}
			return allowed;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * The shuffle prop needs no target cell, so start() goes straight to the Use button, and both
	 * allow() methods refuse every cell and swap.
	 */
	private class HitShuffleFish extends AbstractHitFish {
		private HitShuffleFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(null);
			moveFinger();
		}

		@Override
		public boolean allow(int u, int v) {
			return false;
		}
		
		@Override
		public boolean allow(int u1, int v1, int u2, int v2) {
			return false;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * The switch prop swaps two cells. Only the swap between (4,6) and (5,6), in either order, is
	 * accepted. After it, mLockSelect blocks the board until Use is tapped, and finish() clears
	 * mLockSelect.
	 */
	private class HitSwitchFish extends AbstractHitFish {
		private final Rectangle[] rects = new Rectangle[] {
			cellRect(4, 6, 2, 1) };

		private HitSwitchFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(228f, 525f, 284f, 525f);
			mGuideFinger.setRotation(180);
			// Clears mLockSelect so that the guided swap can pass through swap().
			AbstractProp.propSelectMode = true;
			AbstractProp.propSwitch = true;
			mLockSelect = false;
		}
		//限制移动
		@Override
		public boolean allow(int u1, int v1, int u2, int v2) {
			boolean allowed = ((u1 == 4 && v1 == 6 &&	u2 == 5 && v2 == 6) ||
			(u2 == 4 && v2 == 6 && u1 == 5 && v1 == 6));
			if(allowed){
				moveFinger();
				mLockSelect = true;
			}
			return allowed; 
		}
	
		@Override
		public boolean allow(int u, int v) {
			return ((u == 4 && v == 6 )|| (u == 5 && v== 6));
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
		
		@Override
		public void finish() {
			mLockSelect = false;
			super.finish();
		}
	}
	

	
	/**
	 * Scissor target at cell (5,3), with its finger in fixed pixels near that cell.
	 */
	private class HitNetFish extends AbstractHitFish {
		private Rectangle rects[] = new Rectangle[] { cellRect(5, 3, 1, 1) };

		public HitNetFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(284f, 357f, 284f, 397f);
			mGuideFinger.setRotation(180);

		}	
		

		@Override
		public boolean allow(int u, int v) {
			boolean allowed = (u == 5 && v == 3 );
			if(allowed){
				moveFinger();
			}
			return allowed; 
		}
				
	
		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Fist target at cell (7,5), pointed to in pixels.
	 */
	private class HitSharkFish extends AbstractHitFish {
		private Rectangle rects[] = new Rectangle[] { cellRect(7, 5, 1, 1) };

		public HitSharkFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(396f, 469f, 396f, 509f);
			mGuideFinger.setRotation(180);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean allowed = (u == 7 && v == 5	);
			if(allowed){
				moveFinger();
			}
			return allowed; 
		}
	
		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Cleaner target at cell (6,4), pointed to in pixels.
	 */
	private class HitPoisonFish extends AbstractHitFish {
		private Rectangle rects[] = new Rectangle[] { cellRect(6, 4, 1, 1) };

		public HitPoisonFish() {
		}

		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(340f, 413f, 340f, 453f);
			mGuideFinger.setRotation(180);
		}	
		
		@Override
		public boolean allow(int u, int v) {
			boolean allowed = (u == 6 && v == 4	);
			if(allowed){
				moveFinger();
			}
			return allowed; 
		}
		
		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * A dialog step that also highlights one or two cells, and touchDown dismisses it like any
	 * EmptyContent. The setPointFish methods return this so that startGuide can build the step in
	 * one expression.
	 */
	private class PointFish extends EmptyContent {
		public PointFish(int dialogType, AbstractGuideContent next) {
			super(dialogType, next);
		}

		public PointFish(int dialogType, int nextGuideType) {
			super(dialogType, nextGuideType);
		}

		public PointFish setPointFish(int u, int v) {
			mAdvancedMask.setVisibleRects(new Rectangle[] { cellRect(u, v, 1, 1) });
			return this;
		}

		public PointFish setPointFish(int u1, int v1, int u2, int v2,
				float speedtime) {
			mAdvancedMask.setVisibleRects(new Rectangle[] {
					cellRect(u1, v1, 1, 1), cellRect(u2, v2, 1, 1) });
			setFingerMotion(u1, v1, u2, v2, speedtime);
			return this;
		}

		public void start() {
			super.start();
		}
	}

	/**
	 * Cells are 56 px wide, counted from the board's x. For example, with a board x of 12, u=4
	 * gives 236.
	 */
	private static final int cellX(int u) {
		return u * 56 + (int) GameStage.getBoardX();
	}

	/**
	 * Rows are 56 px tall, counted up from Board.boardHeightY.
	 */
	private static final int cellY(int v) {
		return (int) (Board.boardHeightY + v * 56);
	}

	private static final int cellPadding = 1;

	/**
	 * Pads the rectangle by cellPadding on every side. For example, cellRect(2,4,3,1) starts at
	 * cellX(2)-1 and is 3*56+2 = 170 px wide and 58 px tall.
	 */
	private static final Rectangle cellRect(int u, int v, int w, int h) {
		return new Rectangle(cellX(u) - cellPadding, cellY(v) - cellPadding, w
				* 56 + 2 * cellPadding, h * 56 + 2
				* cellPadding);
	}

	/**
	 * A single dialog is created lazily and reused. It is placed just before the finger in the
	 * root's draw order, so the finger draws over it, and it has to be placed again after
	 * hideDialog removes it.
	 */
	private void showDialog(int type) {
		if (mGuideDescriptionDialog == null) {
			mGuideDescriptionDialog = new GuideDescriptionDialog();
		}
		getRoot().addActorBefore(mGuideFinger, mGuideDescriptionDialog);
		mGuideDescriptionDialog.update(type);
	}

	private void hideDialog() {
		if (mGuideDescriptionDialog != null) {
			mGuideDescriptionDialog.remove();
		}
	}

	private static class ClownFish extends SimpleActor {
		public ClownFish() {
			setTextureRegion(GameSource.getInstance().gameUIAtlas
					.findRegion("guideFish"));
		}
	}

	/**
	 * The speech bubble: an arrow, a nine-patch background, the text and the guide character.
	 * update() places them for one description type and then sizes the background to the text.
	 */
	private static class GuideDescriptionDialog extends Group {

		private Actor mArrow;
		private Actor mClownFish;
		private Actor mDescBackground;
		private Label mDescSentence;
		
		private StringBuilder mStringBuilder = new StringBuilder();// 处理调用update造成的堆内存消耗

		/**
		 * These values select cases in update(); a value with no case leaves the previous text and
		 * layout in place.
		 */
		public static final int GUIDE_DESCINDEX_MATCH3 = 1;
		public static final int GUIDE_DESCINDEX_MATCHLINEH_1 = 2;
		public static final int GUIDE_DESCINDEX_MATCHLINEH_2 = 3;
		public static final int GUIDE_DESCINDEX_MATCHNINEREC_1 = 4;
		public static final int GUIDE_DESCINDEX_MATCHNINEREC_2 = 5;
		public static final int GUIDE_DESCINDEX_MATCHOMNI_1 = 6;
		public static final int GUIDE_DESCINDEX_MATCHOMNI_2 = 7;
		public static final int GUIDE_DESCINDEX_MATCHOMNI_3 = 8;
		public static final int GUIDE_DESCINDEX_MATCH_SWAPHV = 9;
		public static final int GUIDE_DESCINDEX_MATCH_SWAPHO = 10;
		public static final int GUIDE_DESCINDEX_MATCHNINE_1 = 11;
		public static final int GUIDE_DESCINDEX_MATCHNINE_2 = 12;
		public static final int GUIDE_DESCINDEX_OPENINGSTATEMENT = 13;
		private static final int GUIDE_DESCINDEX_LOSTFISH = 14;
		private static final int GUIDE_DESCINDEX_SHARK = 15;
		private static final int GUIDE_DESCINDEX_SHELL = 16;
		private static final int GUIDE_DESCINDEX_TORPEDO = 19;
		private static final int GUIDE_DESCINDEX_BOTTLE = 18;
		private static final int GUIDE_DESCINDEX_CUTTLEFISH = 17;
		private static final int GUIDE_DESCINDEX_SEAWEED = 21;
		private static final int GUIDE_DESCINDEX_TRY = 27;
		private static final int GUIDE_DESCINDEX_NET = 23;
		private static final int GUIDE_DESCINDEX_CROCODILEEGG = 25;
		private static final int GUIDE_DESCINDEX_ICE = 24;
		private static final int GUIDE_DESCINDEX_BOAT= 22;
		private static final int GUIDE_DESCINDEX_KISSINGFISH = 20;
		private static final int GUIDE_DESCINDEX_SCISSOR = 26;
		

		private static final String GUIDE_DESC_MATCH3 = "Try to swap them over \n\tto match 3 of the same.";
		private static final String GUIDE_DESC_MATCHLINE_1 = " Try to match 4 fish \n    to get a special fish";
		private static final String GUIDE_DESC_MATCHLINE_2 = " Match it to \n  get a line blast!";
		private static final String GUIDE_DESC_MATCHNINEREC_1 = "Try a L or T-shaped match\n with 5 of the same \nto make a epic explosion";
		private static final String GUIDE_DESC_MATCHNINEREC_2 = "Match it to remove \nlots of fish, try it!";
		private static final String GUIDE_DESC_MATCHOMNI_1 = "Match 5 of the same \nto create another \nspecial fish";
		private static final String GUIDE_DESC_MATCHOMNI_2 = "Swap it with any fish \nto remove \nall fish of that color!";
		private static final String GUIDE_DESC_MATCHOMNI_3 = " Collect *** in *** moves";
		private static final String GUIDE_DESC_MATCH_SWAPHV = "Swap two special fish \nover to create a new \nsurprising effect!";
		private static final String GUIDE_DESC_MATCH_SWAPHO = "Swap two special fish \nover for a stronger\n effect!";

		private static final String GUIDE_DESC_OPENINGSTATEMENT = "Hi, I'm your friend Timo. \nI'm here to help you.";
		private static final String GUIDE_DESC_LOSTFISH = "Take fish home - \nYou just need to take it \nnear the house.";
		private static final String GUIDE_DESC_SHARK = "Protect fish fries from \nshark's attack. Try to \nmake match around shark \nfor 3 times to smash it!";
		private static final String GUIDE_DESC_BOAT = "Human beings will cast nets \nto catch the fish nearby, try \nto stay far away from them";
		private static final String GUIDE_DESC_TORPEDO ="Protect your home and avoid \nthe bomb of torpedo. Try to \nmake match around torpedo \nfor 3 times to smash it!";
		private static final String GUIDE_DESC_SHELL = "Make match around shell \nfor 3 times to collect it!";
		private static final String GUIDE_DESC_CUTTLEFISH = "Protect fish fries \nfrom cuttlefish's attack.Try to\n make match around cuttlefish \nfor 3 times to smash it!";;
		private static final String GUIDE_DESC_SEAWEED= "Make match \n\taround seaweed once!";
		private static final String GUIDE_DESC_BOTTLE ="Try to make match \naround bottle for 3 times \nto free your 3 little mates! ";
		private static final String GUIDE_DESC_KISSINGFISH="Let two fish in love\n encounter with each other";
		private static final String GUIDE_DESC_NET="Free trapped fish \nthrough making match \nof the same color";
		private static final String GUIDE_DESC_ICE="Free frozen little mates \nthrough making match \nof the same color";
		private static final String GUIDE_DESC_CROCODILEEGG="Hatch small crocodile \nand collect it!";

		private static final String GUIDE_DESC_TRY = "You can try it now!";

		public GuideDescriptionDialog() {
			initUI();
		}

		/**
		 * Children are added in the order arrow, background, text, fish, so the character draws on
		 * top and the arrow sits behind the bubble.
		 */
		private void initUI() {
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			mClownFish = new ClownFish();

			mDescBackground = new NinePatchActor(
					textureAtlas.findRegion("guideNinePatch"), 8, 8, 10, 10);
			mDescBackground.setSize(200, 85);
			mDescBackground.setColor(Color.WHITE);

			mArrow = new Image(textureAtlas.findRegion("guideDialog"));
			mArrow.setOrigin(mArrow.getWidth() / 2, mArrow.getHeight() / 2);

			Label.LabelStyle style = new Label.LabelStyle(
					GameSource.getInstance().fontScore, new Color(0.53515625f,
							0.1640625f, 0.0f, 1));
			mDescSentence = new Label("", style);
			mDescSentence.setFontScale(0.6f);

			addActor(mArrow);
			addActor(mDescBackground);
			addActor(mDescSentence);
			addActor(mClownFish);
		}

		/**
		 * The shared layouts differ mainly in where the text starts, so that longer text starts
		 * higher above the same background y of 95. The text y is 143 for four lines, 130 for
		 * three and 121 for two.
		 */
		private void fourLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 143);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			mArrow.setPosition(180, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		private void threeLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 130);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			mArrow.setPosition(180, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		private void twoLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 121);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			mArrow.setPosition(180, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		/**
		 * A wider, shorter bubble set lower on screen for the one-line try-it message. update()
		 * keeps its 270x42 size.
		 */
		private void simpleDescriptionLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 118);
			mDescBackground.setY(95);
			mDescBackground.setSize(270, 42);
			mArrow.setPosition(150, 110);
			mArrow.setRotation(100);
			mArrow.setVisible(true);
			setPosition(190, 400);
		}

		/**
		 * Each case positions the parts and sets the text. Unless a case turns auto-sizing off,
		 * the background is then resized to the text bounds, overriding any size a case set.
		 */
		public void update(int guideDescType) {
			boolean setDescBGSizeAuto = true;
			switch (guideDescType) {
			case GUIDE_DESCINDEX_MATCH3:
				mClownFish.setPosition(140, 160);
				mDescSentence.setPosition(5, 87);
				mDescBackground.setY(60);
				mArrow.setPosition(190, 74);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 480);
				mDescSentence.setText(GUIDE_DESC_MATCH3);
				break;
			case GUIDE_DESCINDEX_MATCHLINEH_1:
				mClownFish.setPosition(140, 140);
				mDescSentence.setPosition(5, 120);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(90);
				mArrow.setVisible(false);
				mDescSentence.setText(GUIDE_DESC_MATCHLINE_1);
				setPosition(190, 500);
				break;
			case GUIDE_DESCINDEX_MATCHLINEH_2:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 120);
				mDescBackground.setY(95);
				mDescBackground.setSize(220, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(0);
				mArrow.setVisible(false);
				setPosition(190, 320);
				mDescSentence.setText(GUIDE_DESC_MATCHLINE_2);
				break;
			case GUIDE_DESCINDEX_MATCHOMNI_1:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 130);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(160, 115);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				mDescSentence.setText(GUIDE_DESC_MATCHOMNI_1);
				break;
			case GUIDE_DESCINDEX_MATCHOMNI_2:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 130);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(160, 115);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				mDescSentence.setText(GUIDE_DESC_MATCHOMNI_2);
				break;
			case GUIDE_DESCINDEX_MATCHOMNI_3:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(15, 130);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(160, 115);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				mDescSentence.setText(GUIDE_DESC_MATCHOMNI_3);
				break;
			case GUIDE_DESCINDEX_MATCH_SWAPHV:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 130);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(170, 110);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				mDescSentence.setText(GUIDE_DESC_MATCH_SWAPHV);
				break;
			case GUIDE_DESCINDEX_MATCH_SWAPHO:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 130);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(170, 110);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 500);
				mDescSentence.setText(GUIDE_DESC_MATCH_SWAPHO);
				break;
			case GUIDE_DESCINDEX_MATCHNINE_1:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 120);
				mDescBackground.setY(85);
				mDescBackground.setSize(200, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(90);
				mArrow.setVisible(false);
				mDescSentence.setText(GUIDE_DESC_MATCHNINEREC_1);
				setPosition(190, 440);
				break;
			case GUIDE_DESCINDEX_MATCHNINE_2:
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 120);
				mDescBackground.setY(95);
				mDescBackground.setSize(220, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(0);
				mArrow.setVisible(false);
				setPosition(190, 320);
				mDescSentence.setText(GUIDE_DESC_MATCHNINEREC_2);
				break;
			case GUIDE_DESCINDEX_OPENINGSTATEMENT:
				mClownFish.setPosition(140, 160);
				mDescSentence.setPosition(5, 87);
				mDescBackground.setY(60);
				mArrow.setPosition(180, 74);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 480);
				mDescSentence.setText(GUIDE_DESC_OPENINGSTATEMENT);
				break;
			case GUIDE_DESCINDEX_LOSTFISH:
				mDescSentence.setText(GUIDE_DESC_LOSTFISH);
				threeLineLayout();
				break;
			case GUIDE_DESCINDEX_SHARK:
				mDescSentence.setText(GUIDE_DESC_SHARK);
				fourLineLayout();
				break;
			case GUIDE_DESCINDEX_SHELL:
				mDescSentence.setText(GUIDE_DESC_SHELL);
				twoLineLayout();
				break;
			case GUIDE_DESCINDEX_CUTTLEFISH:
				mDescSentence.setText(GUIDE_DESC_CUTTLEFISH);
				fourLineLayout();
				break;
			case GUIDE_DESCINDEX_TORPEDO:
				mDescSentence.setText(GUIDE_DESC_TORPEDO);
				fourLineLayout();
				break;
			case GUIDE_DESCINDEX_BOTTLE:
				mDescSentence.setText(GUIDE_DESC_BOTTLE);
				threeLineLayout();
				break;
			case GUIDE_DESCINDEX_SEAWEED:
				mDescSentence.setText(GUIDE_DESC_SEAWEED);
				twoLineLayout();
				break;	
			case GUIDE_DESCINDEX_KISSINGFISH:
				mDescSentence.setText(GUIDE_DESC_KISSINGFISH);
				twoLineLayout();
				break;
				case GUIDE_DESCINDEX_NET:
				mDescSentence.setText(GUIDE_DESC_NET);
				threeLineLayout();
				break;
			case GUIDE_DESCINDEX_ICE:
				mDescSentence.setText(GUIDE_DESC_ICE);
				threeLineLayout();
				break;
			case GUIDE_DESCINDEX_CROCODILEEGG:
				mDescSentence.setText(GUIDE_DESC_CROCODILEEGG);
				twoLineLayout();
				break;
			case GUIDE_DESCINDEX_BOAT:
				mDescSentence.setText(GUIDE_DESC_BOAT);
				threeLineLayout();
				break;
			case GUIDE_DESCINDEX_TRY:
				// The builder is cleared and refilled, so the move count is read when the dialog
				// is shown. For example, 20 remaining moves gives "Collect targets in 20 moves!".
				mStringBuilder.setLength(0);
				mStringBuilder.append("Collect targets in ");
				mStringBuilder.append(ArcadeState.remainingMoves);
				mStringBuilder.append(" moves!");
				mDescSentence.setText(mStringBuilder);
				simpleDescriptionLayout();
				setDescBGSizeAuto = false;
				break;
			}
			if(setDescBGSizeAuto){
		        // Pads the background 10 px wider and 15 px taller than the text. For example,
		        // 180x60 text bounds give a 190x75 background.
		        BitmapFont.TextBounds bounds = mDescSentence.getTextBounds();
		        mDescBackground.setSize(bounds.width + 10, bounds.height + 15);
			}
		}
	}
}
