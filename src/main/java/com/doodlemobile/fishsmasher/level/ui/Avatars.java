/*
 * Keeps one shared group that shows friends' avatars on the level map, stacking the avatars of
 * each level on that level's marker. addAvatar places each avatar, files it under its level and
 * gives only the newest avatar of a level a pooled click listener; clicking it calls
 * updateExpansion, which fans that level's stack out into a row with staggered animations, or
 * folds it back. A separate list, mWrapper, sets the order in which avatar pictures are painted
 * over the group, with the player's own avatar kept last so it is drawn on top. When the Facebook
 * state reports a disconnect, every avatar except the player's is released. setLevels must be
 * called before addAvatar, which looks up level positions in that array.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.facebook.fishsmasher.model.FacebookStateReceiver;
import com.facebook.fishsmasher.model.FacebookStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Avatars extends MyGroup implements FacebookStateReceiver {

	/**
	 * Created when the class is first used; the constructor registers it for Facebook state
	 * changes, and only child actors can receive touches.
	 */
	private static final Avatars INSTANCE = new Avatars();

    private Avatars() {
        setTouchable(Touchable.childrenOnly);
        FacebookStateUtils.getInstance().addReceiver(this);
    }

    public static Avatars getInstance() {
        return INSTANCE;
    }

    private Array<WrapAvatar> mWrapper = new Array<WrapAvatar>();
	private List<String> mUserId = new ArrayList<String>();
	private Level[] mLevels;
	private WrapAvatar mMe;
	
	private java.util.Map<Integer, Array<WrapAvatar>> mLevelAvatarGroup = new HashMap<Integer , Array<WrapAvatar>>();
	
	private int lastExpansionIndex = -1;
	private boolean expansion = false;
	
	public void setLevels(Level[] levels) {
		mLevels = levels;
	}
	
	
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The group is drawn at full opacity whatever parentAlpha is, and each avatar picture is
		// then drawn 8 pixels inside its wrapper, in mWrapper order, so later entries are painted
		// over earlier ones.
		setColor(1, 1, 1, 1);
		super.draw(batch, 1);
		batch.setColor(1, 1, 1, 1);
		for (int i = 0; i != mWrapper.size; i++) {
			WrapAvatar actor = mWrapper.get(i);
			TextureRegion avatar = actor.getAvatarTextureRegion();
			if(avatar != null) {
				float offset = 8.0f;
				batch.draw(avatar, actor.getX() + offset, actor.getY() + offset);
			}
		}
	}
	
	private void clearAll(){
		clearChildren();
		// mMe is taken out before the loop so that it is not freed with the others.
		mWrapper.removeValue(mMe, true);
        for (WrapAvatar wrapAvatar : mWrapper) {
            wrapAvatar.removeExpandListener();
            WrapAvatar.free(wrapAvatar);
        }
		for (Array<WrapAvatar> group : mLevelAvatarGroup.values()) {
			group.removeAll(mWrapper, true);
		}
        mWrapper.clear();
		lastExpansionIndex = -1;
		// mMe survives a clear, in its level's group too, and is re-added with its avatar image
		// removed.
		if (mMe != null) {
			mMe.setAvatar(null);
			addActor(mMe);
			mWrapper.add(mMe);
		}
	}
	
	public void setMe(WrapAvatar actor){
		mMe = actor;
	}
	
	public WrapAvatar getMe(){
		return mMe;
	}
	
	/**
	 * level is 1-based: level 1 reads mLevels[0], and the avatar sits 3 pixels right of and 40
	 * pixels above the level marker.
	 */
	public void addAvatar(int level, WrapAvatar wrapAvatar){
		Level levelActor = mLevels[level - 1];
		wrapAvatar.setPosition(levelActor.getX() + 3, levelActor.getY() + 40);
		if(wrapAvatar == mMe){ 
			mWrapper.removeValue(wrapAvatar, true);
			mWrapper.add(wrapAvatar);
			addActor(wrapAvatar);
		}else {
			// Other avatars go to the front of the paint list and the child list, so they are
			// drawn beneath avatars added earlier and beneath mMe.
			mWrapper.insert(0, wrapAvatar);
			addActorAt(0, wrapAvatar);
		}
		
		Array<WrapAvatar> array = mLevelAvatarGroup.get(level);
		if(array == null){
			array = new Array<WrapAvatar>();
			mLevelAvatarGroup.put(level, array);
		}
		
		// Only the newest avatar of a level stays clickable; the previous newest one loses its
		// listener and touch, so each stack has a single handle.
		WrapAvatar last = null;
		if(array.size != 0){
			last = array.peek();
		}
		
		if(last != null){
			last.removeExpandListener();
			last.setTouchable(Touchable.disabled);
		}
		
		array.add(wrapAvatar);
		last = wrapAvatar;

		ExpandListner expandListener = ExpandListner.create();
        expandListener.mAvatars = this;
        expandListener.index = level;

		last.setTouchable(Touchable.enabled);
		last.addExpandListener(expandListener);
	}

    /**
     * Pooled click listener that remembers the level number; reset clears only the group
     * reference, because create's caller sets the index again each time.
     */
    public static class ExpandListner extends FishSmasherClickListener implements Pool.Poolable {
        private Avatars mAvatars;
        private int index;

        public static ExpandListner create() {
            return Pools.obtain(ExpandListner.class);
        }

        public static void free(ExpandListner listener) {
            Pools.free(listener);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            mAvatars.updateExpansion(index);
            super.clicked(event, x, y);
        }

        @Override
        public void reset() {
            mAvatars = null;
        }
    }

    @Override
    public void update(boolean connected) {
        // Only a disconnect clears; a connect leaves the current avatars unchanged.
        if(!connected){
            clearAll();
        }
    }

    public void updateExpansion(int index){
		Array<WrapAvatar> avatarGroup = mLevelAvatarGroup.get(index);

		// Clicking the same level toggles it. Clicking another level folds the previous one and
		// opens the new one; for example, tapping 5, then 5, then 7 opens 5, closes 5, then opens
		// 7 after folding 5 again.
		if(lastExpansionIndex == index){
			expansion = expansion ? false : true;
		}else {
			if(lastExpansionIndex != -1){
				Array<WrapAvatar> lastArray = mLevelAvatarGroup.get(lastExpansionIndex);
				expand(lastArray, false);
			}
			expansion = true;
		}

		expand(avatarGroup, expansion);

		lastExpansionIndex = index;
	}

    public void expand(Array<WrapAvatar> array,boolean isExpansion){
		// The anchor is the newest avatar (peek returns the last element), which stays put while
		// the others move.
		WrapAvatar first = array.peek();
		float startX = first.getX();
		float startY = first.getY();

		if(!isExpansion){
			// When folding, every other avatar slides back to the anchor, each starting 0.1 s
			// after the one before.
			int i = 0;
			for (WrapAvatar wrapAvatar : array) {
				if(wrapAvatar == first){
					continue;
				}
				float delay = 0.1f * (i++);
				float moveTime = 0.1f;
				wrapAvatar.clearActions();
				wrapAvatar.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(startX, startY, moveTime)));
			}
		}else {
			// Delays count down from size-1, so earlier entries start moving later; with three
			// avatars [a, b, anchor], a waits 0.2 s and b waits 0.1 s.
			int i = array.size - 1;
			float moveTime = 0.1f;
			
			float currX = startX;
			float limitY = first.getParent().getHeight() / 2;
			int dir = 0;
			// The direction depends on which side of x 240 and which half of the parent's height
			// the anchor is in: on the right half the row grows to the left, on the left half to
			// the right, moving up a row when in the lower half and down a row when in the upper
			// half.
			if(currX > 240){
				if(startY < limitY){dir = 1;}else{dir = 2;}
			}else{
				if(startY < limitY){dir = 3;}else{dir = 4;}
			}
			
			for (WrapAvatar wrapAvatar : array) {
				// Every avatar, the anchor included, is raised in array order, so the anchor,
				// being last, ends up on top.
				brightToFront(wrapAvatar);
				if(wrapAvatar == first){
					continue;
				}
				float dt = 0.1f * (i--);
				float newX = 0;
				switch (dir) {
				case 1:// left above
					newX = currX - wrapAvatar.getWidth();
					// When the next slot would pass the left edge, the row moves by one avatar
					// height and x restarts at the anchor's x.
					if(newX < 0){
						startY += wrapAvatar.getHeight();
						newX = startX;
					}
					currX = newX;
					break;
				case 2: // left bellow
					newX = currX - wrapAvatar.getWidth();
					if(newX < 0){
						startY -= wrapAvatar.getHeight();
						newX = startX;
					}
					currX = newX;
					break;
				case 3: // right above
					newX = currX + wrapAvatar.getWidth();
					if(newX > wrapAvatar.getParent().getWidth() - wrapAvatar.getWidth()){ //跳到上一行
						startY += wrapAvatar.getHeight();
						newX = startX;
					}
					currX = newX;
					break;
					
				case 4:// rifht bellow
					newX = currX + wrapAvatar.getWidth();
					if(newX > wrapAvatar.getParent().getWidth() - wrapAvatar.getWidth()){ //跳到下一行
						startY -= wrapAvatar.getHeight();
						newX = startX;
					}
					currX = newX;
					break;
				default:break;
				}
				
				wrapAvatar.clearActions();
				wrapAvatar.addAction(Actions.sequence(Actions.delay(dt), Actions.moveTo(newX, startY, moveTime)));
			}
		}
	}
	
	private void brightToFront(WrapAvatar avatar){
		avatar.toFront();
		
		// Because index is Integer.MAX_VALUE it is never below the list size, so a found avatar is
		// always moved to the end of mWrapper and its picture is drawn last.
		int index = Integer.MAX_VALUE;
		if(mWrapper.size == 1)return;
		if(mWrapper.removeValue(avatar, true)){
			if(index >= mWrapper.size){
				mWrapper.add(avatar);
			}else {
				mWrapper.insert(index, avatar);
			}
		}
	}
}
