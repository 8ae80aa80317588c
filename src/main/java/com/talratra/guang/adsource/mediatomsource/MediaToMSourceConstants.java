/*
 * Holds string keys, URL templates and integer codes for one ad source, and produces its strings
 * through StringDecoder.decode when the class is initialized. Keys in the prefixed groups combine
 * a base prefix from getKeyPrefix() with decoded parts. The tag groups start from getPrimaryTag().
 * Both methods branch on AppContext.isAlternateEnvironment(). Fields are set top to bottom on
 * first use of the class, so derived fields depend on the base prefix fields above them. Composed
 * fields keep the environment seen at that moment, while the three methods re-check it on every
 * call.
 */
package com.talratra.guang.adsource.mediatomsource;

/**
 * Every member is static, so the class is only a holder and nothing in it reads instance state.
 */
public class MediaToMSourceConstants {

    /**
     * These two prefixes do not depend on the environment check and are not read by any method
     * shown here.
     */
    public static final String primaryPrefix = StringDecoder.decode("");
    public static final String secondaryPrefix = StringDecoder.decode("");

    // Base prefixes; getKeyPrefix() picks one of them
    public static final String keyPrefixA = StringDecoder.decode("");
    /**
     * These are not compile-time constants, because their values come from a method call, so they
     * are assigned in textual order during class initialization. They must stay above every field
     * that calls getKeyPrefix(). If a prefixed field were moved above them, getKeyPrefix() would
     * return null at that moment, and string concatenation would bake the text "null" into the
     * key.
     */
    public static final String keyPrefixB = StringDecoder.decode("");

    /**
     * Plain ad-source keys, decoded once with no environment prefix. Each is a separate constant,
     * so changing one does not affect the others.
     */
    public static final String adSourceKeyR = StringDecoder.decode("");
    public static final String adSourceKeyS = StringDecoder.decode("");
    public static final String adSourceKeyT = StringDecoder.decode("");
    public static final String adSourceKeyU = StringDecoder.decode("");
    public static final String adSourceKeyY = StringDecoder.decode("");
    public static final String adSourceKeyZ = StringDecoder.decode("");
    public static final String adSourceKeyA0 = StringDecoder.decode("");
    public static final String adSourceKeyB0 = StringDecoder.decode("");
    public static final String adSourceKeyC0 = StringDecoder.decode("");
    public static final String adSourceKeyH0 = StringDecoder.decode("");
    public static final String adSourceKeyI0 = StringDecoder.decode("");
    public static final String adSourceKeyJ0 = StringDecoder.decode("");
    public static final String adSourceKeyK0 = StringDecoder.decode("");
    public static final String adSourceKeyL0 = StringDecoder.decode("");
    public static final String adSourceKeyM0 = StringDecoder.decode("");
    public static final String adSourceKeyN0 = StringDecoder.decode("");
    public static final String adSourceKeyO0 = StringDecoder.decode("");
    public static final String adSourceKeyP0 = StringDecoder.decode("");
    public static final String adSourceKeyQ0 = StringDecoder.decode("");
    public static final String adSourceKeyR0 = StringDecoder.decode("");
    public static final String adSourceKeyS0 = StringDecoder.decode("");
    public static final String adSourceKeyT0 = StringDecoder.decode("");
    public static final String adSourceKeyU0 = StringDecoder.decode("");
    public static final String adSourceKeyV0 = StringDecoder.decode("");
    public static final String adSourceKeyW0 = StringDecoder.decode("");
    public static final String adSourceKeyX0 = StringDecoder.decode("");
    public static final String adSourceKeyY0 = StringDecoder.decode("");
    public static final String adSourceKeyZ0 = StringDecoder.decode("");
    public static final String adSourceKeyA1 = StringDecoder.decode("");
    public static final String adSourceKeyB1 = StringDecoder.decode("");
    public static final String adSourceKeyC1 = StringDecoder.decode("");
    public static final String adSourceKeyD1 = StringDecoder.decode("");
    public static final String adSourceKeyE1 = StringDecoder.decode("");
    public static final String adSourceKeyF1 = StringDecoder.decode("");
    public static final String adSourceKeyG1 = StringDecoder.decode("");
    public static final String adSourceKeyH1 = StringDecoder.decode("");
    public static final String adSourceKeyI1 = StringDecoder.decode("");
    public static final String adSourceKeyJ1 = StringDecoder.decode("");
    public static final String adSourceKeyK1 = StringDecoder.decode("");
    public static final String adSourceKeyL1 = StringDecoder.decode("");
    public static final String adSourceKeyM1 = StringDecoder.decode("");
    public static final String adSourceKeyN1 = StringDecoder.decode("");
    public static final String adSourceKeyO1 = StringDecoder.decode("");

    // Built on the environment-dependent key prefix
    public static final String prefixV = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Each key is the selected base prefix followed by two decoded parts; for example, in the
     * alternate environment prefixW is keyPrefixB plus its two parts. The choice is made once, at
     * class load. Flipping the environment afterwards does not change these fields, although
     * getKeyPrefix() would then return the other base.
     */
    public static final String prefixW = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixX = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixY = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixZ = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixA1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixB1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixC1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixD1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixE1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixF1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixG1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixH1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixI1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixJ1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixK1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");

    /**
     * These tags call getPrimaryTag() during initialization and keep whichever environment was
     * active then. They do not read keyPrefixA or keyPrefixB, so their position relative to those
     * fields does not matter.
     */
    public static final String primaryTagL = getPrimaryTag() + StringDecoder.decode("");
    public static final String primaryTagM = getPrimaryTag() + StringDecoder.decode("");
    public static final String primaryTagN = getPrimaryTag() + StringDecoder.decode("");
    /**
     * Same composition as the earlier prefixed group: base prefix plus two decoded parts, resolved
     * at class load.
     */
    public static final String prefixO1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixP1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixQ1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixR1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixS1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixT1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String prefixU1 = getKeyPrefix() + StringDecoder.decode("") + StringDecoder.decode("");

    /**
     * One decoded suffix is appended to the primary tag, resolved at class load in the same way as
     * primaryTagL through primaryTagN.
     */
    public static final String primaryTagV = getPrimaryTag() + StringDecoder.decode("");
    public static final String primaryTagW = getPrimaryTag() + StringDecoder.decode("");
    public static final String primaryTagX = getPrimaryTag() + StringDecoder.decode("");

    /**
     * Status flag values: 1 marks the active state and 0 the absent one.
     */
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_NONE = 0;

    /**
     * LIMIT_HIGH and LIMIT_MAX both hold 99, and LIMIT_ALT and LIMIT_EXTRA both hold 91. Code
     * comparing a value against one member of a pair therefore also matches the other.
     */
    public static final int LIMIT_HIGH = 99;
    public static final int LIMIT_MID = 90;
    public static final int LIMIT_ALT = 91;
    public static final int LIMIT_EXTRA = 91;
    public static final int LIMIT_MAX = 99;

    /**
     * Type codes run from 1 to 4 with no zero value, unlike the mode and kind codes below, which
     * reserve 0 for none.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;

    /**
     * Mode codes: 0 is the none value, and 1 and 2 select a mode.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Kind codes use the same 0, 1, 2 layout as the mode codes, with 0 as none.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;

    // URL templates of WanUtil's page openers and URL builders
    public static final String TIMED_PAGE_URL = StringDecoder.decode("");
    /**
     * Each template is decoded once at class load. None of them takes the environment-dependent
     * prefix, so they are the same in both environments.
     */
    public static final String VALUE_PAGE_URL = StringDecoder.decode("");
    public static final String REWARD_PAGE_URL = StringDecoder.decode("");
    public static final String SIGN_PAGE_URL = StringDecoder.decode("");
    public static final String GIFT_PAGE_URL = StringDecoder.decode("");
    public static final String CASH_PAGE_URL = StringDecoder.decode("");
    public static final String RED_PACKET_PAGE_URL = StringDecoder.decode("");
    public static final String PARAM_PAGE_URL = StringDecoder.decode("");
    public static final String HELP_PAGE_URL = StringDecoder.decode("");
    public static final String SERVICE_PAGE_URL = StringDecoder.decode("");
    public static final String PRIVACY_PAGE_URL = StringDecoder.decode("");
    public static final String DETAIL_PAGE_URL = StringDecoder.decode("");
    public static final String JSON_PARAMS_URL = StringDecoder.decode("");
    public static final String BASE_URL = StringDecoder.decode("");
    public static final String PAGE_URL = StringDecoder.decode("");
    public static final String SHARE_URL = StringDecoder.decode("");
    public static final String CUSTOM_URL = StringDecoder.decode("");
    public static final String COIN_PAGE_URL = StringDecoder.decode("");
    public static final String TASK_PAGE_URL = StringDecoder.decode("");
    public static final String INVITE_PAGE_URL = StringDecoder.decode("");
    public static final String RANK_PAGE_URL = StringDecoder.decode("");
    public static final String PROFILE_PAGE_URL = StringDecoder.decode("");
    public static final String ORDER_PAGE_URL = StringDecoder.decode("");
    public static final String MESSAGE_PAGE_URL = StringDecoder.decode("");
    public static final String ACTIVITY_CENTER_PAGE_URL = StringDecoder.decode("");

    /**
     * Decodes one of two strings on each call, taking the first when AppContext reports the
     * alternate environment. The result is not cached, so calls made after an environment change
     * get the other tag, unlike the primaryTag fields, which were fixed at class load.
     */
    public static String getPrimaryTag() {
        return AppContext.isAlternateEnvironment() ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    /**
     * Returns keyPrefixB in the alternate environment and keyPrefixA otherwise. It reads the
     * static fields directly, so while class initialization has not yet reached them it returns
     * null.
     */
    public static String getKeyPrefix() {
        return AppContext.isAlternateEnvironment() ? keyPrefixB : keyPrefixA;
    }

    /**
     * Chooses between two decoded strings with the same environment check as getPrimaryTag(),
     * decoding on every call. No field in this class is built from it.
     */
    public static String getFallbackTag() {
        return AppContext.isAlternateEnvironment() ? StringDecoder.decode("") : StringDecoder.decode("");
    }
}
