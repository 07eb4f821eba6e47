package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A slot of the in-game prop bar. The real props own a count and are used on the board; a slot of
 * type 20 is locked. While a prop is being placed, propSelectMode is set; with the free switch,
 * propSwitch too.
 */
public abstract class AbstractProp extends MyGroup {

	public static final int PROP_TYPE_FISHINGNET = 2;
	public static final int PROP_TYPE_SHUFFLE = 3;
	public static final int PROP_TYPE_SWITCH = 4;
	public static final int PROP_TYPE_FIST = 6;
	public static final int PROP_TYPE_SCISSOR = 8;
	public static final int PROP_TYPE_CLEANER = 9;
	public static final int PROP_TYPE_NONE = 20;

	private static final float SIZE = 78;

	public static boolean propSelectMode;
	public static int propType;
	public static boolean propSwitch;

	/** Freed slots by type, each reused by the next create of its type. */
	private static final IntMap<Array<AbstractProp>> sFree = new IntMap<Array<AbstractProp>>();

	protected UseProp mUseProp;
	private int mType;

	public AbstractProp() {
		setSize(SIZE, SIZE);
		initProp();
	}

	/**
	 * No prop is in use.
	 */
	public static void init() {
		propSelectMode = false;
		propType = 0;
		propSwitch = false;
	}

	public static AbstractProp create(int type) {
		Array<AbstractProp> free = sFree.get(type);
		if (free != null && free.size > 0) {
			return free.pop();
		}
		AbstractProp prop;
		switch (type) {
		case PROP_TYPE_FISHINGNET:
			prop = new PropLadle();
			break;
		case PROP_TYPE_SHUFFLE:
			prop = new PropShuffle();
			break;
		case PROP_TYPE_SWITCH:
			prop = new PropSwitch();
			break;
		case PROP_TYPE_FIST:
			prop = new PropFist();
			break;
		case PROP_TYPE_SCISSOR:
			prop = new PropScissor();
			break;
		case PROP_TYPE_CLEANER:
			prop = new PropCleaner();
			break;
		default:
			prop = new LockedProp();
			break;
		}
		prop.mType = type;
		return prop;
	}

	public static void free(AbstractProp prop) {
		prop.remove();
		Array<AbstractProp> free = sFree.get(prop.mType);
		if (free == null) {
			free = new Array<AbstractProp>();
			sFree.put(prop.mType, free);
		}
		free.add(prop);
	}

	/**
	 * The region of the prop's picture, in levelUIAtlas.
	 */
	public static String getPropName(int type) {
		switch (type) {
		case 1:
			return "5 Extra Moves";
		case PROP_TYPE_FISHINGNET:
			return "Fishing Nets";
		case PROP_TYPE_SHUFFLE:
			return "Shuffle";
		case PROP_TYPE_SWITCH:
			return "Free Switch";
		case 5:
			return "Colorful Fish";
		case PROP_TYPE_FIST:
			return "Fist";
		case 7:
			return "gift";
		case PROP_TYPE_SCISSOR:
			return "Scissors";
		case PROP_TYPE_CLEANER:
			return "Cleaner";
		default:
			return "locked";
		}
	}

	public void setUseProp(UseProp useProp) {
		mUseProp = useProp;
	}

	/**
	 * Brings the slot up to date for a new level.
	 */
	public void update() {
	}

	/**
	 * Builds the slot's look.
	 */
	protected void initProp() {
	}

	private static class LockedProp extends AbstractProp {

		@Override
		protected void initProp() {
			SimpleActor locked = new SimpleActor(GameSource.getInstance().levelUIAtlas.findRegion(getPropName(PROP_TYPE_NONE)));
			locked.setPosition((getWidth() - locked.getWidth()) / 2, (getHeight() - locked.getHeight()) / 2);
			addActor(locked);
		}
	}
}
