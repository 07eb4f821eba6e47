/*
 * Holds the game's per-level rule tables and the small arithmetic and bit tests that read them.
 * Normal levels are 1-based and read index level-1. Levels at or above HiddenLevelStart read the
 * hidden tables at index level-HiddenLevelStart. Cell layouts, predefined fish, component data and
 * move counts are passed through to ProxyRules. Each cell byte packs plies and wall/transfer bits,
 * with -1 marking a disabled cell. Obstacles turns the per-level flag word into calls on an
 * IObstacleStrategy, reading the flags from ArcadeState.obstacles.
 */
package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only nested static types, constants and tables live here, and being abstract it cannot be
 * instantiated directly.
 */
public abstract class Rules {

    public static final int MaxRoles = 7;
    public static final int MaxCellPlies = 3;
    public static final int MaxRolePlies = 7;
    public static final int Match3 = 3;
    public static final int Match4 = 4;
    /**
     * Matches the 160 numbered entries of levelMode and preGamePropTypes, so a normal level above
     * 160 would index past the end of those arrays.
     */
    public static final int MaxNormalLevel = 160;
    public static final int MaxHiddenLevel = 7;
    /**
     * Hidden levels are numbered from this value, so level 10003 reads index 3 of every hidden
     * table. Normal levels below it read index level-1 instead.
     */
    public static final int HiddenLevelStart = 10000;
    public static final int U = 8;
    public static final int V = 9;
    /**
     * Each of the six rows rises from 0.0 to 1.0 in four steps, so consecutive pairs bound three
     * intervals; row 0, for example, gives intervals of width 0.2, 0.4 and 0.4.
     */
    public static final float[][] hiddenLevelprobability
            = {
            {0.0f,0.2f,0.6f,1.0f},
            {0.0f,0.3f,0.6f,1.0f},
            {0.0f,0.35f,0.65f,1.0f},
            {0.0f,0.38f,0.68f,1.0f},
            {0.0f,0.4f,0.7f,1.0f},
            {0.0f,0.45f,0.7f,1.0f},};

    /**
     * getLevelMode maps every level to one of these values through levelMode or hiddenLevelMode.
     */
    public enum Mode {
        Classic,
        KisingFish,
        Torpedo,
        Defense,
        CuttleFish,
        SharkHorizontal,
        FindHome,
        Mining,
    }

    static public class Time {

        /**
         * Grows quadratically: level 1 gives 4000 + 0 = 4000, level 2 gives 4000 + 1*2*1000 =
         * 6000, and level 3 gives 4000 + 2*3*1000 = 10000. The int result overflows from level
         * 1466 onward, because 1465*1466*1000 already passes the int maximum.
         */
        static public int levelScore(int level) {
            return 4000 + (level - 1) * level * 1000;
        }

        /**
         * Expands to 5*level*level + 25*level, so level 1 gives 30, level 2 gives (25+10)*2 = 70,
         * and level 3 gives 40*3 = 120.
         */
        static public int levelElapse(int level) {
            return (25 + 5 * level) * level;
        }

    }

    /**
     * Groups the arcade-mode tables and accessors. The static initializers below fill
     * badGuyAppearPlace and transfers when the class loads, in source order, so both maps are
     * complete before any accessor can run.
     */
    static public class Arcade {
        public enum GoalType{
            Flip,
            Object,
            Score,
        };
        public enum LimitType
        {Moves, Time};
        public static final int Box
                =3;
        public static final int Box2
                = 4;
        public static final int Box3 = 5;

        public static final int Chain = 1;
        public static final int Ice = 2;
        /**
         * Five packs of 50 levels give 250 slots, more than MaxNormalLevel. toPack, toPackLevel
         * and toLevel use the literal 50, which matches every PackLevels entry, so changing a pack
         * size needs those three methods changed too.
         */
        public static final int Packs = 5;
        private static final int[] PackLevels = {
                50, 50, 50, 50, 50
        };

        /**
         * Read by getLevelMode at index level-HiddenLevelStart, so every hidden level played
         * through it is a Mining level.
         */
        private static final Mode hiddenLevelMode[] = {
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
                Mode.Mining,
        };

        /**
         * Indexed by level-1; each trailing comment gives the 1-based level of its entry. For
         * example, level 11 reads index 10 and gets FindHome.
         */
        private static final Mode levelMode[] = {
                Mode.Classic, //1
                Mode.Classic, //2
                Mode.Classic, //3
                Mode.Classic, //4
                Mode.Classic, //5
                Mode.Classic, //6
                Mode.Classic, //7
                Mode.Classic, //8
                Mode.Classic, //9
                Mode.Classic, //10
                Mode.FindHome, //11
                Mode.FindHome, //12
                Mode.Classic, //13
                Mode.FindHome, //14
                Mode.FindHome, //15
                Mode.FindHome, //16
                Mode.Classic, //17
                Mode.Classic, //18
                Mode.Classic, //19
                Mode.SharkHorizontal, //20
                Mode.FindHome, //21
                Mode.Classic, //22
                Mode.Classic, //23
                Mode.Classic, //24
                Mode.Classic, //25
                Mode.Classic, //26
                Mode.Classic, //27
                Mode.FindHome, //28
                Mode.Classic, //29
                Mode.Classic, //30
                Mode.Classic, //31
                Mode.Classic, //32
                Mode.FindHome, //33
                Mode.Classic, //34
                Mode.Classic, //35
                Mode.Classic, //36
                Mode.Classic, //37
                Mode.Classic, //38
                Mode.FindHome, //39
                Mode.Defense, //40
                Mode.Classic, //41
                Mode.Classic, //42
                Mode.FindHome, //43
                Mode.Classic, //44
                Mode.Classic, //45
                Mode.Classic, //46
                Mode.FindHome, //47
                Mode.Classic, //48
                Mode.Classic, //49
                Mode.Classic, //50
                Mode.Classic, //51
                Mode.Classic, //52
                Mode.FindHome, //53
                Mode.Classic, //54
                Mode.FindHome, //55
                Mode.FindHome, //56
                Mode.Classic, //57
                Mode.FindHome, //58
                Mode.Classic, //59
                Mode.Defense, //60
                Mode.Classic, //61
                Mode.Classic, //62
                Mode.FindHome, //63
                Mode.Classic, //64
                Mode.FindHome, //65
                Mode.Classic, //66
                Mode.Classic, //67
                Mode.FindHome, //68
                Mode.Classic, //69
                Mode.Classic, //70
                Mode.Classic, //71
                Mode.Classic, //72
                Mode.FindHome, //73
                Mode.Classic, //74
                Mode.FindHome, //75
                Mode.FindHome, //76
                Mode.Classic, //77
                Mode.Classic, //78
                Mode.FindHome, //79
                Mode.Defense, //80
                Mode.Classic, //81
                Mode.FindHome, //82
                Mode.Classic, //83
                Mode.Classic, //84
                Mode.Classic, //85
                Mode.FindHome, //86
                Mode.Classic, //87
                Mode.Classic, //88
                Mode.FindHome, //89
                Mode.FindHome, //90
                Mode.FindHome, //91
                Mode.Classic, //92
                Mode.Classic, //93
                Mode.FindHome, //94
                Mode.FindHome, //95
                Mode.Classic, //96
                Mode.Classic, //97
                Mode.Classic, //98
                Mode.Classic, //99
                Mode.CuttleFish, //100
                Mode.FindHome, //101
                Mode.KisingFish, //102
                Mode.KisingFish, //103
                Mode.KisingFish, //104
                Mode.FindHome, //105
                Mode.KisingFish, //106
                Mode.Classic, //107
                Mode.Classic, //108
                Mode.Classic, //109
                Mode.KisingFish, //110
                Mode.FindHome, //111
                Mode.Classic, //112
                Mode.KisingFish, //113
                Mode.Classic, //114
                Mode.Classic, //115
                Mode.Classic, //116
                Mode.Torpedo, //117
                Mode.Torpedo, //118
                Mode.Classic, //119
                Mode.CuttleFish, //120
                Mode.KisingFish, //121
                Mode.Classic, //122
                Mode.FindHome, //123
                Mode.Classic, //124
                Mode.Torpedo, //125
                Mode.Classic, //126
                Mode.Torpedo, //127
                Mode.FindHome, //128
                Mode.Torpedo, //129
                Mode.Torpedo, //130
                Mode.Classic, //131
                Mode.Classic, //132
                Mode.Classic, //133
                Mode.FindHome, //134
                Mode.Classic, //135
                Mode.Classic, //136
                Mode.Classic, //137
                Mode.FindHome, //138
                Mode.Classic, //139
                Mode.Defense, //140
                Mode.Classic, //141
                Mode.Torpedo, //142
                Mode.Classic, //143
                Mode.FindHome, //144
                Mode.Classic, //145
                Mode.KisingFish, //146
                Mode.Classic, //147
                Mode.Torpedo, //148
                Mode.FindHome, //149
                Mode.FindHome, //150
                Mode.KisingFish, //151
                Mode.Classic, //152
                Mode.Classic, //153
                Mode.Classic, //154
                Mode.Torpedo, //155
                Mode.Classic, //156
                Mode.FindHome, //157
                Mode.Classic, //158
                Mode.Torpedo, //159
                Mode.CuttleFish, //160
        };

        /**
         * Every hidden level has no obstacle flags, so each Obstacles.has* test is false for the
         * value getObstacles returns here.
         */
        private static final int[]
                hiddenLevelObstacles = {0, 0, 0, 0, 0, 0, 0, 0};

        /**
         * Each entry is a bitwise OR of the Obstacles flags. For example, 40 = 32|8 means seaweed
         * plus shell, 12 = 8|4 means shell plus wall, and 13 = 8|4|1 adds poison to those two.
         * Indexed by level-1; the seven trailing entries for 161 to 167 are all zero.
         */
        private static final int[] obstacles = {
                0, 0, 0, 0, 0, //1-5
                0, 0, 0, 0, 0, //6-10
                0, 32, 32, 32, 32, //11-15
                0, 8, 40, 40, 32, //16-20
                4, 0, 12, 8, 12, //21-25
                0, 32, 40, 4, 4, //26-30
                32, 0,	4, 0, 4, //31-35
                8, 4, 12, 0, 36, //36-40
                8, 8, 0, 12, 4, //41-45
                32, 0, 12, 4, 32, //46-50
                12, 44, 32, 12, 4, //51-55
                8, 0, 32, 12, 0, //56-60
                6, 8, 13, 9, 7, //61-65
                8, 6, 5, 5, 9, //66-70
                6, 2, 4, 7, 6, //71-75
                0, 15, 5, 4, 0, //76-80
                44, 12, 4, 12, 5, //81-85
                1, 1, 13, 5, 5, //86-90
                1, 16, 20, 1, 8, //91-95
                5, 0, 14, 16, 4, //96-100
                4, 0, 4, 4, 5, //101-105
                4, 13, 12, 5, 5, //106-110
                6, 13, 4, 6,	 16, //111-115
                0,4, 5,	1,	1, //116-120
                5, 5,	4,	 6,	 9, //121-125
                0,4, 4,	 4,	4, //126-130
                13, 6,	20, 5,	5, //131-135
                13,	6,	12,	 6,	8, //136-140
                5, 5,	1,	20, 14, //141-145
                5,	9,	0,	4, 4, //146-150
                4, 4,	6,	12,	0, //151-155
                13,	4,	6,	4,	4, //156-160
                0, 0, 0, 0, 0, 0, 0}; //161-167

        /**
         * Assigned once, from the second static initializer, so the final field refers to a fully
         * filled map. Each value is a flat array read in groups of four ints.
         */
        private static final Map<Integer, int[]> transfers;

        /**
         * Keyed by level number. Every value in these arrays lies between 0 and 7, array lengths
         * run from 1 to 8, and repeats such as {1, 6, 6, 6} are kept as written. Every level whose
         * mode is SharkHorizontal, Defense or CuttleFish has an entry here.
         */
        private static final Map<Integer, int[]> badGuyAppearPlace
                =new HashMap<Integer, int[]>();

        /**
         * Runs once at class load; each key is put only once, so no entry overwrites another.
         */
        static
        {
            badGuyAppearPlace.put(20, new int[]{3, 5, });
            badGuyAppearPlace.put(40, new int[]{2, 5, });
            badGuyAppearPlace.put(60, new int[]{1, 3, 4, 6, });
            badGuyAppearPlace.put(80, new int[]{0, 7, });
            badGuyAppearPlace.put(92, new int[]{2, 6,5, 2, });
            badGuyAppearPlace.put(99, new int[]{1, 2, 6, 2, });
            badGuyAppearPlace.put(100, new int[]{2, 6, });
            badGuyAppearPlace.put(104, new int[]{1, 6,6, 6, });
            badGuyAppearPlace.put(115, new int[]{2, 2, 5, 2, 2, 6, 5, 6, });
            badGuyAppearPlace.put(117, new int[]{0, 1, 2, 3, });
            badGuyAppearPlace.put(120, new int[]{2, 6, });
            badGuyAppearPlace.put(127, new int[]{3, 4, });
            badGuyAppearPlace.put(129, new int[]{3, });
            badGuyAppearPlace.put(130, new int[]{1, 6, });
            badGuyAppearPlace.put(133, new int[]{1, 6,2, 2, 5, 2, 6, 6, });
            badGuyAppearPlace.put(140, new int[]{1, 5,6, });
            badGuyAppearPlace.put(142, new int[]{1, 2, 3, 4,5, 6, });
            badGuyAppearPlace.put(144, new int[]{1, 2, 1, 6,6, 2, 6, 6, });
            badGuyAppearPlace.put(148, new int[]{1, 2, 3, 4,5, 6, });
            badGuyAppearPlace.put(155, new int[]{4, });
            badGuyAppearPlace.put(160, new int[]{2, 6, });

        }

        /**
         * The -1 test matters because a byte of -1 has every bit set, so without it a disabled
         * cell would report every wall and transfer. Bit 4 is the above-wall flag, sitting just
         * over the two plies bits.
         */
        public static boolean aboveWall(byte value) {
            return value != -1 && (value & 4) != 0;
        }

        /**
         * Bit 8, the same bit packCell sets for rightWall.
         */
        public static boolean rightWall(byte value) {
            return value != -1 && (value & 8) != 0;
        }

        /**
         * Bit 16, the bit packCell sets from hTransfer.
         */
        public static boolean upTransfer(byte value) {
            return value != -1 && (value & 16) != 0;
        }

        /**
         * Bit 32, the bit packCell sets from vTransfer.
         */
        public static boolean downTransfer(byte value) {
            return value != -1 && (value & 32) != 0;
        }

        /**
         * Builds a cell byte that leaves the plies bits and the above-wall bit at zero. For
         * example, packCell(true, false, true) gives 8|32 = 40, so rightWall(40) and
         * downTransfer(40) are true while plies(40) is 0 and aboveWall(40) is false.
         */
        public static byte packCell(boolean rightWall, boolean hTransfer, boolean vTransfer) {
            byte value
                    = 0;
            if (rightWall) {
                value = 8;
            }
            if (hTransfer) {
                value |= 16;
            }
            if (vTransfer) {
                value |= 32;
            }
            return value;
        }

        /**
         * Colors 6 and 7 give 3, color 5 gives 4 and color 4 gives 5. Every other value, including
         * negatives and anything above 7, falls to the default of 6.
         */
        public static final int getCrackerCascade(int color) {
            switch (color) {
                case 7:
                case 6:
                    return 3;
                case 5:
                    return 4;
                case 4:
                    return 5;
                default:
                    return 6;
            }
        }

        /**
         * Uses 1-based levels with 50 per pack: levels 1 to 50 give pack 1, level 51 gives pack 2,
         * and level 100 gives 99/50+1 = 2.
         */
        public static final int toPack(int level) {
            return (level - 1) / 50 + 1;
        }

        /**
         * Gives the 1-based position inside the pack: level 51 gives 0+1 = 1, and level 100 gives
         * 49+1 = 50.
         */
        public static final int toPackLevel(int level) {
            return (level - 1) % 50 + 1;
        }

        /**
         * Reverses toPack and toPackLevel for any level of 1 or more; for example, toLevel(2, 50)
         * = 50 + 50 = 100.
         */
        public static final int toLevel(int pack, int packLevel) {
            return (pack - 1) * 50 + packLevel;
        }

        /**
         * -1 is the one byte value treated as a disabled cell; the wall and transfer tests above
         * check this same value first.
         */
        public static boolean enabled(byte value) {
            return value != -1;
        }

        /**
         * Only the low two bits are read, so the result is always 0 to MaxCellPlies; the next bit
         * is the wall above. There is no enabled check here, so a disabled cell (-1) gives 3.
         */
        public static int plies(byte value) {
            return value & 3;
        }

        public static int prop(byte value) {
            return 0;
        }

        /**
         * Forwards the level to ProxyRules and returns its grid as given.
         */
        public static byte[][] getCell(int level)
        {
            return ProxyRules.getCell(level);
        }



        /**
         * Level 10002 reads hiddenLevelMode[2], and level 20 reads levelMode[19], which is
         * SharkHorizontal. Levels below 1, or from 161 up to 9999, fall outside both arrays and
         * throw ArrayIndexOutOfBoundsException.
         */
        public static Mode getLevelMode(int level) {
            return level >= HiddenLevelStart ? hiddenLevelMode
                    [level - HiddenLevelStart] : levelMode[level - 1];
        }

        /**
         * Uses the same split as getLevelMode. For example, level 20 reads obstacles[19] = 32, the
         * seaweed flag alone, and level 18 reads 40, which is seaweed plus shell.
         */
        public static int getObstacles(int level) {
            return level >= HiddenLevelStart ? hiddenLevelObstacles[
                    level - HiddenLevelStart] : obstacles[level - 1];
        }

        static {
            // Filled in a local map and then stored into the final field in one assignment,
            // because a static final field must be assigned exactly once. Every array's length is
            // a multiple of four; level 58, for example, has a single group of four.
            Map<Integer, int[]> map
                    = new HashMap<Integer, int[]>();

            map.put(7, new int[] {
                    0,	0,	5,	8,
                    1,	0,	6,	8,
                    2,	0,	7,	8});
            map.put(34, new int[] {
                    0,	0,	1,	7,
                    1,	0,	2,	7,
                    6,	0,	5,	7,
                    7,	0,	6,	7});
            map.put(39, new int[] {
                    0,	0,	3,	8,
                    1,	0,	4,	8,
                    3,	0,	6,	8,
                    4,	0,	7,	8});
            map.put(43, new int[] {
                    2,	1,	1,	7,
                    5,	1,	6,	7});
            map.put(47, new int[] {
                    0,	0,	3,	8,
                    1,	0,	4,	8,
                    3,	0,	5,	8,
                    4,	0,	6,	8});
            map.put(56, new int[] {
                    0,	0,	5,	8,
                    1,	0,	6,	8,
                    2,	0,	7,	8});
            map.put(57, new int[] {
                    5,	0,	0,	6,
                    6,	0,	1,	6,
                    7,	0,	2,	6});
            map.put(58, new int[] {7,	0,	2,	8});
            map.put(62, new int[] {
                    5,	0,	0,	5,
                    6,	0,	1,	5,
                    7,	0,	2,	5});
            map.put(70, new int[] {
                    1,	0,	5,	7,
                    2,	0,	6,	7,
                    3,	0,	7,	7});
            map.put(79, new int[] {
                    0,	0,	7,	7});
            map.put(82, new int[] {
                    0,	0,	2,	8,
                    2,	0,	4,	8,
                    4,	0,	6,	8});
            map.put(91, new int[] {
                    0,	0,	2,	8});
            map.put(149, new int[] {
                    1,	0,	5,	8,
                    2,	0,	6,	8,
                    3,	0,	7,	8});
            map.put(157, new int[] {
                    0,	6,	1,	8,
                    1,	4,	2,	8,
                    2,	2,	3,	8,
                    7,	6,	6,	8,
                    6,	4,	5,	8,
                    5,	2,	4,	8});
            transfers =  map;
        }

        /**
         * Forwards the level to ProxyRules.getPredefineFishs and returns its result unchanged.
         */
        public static int[][] getPredefineFishes(int level) {
            return ProxyRules.getPredefineFishs(level);
        }
        /**
         * Seven rows, all {1, 5, 7}, read at index level-HiddenLevelStart.
         */
        private static final int[][] hiddenLevelPreGamePropTypes = {
                {1, 5, 7},
                {1, 5, 7},
                {1, 5, 7},
                {1, 5, 7},
                {1, 5, 7},
                {1, 5, 7},
                {1, 5, 7},

        };
        /**
         * Three entries per level, indexed by level-1. Levels 1 to 9 are all 20, levels 10 to 18
         * start with 1, and levels 19 to 24 add 5. From level 25 rows are {1, 5, 7}, except levels
         * 55 and 101, which are {1, 20, 20}, and levels 127 and 132, which are {1, 5, 20}.
         */
        private static final int[][] preGamePropTypes = {
                {20, 20, 20}, {20, 20, 20}, {20, 20, 20},   //1-3
                {20, 20, 20}, {20, 20, 20}, {20, 20, 20},    //4-6
                {20, 20, 20}, {20, 20, 20}, {20, 20, 20},   //7-9
                {1, 20, 20}, {1, 20, 20}, {1, 20, 20},     //10-12
                {1, 20, 20}, {1, 20, 20}, {1, 20, 20},     //13-15
                {1, 20, 20}, {1, 20, 20}, {1, 20, 20},     //16-18
                {1, 5, 20}, {1, 5, 20}, {1, 5, 20},           //19-21
                {1, 5, 20}, {1, 5, 20}, {1, 5, 20},           //22-24
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //25-27
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //28-30
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //31-33
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //34-36
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //37-39

                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //40-42
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //43-45
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //46-48
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //49-51
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //52-54
                {1, 20, 20}, {1, 5, 7}, {1, 5, 7},            //55-57
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //58-60
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //61-63
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //64-66
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //67-69
                {1, 5, 7}, {1, 5, 7}, {1, 5, 7},            //70-72
                {1,5,7}, {1,5,7}, {1,5,7}, //73-75
                {1,5,7}, {1,5,7}, {1,5,7}, //76-78
                {1,5,7}, {1,5,7}, {1,5,7}, //79-81
                {1,5,7}, {1,5,7}, {1,5,7}, //82-84
                {1,5,7}, {1,5,7}, {1,5,7}, //85-87
                {1,5,7}, {1,5,7}, {1,5,7}, //88-90
                {1,5,7}, {1,5,7}, {1,5,7}, //91-93
                {1,5,7}, {1,5,7}, {1,5,7}, //94-96
                {1,5,7}, {1,5,7}, {1,5,7}, //97-99
                {1,5,7}, {1, 20, 20}, {1,5,7}, //100-102
                {1,5,7}, {1,5,7}, {1,5,7}, //103-105
                {1,5,7}, {1,5,7}, {1,5,7}, //106-108
                {1,5,7}, {1,5,7}, {1,5,7}, //109-111
                {1,5,7}, {1,5,7}, {1,5,7}, //112-114
                {1,5,7}, {1,5,7}, {1,5,7}, //115-117
                {1,5,7}, {1,5,7}, {1,5,7}, //118-120
                {1,5,7}, {1,5,7}, {1,5,7}, //121-123
                {1,5,7}, {1,5,7}, {1,5,7}, //124-126
                {1,5,20}, {1,5,7}, {1,5,7}, //127-129
                {1,5,7}, {1,5,7}, {1,5,20}, //130-132
                {1,5,7}, {1,5,7}, {1,5,7}, //133-135
                {1,5,7}, {1,5,7}, {1,5,7}, //136-138
                {1,5,7}, {1,5,7}, {1,5,7}, //139-141
                {1,5,7}, {1,5,7}, {1,5,7}, //142-144
                {1,5,7}, {1,5,7}, {1,5,7}, //145-147
                {1,5,7}, {1,5,7}, {1,5,7}, //148-150
                {1,5,7}, {1,5,7}, {1,5,7}, //151-153
                {1,5,7}, {1,5,7}, {1,5,7}, //154-156
                {1,5,7}, {1,5,7}, {1,5,7}, //157-159
                {1,5,7}}; //160

        /**
         * Seven rows, all {2, 3, 4, 6}, read at index level-HiddenLevelStart.
         */
        private static final int[][] hiddenLevelGamePropTypes = {
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
        };

        /**
         * Four entries per level, indexed by level-1. sortProp's case labels print 2 as
         * FISHINGNET, 3 as SHUFFLE, 4 as SWITCH, 6 as FIST, 8 as SCISSOR, 9 as CLEANER and 20 as
         * NONE; these are the only values that appear in this table.
         */
        private static final int[][] gamePropTypes = {
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {20, 20, 20, 20},
                {2, 20, 20, 20},
                {2, 20, 20, 20},
                {2, 20, 20, 20},
                {2, 20, 20, 20},
                {2, 20, 20, 20},
                {2, 3, 20, 20},
                {2, 3, 20, 20},
                {2, 3, 20, 20},
                {2, 3, 4, 20},
                {2, 3, 4, 20},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 8},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {3, 4, 6, 8}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9},
                {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 6, 9},
                {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9},
                {3, 4, 6, 8},
                {3, 4, 6, 8},

                {2, 3, 6, 9},
                {2, 3, 4, 6},
                {2, 3, 6, 9},
                {3, 4, 6, 8},
                {2, 3, 4, 6},
                {3, 4, 6, 8},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 6, 9},
                {2, 3, 4, 6},
                {2, 3, 6, 9},
                {2, 3, 4, 6},
                {2, 3, 6, 9},
                {2, 3, 6, 9},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {2, 3, 4, 6},
                {3, 4, 6, 8},
                {3, 4, 6, 8},
                {2, 3, 4, 6},
                {2, 3, 6, 9},
                {2, 3, 6, 9},
                {2, 3, 6, 9},
                {2, 3, 6, 9},
                {2, 3, 6, 9},
                {2, 3, 4, 6},
                {2, 3, 4, 6},

                {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 6, 9},

                {3, 4, 6, 8}, {3, 4, 6, 8}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6},

                {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 6, 9}, {3, 4, 6, 8}, {2, 3, 4, 6}, {2, 3, 6, 9}, {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 4, 6}, {2, 3, 6, 9}, {2, 3, 4, 6}, {2, 3, 4, 6},
                {2, 3, 4, 6}, {2, 3, 4, 6}};

        /**
         * For each row of gamePropTypes, copies the four values into a list, sorts them ascending
         * and prints one line to standard output. Each line names the values by AbstractProp
         * constant names and ends with the 1-based level. Because 20 is the largest value, NONE
         * entries always print last. For example, row 27, {3, 4, 6, 8}, prints as SHUFFLE, SWITCH,
         * FIST, SCISSOR followed by "//27".
         */
        private static void sortProp()
        {
            int type;
            String line;
            List<Integer> tmp = new ArrayList<Integer>();
            for(int i = 0; i != gamePropTypes.length; i++)
            {
                tmp.clear();
                int[] types = gamePropTypes[i];
                int j;
                for(j = 0; j != types.length; j++)
                {
                    tmp.add(types[j]);
                }
                // Only the copy is sorted, so gamePropTypes itself keeps its order. The loop below
                // still uses types.length, which equals the list size.
                Collections.sort(tmp);
                line = "{";
                for(j = 0; j != types.length; j++)
                {
                    type = tmp.get(j);
                    switch(type)
                    {
                        case 20:
                            // The j != 3 test leaves off the trailing comma after the fourth
                            // entry, which holds because every row has exactly four values.
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_NONE, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_NONE";
                            break;
                        case 6:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_FIST, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_FIST";
                            break;
                        case 8:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_SCISSOR, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_SCISSOR";
                            break;
                        case 4:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_SWITCH, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_SWITCH";
                            break;
                        case 2:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_FISHINGNET, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_FISHINGNET";
                            break;
                        case 9:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_CLEANER, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_CLEANER";
                            break;
                        case 3:
                            if(j != 3)
                                line = line + "AbstractProp.PROP_TYPE_SHUFFLE, ";
                            else
                                line = line + "AbstractProp.PROP_TYPE_SHUFFLE";
                            break;
                    }
                }
                // The index is 0-based, so adding 1 prints the level number the row belongs to.
                line = line + "},    //" + (i + 1);
                System.out.println(line);
            }
        }

        /**
         * Returns the table's own row rather than a copy, so callers should treat it as read-only.
         * Normal levels outside 1 to 160 throw ArrayIndexOutOfBoundsException.
         */
        public static int[] getPreGamePropTypes(int level)
        {
            return level >= HiddenLevelStart ? hiddenLevelPreGamePropTypes[level - HiddenLevelStart] : preGamePropTypes[level - 1];
        }
        /**
         * Uses the same split and read-only rule as getPreGamePropTypes, over gamePropTypes and
         * hiddenLevelGamePropTypes.
         */
        public static int[] getGamePropTypes(int level)
        {
            return level >= HiddenLevelStart ? hiddenLevelGamePropTypes[level - HiddenLevelStart] : gamePropTypes[level - 1];
        }
        /**
         * HashMap.get returns null for any level without an entry, such as level 1 or any hidden
         * level, so callers must check for null. Level 58 returns its single group of four.
         */
        public static int[] getTransfer(int level) {

            return transfers.get(level);
        }

        /**
         * The level argument is not forwarded; the result comes from ProxyRules.getComponent()
         * alone.
         */
        public static int[] getFishData(int level)
        {
            return ProxyRules.getComponent();
        }
        public static float[] getFishDataProbability(int level)
        {
            return null;
        }
        /**
         * Like getFishData, passes no level to ProxyRules.
         */
        public static boolean isFishPredefined(int level)
        {
            return ProxyRules.isFishPredefined();
        }
        /**
         * Passes no level to ProxyRules; the move count comes from ProxyRules.getMoves() alone.
         */
        public static int getMoves(int level)
        {
            return ProxyRules.getMoves();
        }

        /**
         * Gives each obstacle kind its own bit, from 1 for poison up to 32 for seaweed, so one int
         * from getObstacles can hold any mix of them.
         */
        public static class Obstacles {
            public static final int poison = 1 << 0;
            public static final int bottle = 1 << 1;
            public static final int wall = 1 << 2;
            public static final int shell = 1 << 3;
            public static final int boat = 1 << 4;
            public static final int seaweed = 1 << 5;
            /**
             * Needs every bit of flag to be set, not just one. For example, hasFlag(40, shell = 8)
             * is true because 40&8 = 8, while hasFlag(40, wall = 4) is false because 40&4 = 0.
             */
            public static boolean hasFlag(int obstacles,int flag)
            {
                return (obstacles&flag)==flag;
            }
            /**
             * Adds flag without clearing any other bit, so setting a flag that is already present
             * leaves the value unchanged.
             */
            public static int setFlag(int obstacles,int flag)
            {
                return obstacles|flag;
            }
            public static boolean hasPoison(int obstacles)
            {
                return hasFlag(obstacles, poison);
            }
            public static boolean hasBottle(int obstacles)
            {
                return hasFlag(obstacles, bottle);
            }
            /**
             * Tests the wall bit (4); updateObstacles answers this flag by calling
             * updateStarFishLayer.
             */
            public static boolean hasIceLayer(int obstacles)
            {
                return hasFlag(obstacles, wall);
            }
            public static boolean hasShell(int obstacles)
            {
                return hasFlag(obstacles, shell);
            }
            public static boolean hasBoat(int obstacles)
            {
                return hasFlag(obstacles, boat);
            }
            public static boolean hasSeaweed(int obstacles)
            {
                return hasFlag(obstacles, seaweed);
            }
            // The flags are read from ArcadeState.obstacles; the obstacles argument is not used.
            public static void updateObstacles(int obstacles, IObstacleStrategy obstacleStrategyInter)
            {
                // Calls run in a fixed order of poison, wall, shell, bottle, seaweed, then boat,
                // which is not the bit order. Each call is made at most once per invocation.
                if(hasPoison(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updatePoison();
                }
                if(hasIceLayer(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updateStarFishLayer();
                }
                if(hasShell(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updateShell();
                }
                if(hasBottle(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updateBottle();
                }
                if(hasSeaweed(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updateSeaWeed();
                }
                if(hasBoat(ArcadeState.obstacles))
                {
                    obstacleStrategyInter.updateBoat();
                }
                // Runs on every call, even when no obstacle flag is set.
                obstacleStrategyInter.updateGift();
            }
        }



        /**
         * Returns null for levels without an entry, such as level 1; level 129 returns {3}. The
         * returned array is the map's own, not a copy.
         */
        public static int[] getBadGuyAppearPlace(int level) {
            return badGuyAppearPlace.get(level);
        }

    }
}
