/*
 * Stand-in for the Xiaomi push SDK: not the real SDK. No push service is reached: registering
 * answers with a registration id made here, and a test hands messages to
 * MiPushClient.deliverMessage / deliverClick, which reach the app's PushMessageReceiver subclasses
 * (declared in the manifest for MiPushClient.ACTION_RECEIVE_MESSAGE) as a push would.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The result of a command (such as register): 0 is success. */
public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final ArrayList<String> commandArguments;
    private final long resultCode;

    MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = new ArrayList<String>(commandArguments);
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + ", arguments="
                + commandArguments + "}";
    }
}
