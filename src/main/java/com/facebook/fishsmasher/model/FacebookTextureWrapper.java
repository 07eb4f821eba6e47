/*
 * Builds one texture atlas holding every user's name and avatar, and hands out TextureRegions cut
 * from it by user id. parse treats the last user in the list as the player. On an AsyncTask it
 * sizes the atlas, draws the names and then the avatars with ComposeBitmap, and saves the PNG. It
 * then posts a job to the GL thread that loads the PNG as a Texture, announces a connection, and
 * passes the avatars to Avatars and LevelStage. syn is true while a build runs and blocks a second
 * parse or resume. It goes back to false once the texture is loaded or the connection drops; on a
 * disconnect, update clears every map and frees the texture.
 */
package com.facebook.fishsmasher.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.doodlemobile.fishsmasher.level.ui.Avatars;
import com.doodlemobile.fishsmasher.level.ui.WrapAvatar;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.files.FishSmasherFiles;
import com.facebook.model.GraphUser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Facebook所用avatar管理，单例模式，log in时准备materials,log out时释放资源
 *
 */
public class FacebookTextureWrapper implements Disposable, FacebookStateReceiver {
	
	private static final FacebookTextureWrapper INSTANCE = new FacebookTextureWrapper();
	
	/**
	 * 名字的位置、高宽信息
	 */
	private Map<String, Rect> mNameTextureRegionLocation;
	
	/**
	 * avatar的位置、高宽信息
	 */
	private Map<String, Rect> mAvatarTextureRegionLocation;
	
	/**
	 * key：id，value:String:friend's name
	 */
	private Map<String, String> mNames;
	
	/**
	 * key:id, value:TextureRegion
	 */
	private Map<String, TextureRegion> mAvatarTextureRegions;
	
	/**
	 * key:id,value:TextureRegion
	 */
	private Map<String, TextureRegion> mNameTextureRegions;
	
	private Texture texture;
	
	/**
	 * 防止log out后再次log in时数据重新load，若前面数据还未释放就会导致重复load的情况，故加此标识防止重复load数据
	 */
	private boolean syn;
	
	private List<GraphUser> mAllUsers;
	
	private FacebookTextureWrapper() {
		mNames = new HashMap<String, String>();
		mAvatarTextureRegions = new HashMap<String, TextureRegion>();
		mAvatarTextureRegionLocation = new HashMap<String, Rect>();
		mNameTextureRegionLocation = new HashMap<String, Rect>();
		mNameTextureRegions = new HashMap<String, TextureRegion>();
		syn = false;
		// Registering here means FacebookStateUtils.clear also removes this wrapper, and it then
		// no longer resets on disconnect.
		FacebookStateUtils.getInstance().addReceiver(this);
	}
	
	public static FacebookTextureWrapper getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 在OpenGL(GDX) 环境前无法初始化texture
	 */
	public static void load() {
		INSTANCE.loadTexture();
	}
	
	private void loadTexture() {
		// The job runs on the render thread, where libGDX can create textures. It iterates
		// mAllUsers, so parse must have set that list first.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				FileHandle fileHandle = Gdx.files.absolute(FishSmasherFiles.textureFilePath);
				texture = new Texture(fileHandle);
				// Marks the build as finished, so a later parse or resume can start again.
				syn = false;
				
				// This wrapper is itself a receiver, but update ignores true, so only the other
				// receivers react.
				FacebookStateUtils.getInstance().updateFacebookConnectState(true);
				
				//准备avatars
				Avatars avatars = Avatars.getInstance();
				for(GraphUser user : mAllUsers) {
					String id = user.getId();
					if(!id.equals(mMe)) {
						//skip me,准备other players表情
						Integer score = (Integer)user.getProperty("score");
						
						WrapAvatar wrapAvatar = WrapAvatar.create();
						wrapAvatar.setAvatar(findAvatarTextureRegion(id));
						int level;
						// A missing score takes random(100), which may be 0. For example, a 0
						// fails the range check below and is replaced by random(1,
						// MaxNormalLevel), as is any score above MaxNormalLevel.
						if(score == null) {
							level = MathUtils.random(100);
						}else {
							level = score;
						}
						if(level <= 0 || level > Rules.MaxNormalLevel) {
							level = MathUtils.random(1, Rules.MaxNormalLevel);
						}
						
						avatars.addAvatar(level, wrapAvatar);
					}else {//准备me's avatar
						avatars.getMe().setAvatar(findAvatarTextureRegion(id));
					}
				}
				// findAvatarTextureRegion returns null when the player's id has no stored
				// rectangle.
				LevelStage.getInstance().setMe(findAvatarTextureRegion(mMe));
			}
		});
	}
	
	private void init() {
		mNames.clear();
		mAvatarTextureRegions.clear();
		mNameTextureRegions.clear();
		mAvatarTextureRegionLocation.clear();
		mNameTextureRegionLocation.clear();
		if(texture != null) {
			texture.dispose();
		}
		// mMe being null makes resume do nothing until the next parse.
		mMe = null;
	}
	
	public boolean completed() {
		return syn;
	}
	
	private ComposeBitmap mComposeBitmap = new ComposeBitmap();
	
	private String mMe;
	
	public void parse(final List<GraphUser> users) {
		try {
			if(!syn) {
				syn = true;
				init();
				mAllUsers = users;
				// Throws on an empty list; the catch below then resets syn.
				mMe = users.get(users.size() - 1).getId();
				AsyncTask<Void,Void,Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// cal must come first, because begin creates the bitmap with the height
						// that cal computes.
						mComposeBitmap.cal(users);
						
						mComposeBitmap.begin();
						
						//align words
						for(GraphUser user : users) { 
							String name = user.getName();
							String id = user.getId();
							Rect rect = mComposeBitmap.paintString(name);
							mNames.put(id, name);
							mNameTextureRegionLocation.put(id, rect);
						}
						
						// Resets only x, so the first avatar row starts at the left edge on the
						// last name's baseline.
						mComposeBitmap.beginPic();
						
						//align picture
						for(GraphUser user : users) { 
							String id = user.getId();
							// The 32-pixel request matches the picture row height used by
							// ComposeBitmap; the rectangle's width comes from the returned bitmap.
							Rect rect = mComposeBitmap.paintPic(fetchFriendBitmap(id, 32));
							mAvatarTextureRegionLocation.put(id, rect);
						}
						
						mComposeBitmap.end();
						
						loadTexture();
						
						return null;
					}
				};	
				task.execute(new Void[]{null, null, null});
			}
		}catch(Throwable t) {
			syn = false;
		}
	}
	
	/**
	 * Makes two requests: the picture endpoint with redirect=false answers with JSON whose
	 * data.url holds the image address, and the image is then downloaded and decoded. Any
	 * exception, or data that will not decode, leaves the result null.
	 */
	private Bitmap fetchFriendBitmap(String friendToSmashID, int iconWidth) {
        Bitmap friendToSmashBitmap = null;
        try {
        	//request picture whose url is sent back
            URL friendToSmashBitmapURL = new URL(
                    "http://graph.facebook.com/" + friendToSmashID
                            + "/picture?redirect=false&width=" + iconWidth + "&height=" + iconWidth);
            InputStream friendToSmashBitmapURLInputStream = friendToSmashBitmapURL
                    .openConnection().getInputStream();
            
            //retrieve the url
            BufferedReader r = new BufferedReader(new InputStreamReader(
                    friendToSmashBitmapURLInputStream));
            StringBuilder bitmapURLString = new StringBuilder();
            String str;
            while ((str = r.readLine()) != null) {
                bitmapURLString.append(str);
            }
            JSONObject bitmapURLJSON = new JSONObject(bitmapURLString.toString());
            String imageURLString = bitmapURLJSON.getJSONObject("data").getString("url");
            
            // fetch the image
            URL imageURL = new URL(imageURLString);
            friendToSmashBitmap = BitmapFactory.decodeStream(imageURL.openConnection().getInputStream());

        } catch (Exception e) {

        }
        
        return friendToSmashBitmap;
    }
	
	/**
	 * Builds the region from the stored rectangle on first use and caches it. On later calls it
	 * rebinds the cached region to the current texture, so regions survive a reload by resume. For
	 * example, a rectangle at (64, 40) of 32 by 32 becomes a region at pixel x 64 and y 40 from
	 * the top. An unknown id gives null.
	 */
	public TextureRegion findAvatarTextureRegion(String id) {
		TextureRegion textureRegion = mAvatarTextureRegions.get(id);
		if(textureRegion == null) {
			Rect rect = mAvatarTextureRegionLocation.get(id);
			if(rect != null) {
				textureRegion = new TextureRegion(texture, (int)rect.x, (int) rect.y, (int)rect.width, (int) rect.height);
				mAvatarTextureRegions.put(id, textureRegion);
			}
		}else {
			textureRegion.setTexture(texture);
		}
		return textureRegion;
	}
	
	/**
	 * Same caching and rebinding as for avatars, but using the name rectangles.
	 */
	public TextureRegion findNameTextureRegion(String id) {
		TextureRegion textureRegion = mNameTextureRegions.get(id);
		if(textureRegion == null) {
			Rect rect = mNameTextureRegionLocation.get(id);
			if(rect != null) {
				textureRegion = new TextureRegion(texture, (int)rect.x, (int) rect.y, (int)rect.width, (int) rect.height);
				mNameTextureRegions.put(id, textureRegion);
			}
		}else {
			textureRegion.setTexture(texture);
		}
		return textureRegion;
	}
	
	public String getName(String id) {
		return mNames.get(id);
	}
	
	/**
	 * Rebuilds the texture from the saved PNG without fetching again, unless a load is already
	 * running or no player is logged in.
	 */
	public void resume() {
		if(!syn && mMe != null) {
			syn = true;
			loadTexture();
		}
	}
	
	/**
	 * 让每一个用到的TextureRegion更新Texture
	 */
	@SuppressWarnings("unused")
	private void validateTexture() {
		// Points every cached avatar region and name region at the current texture object.
		Set<String> keys = mAvatarTextureRegions.keySet();
		for(Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			TextureRegion textureRegion = mAvatarTextureRegions.get(key);
			textureRegion.setTexture(texture);
		}
		
		keys = mNameTextureRegions.keySet();
		for(Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			TextureRegion textureRegion = mNameTextureRegions.get(key);
			textureRegion.setTexture(texture);
		}
	}
	
	@Override
	public void dispose() {
		// Leaves the maps and syn untouched, so the stored rectangles remain for a later reload.
		if(texture != null) {
			texture.dispose();
			texture = null;
		}
	}
	
	private void resetState() {
		if(texture != null) {
			texture.dispose();
			texture = null;
		}
		// Also clears syn, which init does not do, so the next parse can start.
		syn = false;
	}
	
	@Override
	public void update(boolean isConnected) {
		// Only a disconnect acts here: the per-user data is cleared, the texture is freed and
		// nulled, and a new build is allowed.
		if(!isConnected) {
			init();
			resetState();
		}
	}

}
