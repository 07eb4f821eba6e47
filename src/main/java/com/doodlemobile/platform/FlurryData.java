/*
 * Holds the string keys used as analytics event names and parameter keys, grouped by purpose, plus
 * lookup helpers that turn an index or a numeric prop type into one of those keys. The four
 * price-tier arrays are read through get, which bounds-checks the index, and the two switch
 * methods map prop type numbers to click or purchase-success keys. Every helper returns null when
 * there is no match, so callers must handle null before logging.
 */
package com.doodlemobile.platform;

public class FlurryData
{
	// 行为数据
	public static final String PURCHASE = "v2_purchase";
	public static final String VIEW = "v2_view";
	// 内部道具使用次数
	public static final String SHUFFLECOUNTS = "shuffleCounts";
	public static final String FIVEMOVESCOUNTS = "fiveMovesCounts";
	public static final String FIXHOUSECOUNTS = "fixHouseCounts";
	public static final String CLEANERCOUNTS = "cleanerCounts";
	public static final String SCISSORCOUNTS = "scissorCounts";
	public static final String FISTCOUNTS = "fistCounts";
	public static final String SWAPCOUNTS = "swapCounts";
	public static final String COLORCOUNTS = "colorCounts";
	public static final String NETCOUNTS = "netCounts";
	// 游戏内道具使用次数
	public static final String GAMESHUFFLECOUNTS="gameShuffleCounts";
	public static final String GAMEFIVEMOVESCOUNTS="gameFiveMovesCounts";
	// 内部道具点击次数
	public static final String CLEANERCLICKCOUNTS = "cleanerClickCounts";
	public static final String SCISSORCLICKCOUNTS = "scissorClickCounts";
	public static final String FISTCLICKCOUNTS = "fistClickCounts";
	public static final String SWAPCLICKCOUNTS = "swapClickCounts";
	public static final String GAMESHUFFLECLICKCOUNTS = "gameShuffleClickCounts";
	public static final String NETCLICKCOUNTS = "netClickCounts";

	// 道具购买成功及失败次数
	public static final String CLEANERBUYSUCCCOUNTS = "cleanerBuySuccCounts";
	public static final String CLEANERBUYFAILCOUNTS = "cleanerBuyFailCounts";
	public static final String SCISSORBUYSUCCCOUNTS = "scissorBuySuccCounts";
	public static final String SCISSORBUYFAILCOUNTS = "scissorBuyFailCounts";
	public static final String FISTBUYSUCCCOUNTS = "fistBuySuccCounts";
	public static final String FISTBUYFAILCOUNTS = "fistBuyFailCounts";
	public static final String SWAPBUYSUCCCOUNTS = "swapBuySuccCounts";
	public static final String SWAPBUYFAILCOUNTS = "swapBuyFailCounts";
	public static final String GAMESHUFFLEBUYSUCCCOUNTS = "gameShuffleBuySuccCounts";
	public static final String GAMESHUFFLEBUYFAILCOUNTS = "gameShuffleBuyFailCounts";
	public static final String NETBUYSUCCCOUNTS = "netBuySuccCounts";
	public static final String NETBUYFAILCOUNTS = "netBuyFailCounts";

	public static final String BOXCOUNTS = "boxCounts";
	public static final String BUYSPECIALCOUNTS = "buySpecialCounts";
	public static final String BUYFISHFRYCOUNTS = "buyFishFryCounts";
	public static final String BUYLIFECOUNTS = "buyLifeCounts";
	public static final String BUYPEARLCOUNTS = "buyPearlCounts";
	public static final String BUYSHELLCOUNTS = "buyShellCounts";
	public static final String CLOSENOTIFICATIONCOUNTS = "closeNotificationCounts";
	public static final String SHARECLICKCOUNTS = "shareClickCounts";
	public static final String SHARESUCCESSCOUNTS = "shareSuccessCounts";
	public static final String SHAREFAILCOUNTS = "shareFailCounts";
	public static final String CLICKMOREGAMECOUNTS = "clickMoreGameCounts";
	
	// 关卡相关事件
	public static final String LEVEL = "level";
	public static final String LEVELXCOUNTS = "levelXCounts";
	public static final String LEVELXSUCCCOUNTS = "levelXSuccCounts";
	public static final String LEVELXFAILCOUNTS = "levelXFailCounts";
	public static final String LEVELXSHARECOUNTS = "levelXShareCounts";
	public static final String LEVELXTONESTARCOUNTS = "levelXOneStarCounts";
	public static final String LEVELXTWOSTARCOUNTS = "levelXTwoStarCounts";
	public static final String LEVELXTHREESTARCOUNTS = "levelXThreeStarCounts";
	
	// 每日奖励领取次数
	public static final String DAILYBONUSDAYCLAIM = "dailyBonusDayClaim";
	public static final String DAILYBONUSDAYOFF = "dailyBonusDayOff";
	
	public static final String OPENGAMEFROMNOTIFICATION = "openGameFromNotification";
	
	
	//关卡结束时keyvalue
	public static final String LEVEL_SCORE = "score";
	public static final String LEVEL_LEFTMOVES = "leftMoves";
	public static final String LEVEL_TARGET = "target";
	public static final String LEVEL_STARLEVEL = "starLevel";
	public static final String LEVEL_TARGET1 = "target1";
	public static final String LEVEL_TARGET2 = "target2";
	public static final String LEVEL_TARGET3 = "target3";
	public static final String LEVEL_TARGET4 = "target4";
	
	//游戏内外道具统计
	public static final String PREGAMEPROP = "preGameProp";
	public static final String INGAMEPROP = "inGameProp";
	public static final String AFTERGAMEPROP = "afterGameProp";
	
	public static final String LIMITEDTIMEOFFERCLICK = "limitedTimeOfferClick";
	public static final String LIMITEDTIMEOFFERSUCC = "limitedTimeOfferSucc";

	/**
	 * The qualified names let this array reference constants declared further down; because they
	 * are compile-time String constants their values are already fixed, so no slot is null. Order
	 * matters: index 0 holds the 1.99 key up to index 5 for 99.99, and getClickShell returns the
	 * entry at that position.
	 */
	public static final String[] SHELLCLICKARRAY = new String[]
	{ FlurryData.SHELL1CLICK, FlurryData.SHELL2CLICK, FlurryData.SHELL3CLICK,
			FlurryData.SHELL4CLICK, FlurryData.SHELL5CLICK,
			FlurryData.SHELL6CLICK };

	/**
	 * Slot 4 is a string literal rather than a named constant, so its value can only be changed
	 * here; the same holds for slot 4 of PEARLSUCCARRAY.
	 */
	public static final String[] PEARLCLICKARRAY = new String[]
	{ FlurryData.PEARL1CLICK, FlurryData.PEARL2CLICK, FlurryData.PEARL3CLICK,
			FlurryData.PEARL4CLICK, "pearlClick49.99",
			FlurryData.PEARL6CLICK };

	public static final String[] SHELLSUCCARRAY = new String[]
	{ FlurryData.SHELL1SUCC, FlurryData.SHELL2SUCC, FlurryData.SHELL3SUCC,
			FlurryData.SHELL4SUCC, FlurryData.SHELL5SUCC, FlurryData.SHELL6SUCC };

	/**
	 * Parallel to PEARLCLICKARRAY: the same index picks the success key matching the click key.
	 */
	public static final String[] PEARLSUCCARRAY = new String[]
	{ FlurryData.PEARL1SUCC, FlurryData.PEARL2SUCC, FlurryData.PEARL3SUCC,
			FlurryData.PEARL4SUCC, "pearlSucc49.99", FlurryData.PEARL6SUCC };

	
	
	
	/**
	 * Index is the position in SHELLCLICKARRAY; 2 gives "shellClick9.99", while 6 or -1 gives
	 * null.
	 */
	public static String getClickShell(int index)
	{
		return get(SHELLCLICKARRAY, index);
	}

	public static String getClickPearl(int index)
	{
		return get(PEARLCLICKARRAY, index);
	}

	public static String getSuccShell(int index)
	{
		return get(SHELLSUCCARRAY, index);
	}

	public static String getSuccPearl(int index)
	{
		return get(PEARLSUCCARRAY, index);
	}

	/**
	 * Returns src[index] only when 0 <= index < src.length, otherwise null instead of throwing; a
	 * null src array would still throw NullPointerException.
	 */
	public static String get(String src[], int index)
	{
		if (index >= 0 && index < src.length)
		{
			return src[index];
		} else
		{
			return null;
		}
	}
	
	// 道具类型编号对应的点击统计码，未统计的类型返回null
	public static String getClickProp(int type)
	{
		String clickProp = null;
		// Only types 2, 3, 4, 6, 8 and 9 have click keys; any other type, such as 5, falls to
		// default and the method returns null.
		switch(type)
		{
		case 2:
			clickProp=FlurryData.NETCLICKCOUNTS;
			break;
		case 3:
			clickProp=FlurryData.GAMESHUFFLECLICKCOUNTS;
			break;
		case 4:
			clickProp=FlurryData.SWAPCLICKCOUNTS;
			break;
		case 6:
			clickProp=FlurryData.FISTCLICKCOUNTS;
			break;
		case 8:
			clickProp=FlurryData.SCISSORCLICKCOUNTS;
			break;
		case 9:
			clickProp=FlurryData.CLEANERCLICKCOUNTS;
			break;
		default:
			break;
		}
		return clickProp;
		
	}
	// 道具类型编号对应的购买成功统计码，未统计的类型返回null
	public static String getPurchaseSuccProp(int type)
	{
		String clickProp = null;
		// Uses the same type numbers as getClickProp, so a type's click and purchase-success keys
		// stay paired; 4 gives "swapBuySuccCounts". Keep the two switches in step when adding a
		// type.
		switch(type)
		{
		case 2:
			clickProp=FlurryData.NETBUYSUCCCOUNTS;
			break;
		case 3:
			clickProp=FlurryData.GAMESHUFFLEBUYSUCCCOUNTS;
			break;
		case 4:
			clickProp=FlurryData.SWAPBUYSUCCCOUNTS;
			break;
		case 6:
			clickProp=FlurryData.FISTBUYSUCCCOUNTS;
			break;
		case 8:
			clickProp=FlurryData.SCISSORBUYSUCCCOUNTS;
			break;
		case 9:
			clickProp=FlurryData.CLEANERBUYSUCCCOUNTS;
			break;
		default:
			break;
		}
		return clickProp;
		
	}
	// end of 道具统计
	/**
	 * 贝壳购买量
	 */
	public static final String SHELL1CLICK = "shellClick1.99";
	public static final String SHELL2CLICK = "shellClick4.99";
	public static final String SHELL3CLICK = "shellClick9.99";
	public static final String SHELL4CLICK = "shellClick19.99";
	public static final String SHELL5CLICK = "shellClick49.99";
	public static final String SHELL6CLICK = "shellClick99.99";

	public static final String PEARL1CLICK = "pearlClick1.99";
	public static final String PEARL2CLICK = "pearlClick4.99";
	public static final String PEARL3CLICK = "pearlClick9.99";
	public static final String PEARL4CLICK = "pearlClick19.99";
	public static final String PEARL5CLICK = "pearlClick9.99";
	public static final String PEARL6CLICK = "pearlClick99.99";

	/**
	 * 贝壳购买成功量
	 */
	public static final String SHELL1SUCC = "shellSucc1.99";
	public static final String SHELL2SUCC = "shellSucc4.99";
	public static final String SHELL3SUCC = "shellSucc9.99";
	public static final String SHELL4SUCC = "shellSucc19.99";
	public static final String SHELL5SUCC = "shellSucc49.99";
	public static final String SHELL6SUCC = "shellSucc99.99";
	/**
	 * 珍珠购买成功量
	 */
	public static final String PEARL1SUCC = "pearlSucc1.99";
	public static final String PEARL2SUCC = "pearlSucc4.99";
	public static final String PEARL3SUCC = "pearlSucc9.99";
	public static final String PEARL4SUCC = "pearlSucc19.99";
	public static final String PEARL5SUCC = "pearlSucc9.99";
	public static final String PEARL6SUCC = "pearlSucc99.99";
	/**
	 * These bare prefixes have no price; the pearl ones start with an uppercase P while the
	 * per-price pearl keys above start with lowercase "pearl", so the two do not share a prefix
	 * string.
	 */
	public static final String SHELLCLICK = "shellClick";
	public static final String SHELLSUCC = "shellSucc";
	public static final String PEARLCLICK = "PearlClick";
	public static final String PEARLSUCC = "PearlSucc";

}
