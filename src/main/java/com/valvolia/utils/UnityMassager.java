package com.valvolia.utils;

import com.unity3d.player.UnityPlayer;

/**
 * Hands messages to the game object of the Unity scene that receives the SDK's results.
 */
public class UnityMassager {
    public static final String GAME_OBJECT = "TorvetecSdk";

    public static void Send(String method, String msg) {
        // The Unity scene must hold a game object with exactly this name; otherwise messages reach
        // nothing.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
    }
}
