/*
 * Empty class with no members; nothing here runs or holds state.
 */
package com.belnenex.sender;

public class DataBindingTriggerClass {
}
