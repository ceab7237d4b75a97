package com.velnedex.helper;

/** The launcher's GameHelper while its activity lives. */
public final class GameHelperHolder {
    public static GameHelper instance;
}
