package com.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the tracking service: keeps each hit with its fields.
 */
public class Tracker {
    public final List<String> hits = new ArrayList<>();

    public void send(String hitType, Object... fields) {
        System.out.println("tracking: " + hitType + Arrays.toString(fields));
        hits.add(hitType + Arrays.toString(fields));
    }
}
