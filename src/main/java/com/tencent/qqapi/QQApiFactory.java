/*
 * Static factory for QQApi instances.
 */
package com.tencent.qqapi;

import android.content.Context;
import android.text.TextUtils;

public class QQApiFactory
{
  public static QQApi getInstance(Context context, String key)
  {
    QQApiImpl api = null;
    // Null context or empty key returns null; key is only checked.
    if ((context != null) && (!TextUtils.isEmpty(key)))
      api = new QQApiImpl(context);
    return api;
  }
}
