#!/usr/bin/env python3
# Placeholder art: writes the app's mipmaps as small PNG files, one plain solid shape each
# (no drawn or fetched artwork). Colours tell meanings apart: merchant red, hotel blue, grey for
# an unselected state. Also the order sound (res/raw/order.wav), a short plain tone.
# Run from anywhere: python3 build/placeholders.py
import math
import os
import struct
import wave
import zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'mipmap-xhdpi')

RED = (224, 57, 62)
BLUE = (47, 111, 228)
GREY = (170, 170, 170)
LIGHT = (221, 221, 221)
WHITE = (255, 255, 255)
DARK = (51, 51, 51)
GREEN = (46, 158, 79)
ORANGE = (255, 140, 0)
GOLD = (212, 160, 23)
PURPLE = (142, 68, 173)
ALIPAY = (22, 119, 255)
WECHAT = (9, 187, 7)


def write_png(path, size, rgb, inside):
    """Writes a size x size RGBA PNG; a pixel is rgb where inside(u, v) holds (u, v in 0..1)."""
    rows = []
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            hits = 0
            for sy in (0.25, 0.75):
                for sx in (0.25, 0.75):
                    if inside((x + sx) / size, (y + sy) / size):
                        hits += 1
            row += bytes(rgb) + bytes([hits * 255 // 4])
        rows.append(bytes(row))
    raw = b''.join(rows)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    with open(path, 'wb') as f:
        f.write(png)


def circle(cx, cy, r):
    return lambda u, v: (u - cx) ** 2 + (v - cy) ** 2 <= r * r


def ring(cx, cy, r, w):
    return lambda u, v: (r - w) ** 2 <= (u - cx) ** 2 + (v - cy) ** 2 <= r * r


def rect(x0, y0, x1, y1, rad=0.0):
    def f(u, v):
        if not (x0 <= u <= x1 and y0 <= v <= y1):
            return False
        cx = min(max(u, x0 + rad), x1 - rad)
        cy = min(max(v, y0 + rad), y1 - rad)
        return (u - cx) ** 2 + (v - cy) ** 2 <= rad * rad
    return f


def frame(x0, y0, x1, y1, w):
    outer, inner = rect(x0, y0, x1, y1), rect(x0 + w, y0 + w, x1 - w, y1 - w)
    return lambda u, v: outer(u, v) and not inner(u, v)


def polygon(*pts):
    def f(u, v):
        n, c = len(pts), False
        for i in range(n):
            (xa, ya), (xb, yb) = pts[i], pts[(i + 1) % n]
            if (ya > v) != (yb > v) and u < (xb - xa) * (v - ya) / (yb - ya) + xa:
                c = not c
        return c
    return f


def union(*fs):
    return lambda u, v: any(f(u, v) for f in fs)


# one shape per meaning
HOUSE = union(polygon((0.5, 0.12), (0.9, 0.48), (0.1, 0.48)), rect(0.22, 0.46, 0.78, 0.88))
BUBBLE = union(rect(0.1, 0.18, 0.9, 0.7, 0.12), polygon((0.28, 0.66), (0.5, 0.66), (0.26, 0.88)))
PERSON = union(circle(0.5, 0.32, 0.18), polygon((0.14, 0.9), (0.3, 0.56), (0.7, 0.56), (0.86, 0.9)))
SHEET = union(rect(0.2, 0.1, 0.8, 0.9, 0.06))
DOTS = union(rect(0.14, 0.14, 0.44, 0.44, 0.05), rect(0.56, 0.14, 0.86, 0.44, 0.05),
             rect(0.14, 0.56, 0.44, 0.86, 0.05), rect(0.56, 0.56, 0.86, 0.86, 0.05))
CHEVRON = polygon((0.62, 0.16), (0.72, 0.26), (0.48, 0.5), (0.72, 0.74), (0.62, 0.84), (0.28, 0.5))
BACKSPACE = polygon((0.06, 0.5), (0.3, 0.22), (0.94, 0.22), (0.94, 0.78), (0.3, 0.78))
CHECK = polygon((0.1, 0.52), (0.22, 0.4), (0.4, 0.58), (0.78, 0.2), (0.9, 0.32), (0.4, 0.82))
DISC = circle(0.5, 0.5, 0.46)
SQUARE = rect(0.08, 0.08, 0.92, 0.92, 0.18)

ICONS = [
    # name, size in px (xhdpi: half in dp), colour, shape
    ('ic_launcher', 96, RED, SQUARE),
    ('zwt', 96, LIGHT, rect(0, 0, 1, 1)),
    ('tx', 96, GREY, DISC),
    ('back', 48, DARK, CHEVRON),
    ('back_white', 48, WHITE, CHEVRON),
    ('circle_1', 16, RED, DISC),
    ('circle_2', 16, LIGHT, DISC),
    # merchant bottom navigation: off grey, on red
    ('home', 56, GREY, HOUSE), ('home_c', 56, RED, HOUSE),
    ('me', 56, GREY, BUBBLE), ('me_c', 56, RED, BUBBLE),
    ('my', 56, GREY, PERSON), ('my_c', 56, RED, PERSON),
    ('home_y', 56, GREY, DOTS), ('home_y1', 56, RED, DOTS),
    # hotel bottom navigation: off grey, on blue
    ('home2', 56, GREY, HOUSE), ('home_1', 56, BLUE, HOUSE),
    ('dd', 56, GREY, SHEET), ('dd_1', 56, BLUE, SHEET),
    ('me2', 56, GREY, BUBBLE), ('me_1', 56, BLUE, BUBBLE),
    ('my2', 56, GREY, PERSON), ('my_1', 56, BLUE, PERSON),
    # pay keypad
    ('deleteicon', 56, DARK, BACKSPACE),
    ('entericon', 56, GREEN, CHECK),
    # agreement check box: unchecked grey frame, checked red square
    ('k1', 40, GREY, frame(0.1, 0.1, 0.9, 0.9, 0.1)),
    ('k2', 40, RED, rect(0.1, 0.1, 0.9, 0.9, 0.1)),
    # login type tab: selected red dot in a ring, unselected grey ring
    ('zcb2', 40, RED, union(ring(0.5, 0.5, 0.45, 0.1), circle(0.5, 0.5, 0.22))),
    ('zzcb1', 40, GREY, ring(0.5, 0.5, 0.45, 0.1)),
    # income row: 1 Alipay, 2 WeChat, 0 other
    ('ny_b1', 64, ALIPAY, DISC),
    ('ny_b2', 64, WECHAT, DISC),
    ('ny_b3', 64, ORANGE, DISC),
    # withdraw result: merchant red, hotel blue
    ('tb1', 128, RED, union(ring(0.5, 0.5, 0.46, 0.08), CHECK)),
    ('tb2', 128, BLUE, union(ring(0.5, 0.5, 0.46, 0.08), CHECK)),
    # wallet grids (arrays myaccicon_array / myaccicon_array2)
    ('acc_tx', 72, RED, SQUARE),
    ('acc_hx', 72, ORANGE, SQUARE),
    ('acc_zjmx', 72, BLUE, SQUARE),
    ('acc_jmmx', 72, GOLD, SQUARE),
    ('acc_card', 72, GREEN, SQUARE),
    ('acc_srtj', 72, PURPLE, SQUARE),
]

if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    for name, size, colour, shape in ICONS:
        write_png(os.path.join(OUT, name + '.png'), size, colour, shape)
    print('wrote %d placeholders to %s' % (len(ICONS), os.path.normpath(OUT)))
    # 0.4 s of an 880 Hz tone, 8 kHz mono 8-bit
    with wave.open(os.path.join(OUT, '..', 'raw', 'order.wav'), 'wb') as tone:
        tone.setparams((1, 1, 8000, 0, 'NONE', 'not compressed'))
        tone.writeframes(bytes(128 + int(100 * math.sin(2 * math.pi * 880 * i / 8000)) for i in range(3200)))
