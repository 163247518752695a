package com.belnenex.api;

/**
 * Declares no members: nothing in the app calls one.
 */
public interface IEShare {
}
