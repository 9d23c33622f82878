#!/usr/bin/env python3
"""Copies classes out of the android-all jar with hidden platform methods removed, for javac only.

android-all holds the platform's @hide methods, which the SDK that the app was written against
does not show; a few of them clash with the app's own methods (MyApplication.getUser()).
Usage: strip_hidden.py ANDROID_ALL_JAR OUT_DIR class/Name.method ...
"""
import os, struct, sys, zipfile

def strip(data, names):
    pos = 10
    count = struct.unpack('>H', data[8:10])[0]
    pool = [None] * count
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            pool[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        else:
            raise ValueError('constant tag %d' % tag)
        i += 1
    pos += 6
    interfaces = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2 + 2 * interfaces

    def members(pos):
        n = struct.unpack('>H', data[pos:pos + 2])[0]
        pos += 2
        spans = []
        for _ in range(n):
            start = pos
            name = pool[struct.unpack('>H', data[pos + 2:pos + 4])[0]]
            attrs = struct.unpack('>H', data[pos + 6:pos + 8])[0]
            pos += 8
            for _ in range(attrs):
                pos += 6 + struct.unpack('>I', data[pos + 2:pos + 6])[0]
            spans.append((start, pos, name))
        return pos, spans

    pos, _ = members(pos)
    methods_at = pos
    end, spans = members(pos)
    kept = [s for s in spans if s[2] not in names]
    body = b''.join(data[a:b] for a, b, _ in kept)
    return data[:methods_at] + struct.pack('>H', len(kept)) + body + data[end:]

jar, out = sys.argv[1], sys.argv[2]
wanted = {}
for spec in sys.argv[3:]:
    cls, method = spec.rsplit('.', 1)
    wanted.setdefault(cls, set()).add(method)
with zipfile.ZipFile(jar) as z:
    for cls, names in wanted.items():
        path = os.path.join(out, cls + '.class')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(strip(z.read(cls + '.class'), names))
