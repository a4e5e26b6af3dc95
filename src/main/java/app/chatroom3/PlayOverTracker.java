/*
 * Tracks play batches as nested maps, keyed first by a string and then by a second key that points
 * to a PlayRecord. enqueue turns a flat map into unplayed records under a millisecond timestamp
 * key and adds it to a FIFO queue that poll drains. addRecord puts nested maps into a set that
 * markUserPlayOver searches by user id and room id. It marks records as played and removes a map
 * once all of its records are played. reset empties both collections and clears hasActivePlay.
 */
package app.chatroom3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

public class PlayOverTracker {

    public static class PlayRecord {
        public String value;
        public boolean played;
    }

    public static PlayOverTracker instance;
    /**
     * The queue is thread-safe and FIFO. poll returns null when it is empty.
     */
    public Queue<Map<String, Map<String, PlayRecord>>> pendingQueue;
    /**
     * A copy-on-write set: iterators work on a snapshot, so removing inside the loop in
     * markUserPlayOver does not throw ConcurrentModificationException.
     */
    public Set<Map<String, Map<String, PlayRecord>>> playOverSet;

    public PlayOverTracker() {
        pendingQueue = new LinkedBlockingQueue<>();
        playOverSet = new CopyOnWriteArraySet<>();
    }

    public static PlayOverTracker getInstance() {
        if (instance == null) {
            synchronized (PlayOverTracker.class) {
                if (instance == null) {
                    instance = new PlayOverTracker();
                }
            }
        }
        return instance;
    }

    public void addRecord(Map<String, Map<String, PlayRecord>> record) {
        playOverSet.add(record);
    }

    public void enqueue(Map<String, String> item) {
        Map<String, PlayRecord> records = new HashMap<>();
        item.forEach((key, value) -> {
            PlayRecord record = new PlayRecord();
            record.value = value;
            record.played = false;
            records.put(key, record);
        });
        Map<String, Map<String, PlayRecord>> map = new HashMap<>();
        // Two calls in the same millisecond get equal keys, but each is a separate map, so both
        // stay in the queue.
        map.put(System.currentTimeMillis() + "", records);
        pendingQueue.offer(map);
    }

    public Map<String, Map<String, PlayRecord>> poll() {
        return pendingQueue.poll();
    }

    public void reset() {
        pendingQueue.clear();
        playOverSet.clear();
        hasActivePlay = false;
    }

    public boolean markUserPlayOver(String userId, String roomId) {
        new StringBuilder().append("这个人播放完了：").append(roomId)
                .append(",更新下他的播放状态isPlayOver=true");
        Iterator<Map<String, Map<String, PlayRecord>>> iterator = playOverSet.iterator();
        // Taken before the loop and returned when no map holds userId. So an empty set gives
        // false, and a set holding only other users gives true.
        boolean hasEntries = iterator.hasNext();
        while (iterator.hasNext()) {
            Map<String, Map<String, PlayRecord>> stringMapMap = iterator.next();
            // Only the first map containing userId is checked, because every branch below returns.
            if (stringMapMap.containsKey(userId)) {
                Map<String, PlayRecord> innerMap = stringMapMap.get(userId);
                if (innerMap != null) {
                    // An unknown roomId changes no flag, but the completion check below still
                    // runs.
                    if (innerMap.containsKey(roomId)) {
                        PlayRecord playRecord = innerMap.get(roomId);
                        Objects.requireNonNull(playRecord).played = true;
                    }

                    // For example, with records {r1 played, r2 not}, marking r2 leaves all played,
                    // so the map is removed and true is returned. An empty inner map also counts
                    // as all played.
                    boolean allPlayed = true;
                    for (String key : innerMap.keySet()) {
                        PlayRecord record = innerMap.get(key);
                        if (record == null || !record.played) {
                            allPlayed = false;
                            break;
                        }
                    }
                    if (allPlayed) {
                        playOverSet.remove(stringMapMap);
                    }
                    return allPlayed;
                } else {
                    // A null entry for the user counts as finished: the map is removed and true is
                    // returned.
                    playOverSet.remove(stringMapMap);
                    return true;
                }
            }
        }
        return hasEntries;
    }

    /**
     * Only reset changes this flag in the shown code. It becomes false there.
     */
    public boolean hasActivePlay = false;
}
