/*
 * Turns rank rows and achievements into JSON array text, one object per entry in array order.
 */
package com.valvolia.utils;

import com.valvolia.achievement.TorvetecAchievement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class JSONHelper {

    /** The rank rows as a JSON array, or null when no rows were given. */
    public static String toJSON(HashMap<String, String>[] rows) {
        // A null array gives null rather than "[]", while an empty array gives "[]".
        if (rows == null) return null;
        JSONArray array = new JSONArray();
        for (HashMap<String, String> row : rows) {
            // Each row becomes an object with its rank, name and score, all as strings.
            array.put(new JSONObject(row));
        }
        return array.toString();
    }

    public static String toJSON(TorvetecAchievement[] achievements) {
        JSONArray array = new JSONArray();
        try {
            for (TorvetecAchievement a : achievements) {
                // Each object holds id, state and steps; a JSONException from put is rethrown as
                // an unchecked IllegalArgumentException.
                array.put(new JSONObject().put("id", a.id).put("state", a.state).put("steps", a.steps));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }
}
