#!/usr/bin/env python3
"""Rewrites the res/ folders of the unpacked AARs (written for aapt2 and newer SDKs) so that
Debian's aapt (v1, framework API 29) can read them.
usage: fixres.py FRAMEWORK_PUBLIC_NAMES OUT_DIR AAR_DIR..."""
import os, re, sys, shutil
import xml.etree.ElementTree as ET

MAX_API = 29
NS = {'android': 'http://schemas.android.com/apk/res/android',
      'app': 'http://schemas.android.com/apk/res-auto',
      'tools': 'http://schemas.android.com/tools',
      'aapt': 'http://schemas.android.com/aapt'}
for k, v in NS.items():
    ET.register_namespace(k, v)
A = '{%s}' % NS['android']
AAPT_ATTR = '{%s}attr' % NS['aapt']

fw_public, out_root, aar_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
public = set(l.strip() for l in open(fw_public) if l.strip())
fw_attrs = {n.split('/', 1)[1] for n in public if n.startswith('android:attr/')}
fixes = 0


def keep_folder(name):
    quals = name.split('-')[1:]
    for q in quals:
        m = re.fullmatch(r'v(\d+)', q)
        if m and int(m.group(1)) > MAX_API:
            return False
        if re.fullmatch(r'[a-z]{2,3}', q) or q.startswith('b+') or re.fullmatch(r'r[A-Z]{2}', q):
            return False  # other languages: only the default strings are kept
    return True


def ref_ok(value):
    """A reference to a framework resource that API 29 does not have is dropped."""
    for m in re.finditer(r'[?@]\*?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)', value or ''):
        typ = m.group(1) or 'attr'
        if m.group(0).startswith('?') and not m.group(1):
            typ = 'attr'
        if 'android:%s/%s' % (typ, m.group(2)) not in public:
            return False
    return True


macros = {}


def collect_macros(path):
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        return
    for m in root.findall('macro'):
        macros[m.get('name')] = (m.text or '').strip()


def expand(value):
    for _ in range(5):
        if value and '@macro/' in value:
            value = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), value)
    return value


def fix_values(root):
    global fixes
    for m in root.findall('macro'):
        root.remove(m); fixes += 1
    for el in list(root):
        if el.tag == 'id' or (el.tag == 'item' and el.get('type') == 'id'):
            name = el.get('name'); root.remove(el)
            new = ET.SubElement(root, 'item', {'type': 'id', 'name': name}); fixes += 1
            continue
        if el.text and '@macro/' in el.text:
            el.text = expand(el.text); fixes += 1
        if el.tag == 'dimen' and el.text and el.text.strip().endswith('%'):
            el.tag = 'item'; el.set('type', 'dimen'); el.set('format', 'fraction'); fixes += 1
        if el.tag == 'declare-styleable':
            seen = set()
            for a in list(el):
                n = a.get('name')
                if n in seen:
                    el.remove(a); fixes += 1; continue
                seen.add(n)
                if n and n.startswith('android:'):
                    if n[8:] not in fw_attrs:
                        el.remove(a); fixes += 1; continue
                    if a.get('format') is not None:
                        del a.attrib['format']; fixes += 1
                    for c in list(a):
                        a.remove(c)
        if el.tag == 'style':
            for it in list(el):
                n = it.get('name') or ''
                if it.text and '@macro/' in it.text:
                    it.text = expand(it.text); fixes += 1
                if n.startswith('android:') and n[8:] not in fw_attrs:
                    el.remove(it); fixes += 1; continue
                if not ref_ok(it.text):
                    el.remove(it); fixes += 1
            if el.get('parent') and not ref_ok(el.get('parent')):
                del el.attrib['parent']; fixes += 1
        elif el.text and not ref_ok(el.text):
            root.remove(el); fixes += 1


def fix_xml(root, extra, base, folder):
    """Attributes that point at newer framework resources go; aapt2's inline <aapt:attr> become files."""
    global fixes
    counter = [0]

    def walk(el):
        global fixes
        for k in list(el.attrib):
            v = el.attrib[k]
            if '@macro/' in v:
                v = el.attrib[k] = expand(v); fixes += 1
            if k.startswith(A) and k[len(A):] not in fw_attrs:
                del el.attrib[k]; fixes += 1; continue
            if not ref_ok(v):
                del el.attrib[k]; fixes += 1; continue
            if v.startswith('@id/'):
                el.attrib[k] = '@+id/' + v[4:]; fixes += 1
        for c in list(el):
            if c.tag == AAPT_ATTR:
                counter[0] += 1
                name = '%s__%d' % (base, counter[0])
                inner = list(c)[0]
                sub = ET.ElementTree(inner)
                walk(inner)
                extra.append((folder, name + '.xml', sub))
                el.remove(c)
                attr = c.get('name')
                if ':' in attr:
                    prefix, local = attr.split(':', 1)
                    attr = '{%s}%s' % (NS[prefix], local)
                el.set(attr, '@%s/%s' % (folder.split('-')[0], name)); fixes += 1
            else:
                walk(c)
    walk(root)


for aar in aar_dirs:
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res):
        continue
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res, folder)):
                collect_macros(os.path.join(res, folder, f))

for aar in aar_dirs:
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res) or not any(os.scandir(res)):
        continue
    out = os.path.join(out_root, os.path.basename(aar.rstrip('/')))
    shutil.rmtree(out, ignore_errors=True)
    for folder in sorted(os.listdir(res)):
        if not keep_folder(folder):
            continue
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        for f in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(src, dst); continue
            tree = ET.parse(src)
            root = tree.getroot()
            extra = []
            if folder.startswith('values'):
                fix_values(root)
            else:
                fix_xml(root, extra, f[:-4], folder)
            tree.write(dst, encoding='utf-8', xml_declaration=True)
            for fold, name, sub in extra:
                os.makedirs(os.path.join(out, fold), exist_ok=True)
                sub.write(os.path.join(out, fold, name), encoding='utf-8', xml_declaration=True)
print('fixres: %d fixes' % fixes)
