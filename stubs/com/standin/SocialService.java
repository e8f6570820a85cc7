package com.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MYW social service: keeps each call and the best score submitted.
 */
public class SocialService {
    public final List<String> calls = new ArrayList<>();
    private int bestScore;

    public void submitScore(int score, String dynamic) {
        bestScore = Math.max(bestScore, score);
        call("submitScore", score, dynamic);
    }

    public void call(String name, Object... args) {
        System.out.println("social: " + name + Arrays.toString(args));
        calls.add(name + Arrays.toString(args));
    }

    public String bestScore() {
        return String.valueOf(bestScore);
    }

    public String nickName() {
        return System.getProperty("user.name");
    }
}
