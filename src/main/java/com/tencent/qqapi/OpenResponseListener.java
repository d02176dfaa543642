/*
 * Callback passed to QQApi.handleIntent to receive the resulting ApiResponse.
 */
package com.tencent.qqapi;

import com.tencent.qq.open.model.message.ApiResponse;

public abstract interface OpenResponseListener
{
  public abstract void onOpenResponse(ApiResponse response);
}
