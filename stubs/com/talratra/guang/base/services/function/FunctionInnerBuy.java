// Stand-in for the host's in-app purchase service (FunctionInnerBuy): no payment channel stands behind it, so
// every purchase answers unpaid: startBuy reports a PayError through the caller's failure callback at once.
package com.talratra.guang.base.services.function;

import android.app.Activity;

import com.talratra.guang.adsource.mediatomsource.PayError;

public class FunctionInnerBuy {

    /** Error code of a purchase that no payment channel can take. */
    public static final int ERROR_UNPAID = -1;

    public interface OnBuySuccess {
        void onSuccess(BuyResult result);
    }

    public interface OnBuyFailure {
        void onFailure(PayError error);
    }

    public void startBuy(Activity activity, int payMode, BuyParams params, OnBuySuccess onSuccess, OnBuyFailure onFailure) {
        onFailure.onFailure(new PayError(ERROR_UNPAID, "unpaid"));
    }

    public static class BuyParams {
        private String commodityId = "";
        private int commodityNum;
        private String extra = "";

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    public static class BuyResult {
        private final String orderId;

        public BuyResult(String orderId) {
            this.orderId = orderId;
        }

        public String orderId() {
            return orderId;
        }
    }
}
