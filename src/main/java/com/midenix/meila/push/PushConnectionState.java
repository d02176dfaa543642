/*
 * Enumerates four push connection states, from ready through offline and online running to kicked.
 */
package com.midenix.meila.push;

public enum PushConnectionState {

    state_ready,
    state_running_offline,
    state_running_online,
    state_kicked
}
