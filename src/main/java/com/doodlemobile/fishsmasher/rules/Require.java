/*
 * Decides when and where special "bad guy" fish appear on the board, based on the mode in
 * ArcadeState and only while ArcadeState.achieve is false. checkCreateBadGuy spawns a shark or
 * cuttlefish that slides in at column 7. create wraps FishContent.create and retypes new fish for
 * the Torpedo, FindHome, Defense and shark modes. Both first count the special fish already on the
 * board through a strategy chosen per mode. That count also refills mPool, which randomPlace reads
 * to avoid rows already in use. load supplies the spawn positions, and init resets the first-spawn
 * flag and the pool for a new round.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.FishContent;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.SharkAlarm;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * 创建特殊鱼（非联通）放这里~
 */
public class Require {
    /**
     * Created lazily by checkStrategy and replaced only when the mode needs a different subclass,
     * so repeated counts in one mode reuse one instance.
     */
    private SelectStrategy mSelectStrategy;
    private FishContent mFishs;
    /**
     * Refilled on every countSpecialFish call with exactly the fish it counted, so randomPlace
     * always compares against the most recent count.
     */
    private Array<Fish> mPool;
    private Board mBoard;
    private Rules.Mode mMode = Rules.Mode.Torpedo;
    /**
     * While true, Torpedo and FindHome modes never convert a new fish; a later call clears it once
     * at least one special fish is found, and init sets it back.
     */
    private boolean mFirst = true;
    /**
     * Allowed spawn positions: rows for horizontal spawns, columns for the torpedo check; when
     * null, randomPlace gives -1 and isContained accepts any column.
     */
    private int[] badBuyAppearPlace;

    public Require(FishContent fishs, Board board) {
        mFishs = fishs;
        mBoard = board;
        mPool = new Array<Fish>();
    }

    /**
     * Call before a round starts so the first special fish again waits for the flag to clear.
     */
    public void init() {
        mFirst = true;
        mPool.clear();
    }

    public void load(int[] badGuyPlace) {
        badBuyAppearPlace = badGuyPlace;
    }

    /**
     * Gives the listed types their starting extra value; every other type keeps whatever
     * FishContent set.
     */
    private void initFish(Fish fish) {
        int type = fish.getType();
        if(type == 67) {
            fish.setExtra(3);
        } else if (type == 63) {
            fish.setExtra(1);
        }

    }

    /**
     * Does nothing in modes other than SharkHorizontal and CuttleFish. In those two it spawns only
     * while fewer than 2 fish of that kind are unmatched on the board and hasPastMoves(5) holds.
     */
    public void checkCreateBadGuy(){
        if(!ArcadeState.achieve){
            mMode = ArcadeState.mode;
            switch (mMode) {
                case SharkHorizontal:
                    if(countSpecialFish(mMode) < 2 && hasPastMoves(5)) {
                        // countSpecialFish has just refilled mPool, so the row drawn here avoids
                        // the v() of sharks already present where possible; column 7 is the last
                        // of the 8 columns the board scans.
                        int i = 7, j = randomPlace(true);
                        Cell cell = mBoard.cell(i, j);
                        if(cell != null) {
                            Fish temp = cell.getFish();
                            if(temp != null) {
                                // The fish being displaced is pulled to the front and shrunk and
                                // faded over 0.6 s, the same duration passed to stay.
                                temp.toFront();
                                temp.addAction(Actions.sequence(
                                        Actions.parallel(
                                                Actions.scaleTo(0.0f, 0.0f, 0.6f, Interpolation.sineOut),
                                                Actions.alpha(0.0f, 0.6f, Interpolation.sineOut)
                                        )
                                ));
                                temp.stay(0.6f);
                            }

                        }

                        // The new fish starts 56 units right of its cell, e.g. at Cells.x(7) + 56,
                        // and moveTo slides it onto the cell in 0.5 s.
                        Fish shark = mFishs.create(i, j, false);
                        shark.setExtra(3);
                        shark.setRole(Board.ROLE_SHARK);
                        shark.setType(25);
                        shark.setPosition(Cells.x(i) + 56, Cells.y(j));
                        shark.addAction(Actions.moveTo(Cells.x(i), Cells.y(j), 0.5f));
                        // The alarm widget is added to the board here and in the cuttlefish
                        // branch, but only this branch plays the shark warning sound.
                        mBoard.addActor(SharkAlarm.create());
                        SoundSource.getInstance().playS_warn_shark();
                    }
                    break;
                case CuttleFish:
                    if(countSpecialFish(mMode) < 2 && hasPastMoves(5)) {
                        int i = 7, j = randomPlace(true);
                        Cell cell = mBoard.cell(i, j);
                        if(cell != null) {
                            Fish temp = cell.getFish();
                            if(temp != null) {
                                temp.toFront();
                                temp.addAction(Actions.sequence(
                                        Actions.parallel(
                                                Actions.scaleTo(0.0f, 0.0f, 0.6f, Interpolation.sineOut),
                                                Actions.alpha(0.0f, 0.6f, Interpolation.sineOut)
                                        )
                                ));
                                temp.stay(0.6f);
                            }

                        }
                        //bad guy from right!
                        Fish guy = mFishs.create(i, j, false);
                        guy.setExtra(3);
                        guy.setRole(Board.ROLE_CUTTLEFISH);
                        guy.setType(53);
                        guy.setPosition(Cells.x(i) + 56, Cells.y(j));
                        guy.addAction(Actions.moveTo(Cells.x(i), Cells.y(j), 0.5f));
                        mBoard.addActor(SharkAlarm.create());

                    }
                    break;
            }
        }
    }

    /**
     * Always returns the fish from FishContent, after initFish and any mode changes. CuttleFish,
     * Torpedo, FindHome and default return inside the switch. SharkHorizontal, and Defense for
     * types other than 23, fall through to the shared shark step below.
     */
    public Fish create(int i, int j, boolean realCreate) {
        Fish fish = mFishs.create(i, j, realCreate);
        initFish(fish);
        if(!ArcadeState.achieve){
            mMode = ArcadeState.mode;
            switch (mMode) {
                case SharkHorizontal:
                    break;
                case CuttleFish:
                    // Only fish that already have type 53 are adjusted; they are snapped onto
                    // their cell with extra 3.
                    if(fish.getType() == 53){
                        fish.setExtra(3);
                        fish.setPosition(Cells.x(i), Cells.y(j));
                    }
                    return fish;
                case Torpedo:
                    if(fish.getType() == 35) {
                        fish.setExtra(9);
                        fish.setRole(Board.ROLE_TORPEDO);
                    }
                    int still = countSpecialFish(mMode);
                    // A fish becomes a torpedo only when fewer than 2 torpedo-type fish (35, 36,
                    // 37) remain, five moves have passed, it is created in row 8, and its column
                    // is an allowed position. mFirst must also already be false. Example: with
                    // still = 1, the flag is cleared below, after this test, so this fish stays
                    // ordinary and a later call can convert.
                    if(still < 2 && hasPastMoves(5) && j == 8 && isContained(i) && !mFirst) {
                        fish.setRole(Board.ROLE_TORPEDO);
                        fish.setType(35);
                        fish.setExtra(9);
                        SoundSource.getInstance().playS_warn_torpedo();
                    }
                    if(still >= 1) {
                        mFirst = false;
                    }
                    return fish;
                case FindHome:
                    final int task = Board.ROLE_LOST_FISH;
                    int roleNumber = ArcadeState.sRealTargetRoleNumber;
                    int[] roles = ArcadeState.sCollectTypes;
                    int[] accomplished = ArcadeState.sAccomplishedCollectNumber;
                    int[] target = ArcadeState.sCollectTaskNumber;
                    // Checked once for each unfinished collect task of the lost fish role. The
                    // count is redone each pass, because the fish may already have become type 28
                    // earlier in the loop.
                    for(int k = 0; k != roleNumber; ++k) {
                        if(roles[k] == task && accomplished[k] < target[k]) {
                            int lostFishes = countSpecialFish(mMode);
                            // Conversion needs no lost fish on the board, two past moves and
                            // mFirst already cleared. Finding one or more only clears mFirst.
                            if(lostFishes < 1 && hasPastMoves(2)) {
                                if(!mFirst) {
                                    fish.setRole(task);
                                    fish.setType(28);
                                }
                            } else if(lostFishes >= 1) {
                                mFirst = false;
                            }
                        }
                    }
                    return fish;
                // A type 23 fish here gets the shark role and returns early with its type
                // unchanged, unlike the shared step that retypes to 25.
                case Defense:
                    if(fish.getType() == 23) {
                        fish.setExtra(3);
                        fish.setPosition(Cells.x(i), Cells.y(j));
                        fish.setRole(Board.ROLE_SHARK);
                        return fish;
                    }
                    break;
                default:
                    return fish;
            }
            // Types 23 and 25 both end up as type 25 with the shark role and extra 3, placed exactly on
            // their cell.
            if(fish.getType() == 23 || fish.getType() == 25) {
                fish.setType(25);
                fish.setExtra(3);
                fish.setRole(Board.ROLE_SHARK);
                fish.setPosition(Cells.x(i), Cells.y(j));
            }

        }
        return fish;
    }

    /**
     * Delegates to the move record; this class keeps no move count of its own.
     */
    private boolean hasPastMoves(int num) {
        return ArcadeState.MoveRecord.getInstance().pastCondition(num);
    }

    /**
     * Keeps drawing until it hits a position no pooled fish uses, or takes the hundredth draw when
     * pooled fish may hold every position. In horizontal mode that is compared with v(), otherwise
     * with u().
     */
    private int randomPlace(boolean horizontal) {
        if(badBuyAppearPlace != null) {
            for(int draws = 1;; ++draws) {
                // Both bounds are inclusive, so every entry of the position list can be drawn.
                int index = MathUtils.random(0, badBuyAppearPlace.length - 1);
                int position = badBuyAppearPlace[index];
                boolean same = false;
                for(Fish fish : mPool) {
                    if(horizontal) {
                        if(position == fish.v()) {
                            same = true;
                            break;
                        }
                    } else {
                        if(position == fish.u()) {
                            same = true;
                            break;
                        }
                    }
                }
                if(!same || draws == 100) {
                    return position;
                }
            }
        }
        // Reached only when load has not supplied positions.
        return -1;
    }

    /**
     * Checks whether a column is an allowed spawn position; with no list loaded every column
     * counts.
     */
    private boolean isContained(int pos) {
        if(badBuyAppearPlace != null) {
            for(int i = 0; i != badBuyAppearPlace.length; ++i) {
                if(badBuyAppearPlace[i] == pos) return true;
            }
            return false;
        }

        return true;
    }


    /**
     * Scans all 8 × 9 cells and counts unmatched fish accepted by the current strategy, adding
     * each one to mPool. It calls getFish without a null check, so it expects a Cell for every
     * position.
     */
    private int countSpecialFish(Rules.Mode mode) {
        mPool.clear();
        checkStrategy(mode);
        int count = 0;
        for(int i = 0; i != 8; ++i) {
            for(int j = 0; j != 9; ++j) {
                Cell cell = mBoard.cell(i, j);
                Fish fish = cell.getFish();
                if(fish != null && !fish.isMatched() && mSelectStrategy.condition(fish)) {
                    ++count;
                    mPool.add(fish);
                }
            }
        }
        return count;
    }

    /**
     * Modes not listed keep whatever strategy is already set.
     */
    private void checkStrategy(Rules.Mode mode) {
        switch(mode) {
            case SharkHorizontal:
                if(mSelectStrategy == null || !(mSelectStrategy instanceof SelectSharkHorizontalStrategy)) {
                    mSelectStrategy = new SelectSharkHorizontalStrategy();
                }
                break;
            case CuttleFish:
                if(mSelectStrategy == null || !(mSelectStrategy instanceof SelectCuttleStrategy)) {
                    mSelectStrategy = new SelectCuttleStrategy();
                }
                break;
            case Torpedo:
                if(mSelectStrategy == null || !(mSelectStrategy instanceof SelectTorpedoStrategy)) {
                    mSelectStrategy = new SelectTorpedoStrategy();
                }
                break;
            case FindHome:
                if(mSelectStrategy == null || !(mSelectStrategy instanceof SelectLostFishStrategy)) {
                    mSelectStrategy = new SelectLostFishStrategy();
                }
                break;
            case Defense:
                if(mSelectStrategy == null || !(mSelectStrategy instanceof SelectSharkStrategy)) {
                    mSelectStrategy = new SelectSharkStrategy();
                }
                break;
        }
    }

    /**
     * Watches a fish until it has been seen falling at least once and then stops falling. At that
     * point it makes the fish visible and sets type 23. It then removes the action held in
     * mWrapper from the fish.
     */
    public static class CheckSharkReady extends OnceAction{
        private int fallTime = 0;
        @Override
        public void act() {

            Fish fish = (Fish) getActor();
            if(fallTime > 0 && !fish.isFalling()){
                fish.setVisible(true);
                fish.setType(23);
                fish.removeAction(mWrapper);
            }

            // Counted after the test above, so the fish's first call can never reveal it.
            if(fish.isFalling()){
                fallTime++;
            }
        }

        @Override
        public void reset() {
            // Clears the fall count so a pooled instance starts fresh.
            super.reset();
            fallTime = 0;
        }

        private Action mWrapper;
    };

    /**
     * Each subclass accepts one set of fish types; countSpecialFish counts whatever the current
     * one accepts.
     */
    private static abstract class SelectStrategy {
        public abstract boolean condition(Fish fish);
    }

    private static class SelectSharkHorizontalStrategy extends SelectStrategy {
        @Override
        public boolean condition(Fish fish) {
            return fish.getType() == 25;
        }
    }
    private static class SelectCuttleStrategy extends SelectStrategy {
        @Override
        public boolean condition(Fish fish) {
            return fish.getType() == 53;
        }
    }

    private static class SelectTorpedoStrategy extends SelectStrategy {
        @Override
        public boolean condition(Fish fish) {
            int type = fish.getType();
            return type == 35
                    || type == 36
                    || type == 37;
        }
    }

    private static class SelectLostFishStrategy extends SelectStrategy {
        @Override
        public boolean condition(Fish fish) {
            return fish.getType() == 28;
        }
    }

    private static class SelectSharkStrategy extends SelectStrategy {
        @Override
        public boolean condition(Fish fish) {
            int type = fish.getType();
            // Both shark types used in Defense mode count toward the limit.
            return type == 23
                    || type == 24;
        }
    }
}
