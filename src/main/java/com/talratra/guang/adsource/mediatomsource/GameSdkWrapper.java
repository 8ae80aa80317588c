/*
 * Exposes one process-wide facade over GameBusinessSdk through a lazily created singleton. For the
 * main process init() builds the SDK config, and for the game process initGameProcess() builds a
 * DebugConfig; both derive their debug and test-app-id switches from AppLifecycleHelper. The
 * remaining methods forward single calls, some under different names, to GameBusinessSdk.INSTANCE.
 * The initialized flag is only a stored value that changes through setInitialized, never through
 * init().
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Application;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ThreadUtils;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;

import org.greenrobot.eventbus.EventBus;

public class GameSdkWrapper {

    private boolean initialized = false;

    public static GameSdkWrapper getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(InitCallback initCallback) {
        GameBusinessSdk.INSTANCE.addObserver(initCallback);
    }

    /**
     * Returns the SDK's plugin version, not a lifecycle state.
     */
    public int getState() {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        return companion.getPluginVersion();
    }


    /**
     * Reports whether the SDK's game container is running. The RemoteException comes from that
     * call's declaration.
     */
    public boolean isGameReady() throws RemoteException {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        boolean containerRunning = companion.isContainerRunning();
        return containerRunning;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Application application) {


        // A flag code of 1 selects the production app id, and any other value, for example 0,
        // turns testAppId on.
        boolean isTestAppId = AppLifecycleHelper.getInstance().getFlagCode() != 1;
        boolean isDebug = AppLifecycleHelper.getInstance().isFlagEnabled();
        // The same debug switch enables both debug mode and logging. Channel, app id and key, both
        // process names and the bridge are all fixed here.
        final GameSdkConfig config = new GameSdkConfig.Builder()
                .debug(isDebug)
                .testAppId(isTestAppId)
                .logEnabled(isDebug)
                .channel(StringDecoder.decode(""))
                .appId(StringDecoder.decode(""))
                .appKey(StringDecoder.decode(""))
                .gameProcessName(StringDecoder.decode(""))
                .mainProcessName(StringDecoder.decode(""))
                .hostVersionCode(2039)
                .bridge(new GameBridgeImpl())
                .build();
        GameBusinessSdk.INSTANCE.init(application, config);
    }

    // 游戏进程初始化
    public void initGameProcess(Application application) {
        // Uses the same two flags as init(), with the debug flag passed to DebugConfig twice.
        boolean isTestAppId = AppLifecycleHelper.getInstance().getFlagCode() != 1;
        boolean isDebug = AppLifecycleHelper.getInstance().isFlagEnabled();
        DebugConfig debugConfig = new DebugConfig(isDebug, isTestAppId, isDebug);
        GameBusinessGameProcessSdk.INSTANCE.init(application, debugConfig);
    }

    public boolean isAvailable() {
        return GameBusinessSdk.INSTANCE.isBridgeConnected();
    }

    public void release() {
        GameBusinessSdk.INSTANCE.openResetActivity();
    }

    /**
     * This and the setters below each forward their arguments unchanged to an SDK notify call
     * whose name differs from the wrapper method's name.
     */
    public void setUserId(String gameId) {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyMessage(gameId);
    }

    public void setConfig(boolean configEnabled, String configData) {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyError(configEnabled, configData);
    }

    public void reportValue(double numericValue, String stringValue) {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyProgress(numericValue, stringValue);
    }

    public void setFlag(boolean flagEnabled, String userToken) {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyResult(flagEnabled, userToken);
    }

    public void setOptions(boolean flagA, boolean flagB, boolean flagC,boolean flagD, String info) {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyPlayerState(flagA, flagB, flagC, flagD, info);
    }

    /**
     * Note the order: newValue is passed first and key second.
     */
    public void setParams(@NonNull String newValue, @NonNull String key) {
        GameBusinessSdk.INSTANCE.sendToContainer(newValue, key);
    }

    public void reset() {
        GameBusinessSdk companion = GameBusinessSdk.INSTANCE;
        companion.notifyStarted();
    }

    /**
     * Calls the SDK's preInit, which takes only the application and no config.
     */
    public void start(Application app) {
        GameBusinessSdk.INSTANCE.preInit(app);
    }

    public void removeListener(InitCallback callback) {
        GameBusinessSdk.INSTANCE.removeObserver(callback);
    }

    /**
     * The EventBus post of a GameInfo happens on the calling thread, before the SDK call, which
     * ThreadUtils runs on the UI thread.
     */
    public void openGame(String gameId, String gameName) {
        EventBus.getDefault().post(new GameInfo(gameId, gameName));
        ThreadUtils.runOnUiThread(() -> {
            GameBusinessSdk.INSTANCE.sendToGame(gameId, gameName);

        });
    }

    /**
     * Follows the same order as openGame but forwards to the host through sendToHost.
     */
    public void sendEventOnUi(String eventType, String eventData) {
        EventBus.getDefault().post(new GameInfo(eventType, eventData));
        ThreadUtils.runOnUiThread(() -> {
            GameBusinessSdk.INSTANCE.sendToHost(eventType, eventData);

        });
    }

    public void setInitialized(boolean newState) {
        this.initialized = newState;
    }

    public void resumeGame() {
        GameBusinessSdk.INSTANCE.startServices();
    }

    public void setOption(String key, boolean value) {
        GameBusinessSdk.INSTANCE.configure(key, value);
    }



    private GameSdkWrapper() {

    }

    // 静态内部类单例
    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded. The JVM does this once, thread-safely, on
         * the first getInstance() call.
         */
        private static final GameSdkWrapper instance = new GameSdkWrapper();

        private SingletonHolder() {
        }

        public static GameSdkWrapper getInstance() {
            return instance;
        }
    }
}
