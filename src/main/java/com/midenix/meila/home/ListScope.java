package com.midenix.meila.home;

/**
 * Which topics the home list holds.
 */
enum ListScope {
    /**
     * The only scope: the list holds all topics.
     */
    all
}
