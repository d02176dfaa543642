package com.midenix.meila.bean;

import org.json.JSONArray;

/**
 * Envelope of a server answer whose data is a list.
 */
public class JSONArrayBaseBean extends JSONBaseBean<JSONArray> {
}
