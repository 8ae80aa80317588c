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
    root = 'View'; fields = []; size = ''; parent = {}; fills = set()
    for t in toks:
        if t.startswith('root='): size = t[5:]; continue
        if t.startswith('fill='): fills.add(t[5:]); continue
        m = re.fullmatch(r'(\w+)(?::([\w=]+))?(?:@(\w+))?(?:<(\w+))?', t)
        f, typ, rid = m.group(1), m.group(2), m.group(3)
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
          '        return new %s((%s) rootView);' % (name, root), '    }', '}', '']
    open(os.path.join(jdir, name + '.java'), 'w').write('\n'.join(j))
    xroot = 'FrameLayout' if root == 'View' else FQN[root].replace('android.widget.', '')
    # root=fill: a ViewPager2 page, and a screen whose content is a pager or sits in a refresh or status layout, fills its parent;
    # root=wrap: an item of a horizontal list takes its own width
    types = {f: typ for f, typ, rid, inc in fields}
    def holds(f):
        # f is, or lies in, a refresh or status layout that it fills; a radio group only holds its buttons
        p = parent.get(f, f if f in parent.values() else None)
        return p is not None and types[p] != 'RadioGroup'
    fill = size == 'fill' or bool(fills) or any(holds(f) for f in types) or 'ViewPager2' in types.values()
    x = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Layout of %s: the bound views only. -->' % name,
         '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % xroot,
         '    android:layout_width="%s"' % ('wrap_content' if size == 'wrap' else 'match_parent'),
         '    android:layout_height="%s"%s' % ('match_parent' if fill else 'wrap_content', '>' if fields else ' />')]
    def emit(f, typ, rid, inc, pad):
        # a pager, a refresh or status layout with its content (f<parent in the spec), and that content fill their place
        full = typ == 'ViewPager2' or holds(f) or f in fills
        wh = 'android:layout_width="match_parent" android:layout_height="match_parent"' if full else \
            'android:layout_width="wrap_content" android:layout_height="wrap_content"'
        if inc:
            x.append(pad + '<include android:id="@+id/%s" layout="@layout/%s" />' % (rid, snake(inc[:-7])))
        elif typ == 'ViewStub':
            stub = {'guideItemGame': 'item_game', 'guideItemGameTiktok': 'item_game_tiktok'}[f]
            x.append(pad + '<ViewStub android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="wrap_content" android:layout="@layout/%s" />' % (rid, stub))
        else:
            tag = FQN[typ]
            if tag.startswith('android.widget.') or tag == 'android.view.View': tag = tag.rsplit('.', 1)[1]
            if typ == 'HomeBottomTabView':
                wh = 'android:layout_width="match_parent" android:layout_height="wrap_content" android:layout_gravity="bottom"'
            kids = [c for c in fields if parent.get(c[0]) == f]
            x.append(pad + '<%s android:id="@+id/%s" %s%s' % (tag, rid, wh, '>' if kids else ' />'))
            for c in kids: emit(*c, pad=pad + '    ')
            if kids: x.append(pad + '</%s>' % tag)
    for field in fields:
        if field[0] not in parent: emit(*field, pad='    ')
    if fields: x.append('</%s>' % xroot)
    open(os.path.join(ldir, layout + '.xml'), 'w').write('\n'.join(x) + '\n')
