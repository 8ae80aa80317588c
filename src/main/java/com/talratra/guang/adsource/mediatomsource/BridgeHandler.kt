package com.talratra.guang.adsource.mediatomsource

import wendu.dsbridgex5.CompletionHandler

/** JS 桥异步方法的应答句柄（DSBridge 的 CompletionHandler<String>） */
typealias BridgeHandler = CompletionHandler<String>
