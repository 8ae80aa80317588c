/*
 * Holds compile-time constants with no behaviour: 26 Strings paramA to paramZ, 29 String keys in
 * the keyA0 to keyZ group, one boolean debugFlag and one int codeNumber. All are static final and
 * initialised with literals, so javac inlines their values into every class that reads them.
 * Editing a value therefore takes effect only after the dependent classes are recompiled too. The
 * class is final and declares no methods.
 */
package com.talratra.guang.adsource.mediatomsource;

/**
 * 应用全局常量配置类
 */
public final class BuildConstants {

    public static final String paramA = "";
    public static final String paramB = "";
    public static final String paramC = "";
    public static final String paramD = "";
    public static final String paramE = "";
    public static final String paramF = "";
    public static final String paramG = "";
    public static final String paramH = "";
    public static final String paramI = "";
    public static final String paramJ = "";
    public static final String paramK = "";
    public static final String paramL = "";
    public static final String paramM = "";
    public static final String paramN = "";
    public static final String paramO = "";
    public static final String paramP = "";
    public static final String paramQ = "";
    public static final String paramR = "";
    public static final String paramS = "";
    public static final String paramT = "";
    public static final String paramU = "";
    public static final String paramV = "";
    public static final String paramW = "";
    public static final String paramX = "";
    public static final String paramY = "";
    public static final String paramZ = "";

    /**
     * Being a constant false, any code guarded by an if on this flag is left out of the compiled
     * class by javac.
     */
    public static final boolean debugFlag = false;

    /**
     * The key names mix letter-only and letter-plus-0 forms; each is a separate constant, inlined
     * like the params above.
     */
    public static final String keyA0 = "";
    public static final String keyB = "";
    public static final String keyB0 = "";
    public static final String keyC = "";
    public static final String keyC0 = "";
    public static final String keyD = "";
    public static final String keyD0 = "";

    /**
     * The only int constant here; callers receive this literal inlined at compile time.
     */
    public static final int codeNumber = 2039;

    public static final String keyE0 = "";
    public static final String keyF = "";
    public static final String keyG = "";
    public static final String keyH = "";
    public static final String keyI = "";
    public static final String keyJ = "";
    public static final String keyK = "";
    public static final String keyL = "";
    public static final String keyM = "";
    public static final String keyN = "";
    public static final String keyO = "";
    public static final String keyP = "";
    public static final String keyQ = "";
    public static final String keyR = "";
    public static final String keyS = "";
    public static final String keyT = "";
    public static final String keyU = "";
    public static final String keyV = "";
    public static final String keyW = "";
    public static final String keyX = "";
    public static final String keyY = "";
    public static final String keyZ = "";
}
