/*
 * Contract for executing ApiRequest objects, passing handled Intents to an OpenResponseListener,
 * and checking app installation and per-API support.
 */
package com.tencent.qqapi;

import android.content.Intent;
import com.tencent.qq.open.model.message.ApiRequest;

public abstract interface QQApi
{
  public abstract boolean execApi(ApiRequest request);

  public abstract boolean handleIntent(Intent intent, OpenResponseListener listener);

  public abstract boolean isMobileQQInstalled();

  public abstract boolean isMobileQQSupportApi(String apiName);
}
