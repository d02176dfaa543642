/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.web.interception.base.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A filter rule: the addresses it matches, the scenarios it applies in and what it does. */
public class d {

    final String name;
    final List<String[]> matches = new ArrayList<String[]>();
    int[] scenarios = new int[0];
    final Map<String, Map<String, String>> actions = new HashMap<String, Map<String, String>>();

    private d(String name) {
        this.name = name;
    }

    public static d a(String name) {
        return new d(name);
    }

    /** Adds the address patterns that the rule matches, for the given schemes. */
    public d a(String matchName, String matchType, String[] schemes, String[] patterns) {
        matches.add(patterns);
        return this;
    }

    public d a(int[] scenarios) {
        this.scenarios = scenarios;
        return this;
    }

    public d a(String actionName, String actionType, Map<String, String> params) {
        actions.put(actionName, params);
        return this;
    }

    /** The finished rule. */
    public d a() {
        return this;
    }
}
