/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat;

/** A game account: world, account and level. */
public class GameUser implements Cloneable {

    private String worldName;
    private String account;
    private String level;

    public String getWorldName() {
        return worldName;
    }

    public String getAccount() {
        return account;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public GameUser clone() {
        try {
            return (GameUser) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
