/*
 * Packs names and then avatar images into one transparent ARGB bitmap, saves it as a PNG, and
 * returns each item's pixel rectangle, with y measured from the top. Calls must go in this order:
 * cal, begin, paintString for each name, beginPic, paintPic for each image, end. The x and y
 * fields are one cursor shared by both phases, so beginPic only moves back to the left edge, and
 * pictures start at the last text baseline.
 */
package com.facebook.fishsmasher.model;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;

import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.utils.files.FishSmasherFiles;
import com.facebook.model.GraphUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ComposeBitmap {
	
	/**
	 * Set only by cal; begin reads it, so without cal the bitmap would be created with a height of
	 * 0.
	 */
	private int bitmapH;
	
	private Paint mPaint;
	
	private Canvas mCanvas;
	
	private Bitmap mBitmap;
	
	private float fontHeight;
	
	/**
	 * Cursor: x is where the next item starts; y is the text baseline while names are drawn and
	 * the top of the picture row while pictures are drawn.
	 */
	private float x;
	
	private float y;
	
	private float fontSize = 18;
	
	private int picSize = 32;
	
	private int bitmapW = 1024;
	
	public ComposeBitmap() {
		mPaint = new Paint();
		mCanvas = new Canvas();
	}
	
	private void init() {
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		// SRC replaces the destination pixel, alpha included, instead of blending over it.
		mPaint.setXfermode(new PorterDuffXfermode(Mode.SRC));
		mPaint.setTextSize(fontSize);
		FontMetrics fm = mPaint.getFontMetrics();
		fontHeight = (float) Math.ceil(fm.descent - fm.ascent);
		x = 0;
		// drawText places text on its baseline, so the first row's baseline sits one line height
		// down from the top.
		y = fontHeight;
	}
	
	public void begin() {
		init();
		mBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Config.ARGB_8888);
		mCanvas.setBitmap(mBitmap);
		mCanvas.drawColor(0x00000000, Mode.SRC);
	}
	
	public void cal(List<GraphUser> users) {
		// The paint takes its text size and the line height here, as cal runs before begin.
		init();
		float x = 0;
		float y = 0;
		for(GraphUser user : users) {
			String name = user.getName();
			float textWidth = mPaint.measureText(name);
			if(textWidth + x> bitmapW) {
				x = 0;
				y += fontHeight;
			}
			x += textWidth;
		}
		y += picSize;
		
		// Picture rows use ceiling division: with 40 users and 1024 / 32 = 32 per row, 40 / 32 + 1
		// gives 2 rows.
		int len = users.size();
		int lineN = bitmapW / picSize;
		int picLines = len / lineN + ((len % lineN == 0)? 0 : 1);
		
		// If text and pictures need 140 pixels, the height becomes 256; an exact power of two such
		// as 256 stays unchanged.
		bitmapH = MathUtils.nextPowerOfTwo(MathUtils.ceil(y + picLines * picSize));
	}
	
	public void end() {
		File file = new File(FishSmasherFiles.textureFilePath);
		if(file.exists()) {
			file.delete();
		}
		
		try {
			// PNG is lossless, so the quality of 100 has no effect; failures are only printed.
			FileOutputStream out = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			mBitmap.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mBitmap.recycle();
		mBitmap = null;
	}
	
	public Rect paintString(String string) {
		float textWidth = mPaint.measureText(string);
		if(x + textWidth> mBitmap.getWidth()) {
			x = 0;
			y += fontHeight;
		}
		Rect rect = new Rect();
		rect.x = x;
		rect.y = y - fontHeight;
		rect.width = textWidth;
		rect.height = fontHeight;
		
		mCanvas.drawText(string, x, y, mPaint);
		x += textWidth;
		return rect;
	}
	
	public void beginPic() {
		x = 0;
	}
	
	public Rect paintPic(Bitmap bitmap) {
		float textWidth = bitmap.getWidth();
		if(x + textWidth> mBitmap.getWidth()) {
			x = 0;
			y += picSize;
		}
		Rect rect = new Rect();
		rect.x = x;
		rect.y = y;
		rect.width = textWidth;
		rect.height = picSize;
		mCanvas.drawBitmap(bitmap, x, y, mPaint);
		x += textWidth;
		return rect;
	}

}
