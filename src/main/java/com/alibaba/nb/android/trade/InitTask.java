/*
 * Body of AliTradeSDK.asyncInit. It starts AlibabaSDK's own asynchronous init with an
 * InitResultListener and registers the SDK's service objects in AliTradeContext.serviceRegistry.
 * It then calls AliTradeContext.initData and installs URL filter and handler rules on the
 * interception configuration. run does not wait for AlibabaSDK's result; that result and the end
 * of run each queue an InitCompleteTask, and the caller's onSuccess fires only after both. The
 * callback object is shared by the listener and the completion task.
 */
package com.alibaba.nb.android.trade;

import com.alibaba.nb.android.trade.bridge.alipay.handler.impl.AliTradeAlipayHandlerAction;
import com.alibaba.nb.android.trade.bridge.alipay.handler.impl.AliTradePayOverrideHandler;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.alibaba.nb.android.trade.bridge.login.handler.AliTradeLoginHandlerAction;
import com.alibaba.nb.android.trade.bridge.login.handler.AliTradeLogoutHandlerAction;
import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.constants.AliTradeREUrlsConstants;
import com.alibaba.nb.android.trade.service.config.impl.AliTradeConfigServiceImpl;
import com.alibaba.nb.android.trade.uibridge.AliTradeService;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.alibaba.nb.android.trade.utils.d.a;
import com.alibaba.nb.android.trade.web.interception.base.f;
import com.alibaba.nb.android.trade.web.interception.base.filter.d;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfoBuilder;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeMatchInfo;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeAddCartRedirectHandlerAction;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeNativeItemDetailHandlerAction;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeNativeShopHandlerAction;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeTbopenHandlerAction;
import com.alibaba.nb.android.trade.web.register.AliTradeServiceRegistry;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ConfigManager;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.ui.bus.MatchInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class InitTask implements Runnable {
    final AliTradeInitCallback callback;

    InitTask(AliTradeInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        /**
         * 以下是开启子线程初始化的地方 初始化可以分为两步，一是需要同步保证AlibabaSDK初始化成功无误，二是可以扔给子线程去做
         */
        if (AliTradeContext.isDebugable()) {
            AlibabaSDK.turnOnDebug();// 开发阶段打开
        }
        // AlibabaSDK 固定使用线上环境
        ConfigManager.getInstance().setEnvironment(Environment.ONLINE);

        // run moves straight on to the registrations without waiting for this listener. The shared
        // initCounter is the only thing joining the two paths, so neither completion run may
        // assume the other has happened.
        AlibabaSDK.asyncInit(AliTradeContext.context, new InitResultListener(callback));

        a.b();

        // 服务注册
        AliTradeServiceRegistry serviceRegistry = AliTradeContext.serviceRegistry;
        // 注册base服务
        {
            // Two parameter maps are used. The nb.sdk.system.service map goes only to the bridge.a
            // and Alipay registrations below, and the $isv_scope$ map goes to every other service.
            Map systemSinglInstanceParams = Collections.singletonMap("nb.sdk.system.service",
                "true");

            final Map isvScopeParams = Collections.singletonMap("$isv_scope$",
                "true");
            {
                com.alibaba.nb.android.trade.service.b.a ati = com.alibaba.nb.android.trade.service.b.a.a_4;
                // Two objects are registered under the b.b class with the same params, this one
                // and the one below. InitCompleteTask and InitResultListener look b.b up with null
                // params.
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.service.b.b.class }, ati, isvScopeParams);
            }
            {
                com.alibaba.nb.android.trade.service.log.a.b ati = com.alibaba.nb.android.trade.service.log.a.b.a();
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.service.b.b.class }, ati, isvScopeParams);
            }

            // 注册config服务
            {
                AliTradeConfigServiceImpl ati = AliTradeConfigServiceImpl.getInstance();
                // The object returned by getInstance is what gets registered. AliTradeSDK's
                // setters and asyncInit's initConfigure also go through getInstance.
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.service.config.a_2.class }, ati, isvScopeParams);
            }

            {
                com.alibaba.nb.android.trade.service.a.a.a ati = com.alibaba.nb.android.trade.service.a.a.a.a();
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.service.a.a_2.class }, ati, isvScopeParams);
            }

            // 注册登录服务
            {
                AliTradeLoginService loginService = null;
                // The login service is registered only when isServiceAvliable returns true.
                // Otherwise AliTradeSDK.getService(AliTradeLoginService.class) gets whatever the
                // registry returns for a class it has never seen.
                if (com.alibaba.nb.android.trade.bridge.login.a.a.a.isServiceAvliable()) {
                    loginService = com.alibaba.nb.android.trade.bridge.login.a.a.a;
                }
                if (loginService != null) {
                    serviceRegistry.registerService(new Class[] {
                        AliTradeLoginService.class }, loginService, isvScopeParams);
                }
            }

            {
                // Registration happens only when the static b() check passes, and the object comes
                // from c().
                if (com.alibaba.nb.android.trade.bridge.a.a.a.b()) {
                    com.alibaba.nb.android.trade.bridge.a.a.a ati = com.alibaba.nb.android.trade.bridge.a.a.a.c();
                    serviceRegistry.registerService(new Class[] {
                        com.alibaba.nb.android.trade.bridge.a.a_2.class }, ati, systemSinglInstanceParams);
                }
            }
            // 注册alipayHander插件
            {
                // One check gates both Alipay registrations. The pay override handler is built
                // from AliTradeContext.TRADE_APLIPAY_URLS, and the second object comes from the
                // static b().
                if (com.alibaba.nb.android.trade.bridge.alipay.a.a.a()) {
                    {
                        AliTradePayOverrideHandler ati = new AliTradePayOverrideHandler(
                            AliTradeContext.TRADE_APLIPAY_URLS);
                        serviceRegistry.registerService(new Class[] {
                            com.alibaba.nb.android.trade.bridge.alipay.handler.a.class }, ati, systemSinglInstanceParams);
                    }
                    {
                        com.alibaba.nb.android.trade.bridge.alipay.a.a ati = com.alibaba.nb.android.trade.bridge.alipay.a.a.b();
                        serviceRegistry.registerService(new Class[] {
                            com.alibaba.nb.android.trade.bridge.alipay.a_2.class }, ati,
                            systemSinglInstanceParams);
                    }
                }
            }

            // 注册 service 服务
            {
                // isvScopeParams2 holds the same single entry as isvScopeParams. This lets
                // AliTradeSDK.getService(IAliTradeService.class) find the new AliTradeService with
                // its own equal map, just as it does for the login service.
                final Map isvScopeParams2 = Collections.singletonMap("$isv_scope$",
                    "true");
                AliTradeService ati = new AliTradeService();
                serviceRegistry.registerService(new Class[] {
                    IAliTradeService.class }, ati, isvScopeParams2);

            }
            {

                // Both web objects are created fresh on each run and registered under separate
                // classes with the $isv_scope$ map.
                com.alibaba.nb.android.trade.web.a.a.b ati = new com.alibaba.nb.android.trade.web.a.a.b();
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.web.a.a_2.class }, ati, isvScopeParams);

            }
            {

                com.alibaba.nb.android.trade.web.a.a.c ati = new com.alibaba.nb.android.trade.web.a.a.c();
                serviceRegistry.registerService(new Class[] {
                    com.alibaba.nb.android.trade.web.a.b.class }, ati, isvScopeParams);

            }

        }

        // 初始化参数
        AliTradeContext.initData();

        // 添加请求服务规则过滤器
        {
            // The filter is built through the d builder under the name addAllParamsFilter. It
            // pairs a scheme plus RE_ADD_PARAM_URLS pattern match with an updateParameter action
            // whose key, value and mode come from the params map. It is added to the object
            // returned by base.d.a(). By this point AliTradeContext.initData has already run,
            // after every service registration above.
            d filterInfoBuilder = d.a("addAllParamsFilter");
            filterInfoBuilder.a("addAllParamsUrlsStartMatches", "pattern",
                AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                AliTradeREUrlsConstants.RE_ADD_PARAM_URLS);
            filterInfoBuilder.a(new int[] {
                2, 1 });
            Map<String,String> params = new HashMap<String,String>();
            params.put("key", "addAllParams");
            params.put("value", "${ddAllParams}");
            params.put("mode", "addIfAbsent");
            filterInfoBuilder.a("addAllParams","updateParameter",params);
            com.alibaba.nb.android.trade.web.interception.base.d.a().a(filterInfoBuilder.a());
        }

        // 添加service和Handler 请求过滤器配置
        {
            // Each handler info pairs a named pattern match, made of a scheme set and a URL list
            // from AliTradeREUrlsConstants, with its action class. The action is stored as a class
            // name string rather than an instance, so the class is not created here.
            f defaultServiceInfo = com.alibaba.nb.android.trade.web.interception.base.d.a();

            // The login, logout and Alipay handlers match the HTTP and HTTPS schemes and, like
            // tbopen, are limited to scenario 2.
            AliTradeHandlerInfo loginHandlerInfo = AliTradeHandlerInfoBuilder
                .newHandlerInfo("loginHandler")
                .addMatchInfo("login",
                    "pattern",
                    AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_LOGIN_URLS)
                .setHandlerAction(AliTradeLoginHandlerAction.class.getName())
                .setHanlderScenarios(
                    new int[] { 2 }).getHandlerInfo();
            com.alibaba.nb.android.trade.web.interception.base.d.a().a(loginHandlerInfo);

            AliTradeHandlerInfo loginoutHandlerInfo = AliTradeHandlerInfoBuilder
                .newHandlerInfo("logoutHandler")
                .addMatchInfo("logout",
                    "pattern",
                    MatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_LOGOUT_URLS)
                .setHandlerAction(AliTradeLogoutHandlerAction.class.getName())
                .setHanlderScenarios(
                    new int[] { 2 }).getHandlerInfo();
            com.alibaba.nb.android.trade.web.interception.base.d.a().a(loginoutHandlerInfo);

            AliTradeHandlerInfo alipayHandlerInfo = AliTradeHandlerInfoBuilder
                .newHandlerInfo("alipayHandlerInfo")
                .addMatchInfo("alipay",
                    "pattern",
                    MatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_ALIPAY_URLS)
                .setHandlerAction(AliTradeAlipayHandlerAction.class.getName())
                .setHanlderScenarios(
                    new int[] { 2 }).getHandlerInfo();
            com.alibaba.nb.android.trade.web.interception.base.d.a().a(alipayHandlerInfo);

            // tbopen matches MatchInfo.TBOPEN_SCHEMA instead of the HTTP and HTTPS schemes.
            AliTradeHandlerInfo tbopenHandlerInfo = AliTradeHandlerInfoBuilder
                .newHandlerInfo("tbopenHandlerInfo")
                .addMatchInfo("tbopen",
                    "pattern",
                    MatchInfo.TBOPEN_SCHEMA,
                    AliTradeREUrlsConstants.RE_TBOPEN_URLS)
                .setHandlerAction(AliTradeTbopenHandlerAction.class.getName())
                .setHanlderScenarios(
                    new int[] { 2 }).getHandlerInfo();
            com.alibaba.nb.android.trade.web.interception.base.d.a().a(tbopenHandlerInfo);

            // Unlike the four handlers above, the add-cart handler sets no scenarios and is
            // flagged with setUIThread(true). It is added through defaultServiceInfo rather than a
            // fresh base.d.a() call.
            AliTradeHandlerInfoBuilder addCartRedirectHandlerInfoBuilder = AliTradeHandlerInfoBuilder
                .newHandlerInfo("addCartHandler");
            addCartRedirectHandlerInfoBuilder
                .addMatchInfo("addCartUrlMatches", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_ADDCART_URLS);
            addCartRedirectHandlerInfoBuilder
                .setHandlerAction(AliTradeAddCartRedirectHandlerAction.class.getName());

            addCartRedirectHandlerInfoBuilder.setUIThread(true);

            defaultServiceInfo.a(addCartRedirectHandlerInfoBuilder.getHandlerInfo());

            // 本地淘宝店铺
            {
                // The shop handler and the detail handler below both carry the noForceH5 scope,
                // which neither the add-cart handler nor the four handlers above set.
                AliTradeHandlerInfoBuilder nativeTaobaoShopHanderInfoBuilder = AliTradeHandlerInfoBuilder
                    .newHandlerInfo("nativeTaobaoShopHandlerInfoBuilder");
                nativeTaobaoShopHanderInfoBuilder.addMatchInfo("showShopNativeMatches", "pattern",
                    AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_SHOP_URLS);
                nativeTaobaoShopHanderInfoBuilder
                    .setHandlerScopes(new String[] { "noForceH5" });
                nativeTaobaoShopHanderInfoBuilder
                    .setHandlerAction(AliTradeNativeShopHandlerAction.class.getName());
                nativeTaobaoShopHanderInfoBuilder.setHanlderScenarios(new int[] {
                    2});
                defaultServiceInfo.a(nativeTaobaoShopHanderInfoBuilder.getHandlerInfo());
            }

            // 标准商详
            {
                // The scope is set before the match info here, while the shop handler sets it
                // after. Both are applied to the same builder before getHandlerInfo, so the order
                // makes no difference to the built info.
                AliTradeHandlerInfoBuilder nativeTaobaoDetailHandlerInfoBuilder = AliTradeHandlerInfoBuilder
                    .newHandlerInfo("nativeTaobaoDetailHandlerInfoBuilder");
                nativeTaobaoDetailHandlerInfoBuilder
                    .setHandlerScopes(new String[] { "noForceH5" });
                nativeTaobaoDetailHandlerInfoBuilder.addMatchInfo("showDetailNativeMatches",
                    "pattern",
                    AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                    AliTradeREUrlsConstants.RE_DETAIL_URLS);
                nativeTaobaoDetailHandlerInfoBuilder
                    .setHandlerAction(AliTradeNativeItemDetailHandlerAction.class.getName());
                nativeTaobaoDetailHandlerInfoBuilder.setHanlderScenarios(new int[] {
                2});
                defaultServiceInfo.a(nativeTaobaoDetailHandlerInfoBuilder.getHandlerInfo());
            }

            // b() is called once, after the filter and all seven handler infos have been added.
            com.alibaba.nb.android.trade.web.interception.base.d.a().b();
        }

        a.a(AliTradeSDK.TAG, "");
        // This is InitTask's single completion signal. Together with AlibabaSDK's success signal
        // it takes initCounter from 2 to 0. Because it is queued last, an exception thrown
        // anywhere earlier in run leaves the counter above zero and onSuccess uncalled.
        AliTradeContext.executorService.b(new InitCompleteTask(callback));
    }
}
