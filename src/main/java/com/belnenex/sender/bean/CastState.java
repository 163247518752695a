/*
 * Integer cast-state codes stored in ClientInfo; isCasting counts both CASTING and FULLSCREEN as
 * casting.
 */
package com.belnenex.sender.bean;

public interface CastState {
    int NORMAL = 0;
    int CASTING = 1;
    int FULLSCREEN = 2;
    int FULLSCREEN_EXCLUDE = 3;
}
