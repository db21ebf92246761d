/*
 * Declares an empty abstract class that has no members and no behaviour.
 */
package ui.sdcard;

public abstract class SwitchMapHolder {}
