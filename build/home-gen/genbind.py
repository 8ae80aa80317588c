#!/usr/bin/env python3
"""Writes the hand-made ViewBinding classes of the home area (package com.daltatix.yhyyb.databinding) and
their layouts (views with the bound ids only) from bindings.spec. usage: genbind.py REPO"""
import os, re, sys
repo = sys.argv[1]
FQN = {
 'View': 'android.view.View', 'TextView': 'android.widget.TextView', 'ImageView': 'android.widget.ImageView',
 'EditText': 'android.widget.EditText', 'FrameLayout': 'android.widget.FrameLayout', 'LinearLayout': 'android.widget.LinearLayout',
 'RadioButton': 'android.widget.RadioButton', 'RadioGroup': 'android.widget.RadioGroup', 'ProgressBar': 'android.widget.ProgressBar',
 'ViewStub': 'android.view.ViewStub', 'VideoView': 'android.widget.VideoView',
 'RecyclerView': 'androidx.recyclerview.widget.RecyclerView', 'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
 'Group': 'androidx.constraintlayout.widget.Group', 'ViewPager2': 'androidx.viewpager2.widget.ViewPager2',
 'CardView': 'androidx.cardview.widget.CardView', 'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
 'TabLayout': 'com.google.android.material.tabs.TabLayout', 'AppBarLayout': 'com.google.android.material.appbar.AppBarLayout',
 'SmartRefreshLayout': 'com.scwang.smart.refresh.layout.SmartRefreshLayout', 'LottieAnimationView': 'com.airbnb.lottie.LottieAnimationView',
 'Banner': 'com.youth.banner.Banner', 'FlexboxLayout': 'com.google.android.flexbox.FlexboxLayout',
 'GameScoreRatingBar': 'com.biz.base.widget.GameScoreRatingBar', 'StatusLayout': 'com.daltatix.yhyyb.views.StatusLayout',
 'HomeBottomTabView': 'com.daltatix.yhyyb.home.HomeBottomTabView', 'SpeedPassEnterView': 'com.daltatix.yhyyb.home.SpeedPassEnterView',
 'WelfareCenterEnterView': 'com.daltatix.yhyyb.home.WelfareCenterEnterView',
 'GameSearchHistoryView': 'com.daltatix.yhyyb.home.search.GameSearchHistoryView', 'GameSearchHotView': 'com.daltatix.yhyyb.home.search.GameSearchHotView',
 'GuildsFloatingActionButton': 'com.daltatix.yhyyb.home.outside_jump.guilds.GuildsFloatingActionButton',
 'OutsideJumpDownloadProgressView': 'com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDownloadProgressView',
 'EmbedGameWinningIdeaV2DialogFrame2MaskView': 'com.daltatix.yhyyb.home.EmbedGameWinningIdeaV2DialogFrame2MaskView',
 'GameBannerIndicator': 'com.daltatix.yhyyb.home.game_list_v2.GameBannerIndicator',
 'GradientColorView': 'com.daltatix.yhyyb.home.widget.GradientColorView', 'RoundColorView': 'com.daltatix.yhyyb.home.widget.RoundColorView',
 'GameAdFreeTimeTips': 'com.daltatix.yhyyb.game.bussiness.widget.GameAdFreeTimeTips',
}
def guess(f):
    rules = [('swipeRefreshLayout', 'SmartRefreshLayout'), ('statusLayout', 'StatusLayout'), ('gameScoreRatingBar', 'GameScoreRatingBar'),
             ('banner', 'Banner'), ('srl', 'SmartRefreshLayout'), ('vp', 'ViewPager2'), ('tv', 'TextView'), ('iv', 'ImageView'),
             ('rv', 'RecyclerView'), ('cl', 'ConstraintLayout'), ('fl', 'FrameLayout'), ('ll', 'LinearLayout'), ('tb', 'TabLayout'),
             ('et', 'EditText'), ('cd', 'CardView'), ('la', 'LottieAnimationView'), ('lottie', 'LottieAnimationView'), ('pb', 'ProgressBar'),
             ('bgSearch', 'RoundColorView'), ('bg', 'GradientColorView'), ('test', 'TextView')]
    for p, t in rules:
        if f == p or (f.startswith(p) and (f[len(p)].isupper() or f[len(p)].isdigit())):
            return t
    if re.fullmatch(r'v([A-Z0-9].*)?', f):
        return 'View'
    return 'View'
def snake(n):
    return re.sub(r'(?<=[a-z])(?=[A-Z0-9])|(?<=[0-9])(?=[A-Z])', '_', n).lower()
jdir = os.path.join(repo, 'src/main/java/com/daltatix/yhyyb/databinding'); os.makedirs(jdir, exist_ok=True)
ldir = os.path.join(repo, 'src/main/res/layout')
for line in open(os.path.join(os.path.dirname(__file__), 'bindings.spec')):
    line = line.split('#')[0].split()
    if not line: continue
    name, toks = line[0], line[1:]
    layout = snake(name[:-len('Binding')])
    root = 'View'; fields = []; size = ''; parent = {}; fills = set(); place = {}; art = {}; sizes = {}; words = {}
    for t in toks:
        if t.startswith('root='): size = t[5:]; continue
        if t.startswith('fill='): fills.add(t[5:]); continue
        m = re.fullmatch(r'(\w+)(?::([\w=]+))?(?:@(\w+))?(?:<(\w+))?([\^%])?(?:!([\w/]+))?(?:~(\w+),(\w+))?(?:\+(\w+))?', t)
        f, typ, rid = m.group(1), m.group(2), m.group(3)
        if m.group(5): place[f] = m.group(5)
        if m.group(6): art[f] = m.group(6)
        if m.group(7): sizes[f] = (m.group(7), m.group(8))
        if m.group(9): words[f] = m.group(9)
        if f == 'root': root = typ; continue
        inc = None
        if typ and typ.startswith('include='): inc = typ[8:]; typ = inc
        fields.append((f, typ or guess(f), rid or f, inc))
        if m.group(4): parent[f] = m.group(4)
    imports = {'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup', 'androidx.annotation.NonNull',
               'androidx.annotation.Nullable', 'androidx.viewbinding.ViewBinding', 'com.daltatix.yhyyb.R', FQN[root]}
    for f, typ, rid, inc in fields:
        if not inc: imports.add(FQN[typ])
    j = ['package com.daltatix.yhyyb.databinding;', '']
    j += ['import %s;' % i for i in sorted(imports)]
    j += ['', '/** ViewBinding of layout/%s. */' % layout, 'public final class %s implements ViewBinding {' % name,
          '    @NonNull', '    private final %s rootView;' % root]
    for f, typ, rid, inc in fields:
        j += ['', '    @NonNull', '    public final %s %s;' % (typ, f)]
    j += ['', '    private %s(@NonNull %s rootView) {' % (name, root), '        this.rootView = rootView;']
    for f, typ, rid, inc in fields:
        if inc:
            j.append('        this.%s = %s.bind(rootView.findViewById(R.id.%s));' % (f, inc, rid))
        else:
            j.append('        this.%s = rootView.findViewById(R.id.%s);' % (f, rid))
    j += ['    }', '', '    @Override', '    @NonNull', '    public %s getRoot() {' % root, '        return rootView;', '    }', '',
          '    @NonNull', '    public static %s inflate(@NonNull LayoutInflater inflater) {' % name,
          '        return inflate(inflater, null, false);', '    }', '',
          '    @NonNull', '    public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {' % name,
          '        return inflate(inflater, parent, parent != null);', '    }', '',
          '    @NonNull',
          '    public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % name,
          '        View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
          '        if (attachToParent) {', '            parent.addView(root);', '        }', '        return bind(root);', '    }', '',
          '    @NonNull', '    public static %s bind(@NonNull View rootView) {' % name,
          '        return new %s(%srootView);' % (name, '' if root == 'View' else '(%s) ' % root), '    }', '}', '']
    open(os.path.join(jdir, name + '.java'), 'w').write('\n'.join(j))
    # the layout: each view has a place of its own, one below another (a vertical LinearLayout; in a ConstraintLayout a
    # chain); a pager, refresh or status layout takes the rest of the height. Views the code floats over the page (^) lie
    # over it, backgrounds (%) behind it, in a FrameLayout root. root=fill: a ViewPager2 page, and a screen whose content
    # is a pager or sits in a refresh or status layout, fills its parent; root=wrap: an item of a horizontal list takes its
    # own width; root=scroll: a page taller than the screen scrolls
    types = {f: typ for f, typ, rid, inc in fields}
    def holds(f):
        # f is, or lies in, a refresh or status layout that it fills; a radio group only holds its buttons
        p = parent.get(f, f if f in parent.values() else None)
        return p is not None and types[p] != 'RadioGroup'
    fill = size == 'fill' or bool(fills) or any(holds(f) for f in types) or 'ViewPager2' in types.values()
    top = [c for c in fields if c[0] not in parent]
    flow = [c for c in top if place.get(c[0]) is None]
    layers = [c for c in top if place.get(c[0]) is not None]
    chain = root == 'ConstraintLayout'
    width = 'wrap_content' if size == 'wrap' else 'match_parent'
    height = 'match_parent' if fill else 'wrap_content'
    ns = ' xmlns:app="http://schemas.android.com/apk/res-auto"' if chain else ''
    if root != 'View':
        xroot, inner = FQN[root].replace('android.widget.', ''), None
    elif size == 'scroll':
        xroot, inner = 'ScrollView', 'LinearLayout'
    elif layers:
        xroot, inner = 'FrameLayout', 'LinearLayout'
    else:
        xroot, inner = 'LinearLayout', None
    x = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Layout of %s: the bound views only. -->' % name,
         '<%s xmlns:android="http://schemas.android.com/apk/res/android"%s' % (xroot, ns),
         '    android:layout_width="%s"' % width,
         '    android:layout_height="%s"%s%s' % (height, '' if inner or xroot != 'LinearLayout' else ' android:orientation="vertical"',
                                               '>' if fields else ' />')]
    def dim(v):
        return {'m': 'match_parent', 'w': 'wrap_content'}.get(v, v + 'dp')
    def emit(f, typ, rid, inc, pad, how, after=''):
        # how: 'flow' (one below another), 'chain' (a ConstraintLayout's chain, after view `after`), 'layer' or 'content'
        full = how == 'content' and holds(f)
        grow = how != 'content' and fill and (typ == 'ViewPager2' or holds(f) or f in fills)
        w, h = ('match_parent', 'match_parent') if full else ('match_parent', '0dp') if grow else \
            ('match_parent', 'wrap_content') if typ in ('EditText', 'RecyclerView', 'TabLayout', 'Banner') else ('wrap_content', 'wrap_content')
        if typ == 'HomeBottomTabView': w, h = 'match_parent', '56dp'
        if f in sizes: w, h = map(dim, sizes[f])
        a = ['android:layout_width="%s" android:layout_height="%s"' % (w, h)]
        if grow and how == 'flow': a.append('android:layout_weight="1"')
        if how == 'chain':
            a.append('app:layout_constraintStart_toStartOf="parent"')
            a.append('app:layout_constraintTop_toBottomOf="@id/%s"' % after if after else 'app:layout_constraintTop_toTopOf="parent"')
        if f in art:
            res = art[f] if '/' in art[f] else 'drawable/' + art[f]
            a.append('android:%s="@%s"' % ('src' if typ in ('ImageView', 'LottieAnimationView') else 'background', res))
            if typ == 'TextView': a.append('android:gravity="center"')
        if f in words: a.append('android:text="@string/%s"' % words[f])
        wh = ' '.join(a)
        if inc:
            x.append(pad + '<include android:id="@+id/%s" layout="@layout/%s" %s />' % (rid, snake(inc[:-7]), wh))
        elif typ == 'ViewStub':
            stub = {'guideItemGame': 'item_game', 'guideItemGameTiktok': 'item_game_tiktok'}[f]
            x.append(pad + '<ViewStub android:id="@+id/%s" %s android:layout="@layout/%s" />' % (rid, wh.replace('wrap_content', 'match_parent', 1), stub))
        else:
            tag = FQN[typ]
            if tag.startswith('android.widget.') or tag == 'android.view.View': tag = tag.rsplit('.', 1)[1]
            kids = [c for c in fields if parent.get(c[0]) == f]
            x.append(pad + '<%s android:id="@+id/%s" %s%s' % (tag, rid, wh, '>' if kids else ' />'))
            for c in kids: emit(*c, pad=pad + '    ', how='content')
            if kids: x.append(pad + '</%s>' % tag)
    pad = '    '
    for c in layers:
        if place[c[0]] == '%': emit(*c, pad=pad, how='layer')
    if inner:
        x.append(pad + '<%s android:layout_width="match_parent" android:layout_height="%s" android:orientation="vertical">'
                 % (inner, 'wrap_content' if size == 'scroll' else height))
        pad += '    '
    after = ''
    for c in flow:
        emit(*c, pad=pad, how='chain' if chain else 'flow', after=after)
        after = c[2]
    if inner:
        pad = pad[4:]
        x.append(pad + '</%s>' % inner)
    for c in layers:
        if place[c[0]] == '^': emit(*c, pad=pad, how='layer')
    if fields: x.append('</%s>' % xroot)
    open(os.path.join(ldir, layout + '.xml'), 'w').write('\n'.join(x) + '\n')
