/*
 * Holds the shop's numbers and a static publish/subscribe registry for pearls, shells, lives and
 * prop counts. The constants cover prop prices in shells and pearls, pack sizes, bonuses and price
 * labels indexed 0 to 5, and life timing. Two helpers turn a prop type into a shell price and a
 * level result into a shell reward. Views register StateReceiver objects in the static lists or in
 * the map keyed by prop type, and each update method sends a new int to every receiver in the
 * matching collection, in the order they were registered. Registrations stay in these static
 * collections until they are removed.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopUtils {
    public static final int facebookShareReward = 100;

    public static final int add5ShellPrice = 1500;
    public static final int omnipotentFishShellPrice = 1200;
    public static final int shuffleShellPrice = 760;
    public static final int switchShellPrice = 800;
    public static final int giftBoxShellPrice = 800;

    public static final int add5PerlPrice = 30;
    public static final int fistPerlPrice = 30;
    public static final int cuttlefishModePerlPrice = 30;
    public static final int torpedoModePerlPrice = 30;
    public static final int sharkModePerlPrice = 30;
    public static final int shufflePerlPrice = 12;
    public static final int netPerlPrice = 15;
    public static final int switchPerlPrice = 12;
    public static final int cleanerPerlPrice = 15;
    public static final int scissorPerlPrice = 15;
    public static final int livePrice = 50;

    public static final int limittimeofferSalePrice = 130;
    public static final float limittimeofferOriginalPrice = 9.99f;

    /**
     * perlNum, bonus_perl, good, shellNum, bonus_shell and livesNum are parallel six-entry arrays
     * where index i is pack i: perlNum[2] = 300 pearls goes with bonus_perl[2] = 50 and the label
     * good[2].
     */
    public static final int[] perlNum = new int[] { 52, 130, 300, 650, 1700,
            3500 };
    public static final int[] bonus_perl = new int[] { 2, 10, 50, 100, 300,
            500 };
    public static final String[] good = new String[] { "$1.99", "$4.99",
            "$9.99", "$19.99", "$49.99", "$99.99" };
    public static final int[] shellNum = new int[] { 3120, 7500, 15600, 34300,
            87500, 187500 };
    public static final int[] bonus_shell = new int[] { 120, 500, 1100, 4300,
            17000, 37000 };
    public static final int[] livesNum = new int[] { 5, 10, 20, 40, 80, 160 };

    /**
     * Milliseconds per life: 15 * 60 * 1000 = 900000; the int product fits, then widens to long.
     */
    public static final long eachLiveTime = 15 * 60 * 1000;

    // counts
    public static final int[] propNumber = new int[] { 3, 3, 3, 3, 5};

    // type: switch, net, shuffle, scissor, fist
    public static final int[] propType = new int[] { 4, 2, 3, 8, 6};

    /**
     * Returns the shell price for a prop type code, using the same codes as the addProp methods
     * below (1 add5, 3 shuffle, 4 switch, 5 omnipotent, 7 gift); any other code, such as 2 or 8,
     * matches no case and gives 0.
     */
    public static int propWithShellPrice(int type) {
        int price = 0;
        switch (type) {
        case 1:
            price = add5ShellPrice;
            break;
        case 3:
            price = shuffleShellPrice;
            break;
        case 4:
            price = switchShellPrice;
            break;
        case 5:
            price = omnipotentFishShellPrice;
            break;
        case 7:
            price = giftBoxShellPrice;
            break;
        }
        return price;
    }

    public static int completeRewardWithShell(int lvl, int star,
            boolean newStar) {
        // The base reward depends on stars: 1 gives 10, 2 gives 12, 3 gives 16, and any other star
        // value keeps the starting 10.
        int price = 10;
        if (star == 1)
            price = 10;
        else if (star == 2)
            price = 12;
        else if (star == 3)
            price = 16;

        // Adds 6 for each full block of 20 levels through int division; level 45 with 3 stars
        // gives 16 + (45/20)*6 = 16 + 12 = 28, and levels 0 to 19 add nothing.
        price += lvl / 20 * 6;

        return price;
    }

    public static final List<StateReceiver> sPerlStateReceivers = new ArrayList<StateReceiver>();
    public static final List<StateReceiver> sShellStateReceivers = new ArrayList<StateReceiver>();
    public static final List<StateReceiver> sLiveStateReceivers = new ArrayList<StateReceiver>();

    /**
     * Keyed by the prop type codes used in the addProp methods, which match the propType array
     * (switch 4, net 2, shuffle 3, scissor 8, fist 6); lists are created on first use, so lookups
     * never return null.
     */
    public static final Map<Integer, List<StateReceiver>> sPropsStateReceiver = new HashMap<Integer, List<StateReceiver>>();

    public static void addPerlStateReceiver(StateReceiver stateReceiver) {
        // ArrayList allows duplicates, so a receiver added twice is updated twice per change, and
        // one remove call takes out only one copy.
        sPerlStateReceivers.add(stateReceiver);
    }

    public static void addShellStateReceiver(StateReceiver stateReceiver) {
        sShellStateReceivers.add(stateReceiver);
    }

    public static void addLiveStateReceiver(StateReceiver stateReceiver) {
        sLiveStateReceivers.add(stateReceiver);
    }
    
    public static void addPropScissor(StateReceiver stateReceiver){
    	getPropStateReceiverContent(8).add(stateReceiver);
    }
    
    public static void addPropCleaner(StateReceiver stateReceiver){
    	getPropStateReceiverContent(9).add(stateReceiver);
    }

    public static void addPropFist(StateReceiver stateReceiver){
        getPropStateReceiverContent(6).add(stateReceiver);
    }

    public static void addPropAdd5(StateReceiver stateReceiver) {
        getPropStateReceiverContent(1).add(stateReceiver);
    }

    public static void addPropOmnipotent(StateReceiver stateReceiver){
        getPropStateReceiverContent(5).add(stateReceiver);
    }

    public static void addPropShuffle(StateReceiver stateReceiver) {
        getPropStateReceiverContent(3).add(stateReceiver);
    }

    public static void addPropFishingNet(StateReceiver stateReceiver) {
        getPropStateReceiverContent(2).add(stateReceiver);
    }

    public static void addPropSwitch(StateReceiver stateReceiver){
        getPropStateReceiverContent(4).add(stateReceiver);
    }

    public static void addPropGift(StateReceiver stateReceiver){
        getPropStateReceiverContent(7).add(stateReceiver);
    }

	/**
	 * General form of the named addProp helpers; addProp(8, r) does the same as addPropScissor(r).
	 */
	public static void addProp(int propType, StateReceiver stateReceiver) {
		getPropStateReceiverContent(propType).add(stateReceiver);
	}
    
	/**
	 * Notifying a type that no one registered for still creates and stores an empty list for it,
	 * then loops zero times.
	 */
	public static void updatePropState(int propType, int stateData) {
		final List<StateReceiver> receivers = getPropStateReceiverContent(propType);
		for (StateReceiver receiver : receivers) {
            receiver.update(stateData);
        }
	}
	
	private static List<StateReceiver> getPropStateReceiverContent(int propType) {
		List<StateReceiver> rst = sPropsStateReceiver.get(propType);
		if (rst == null) {
			rst = new ArrayList<StateReceiver>();
			sPropsStateReceiver.put(propType, rst);
		}
		return rst;
	}
    
    public static void removePerlStateReceiver(StateReceiver stateReceiver) {
        // Removal uses equals and takes out only the first match; removing a receiver that is not
        // registered does nothing.
        sPerlStateReceivers.remove(stateReceiver);
    }

    public static void removeShellStateReceiver(StateReceiver stateReceiver) {
        sShellStateReceivers.remove(stateReceiver);
    }

    public static void removeLiveStateReceiver(StateReceiver stateReceiver) {
        sLiveStateReceivers.remove(stateReceiver);
    }

    public static void updatePerlState(int state) {
        // Receivers run in the order they were registered; an update that adds to or removes from
        // this same list during the loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (StateReceiver stateReceiver : sPerlStateReceivers) {
            stateReceiver.update(state);
        }
    }

    public static void updateShellState(int state) {
        for (StateReceiver stateReceiver : sShellStateReceivers) {
            stateReceiver.update(state);
        }
    }

    public static void updateLiveState(int state) {
        // Stores the new count in ArcadeState before notifying, so any receiver that reads
        // ArcadeState.remainingLives sees the new value.
        ArcadeState.remainingLives = state;
        for (StateReceiver stateReceiver : sLiveStateReceivers) {
            stateReceiver.update(state);
        }
    }

}
