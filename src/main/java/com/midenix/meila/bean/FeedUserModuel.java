/*
 * Serializable module extending RefreshDataBaseModule with a title and a User list, and
 * FeedDataInHomepage holds one as recommend_users.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedUserModuel extends RefreshDataBaseModule implements Serializable
{
    private static final long serialVersionUID = 1L;
   public String module_title;
   public List<User> users;
}
