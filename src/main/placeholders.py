#!/usr/bin/python3
"""Makes the placeholder assets under src/main/assets: the texture atlases (one solid shape per
region, buttons and titles with a word, glyph regions with their glyph), the backgrounds, the font
(a copy of the one in the gdx jar) and silent sounds. Needs Debian's python3-pil and
fonts-dejavu-core. Run it from anywhere; commit what it writes."""
import glob
import os
import re
import struct
import zipfile
import zlib

from PIL import Image, ImageDraw, ImageFont

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'assets', 'data')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
PAGE = 1024

# Fish colours by role 1..7; every other role takes a colour of its own from its number.
ROLE_COLOURS = [(230, 60, 60), (60, 120, 230), (60, 190, 80), (240, 200, 40), (170, 80, 210),
                (250, 140, 40), (40, 200, 210)]


def colour(name):
    h = zlib.crc32(name.encode()) & 0xffffff
    return (64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f))


def words(name):
    """'exit_yesDown' -> 'yes', 'levelSettingMusicOnUp' -> 'Music On'."""
    name = re.sub(r'(Down|Up|Btn)+$', '', name)
    name = re.sub(r'^(exit_|setting_|complete_|levelSetting|mainScreen_|limitedTimeOffer_|hint_)', '', name)
    return re.sub(r'(?<=[a-z])(?=[A-Z])|_', ' ', name).strip() or name


# (atlas, region, width, height, kind, text); kind: panel, button, glyph, round, blank
REGIONS = []


def add(atlas, names, size=(64, 64), kind='panel', text=None):
    for name in names.split(',') if isinstance(names, str) else names:
        REGIONS.append((atlas, name, size[0], size[1], kind, text if text is not None else words(name)))


def frames(atlas, name, count, size, kind, text=''):
    """An animation's regions: one name, indexed 0 to count - 1."""
    for i in range(count):
        add(atlas, name, size, kind, text)
        REGIONS[-1] += (i,)


def buttons(atlas, pairs, size=(120, 56)):
    for pair in pairs.split(','):
        add(atlas, [pair + 'Down', pair + 'Up'], size, 'button')


# memuAtlas: the menu and the loading letters
add('memuAtlas', 'L,O,A,D,I,N,G', (30, 40), 'glyph')
add('memuAtlas', 'dot', (14, 40), 'glyph', '.')
add('memuAtlas', 'mainScreen_background', (480, 800), 'panel', '')
add('memuAtlas', 'mainScreen_gameTitle', (360, 120), 'glyph', 'Fish Smasher')
buttons('memuAtlas', 'play', (180, 80))
buttons('memuAtlas', 'more', (160, 60))
buttons('memuAtlas', 'rate,credits', (90, 70))
buttons('memuAtlas', 'exit_yes,exit_moregames,exit_no', (100, 60))
add('memuAtlas', 'messageNumSmall', (24, 24), 'round', '')
add('memuAtlas', 'bubbleBig', (40, 40), 'round', '')
add('memuAtlas', 'bubbleSmall', (20, 20), 'round', '')
add('memuAtlas', 'mainScreen_turtle', (120, 90), 'round')
add('memuAtlas', 'mainScreen_yellowFish', (100, 60), 'round')
add('memuAtlas', 'exit_title', (300, 80), 'glyph', 'Exit?')
add('memuAtlas', 'pinkFish,redFish', (80, 56), 'round', '')

# levelUIAtlas: the level map, its top bar and its dialogs
PROPS = '5 Extra Moves,Fishing Nets,Shuffle,Free Switch,Colorful Fish,Fist,gift,Cleaner,Scissors,locked'
add('levelUIAtlas', PROPS, (70, 70), 'glyph')
add('levelUIAtlas', 'toolBG', (90, 90), 'panel', '')
add('levelUIAtlas', 'avatarBG', (50, 50), 'panel', '')
add('levelUIAtlas', 'defaultAvatar,toplistAvatarBG', (36, 36), 'round', '')
buttons('levelUIAtlas', 'buyBtn', (100, 40))
buttons('levelUIAtlas', 'dailyBonus', (70, 70))
buttons('levelUIAtlas', 'first,me', (80, 36))
buttons('levelUIAtlas', 'setting_home', (83, 60))
buttons('levelUIAtlas', 'settingBtn,nurseFishBtn', (73, 60))
for kind in 'Music,Alarm,Sound'.split(','):
    add('levelUIAtlas', ['levelSetting%sOff%s' % (kind, s) for s in ('Down', 'Up')], (73, 60), 'button', kind + ' off')
    add('levelUIAtlas', ['levelSetting%sOn%s' % (kind, s) for s in ('Down', 'Up')], (73, 60), 'button', kind + ' on')
add('levelUIAtlas', 'claimed,completed', (30, 30), 'glyph', 'v')
add('levelUIAtlas', 'complete_complete,complete_congratulation,complete_newHighScore,credits,dailyBonus,'
    'messages,receive lives,send lives,quitLevel,limitedTimeOffer_banner,limitedTimeOffer_title',
    (300, 70), 'glyph')
add('levelUIAtlas', 'complete_reward,complete_score,limitedTimeOffer_off', (120, 40), 'glyph')
add('levelUIAtlas', 'complete_sparkleGreen,complete_sparklePink,complete_sparkleWhite,complete_sparkleYellow,'
    'fourAnkleSparkle', (24, 24), 'round', '')
add('levelUIAtlas', 'limitedTimeofferLight,dailybonus_light ', (120, 120), 'round', '')
add('levelUIAtlas', 'limitedTimeOffer_line', (120, 6), 'panel', '')
add('levelUIAtlas', 'countDownBG', (90, 30), 'panel', '')
add('levelUIAtlas', 'countDownColon', (6, 16), 'glyph', ':')
add('levelUIAtlas', 'countDownLivePlus', (16, 16), 'glyph', '+')
add('levelUIAtlas', 'countDownFull', (60, 24), 'glyph', 'Full')
add('levelUIAtlas', 'currency_B', (10, 16), 'glyph', 'B')
add('levelUIAtlas', 'currency_K', (10, 16), 'glyph', 'K')
add('levelUIAtlas', 'currency_M', (10, 16), 'glyph', 'M')
add('levelUIAtlas', 'currency_dot', (8, 10), 'glyph', '.')
add('levelUIAtlas', 'level_comma', (8, 10), 'glyph', ',')
for digit in '1234567890':
    add('levelUIAtlas', 'levelNum' + digit, (12, 16), 'glyph', digit)
    add('levelUIAtlas', 'countDownNum' + digit, (9, 14), 'glyph', digit)
add('levelUIAtlas', 'dailybonus_checkedBG,dailybonus_uncheckedBG', (106, 110), 'panel', '')
add('levelUIAtlas', 'dailybonus_decorateFish,decorateHeart', (60, 50), 'round', '')
add('levelUIAtlas', 'reward,lives,perl,shell', (40, 40), 'round', '')
add('levelUIAtlas', ['shop_perl%d' % i for i in range(1, 7)] + ['shop_shell%d' % i for i in range(1, 7)],
    (60, 50), 'round', '')
add('levelUIAtlas', 'shop_adfree', (50, 30), 'glyph', 'ad free')
add('levelUIAtlas', 'fbChecked', (30, 30), 'glyph', 'v')
add('levelUIAtlas', 'fbUnchecked', (30, 30), 'panel', '')
add('levelUIAtlas', 'selectall', (60, 30), 'glyph', 'all')
add('levelUIAtlas', 'rectBG', (340, 70), 'panel', '')
add('levelUIAtlas', 'topNormal,scoreBG', (74, 26), 'panel', '')
add('levelUIAtlas', 'topFirst,topSecond,topThird', (30, 30), 'round')
add('levelUIAtlas', 'fPullDown', (40, 20), 'panel', '')
add('levelUIAtlas', 'pullUp,pullDown', (40, 20), 'glyph')
add('levelUIAtlas', 'mapcover', (200, 150), 'panel', '')
add('levelUIAtlas', 'mapCoverBig', (480, 400), 'panel', '')
for i in range(4):
    add('levelUIAtlas', 'hiddenLevelUp', (100, 100), 'round', str(i))
    REGIONS[-1] += (i,)

# the map: level markers, stars, the offer's button and the decorations
add('levelUIAtlas', 'levelLocked', (56, 56), 'round', '')
add('levelUIAtlas', 'levelUnlocked', (56, 56), 'round', '')
add('levelUIAtlas', 'levelCurrent', (56, 56), 'round', '')
add('levelUIAtlas', 'hiddenLevel', (70, 70), 'round', 'bonus')
add('levelUIAtlas', 'starAchieved', (80, 80), 'glyph', '*')
add('levelUIAtlas', 'starEmpty', (80, 80), 'round', '')
add('levelUIAtlas', 'starSmall', (18, 18), 'glyph', '*')
add('levelUIAtlas', 'limitedTimeOfferButton', (80, 80), 'round', 'offer')
add('levelUIAtlas', 'windmill', (90, 90), 'round', '')
add('levelUIAtlas', 'mapBubble,snowflake', (16, 16), 'round', '')
add('levelUIAtlas', 'toxic,smoke,ripple', (70, 40), 'round', '')
add('levelUIAtlas', 'seaGull', (50, 35), 'round', '')
add('levelUIAtlas', 'lantern', (30, 44), 'round', '')
add('levelUIAtlas', 'ghost', (40, 40), 'round', '')

# levelUIBGAtlas: the large dialog backgrounds
add('levelUIBGAtlas', 'playBackground', (460, 500), 'panel', '')
add('levelUIBGAtlas', 'bigPlayBackground', (460, 730), 'panel', '')
add('levelUIBGAtlas', 'commonHintBG', (440, 430), 'panel', '')
add('levelUIBGAtlas', 'complete_leveldata', (320, 130), 'panel', '')
add('levelUIBGAtlas', 'complete_sparkleBG', (200, 200), 'round', '')
add('levelUIBGAtlas', 'happy,setting_singleFish', (120, 100), 'round', '')
add('levelUIBGAtlas', 'limitedTimeOffer_gift', (120, 120), 'glyph', 'gift')
add('levelUIBGAtlas', 'propBackground', (400, 250), 'panel', '')
add('levelUIBGAtlas', 'quitLevel_description', (380, 80), 'glyph', 'Quit the level?')
add('levelUIBGAtlas', 'recordBG', (480, 120), 'panel', '')
add('levelUIBGAtlas', 'failed_cry', (120, 110), 'round', '')
add('levelUIBGAtlas', 'leftWing,rightWing', (40, 30), 'round', '')
add('levelUIBGAtlas', 'mapSection', (8, 8), 'blank')

# buttonAtlas
buttons('buttonAtlas', 'backToMap,buy,buySmall,claim,complete_next,invite,ok,receive,sendBtn,setting_cancel,'
        'setting_ok,share,shareFacebook')
buttons('buttonAtlas', 'clockClose,clockOpen,setting_musicOff,setting_musicOn,setting_soundOff,setting_soundOn',
        (102, 60))
buttons('buttonAtlas', 'close,exit', (50, 50))
buttons('buttonAtlas', 'retry,beginPlay,rateNow')
buttons('buttonAtlas', 'tabShell,tabPerl', (140, 50))

# gameUIAtlas: the game's heads-up display and hints
add('gameUIAtlas', PROPS, (70, 70), 'glyph')
add('gameUIAtlas', 'guideFishing Nets', (70, 70), 'glyph', 'Nets')
add('gameUIAtlas', 'toolBG', (90, 90), 'panel', '')
add('gameUIAtlas', 'accomplished', (30, 30), 'glyph', 'v')
add('gameUIAtlas', 'unaccomplished', (30, 30), 'glyph', 'x')
add('gameUIAtlas', 'completed', (30, 30), 'glyph', 'v')
add('gameUIAtlas', 'amazing,excellent,good,great,unbelievable,noMatch,bonus,goals,hint_outOfMoves,'
    'hint_sharkEatLittleFish,hint_torpedo', (260, 60), 'glyph')
add('gameUIAtlas', 'blank', (8, 8), 'blank')
add('gameUIAtlas', 'goalsBG', (440, 220), 'panel', '')
add('gameUIAtlas', 'doubleHitBlink,doubleHitWing', (20, 20), 'round', '')
add('gameUIAtlas', 'gameDecorateFishBody', (91, 100), 'round', '')
frames('gameUIAtlas', 'gameDecorateFishBlink', 6, (20, 14), 'round')
buttons('gameUIAtlas', 'exit', (50, 50))
buttons('gameUIAtlas', 'playon', (200, 60))
buttons('gameUIAtlas', 'setting', (70, 70))
buttons('gameUIAtlas', 'useSubmit', (120, 50))
add('gameUIAtlas', 'guideDialog', (300, 100), 'panel', '')
add('gameUIAtlas', 'guideFinger', (80, 60), 'round', '')
add('gameUIAtlas', 'guideNinePatch', (28, 28), 'panel', '')
add('gameUIAtlas', 'guideFish', (120, 100), 'round', '')
add('gameUIAtlas', ['hat%d' % i for i in range(1, 8)], (40, 24), 'round', '')
add('gameUIAtlas', 'moveLayer', (110, 100), 'panel', '')
add('gameUIAtlas', 'moves', (60, 20), 'glyph')
add('gameUIAtlas', ['moveBG%d' % i for i in range(12)], (70, 70), 'round', '')
for digit in '0123456789':
    add('gameUIAtlas', 'num' + digit, (12, 18), 'glyph', digit)
add('gameUIAtlas', 'ownnum,purcahse', (23, 23), 'round', '')
add('gameUIAtlas', 'perl,perlSmall', (30, 30), 'round', '')
add('gameUIAtlas', 'processPlant', (180, 50), 'panel', '')
add('gameUIAtlas', 'propTarget', (40, 40), 'glyph', 'v')
add('gameUIAtlas', 'propdecorate', (380, 90), 'panel', '')
add('gameUIAtlas', 'recoveryfish,recoveryTorpedo,repairhouse', (250, 80), 'glyph')
add('gameUIAtlas', 'useDescriptionArrow', (30, 30), 'glyph', 'v')
add('gameUIAtlas', ['targetFish%d' % i for i in range(1, 29)], (50, 50), 'round', '')
frames('gameUIAtlas', 'targetWrapper', 4, (90, 90), 'panel')

# effectAtlas
add('effectAtlas', 'levelDesign_border', (40, 40), 'panel', '')
add('effectAtlas', 'levelDesign_selected', (22, 22), 'glyph', 'v')
add('effectAtlas', 'levelDesign_unselected', (22, 22), 'panel', '')
add('effectAtlas', 'openTreasureChest', (100, 80), 'glyph', 'chest')
add('effectAtlas', 'treasureLight', (120, 120), 'round', '')
add('effectAtlas', 'perl,shell', (40, 40), 'round', '')

# fishAtlas: one fish a role
add('fishAtlas', ['fish%d' % i for i in range(1, 29)], (56, 56), 'round', '')
add('fishAtlas', 'kissingFish,boat1', (56, 56), 'round')
# marks of the fish types, drawn over the fish of the role; obstacles have no fish under them
for kind, text in ((1, '='), (2, '||'), (3, '*'), (4, 'all'), (16, '#'), (18, '#'), (21, '<3'), (22, '<3'),
                   (23, 'S'), (24, 's'), (25, 'S>'), (28, 'home'), (35, '3'), (36, '2'), (37, '1'), (53, 'C'),
                   (79, 'gift')):
    add('fishAtlas', 'type%d' % kind, (56, 56), 'glyph', text)
for kind, text in ((45, 'stone'), (80, 'STONE'), (63, 'weed'), (67, 'shell'), (68, 'bottle'), (90, 'poison')):
    add('fishAtlas', 'type%d' % kind, (56, 56), 'round', text)

# banners, the shark warning and the star bar of the game
add('gameUIAtlas', 'bonusTime,levelComplete', (260, 60), 'glyph')
add('gameUIAtlas', 'sharkAlarm', (448, 60), 'glyph', 'Shark!')
add('gameUIAtlas', 'starBar', (200, 14), 'panel', '')
add('gameUIAtlas', 'starFill', (8, 14), 'panel', '')
add('gameUIAtlas', 'starOff', (20, 20), 'round', '')
add('gameUIAtlas', 'starOn', (20, 20), 'glyph', '*')

# the cells of the board
add('gameUIAtlas', 'cell', (56, 56), 'panel', '')
add('gameUIAtlas', ['ply1', 'ply2', 'ply3'], (56, 56), 'glyph', 'ice')
add('gameUIAtlas', 'wallAbove', (56, 6), 'panel', '')
add('gameUIAtlas', 'wallRight', (6, 56), 'panel', '')
add('gameUIAtlas', 'portalIn', (56, 56), 'glyph', 'in')
add('gameUIAtlas', 'portalOut', (56, 56), 'glyph', 'out')


def paint(name, w, h, kind, text, role=None):
    image = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    draw = ImageDraw.Draw(image)
    fill = ROLE_COLOURS[role - 1] if role and role <= len(ROLE_COLOURS) else colour(name.rstrip('0123456789'))
    if kind == 'blank':
        draw.rectangle((0, 0, w - 1, h - 1), fill=(255, 255, 255, 255))
        return image
    if kind == 'button' and name.endswith('Down'):
        fill = tuple(c * 2 // 3 for c in fill)
    elif kind == 'button':
        fill = tuple(min(255, c + 60) for c in fill)
    if kind == 'round':
        draw.ellipse((0, 0, w - 1, h - 1), fill=fill + (255,))
    elif kind == 'glyph':
        fill = (255, 255, 255)
    else:
        draw.rectangle((0, 0, w - 1, h - 1), fill=fill + (255,))
    if text:
        size = h
        font = ImageFont.truetype(FONT, size)
        while size > 6 and (draw.textlength(text, font=font) > w - 2 or size > h * 0.8):
            size -= 1
            font = ImageFont.truetype(FONT, size)
        shade = (20, 20, 20, 255) if kind != 'glyph' else (255, 255, 255, 255)
        if kind == 'glyph':
            draw.text((w / 2 + 1, h / 2 + 1), text, font=font, fill=(20, 20, 20, 255), anchor='mm')
        draw.text((w / 2, h / 2), text, font=font, fill=shade, anchor='mm')
    return image


def write_atlas(atlas, regions):
    for old in glob.glob(os.path.join(ASSETS, atlas + '*.png')):
        os.remove(old)
    pages, lines = [], []
    x = y = row = 0
    page = None
    for region in sorted(regions, key=lambda r: (-r[3], r[1])):
        _, name, w, h, kind, text = region[:6]
        index = region[6] if len(region) > 6 else -1
        if page is None or x + w > PAGE:
            x, y, row = 0, y + row + 1, 0
        if page is None or y + h > PAGE:
            page = Image.new('RGBA', (PAGE, PAGE), (0, 0, 0, 0))
            pages.append(page)
            lines += ['', '%s%d.png' % (atlas, len(pages)), 'format: RGBA8888', 'filter: Nearest,Nearest',
                      'repeat: none']
            x = y = row = 0
        digits = re.match(r'^(fish|targetFish)(\d+)$', name)
        role = int(digits.group(2)) if digits else None
        page.paste(paint(name, w, h, kind, text, role), (x, y))
        lines += [name, '  rotate: false', '  xy: %d, %d' % (x, y), '  size: %d, %d' % (w, h),
                  '  orig: %d, %d' % (w, h), '  offset: 0, 0', '  index: %d' % index]
        x += w + 1
        row = max(row, h)
    for i, page in enumerate(pages):
        page.save(os.path.join(ASSETS, '%s%d.png' % (atlas, i + 1)), optimize=True)
    with open(os.path.join(ASSETS, atlas + '.atlas'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def silent_wav(path):
    samples = 800
    data = b'\x80' * samples
    header = b'RIFF' + struct.pack('<I', 36 + samples) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
    with open(path, 'wb') as f:
        f.write(header + b'data' + struct.pack('<I', samples) + data)


SOUNDS = ['s_buyitem', 's_obtain_shell_1', 's_cost_shell', 's_obtain_Pearl', 's_cost_pearl', 's_startMenu',
          's_star', 's_newscore', 'bonusTime', 'good', 'great', 'excelent', 'amazing', 'unbelievable',
          's_net_boat', 's_home_fish', 's_clickProp', 's_shuffle', 's_warn_shark', 's_warn_torpedo',
          's_click'] + ['s_eliminate%02d' % i for i in range(1, 9)]
MUSIC = ['seaWorld', 'gameScene']


def main():
    for folder in ('', 'background', 'sound', 'music'):
        os.makedirs(os.path.join(ASSETS, folder), exist_ok=True)
    for atlas in sorted(set(r[0] for r in REGIONS)):
        write_atlas(atlas, [r for r in REGIONS if r[0] == atlas])
    background = Image.new('RGBA', (512, 1024), (0, 0, 0, 255))
    ImageDraw.Draw(background).rectangle((0, 0, 479, 799), fill=(20, 60, 120, 255))
    background.save(os.path.join(ASSETS, 'background', 'bg5.png'), optimize=True)
    ImageDraw.Draw(background).rectangle((0, 0, 479, 799), fill=(10, 90, 110, 255))
    background.save(os.path.join(ASSETS, 'background', 'bg1.png'), optimize=True)
    jar = glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/0.9.9/gdx-0.9.9.jar'))[0]
    with zipfile.ZipFile(jar) as z:
        fnt = z.read('com/badlogic/gdx/utils/arial-15.fnt').decode().replace('file="arial-15.png"', 'file="fontScore.png"')
        open(os.path.join(ASSETS, 'fontScore.fnt'), 'w').write(fnt)
        open(os.path.join(ASSETS, 'fontScore.png'), 'wb').write(z.read('com/badlogic/gdx/utils/arial-15.png'))
    for name in SOUNDS:
        silent_wav(os.path.join(ASSETS, 'sound', name + '.wav'))
    for name in MUSIC:
        silent_wav(os.path.join(ASSETS, 'music', name + '.wav'))


if __name__ == '__main__':
    main()
