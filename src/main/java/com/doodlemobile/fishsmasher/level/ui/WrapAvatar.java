/*
 * Draws a non-touchable avatar frame whose base image is the atlas region "avatarBG", and overlays
 * the "defaultAvatar" picture whenever no avatar region has been set. Instances come from and go
 * back to a shared libGDX pool through create and free. Returning an instance runs reset, which
 * clears only the avatar. An expand listener attached with addExpandListener stays on the actor
 * until removeExpandListener detaches it and hands it to Avatars.ExpandListner.free.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class WrapAvatar extends SimpleActor implements Pool.Poolable {
	private static final String DEBUG = "avatar";
	private TextureRegion mAvatar;
	private TextureRegion mDefaultAvatarTextureRegion;
	private Avatars.ExpandListner mExpandListener;

	public static WrapAvatar create() {
		return Pools.obtain(WrapAvatar.class);
	}

	public static void free(WrapAvatar instance) {
		Pools.free(instance);
	}

	public WrapAvatar() {
		super();
		setTouchable(Touchable.disabled);
		mDefaultAvatarTextureRegion = GameSource.getInstance().levelUIAtlas
				.findRegion("defaultAvatar");
	}

	@Override
	public TextureRegion getBaseTextureRegion() {
		return GameSource.getInstance().levelUIAtlas.findRegion("avatarBG");
	}

	public TextureRegion getAvatarTextureRegion() {
		return mAvatar;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The default picture is drawn only while no avatar is set, which includes every instance
		// just taken from the pool after reset. It is offset 7 units right and up from the actor's
		// origin.
		if (mAvatar == null) {
			float x = getX() + 7;
			float y = getY() + 7;
			// Forces opaque white so the default picture ignores any tint left on the batch and
			// also ignores parentAlpha.
			batch.setColor(1, 1, 1, 1);
			batch.draw(mDefaultAvatarTextureRegion, x, y);
		}
	}

	public void addExpandListener(Avatars.ExpandListner expandListener) {
		mExpandListener = expandListener;
		addListener(expandListener);
	}

	public void removeExpandListener() {
		if (mExpandListener != null) {
			removeListener(mExpandListener);
			Avatars.ExpandListner.free(mExpandListener);
			mExpandListener = null;
		}
	}

	public void setAvatar(TextureRegion avatar) {
		this.mAvatar = avatar;
	}

	@Override
	public void reset() {
		mAvatar = null;
	}

}
