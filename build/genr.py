#!/usr/bin/env python3
"""Writes an R class per library package from its AAR's R.txt with the ids of the one aapt run
(as the Android Gradle plugin does), and full copies of the app's R for the app's own R packages.
Styleables get back the android: attributes that aapt (API 29) did not know, with their ids from android-all.
usage: genr.py APP_R_JAVA ANDROID_ATTRS_JAVAP OUT_DIR APP_PACKAGES(comma) AAR_DIR..."""
import os, re, sys

app_r, javap_out, out_dir, app_pkgs, aars = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4].split(','), sys.argv[5:]
src = open(app_r).read()

ids = {}
typ = None
for line in src.splitlines():
    m = re.match(r'\s*public static final class (\w+) \{', line)
    if m:
        typ = m.group(1); continue
    m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-fA-F]+);', line)
    if m:
        ids[(typ, m.group(1))] = int(m.group(2), 16)

android_attrs = {}
for line in open(javap_out):
    m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
    if m:
        android_attrs[m.group(1)] = int(m.group(2))


def attr_id(name):
    if name.startswith('android_'):
        return android_attrs.get(name[8:])
    return ids.get(('attr', name))


for pkg in app_pkgs:
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(re.sub(r'^package [\w.]+;', 'package %s;' % pkg, src, count=1, flags=re.M))

done = set(app_pkgs)
for aar in aars:
    rtxt = os.path.join(aar, 'R.txt')
    man = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.exists(rtxt) or not os.path.exists(man) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([\w.]+)"', open(man).read()).group(1)
    if pkg in done:
        continue
    done.add(pkg)
    classes = {}
    styleable = None
    for line in open(rtxt):
        parts = line.split()
        if len(parts) < 3:
            continue
        if parts[0] == 'int[]':
            styleable = [parts[2], []]
            classes.setdefault('styleable', []).append(styleable)
        elif parts[1] == 'styleable':
            if styleable and parts[2].startswith(styleable[0] + '_'):
                styleable[1].append(parts[2][len(styleable[0]) + 1:])
        else:
            v = ids.get((parts[1], parts[2]))
            if v is not None:
                classes.setdefault(parts[1], []).append('    public static int %s = 0x%08x;' % (parts[2], v))
    body = []
    for t, members in sorted(classes.items()):
        if t == 'styleable':
            lines = []
            for name, children in members:
                known = sorted((attr_id(c), c) for c in children if attr_id(c) is not None)
                lines.append('    public static int[] %s = { %s };' % (name, ', '.join('0x%08x' % i for i, _ in known)))
                lines += ['    public static int %s_%s = %d;' % (name, c, n) for n, (_, c) in enumerate(known)]
            members = lines
        body.append('  public static final class %s {\n%s\n  }' % (t, '\n'.join(members)))
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(body)))
