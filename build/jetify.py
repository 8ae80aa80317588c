#!/usr/bin/env python3
"""Unpacks a jar like `unzip`, renaming in each .class the android.support classes it uses to their androidx
names (what Jetifier does for AARs built against the support library, e.g. SmartRefreshLayout 2.1.0).
usage: jetify.py JAR DEST_DIR"""
import os
import struct
import sys
import zipfile

# support-library class (or package prefix, ending in /) -> androidx name; the longest match wins
MAP = {
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/app/': 'androidx/fragment/app/',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/NestedScrollingChild': 'androidx/core/view/NestedScrollingChild',
    'android/support/v4/view/NestedScrollingParent': 'androidx/core/view/NestedScrollingParent',
    'android/support/v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
    'android/support/v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/animation/': 'androidx/interpolator/view/animation/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}
KEYS = sorted(MAP, key=len, reverse=True)
MARK = 'android/support/'


def rename(s):
    out, i = [], 0
    while True:
        j = s.find(MARK, i)
        if j < 0:
            out.append(s[i:])
            return ''.join(out)
        out.append(s[i:j])
        for k in KEYS:
            if s.startswith(k, j):
                out.append(MAP[k])
                i = j + len(k)
                break
        else:
            raise SystemExit('jetify: no androidx name for ' + s[j:j + 80])


def jetify_class(data):
    if MARK.encode() not in data:
        return data
    count = struct.unpack_from('>H', data, 8)[0]
    out, pos, idx = [data[:10]], 10, 1
    while idx < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from('>H', data, pos + 1)[0]
            # modified UTF-8: the class names here are ASCII, other text passes through unchanged
            raw = data[pos + 3:pos + 3 + n]
            if MARK.encode() in raw:
                raw = rename(raw.decode('latin-1')).encode('latin-1')
            out.append(bytes([1]) + struct.pack('>H', len(raw)) + raw)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
        idx += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


def main(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or name == 'META-INF/MANIFEST.MF' or name == 'module-info.class':
                continue
            data = z.read(info)
            if name.endswith('.class'):
                data = jetify_class(data)
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
