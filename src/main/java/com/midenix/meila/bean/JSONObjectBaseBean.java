package com.midenix.meila.bean;

import org.json.JSONObject;

/**
 * Envelope of a server answer whose data is one object.
 */
public class JSONObjectBaseBean extends JSONBaseBean<JSONObject> {
}
