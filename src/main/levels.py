#!/usr/bin/env python3
"""Makes src/main/assets/data/levels.json, the level data that ProxyRules serves: for levels 1 to
160 and hidden levels 10000 to 10006, the cells, the predefined fish, the roles of the fish, the
moves, the goals and the scores of the stars. The mode, the obstacles, the portals and the places
of the bad guys of each level come from Rules.java, which this reads. It also makes
data/levelPath.json, the markers of the 160 levels on the seven sections of the map, which
LevelScreenDecorateFile serves. Commit what it writes."""
import json
import os
import re

HERE = os.path.dirname(os.path.abspath(__file__))
RULES = os.path.join(HERE, 'java', 'com', 'doodlemobile', 'fishsmasher', 'rules', 'Rules.java')
OUT = os.path.join(HERE, 'assets', 'data', 'levels.json')
PATH = os.path.join(HERE, 'assets', 'data', 'levelPath.json')
SECTION_LEVELS = [23, 23, 23, 23, 23, 23, 22]

U, V = 8, 9
POISON, BOTTLE, WALL, SHELL, BOAT, SEAWEED = 1, 2, 4, 8, 16, 32
ABOVE_WALL, RIGHT_WALL, UP_TRANSFER, DOWN_TRANSFER = 4, 8, 16, 32


def fish(role, kind=0):
    return role | kind << 8


def rules():
    text = open(RULES).read()
    modes = re.findall(r'Mode\.(\w+), //\d+', text[text.index('levelMode[] = {'):])[:160]
    block = text[text.index('int[] obstacles = {'):]
    block = re.sub(r'//.*', '', block[:block.index('};')].split('{', 1)[1])
    obstacles = [int(n) for n in re.findall(r'\d+', block)][:160]
    transfers = {}
    for level, values in re.findall(r'map\.put\((\d+), new int\[\] \{([^}]*)\}', text):
        transfers[int(level)] = [int(n) for n in re.findall(r'\d+', values)]
    places = {}
    for level, values in re.findall(r'badGuyAppearPlace\.put\((\d+), new int\[\]\{([^}]*)\}', text):
        places[int(level)] = [int(n) for n in re.findall(r'\d+', values)]
    return modes, obstacles, transfers, places


# The tutorial's levels: the cells its steps name hold the fish its swaps match (role, or role and
# type), a cell beside a guided run another role, and every other cell a fish of a pattern that
# makes no run.
A, B, C = 1, 2, 3
GUIDES = {
    1: {(2, 4): A, (4, 4): A, (3, 5): A, (3, 4): B},
    2: {(4, 4): A, (4, 5): A, (4, 7): A, (5, 6): A, (4, 6): B, (4, 8): B, (3, 3): A, (5, 3): A, (4, 3): C},
    3: {(2, 4): A, (3, 4): A, (4, 5): A, (4, 6): A, (5, 4): A, (4, 4): B, (4, 1): A, (4, 2): A, (4, 3): C},
    4: {(4, 5): fish(A, 1), (4, 4): fish(B, 2)},
    5: {(2, 4): A, (3, 4): A, (5, 4): A, (6, 4): A, (4, 5): A, (4, 4): B, (4, 3): C},
    6: {(3, 7): fish(C, 4), (4, 7): fish(A, 1)},
}


# The fish or obstacle a tutorial step points at, in the cell it names.
GUIDE_OBJECTS = {
    11: {(4, 7): fish(15, 28)},
    12: {(4, 4): fish(0, 63)},
    17: {(5, 5): fish(0, 67)},
    20: {(7, 5): fish(13, 25)},
    22: {(5, 3): fish(1, 18)},
    61: {(6, 6): fish(0, 68)},
    63: {(6, 4): fish(0, 90)},
    100: {(7, 6): fish(17, 53)},
    102: {(1, 8): fish(21), (4, 0): fish(22)},
    117: {(4, 7): fish(11, 35)},
}


def has_run(layout):
    roles = [[f & 0xff for f in column] for column in layout]
    for u in range(U):
        for v in range(V):
            r = roles[u][v]
            if r and ((u + 2 < U and roles[u + 1][v] == r == roles[u + 2][v])
                      or (v + 2 < V and roles[u][v + 1] == r == roles[u][v + 2])):
                return True
    return False


def guide_layout(level, roles):
    layout = [[(u + 2 * v) % roles + 1 for v in range(V)] for u in range(U)]
    for (u, v), value in GUIDES[level].items():
        layout[u][v] = value
    for u in range(U):
        for v in range(V):
            shift = 0
            while has_run(layout) and (u, v) not in GUIDES[level] and shift < roles:
                layout[u][v] = layout[u][v] % roles + 1
                shift += 1
    assert not has_run(layout), level
    return layout


def level_data(level, mode, flags, transfer, place):
    cells = [[0] * V for _ in range(U)]
    layout = [[0] * V for _ in range(U)]
    roles = 5 if level <= 20 else 6
    moves = 25 if level <= 40 else 30
    goals = []

    def put(u, v, value):
        if layout[u][v] == 0 and cells[u][v] != -1:
            layout[u][v] = value

    if level % 7 == 0 and not transfer:
        for u, v in ((0, 0), (7, 0), (0, 8), (7, 8)):
            cells[u][v] = -1
    if level % 9 == 0:
        cells[0][4] |= ABOVE_WALL
        cells[1][4] |= ABOVE_WALL
        cells[3][2] |= RIGHT_WALL
        cells[3][3] |= RIGHT_WALL
    for i in range(0, len(transfer) - 3, 4):
        u1, v1, u2, v2 = transfer[i:i + 4]
        cells[u1][v1] |= DOWN_TRANSFER
        cells[u2][v2] |= UP_TRANSFER

    for (u, v), value in GUIDE_OBJECTS.get(level, {}).items():
        put(u, v, value)
    guided = level in GUIDE_OBJECTS

    if mode == 'FindHome':
        if not guided:
            put(3, 8, fish(15, 28))
        goals.append((15, 2))
    elif mode == 'SharkHorizontal':
        goals.append((13, 2))
    elif mode == 'Defense':
        for u in (place or [2, 5])[:2]:
            put(u, 8, fish(13, 23))
        goals.append((13, 2))
    elif mode == 'CuttleFish':
        goals.append((17, 2))
    elif mode == 'Torpedo':
        if not guided:
            put((place or [3])[0], 8, fish(11, 35))
        goals.append((11, 2))
    elif mode == 'KisingFish':
        for u, v in ((1, 7), (6, 7)):
            put(u, v, fish(21))
        # One blue fish for each red one: a blue one drawn with no red one left has none to meet.
        for u, v in ((2, 4), (5, 4)):
            put(u, v, fish(22))
        goals.append((9, 2))

    if flags & POISON:
        for u, v in ((2, 3), (5, 3), (3, 5)):
            put(u, v, fish(0, 90))
        goals.append((19, 3))
    if flags & BOTTLE:
        for u, v in ((1, 5), (6, 5)):
            put(u, v, fish(0, 68))
        goals.append((4, 6))
    if flags & SHELL:
        for u, v in ((1, 1), (6, 1), (2, 6), (5, 6)):
            put(u, v, fish(0, 67))
        goals.append((12, 4))
    if flags & SEAWEED:
        for u, v in ((0, 1), (2, 0), (4, 1), (5, 0), (7, 1), (3, 2)):
            put(u, v, fish(0, 63))
        goals.append((14, 6))
    if flags & WALL:
        for u in range(2, 6):
            for v in range(2, 5):
                if cells[u][v] != -1:
                    cells[u][v] |= 2 if v == 3 else 1

    wanted = 2 if level <= 20 else 3 if level <= 80 else 4
    count = 12 + level // 20
    for role in range(1, roles + 1):
        if len(goals) >= wanted:
            break
        if role not in [g[0] for g in goals]:
            goals.append((role, count))
    goals = goals[:4]

    data = {'moves': moves, 'components': list(range(1, roles + 1)),
            'collect': [g[0] for g in goals], 'numbers': [g[1] for g in goals],
            'stars': [moves * 15, moves * 40, moves * 70]}
    if any(any(c) for c in cells):
        data['cells'] = cells
    if level in GUIDES:
        layout = guide_layout(level, roles)
    if any(any(f) for f in layout):
        data['predefined'] = True
        data['fish'] = layout
    return data


def hidden_level_data(index):
    layout = [[fish(0, 80 if (u + v + index) % 3 == 0 else 45) if v < 2 else 0 for v in range(V)] for u in range(U)]
    return {'moves': 30, 'components': [1, 2, 3, 4, 5], 'collect': [27, 28], 'numbers': [5, 5],
            'stars': [300, 800, 1500], 'predefined': True, 'fish': layout}


def main():
    modes, obstacles, transfers, places = rules()
    levels = {}
    for level in range(1, 161):
        levels[str(level)] = level_data(level, modes[level - 1], obstacles[level - 1], transfers.get(level, []),
                                        places.get(level))
    for index in range(7):
        levels[str(10000 + index)] = hidden_level_data(index)
    path = []
    for count in SECTION_LEVELS:
        section = []
        for j in range(count):
            row, column = divmod(j, 4)
            # Rows from y 540 down to 140, with the stars below: the map never shows its lowest 120 px.
            section += [50 + 110 * (3 - column if row % 2 else column), 540 - 80 * row]
        path.append(section)
    with open(PATH, 'w') as f:
        f.write(json.dumps({'path': path}, separators=(',', ':')) + '\n')
    with open(OUT, 'w') as f:
        f.write('{\n' + ',\n'.join('"%s": %s' % (k, json.dumps(v, separators=(',', ':'))) for k, v in levels.items())
                + '\n}\n')


if __name__ == '__main__':
    main()
