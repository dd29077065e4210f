package com.quametor;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the events the screens log, as "name:value" (their one parameter's value). */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    static final List<String> events = new ArrayList<>();

    @Implementation
    public void logEvent(String name, Bundle params) {
        events.add(name + ":" + params.get(params.keySet().iterator().next()));
    }
}
