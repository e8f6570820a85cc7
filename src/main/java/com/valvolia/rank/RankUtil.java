/*
 * Holds every board in one static in-memory map, keyed by tag, level and period, each mapping a
 * player to their best score. setRank writes one score to both today's and this week's board. The
 * get methods sort a board into ranked rows, cut out the requested page and hand the array to the
 * listener before returning. A board's period key changes when the day or week rolls over, so an
 * empty board starts then.
 */
package com.valvolia.rank;

import com.valvolia.define.PluginConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rank boards: the best score of each player by tag, level and period (today or this week).
 * Rows carry "rank", "name" and "score"; from is the index of a page's first row.
 */
public class RankUtil {
    public interface IRankResultListener {
        void onResult(HashMap<String, String>... list);
    }

    /**
     * Keys are tag|level|period, with level written as null for the common board.
     */
    private static final HashMap<String, HashMap<String, Integer>> boards = new HashMap<>();

    /** Keeps the score on today's and this week's board; level is null for the common board. */
    public static void setRank(String tagId, String eId, int score, Integer level) {
        // Runs the same update for today's board (true) and this week's board (false).
        for (boolean isToday : new boolean[] {true, false}) {
            HashMap<String, Integer> board = board(tagId, level, isToday);
            Integer best = board.get(eId);
            // Keeps only the best score: with a best of 50, a score of 40 leaves 50 and a score of
            // 60 replaces it; an equal score changes nothing.
            if (best == null || score > best) board.put(eId, score);
        }
    }

    public static void getCommonRank(String tagId, int from, int count,
            boolean isToday, IRankResultListener listener) {
        listener.onResult(page(rows(board(tagId, null, isToday)), from, count));
    }

    public static void getLevelRank(String tagId, int from, int count, int level,
            boolean isToday, IRankResultListener listener) {
        listener.onResult(page(rows(board(tagId, level, isToday)), from, count));
    }

    public static void getMyselfRank(String tagId, String eId, boolean isToday,
            IRankResultListener listener) {
        List<HashMap<String, String>> mine = new ArrayList<>();
        // Reads the common board only; because names are map keys, the result holds at most one
        // row.
        for (HashMap<String, String> row : rows(board(tagId, null, isToday))) {
            if (row.get("name").equals(eId)) mine.add(row);
        }
        listener.onResult(mine.toArray(new HashMap[0]));
    }

    /** The time in milliseconds when the current week ends. */
    public static long weekEnd() {
        Calendar week = Calendar.getInstance();
        // Clears the time to midnight, moves back to the first day of this week for the default
        // locale, then adds seven days, giving the start of next week; with Sunday first, a
        // Wednesday yields the following Sunday at midnight.
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        week.add(Calendar.DAY_OF_YEAR, 7);
        return week.getTimeInMillis();
    }

    public static HashMap<String, String> getTags() {
        HashMap<String, String> tags = new HashMap<>();
        // rankTags maps tag ids to titles; a fresh map is built on each call.
        JSONObject conf = PluginConfig.conf.optJSONObject("rankTags");
        for (Iterator<String> keys = conf.keys(); keys.hasNext(); ) {
            String tag = keys.next();
            tags.put(tag, conf.optString(tag));
        }
        return tags;
    }

    public static String getTag(String tagId) {
        // Rebuilds the tag map for each lookup; null for an unknown tag.
        return getTags().get(tagId);
    }

    private static HashMap<String, Integer> board(String tagId, Integer level, boolean isToday) {
        Calendar now = Calendar.getInstance();
        // Today's key is the year and day of year; the week's key is the week's end time, so a new
        // day or week gives a new key.
        String period = isToday ? now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR) : "w" + weekEnd();
        String key = tagId + "|" + level + "|" + period;
        if (!boards.containsKey(key)) boards.put(key, new HashMap<String, Integer>());
        return boards.get(key);
    }

    private static List<HashMap<String, String>> rows(HashMap<String, Integer> board) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(board.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                // Higher scores come first, ties by name, so the order is stable: {a:5, b:7, c:5}
                // gives b, a, c.
                int byScore = Integer.compare(b.getValue(), a.getValue());
                return byScore != 0 ? byScore : a.getKey().compareTo(b.getKey());
            }
        });
        List<HashMap<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            HashMap<String, String> row = new HashMap<>();
            // Rank is position plus one, so tied scores still get distinct ranks: in the example
            // above a is 2 and c is 3.
            row.put("rank", String.valueOf(rows.size() + 1));
            row.put("name", entry.getKey());
            row.put("score", String.valueOf(entry.getValue()));
            rows.add(row);
        }
        return rows;
    }

    private static HashMap<String, String>[] page(List<HashMap<String, String>> rows, int from, int count) {
        // Clamps the start into the list and a negative count to zero: with 3 rows, from 2 count 5
        // gives one row, and from 5 gives none.
        int start = Math.min(Math.max(from, 0), rows.size());
        return rows.subList(start, Math.min(start + Math.max(count, 0), rows.size())).toArray(new HashMap[0]);
    }
}
