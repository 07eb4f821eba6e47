/*
 * Fills the board and rearranges its movable fish until the layout has no ready-made run of three
 * same-role fish and Solve reports at least one move. need marks which cells take part, and
 * randomList holds their fish in the same row-major order. doShuffle permutes that list and writes
 * it back into the marked cells one by one. fill creates fish, optionally turns some into gift or
 * omnipotent types, and starts over with a fresh seed if 5000 attempts fail. shuffleIn then moves
 * each fish to its cell, raising ArcadeState.lockFall until every animation finishes.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 洗牌
 */
public class Shuffle extends AbstractShuffle {
    private final Board board;
    /**
     * Marks the cells whose fish are collected into randomList; the count of true entries must
     * equal the list size because doShuffle walks them in step.
     */
    private final boolean[][] need;
    /**
     * Capacity matches the 8 × 9 board, the most fish one pass can collect.
     */
    private final List<Fish> randomList = new ArrayList<>(8 * 9);
    /**
     * Per-cell snapshot from Board.matchable, rebuilt at the start of each available check.
     */
    private final boolean[][] matchable;
    private final Solve mSolve;
    private boolean shuffleOut;
    /**
     * Types of the fish created by the current fill, in creation order; cleared whenever
     * randomList is cleared.
     */
    private final List<Integer> mPreShuffleType = new ArrayList<>();

    public Shuffle(Board board, Solve solve) {
        this.board = board;
        need = new boolean[8][9];
        matchable = new boolean[8][9];
        mSolve = solve;
    }

    /**
     * 填充
     */
    public void fill() {
        // Starts from empty lists and reads the gift and omnipotent counts from the pre-game
        // purchase singleton.
        randomList.clear();
        mPreShuffleType.clear();
        PreGamePurchasedProp prop = PreGamePurchasedProp.getInstance();
        fillWithGift(prop.giftNumbers, prop.omnipotentNumbers, true);
    }

    /**
     * 带有礼物的填充
     * @param gift 礼物数量
     * @param omniPotent 万能鱼数量
     * @param first 创建鱼时是否强制创建
     */
    public void fillWithGift(int gift, int omniPotent, boolean first) {
        //用来放可改为礼物或万能鱼的鱼
        Array<Fish> fishesNeeded = null;
        if(gift > 0 || omniPotent > 0) {
            // A pooled Array is taken only when some fish will be retyped, and it is returned to
            // the pool further down.
            fishesNeeded = Pools.obtain(Array.class);
        }

        //遍历所有格子，标记可以填鱼的格子
        for(int u = 0; u < 8; ++u) {
            for(int v = 8; v >= 0; --v) {
                Cell cell = board.cell(u, v);
                if(cell.isEnabled() && cell.putable()) {
                    need[u][v] = true;//标记需要填鱼
                } else {
                    need[u][v] = false;//不需要填鱼
                }
            }
        }

        //遍历所有格子，在每一个标记需要填鱼的格子填鱼
        for(int u = 0; u < 8; ++u) {
            for(int v = 0; v < 9; ++v) {
                if(need[u][v]) {
                    //在当前格子创建一只鱼
                    Fish newFish = board.create(u, v, first);
                    //确定新的鱼可用且可以打乱
                    if(canShuffle(newFish, true)) {
                        randomList.add(newFish);//加入用于缓存的随机数列表
                        mPreShuffleType.add(newFish.getType());//将当前填充的鱼的类型存起来
                        // Only type 0 fish are candidates for gift or omnipotent conversion, and
                        // only when a candidate list exists.
                        if(newFish.getType() == 0 && fishesNeeded != null) {
                            //当前鱼类型为0时，将该鱼作为可用填充鱼缓存起来
                            fishesNeeded.add(newFish);
                        }
                    } else {
                        //新的鱼不可用或不可以打乱时，设置该格子为不可填充格子
                        need[u][v] = false;
                    }
                }
            }
        }

        //随机把对应数量的缓存鱼改为可收集礼物
        for(int i = 0; i != gift; ++i) {
            // Each chosen fish is removed right after retyping, so gifts and omnipotent fish
            // always land on different fish.
            Fish fish = fishesNeeded.random();//在缓存的鱼中随机选一只
            fish.setType(79);//改为礼物
            fishesNeeded.removeValue(fish, true);//将该鱼从集合中移除
        }

        //随机把对应数量的缓存鱼改为万能鱼
        for(int i = 0; i != omniPotent; ++i) {
            Fish fish = fishesNeeded.random();
            fish.setType(4);
            fishesNeeded.removeValue(fish, true);
        }

        if(fishesNeeded != null) {
            fishesNeeded.clear();
            Pools.free(fishesNeeded);//释放对应对象
        }

        //洗不出来..
        if(!doShuffle(true, true)) {
            //清空记录的数据
            randomList.clear();
            mPreShuffleType.clear();
            // Reseeding from the clock makes the retry draw different fish than the failed pass.
            MathUtils.random.setSeed(System.currentTimeMillis());//给鱼随机数生成器新增随机种子
            fillWithGift(gift, omniPotent, true);//继续填鱼
        }
    }

    /**
     * Collects every shuffleable fish on the board and always reshuffles at least once, since
     * first is false; returns false only after 5000 failed arrangements.
     */
    @Override
    public boolean shuffle() {
        // A shuffle that gave up leaves its list behind.
        randomList.clear();
        //遍历所有格子
        for(int u = 0; u < 8; ++u) {
            for(int v = 0; v < 9; ++v) {
                //获取当前格子
                Cell cell = board.cell(u, v);
                //获取格子里面的鱼
                Fish fish = cell.getFish();
                //判断该鱼是否可以用来打乱
                if(canShuffle(fish, false)) {
                    //标记需要打乱鱼，并添加到缓存列表
                    need[u][v] = true;
                    randomList.add(fish);
                } else {
                    //该鱼不能打乱
                    need[u][v] = false;
                }
            }
        }

        return doShuffle(false, true);
    }

    //遍历标记为需要添加鱼的格子，随机乱性可以打乱的鱼，开始打乱
    private boolean doShuffle(boolean first, boolean fill) {
        int count = 0;
        // For a first fill the layout is kept if it is already playable; otherwise shuffling
        // repeats until available passes.
        if(!first || !available()) {
            do {
                //乱性可以打乱的鱼
                Collections.shuffle(randomList, MathUtils.random);

                int index = 0;
                //标记为需要填鱼的格子
                for(int u = 0; u < 8; ++u) {
                    for(int v = 0; v < 9; ++v) {
                        if(need[u][v]) {
                            //只有标记的格子，才会重新填鱼
                            //读出打乱后的鱼
                            Fish fish = randomList.get(index);
                            Cell cell = board.cell(u, v);
                            cell.putFish(fish);//重新填鱼
                            ++index;
                        }
                    }
                }

                ++count;
                // The cap applies only when fill is true, which every call in this class passes.
                if(fill && count > 5000) {
                    return false;
                }
            } while(!available());
        }

        randomList.clear();
        mPreShuffleType.clear();
        // The shuffle sound plays only for in-game shuffles, not for the initial fill.
        if(!first) {
            SoundSource.getInstance().playS_shuffle();
        }
        return true;
    }

    /**
     * 判断当前棋盘局面是否可用：没有现成的三连，且有解
     * @return 是否可用
     */
    private boolean available() {
        //遍历每一个格子，判断每一个格子鱼的状态
        for(int u = 0; u < 8; ++u) {
            for(int v = 0; v < 9; ++v) {
                //当前格子的鱼状态是否处于可消除状态
                matchable[u][v] = Board.matchable(board.cell(u, v));
            }
        }

        //沿v方向检查每一列，若已有连续3个同角色的鱼，则不可用
        for(int u = 0; u < 8; ++u) {
            int v = 0;
            // A run of three must start no later than v = 6 in a 9-cell column, so later starts
            // are skipped. After the inner loop, v already sits on the cell that broke the run,
            // and scanning resumes there. Example: roles A, A, B, B, B starting at v = 0 give A a
            // count of 2, restart at v = 2, and fail when B reaches 3 at v = 4.
            while(v <= 6) {//0-6
                //如果当前格子的鱼处于可消除状态
                if(matchable[u][v]) {
                    //获取当前格子的鱼的角色
                    int role = board.cell(u, v).getFish().getRole();
                    int count = 1;
                    //继续遍历下一个格子，如果下一个格子的鱼不可消除或者角色不相同，则从该格子重新开始判断
                    while(++v < 9 && matchable[u][v] && board.cell(u, v).getFish().getRole() == role) {
                        //连续3个格子的鱼的角色都相同
                        if(++count == 3) {
                            return false;
                        }
                    }
                } else {
                    ++v;
                }
            }
        }

        //沿u方向检查每一行，若已有连续3个同角色的鱼，则不可用
        for(int v = 0; v < 9; ++v) {
            int u = 0;
            // Same scan along u; with 8 cells a run of three must start by u = 5.
            while(u <= 5) {//0-5
                //如果当前格子的鱼处于可消除状态
                if(matchable[u][v]) {
                    //获取当前格子的鱼的角色
                    int role = board.cell(u, v).getFish().getRole();
                    int count = 1;
                    //继续遍历下一个格子，如果下一个格子的鱼不可消除或者角色不相同，则从该格子重新开始判断
                    while(++u < 8 && matchable[u][v] && board.cell(u, v).getFish().getRole() == role) {
                        //连续3个格子的鱼的角色都相同
                        if(++count == 3) {
                            return false;
                        }
                    }
                } else {
                    ++u;
                }
            }
        }

        //判断用易于判断的与相临鱼交换的算法来判断是否有解
        if(mSolve.hasSolve()) {
            return true;
        }
        return false;
    }

    /**
     * 鱼是否可以打乱
     * @param fish 需要打乱的鱼
     * @param first 是否第一次填鱼
     * @return 鱼是否可以打乱
     */
    private boolean canShuffle(Fish fish, boolean first) {
        boolean can = false;
        if(fish != null) {
            //获取当前鱼的类型
            int type = fish.getType();
            // For the initial fill, types 1 to 4 and 28 stay in place; later shuffles exclude only
            // type 28, along with any fish that is not movable.
            if(first) {
                //若当前是第一次填鱼
                //检查该类型鱼能否可移动，且类型不能为4号万能鱼、3号、2号、1号、28号
                can = !(type == 4 || type == 2
                        || type == 3 || type == 1
                        || type == 28)
                        && fish.movable();
            } else {
                //若当前不是第一次填鱼
                //判断鱼可否移动，且类型不能为28号
                can = fish.movable() && type != 28;
            }
        }
        return can;
    }

    @Override
    public void shuffleIn(boolean fishJump) {
        onShuffleIn(fishJump);
    }

    /**
     * 重新填鱼
     * @param fishJump 是否显示鱼移动到新格子的动画
     */
    private void onShuffleIn(boolean fishJump) {
        //遍历整个棋盘格子
        for(int u = 0; u < 8; ++u) {
            for(int v = 0; v < 9; ++v) {
                //获取当前格子及其中的鱼
                Cell cell = board.cell(u, v);
                Fish fish = cell.getFish();
                if(fish != null) {
                    // Pending actions are dropped so earlier moves cannot fight the new position.
                    fish.clearActions();
                    //获取当前格子的位置及里面鱼的位置
                    float cx = cell.getX(), cy = cell.getY();
                    float sx = fish.getX(), sy = fish.getY();
                    boolean jump = sx != cx || sy != cy;
                    //不需要动画
                    if(!fishJump) {
                        //直接设置新的鱼滞格子
                        fish.setPosition(cx, cy);
                    } else if(jump) {//需要做动画，且鱼的初始位置(格子)和现在的位置(格子)不同
                        // Each animated fish raises lockFall once; UnsetMovingAction lowers it
                        // after the 0.5 s delay and 0.4 s move, so the counter returns to its
                        // earlier value when all moves end. Fish already on their cell get no
                        // action and no count.
                        ++ArcadeState.lockFall;
                        fish.toFront();
                        fish.addAction(
                                Actions.sequence(
                                        Actions.delay(0.5f),
                                        Actions.moveTo(cx, cy, 0.4f),
                                        Actions.action(UnsetMovingAction.class)
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Runs once at the end of a shuffle animation to undo that fish's increment of lockFall.
     */
    public static class UnsetMovingAction extends OnceAction{

        @Override
        public void act() {
            --ArcadeState.lockFall;
        }
    }
}
