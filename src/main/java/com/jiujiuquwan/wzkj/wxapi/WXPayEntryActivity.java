/*
 * onCreate builds an IWXAPI with an app id from StringDecoder and has it parse the launching
 * intent, calling back into onReq or onResp. Both handlers ignore the payload and only finish, so
 * this activity does not read the payment result.
 */
package com.jiujiuquwan.wzkj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 微信 SDK 的支付回调页：把微信的应答交给 IWXAPI，收到后关闭 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, StringDecoder.decode("")).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
