// Stands in for the WeChat Open SDK's BaseResp (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * WeChat's answer to a request, as WeChat puts it into the intent it sends the app.
 */
public abstract class BaseResp {

    /** Answer codes. */
    public interface ErrCode {
        /**
         * Only two codes here; the SDK also defines others, such as ERR_AUTH_DENIED.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
    }
}
