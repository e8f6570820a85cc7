package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: prints and keeps each message sent to a game object.
 */
public class UnityPlayer {
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unlike Unity, which calls the named method on the game object, this stub only prints and
     * records the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
        messages.add(new String[] {gameObject, method, message});
    }
}
