/*
 * Facebook dialogs use the big background with no feature view, and the nested widgets build a
 * checkable list of GraphUser rows. ContentGroup stacks pooled SelectItem rows 80 apart from the
 * top and mirrors each row's name and avatar regions into one ExternalTextureRegionActor, kept
 * above the rows, that draws them at matching offsets. A SelectAll checkbox and the rows keep each
 * other in step: toggling SelectAll sets every row, unchecking a row clears SelectAll, and
 * checking the last unchecked row checks it. Each row needs setUser, setContentGroup and
 * setSelectAll before it is added or clicked.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.facebook.fishsmasher.model.FacebookTextureWrapper;
import com.facebook.model.GraphUser;

public abstract class AbstractFacebook extends AbstractContent {	
	private Actor mConnect;
	
	public AbstractFacebook(AbstractFishSmasherStage content) {
		super(content);
		
		// Replaces the small background the parent constructor already installed.
		setBackground(bigBackground);	
		showAd = false;
	}
	
	public void removeConnect()
	{
		if (mConnect != null)
			this.removeActor(mConnect);
	}
	
	public static class SelectAll extends Actor
	{
		private TextureRegion mSelectTextureRegion;
		private TextureRegion mSelectAllTextureRegion;
	
		private boolean mSelected = false;
		private ContentGroup mContentGroup;
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Draws fully opaque, ignoring parentAlpha and the actor color; the label sits 40
			// right of the checkbox.
			batch.setColor(1, 1, 1, 1);
			float x = getX();
			float y = getY();
			
			batch.draw(mSelectTextureRegion, x, y);
			batch.draw(mSelectAllTextureRegion, x + 40, y);
		}
		
		public SelectAll()
		{
			setSize(100, 50);
			mSelectAllTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("selectall");
			
			validateSelectTextureRegion();
			initListeners();
		}
		
		public void setContentGroup(ContentGroup contentGroup)
		{
			mContentGroup = contentGroup;
		}
		
		private void validateSelectTextureRegion()
		{
			if (mSelected)
				mSelectTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fbChecked");
			else
				mSelectTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fbUnchecked");
		}
		
		/**
		 * Changes only this checkbox, never the rows, so rows can call it without looping back.
		 */
		public void selectAll()
		{
			mSelected = true;
			validateSelectTextureRegion();
		}
		
		public void deSelectAll()
		{
			mSelected = false;
			validateSelectTextureRegion();
		}
		
		
		private void initListeners()
		{
			addListener(new FishSmasherClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Requires setContentGroup first; the new state is pushed to every row.
					mSelected = !mSelected;
					
					validateSelectTextureRegion();
					
					if (mSelected)
					{					
						mContentGroup.selectAll();
					}
					else
					{						
						mContentGroup.deSelectAll();
					}
					
					super.clicked(event, x, y);
				}
			});
		}
		
	}
		
	public static class ContentGroup extends Group
	{
		/**
		 * Row pitch; lists shorter than five rows (5 x 80 = 400) still get minHeight.
		 */
		public static final float DY = 80;
		
		public static final float minHeight = 400;
		
		private Array<SelectItem> mChildren = new Array<SelectItem>();
		
		private Array<GraphUser> mSelecteds = new Array<GraphUser>();
		
		private Array<SelectItem> mSelectedItems = new Array<SelectItem>();
		
		private ExternalTextureRegionActor mExternalTextureRegionActor = new ExternalTextureRegionActor();
		
		public boolean allSelected()
		{
			for (SelectItem selectItem : mChildren)
			{
				if (!selectItem.select())
					return false;
			}
			return true;
		}
		
		/**
		 * Returns the same reused Array each call; a later call or reset() clears what a caller is
		 * holding.
		 */
		public Array<GraphUser> getSelectedItemUser()
		{
			mSelecteds.clear();
			mSelectedItems.clear();
			
			for (SelectItem selectItem : mChildren)
			{
				if (selectItem.select())
				{
					mSelecteds.add(selectItem.getUser());	
					mSelectedItems.add(selectItem);
				}
			}
			return mSelecteds;
		}
		
		public void selectAll()
		{
			for (SelectItem item : mChildren)
			{
				item.setSelect(true);
			}
		}
		
		public void deSelectAll()
		{
			for (SelectItem item : mChildren)
			{
				item.setSelect(false);
			}
		}
		
		/**
		 * Matches users by identity; remove() goes through this group's removeActor override,
		 * which updates the lists and layout before the row returns to the pool.
		 */
		public void deleteSelect(Array<GraphUser> selected)
		{
			for (GraphUser graphUser : selected)
			{
				for (SelectItem selectItem : mChildren)
				{
					if (graphUser == selectItem.getUser())
					{
						selectItem.remove();
						SelectItem.free(selectItem);
						break;
					}
				}
			}
		}
		
		public void reset()
		{
			mSelectedItems.clear();
			for (SelectItem selectItem : mChildren)
			{										
				SelectItem.free(selectItem);
			}
			mChildren.clear();
			
			mSelecteds.clear();
			// Also detaches the texture actor; layout() re-attaches it on the next add.
			clearChildren();
			
			mExternalTextureRegionActor.reset();
		}
		
		private void layout()
		{
			// Rows fill from the top: 3 rows give height 400 and y 320, 240, 160; 6 rows give
			// height 480 and y 400 down to 0.
			float height = mChildren.size * DY;
			if (!(height > minHeight))
				height = minHeight;
			setSize(350, height);
			float y = height - DY;
			for (SelectItem item : mChildren)
			{	
				item.setPosition(0, y);
				y -= DY;
			}
			
			// Calls the superclass directly to skip this class's overrides and move the texture
			// actor to the end of the children, drawing it over the rows.
			super.removeActor(mExternalTextureRegionActor);
			super.addActor(mExternalTextureRegionActor);
		}
		
		@Override
		public void addActor(Actor actor) {		
			// Actors that are not SelectItem are not added; only layout runs.
			if (actor instanceof SelectItem)
			{
				super.addActor(actor);
				SelectItem item = (SelectItem) actor;
				mChildren.add(item);
				
				TextureRegion avatarTextureRegion = item.mAvatarTextureRegion;
				TextureRegion nameTextureRegion = item.mNameTextureRegion;
				
				// The name goes in before the avatar because addAvatar resizes from the name
				// count.
				mExternalTextureRegionActor.addName(nameTextureRegion);
				mExternalTextureRegionActor.addAvatar(avatarTextureRegion);
			}								
			layout();
		}
		
		@Override
		public boolean removeActor(Actor actor) {	
			boolean result = false;
			if (actor instanceof SelectItem)
			{
				result = super.removeActor(actor);
				SelectItem item = (SelectItem) actor;
				mChildren.removeValue(item, true);
				
				TextureRegion avatarTextureRegion = item.mAvatarTextureRegion;
				TextureRegion nameTextureRegion = item.mNameTextureRegion;
				
				// Same order as adding: validate() in removeAvatar sees the updated name count.
				mExternalTextureRegionActor.removeName(nameTextureRegion);
				mExternalTextureRegionActor.removeAvatar(avatarTextureRegion);
				
				layout();
			}			
			return result;
		}
	}
	
	public static class SelectItem extends Actor implements Pool.Poolable
	{
		private TextureRegion mBackgroundTextureRegion;
		private TextureRegion mAvatarWrapperTextureRegion;
		private TextureRegion mSelectTextureRegion;
		public TextureRegion mAvatarTextureRegion;
		public TextureRegion mNameTextureRegion;
		
		
		private GraphUser mGraphUser;
		private SelectAll mSelectAll;
		private ContentGroup mContentGroup;
		private boolean mSelected;
		
		
		/**
		 * The pool builds instances with the no-arg constructor, so UI and listeners are set up
		 * once per instance and kept across reuse.
		 */
		public static SelectItem create()
		{
			return Pools.obtain(SelectItem.class);
		}
		
		public static void free(SelectItem selectItem)
		{
			// Pools.free calls reset(), which unchecks the row but keeps its user, group and
			// SelectAll references.
			Pools.free(selectItem);
		}
		
		public SelectItem()
		{
			initUI();
			initListeners();
		}
		
		public void setUser(GraphUser user)
		{
			mGraphUser = user;
			mAvatarTextureRegion = FacebookTextureWrapper.getInstance().findAvatarTextureRegion(user.getId());
			mNameTextureRegion = FacebookTextureWrapper.getInstance().findNameTextureRegion(user.getId());
		}
		
		public void setSelectAll(SelectAll selectAll)
		{
			mSelectAll = selectAll;
		}
		
		public void setContentGroup(ContentGroup group)
		{
			mContentGroup = group;
		}
		
		public GraphUser getUser()
		{
			return mGraphUser;
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			
			batch.draw(mBackgroundTextureRegion, x, y);	
			// The avatar wrapper sits at +74,+11 and the texture actor draws the avatar at
			// +79,+16, 5 inside it; names and avatars are not drawn here.
			batch.draw(mAvatarWrapperTextureRegion, x + 74, y + 11);	
			batch.draw(mSelectTextureRegion, x + 25, y + 16);
		}
		
		public void setSelect(boolean select)
		{
			mSelected = select;
			// Passing false skips the all-selected check, so group-wide selectAll() does not scan
			// the list once per row.
			validateState(false);
		}
		
		private void validateState(boolean selectall)
		{
			if (mSelected)
			{
				mSelectTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fbChecked");
				// Only a click passes true, so checking the last unchecked row checks SelectAll.
				if (selectall && mContentGroup.allSelected())
					mSelectAll.selectAll();
			}
			else
			{
				mSelectTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fbUnchecked");
			}
		}

		public boolean select() {
			return mSelected;
		}
		
		private void initUI()
		{
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			mBackgroundTextureRegion = textureAtlas.findRegion("rectBG");
			mAvatarWrapperTextureRegion = textureAtlas.findRegion("avatarBG");
			mSelectTextureRegion = textureAtlas.findRegion("fbUnchecked");
			
			setSize(mBackgroundTextureRegion.getRegionWidth(), mBackgroundTextureRegion.getRegionHeight());
		}
		
		private void initListeners()
		{
			addListener(new FishSmasherClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mSelected = !mSelected;
					validateState(true);
					
					if (!mSelected)
					{
						mSelectAll.deSelectAll();
					}
					
					super.clicked(event, x, y);
				}
			});
		}

		@Override
		public void reset() {
			setSelect(false);
		}
	}
	
	public static class ExternalTextureRegionActor extends Actor
	{
		public ExternalTextureRegionActor()
		{
			// Not touchable, so clicks reach the rows beneath it.
			setTouchable(Touchable.disabled);
		}
		
		private Array<TextureRegion> mNameTextureRegions = new Array<TextureRegion>();
		private Array<TextureRegion> mAvatarTextureRegion = new Array<TextureRegion>();
		
		public void reset()
		{
			mNameTextureRegions.clear();
			mAvatarTextureRegion.clear();
			validate();
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {	
			// Uses the same height formula as ContentGroup.layout, so these offsets line up with
			// the rows' y positions.
			float y = getHeight() - ContentGroup.DY;
			for (TextureRegion region : mNameTextureRegions)
			{
				batch.draw(region, 141, y + 23);	
				y -= ContentGroup.DY;
			}
			
			y = getHeight() - ContentGroup.DY;
			for (TextureRegion region : mAvatarTextureRegion)
			{
				batch.draw(region, 79, y + 16);	
				y -= ContentGroup.DY;
			}
		}
		
		public void addName(TextureRegion name)
		{
			mNameTextureRegions.add(name);
		}
		
		public void addAvatar(TextureRegion avatar)
		{
			mAvatarTextureRegion.add(avatar);
			validate();
		}
		
		public void removeName(TextureRegion textureRegion)
		{
			mNameTextureRegions.removeValue(textureRegion, true);
		}
		
		public void removeAvatar(TextureRegion textureRegion)
		{
			mAvatarTextureRegion.removeValue(textureRegion, true);
			validate();
		}
		
		private void validate()
		{
			float height = mNameTextureRegions.size * ContentGroup.DY;
			if (!(height > ContentGroup.minHeight))
				height = ContentGroup.minHeight;
			setSize(350, height);
		}	
	}
	
	public static class MessageObjectWrapper
	{
		public Object obj1;
		public Object obj2;
	}
	
	public interface RequestCallBack
	{
		void completed();
	}
}
