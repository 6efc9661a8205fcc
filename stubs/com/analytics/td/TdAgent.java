/*
 * Stand-in for the analytics SDK that AdManager.tdEvent reports to (not served by any registry):
 * it records each event id and label in order and prints it.
 */
package com.analytics.td;

import java.util.ArrayList;
import java.util.List;

public class TdAgent {
    private static final List<String[]> EVENTS = new ArrayList<>();

    public static synchronized void onEvent(String eventId, String label) {
        EVENTS.add(new String[]{eventId, label});
        System.out.println("[Analytics] " + eventId + " / " + label);
    }

    /** The events recorded so far, each {eventId, label}. */
    public static synchronized List<String[]> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
