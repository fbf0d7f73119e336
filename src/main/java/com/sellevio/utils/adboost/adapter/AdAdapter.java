package com.sellevio.utils.adboost.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;

import java.util.UUID;

/**
 * Base of the adapters. A full-screen ad opens AdActivity under a new unique id; the screen
 * broadcasts its events as package + "." + placement + "." + event + ":" + uniqueId, which come back
 * here as onEvent(event).
 */
public class AdAdapter {

    /**
     * Must be set before any load or click. Every callback goes through it without a null check.
     */
    AdAdapterListener adListener;
    private BroadcastReceiver receiver;
    /**
     * Kept so onDestroy unregisters on the same context the receiver was registered on.
     */
    private Context receiverContext;

    public void setAdAdapterListener(AdAdapterListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The action must match what open() put in the filter, or the adapter never hears the event.
     */
    public static void sendEvent(String placement, String event, String uniqueId) {
        AppStart.mApp.sendBroadcast(new Intent(AppStart.mApp.getPackageName() + "." + placement + "." + event + ":" + uniqueId));
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 13 and up the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Listens for the events of a new AdActivity screen and returns the intent that starts it. */
    Intent open(int viewType, String placement, String... events) {
        // Drops the previous screen's receiver, so an adapter only hears its newest screen.
        onDestroy();
        // A fresh id per screen keeps events from an older screen, or another adapter, from
        // reaching this one.
        final String uniqueId = UUID.randomUUID().toString();
        final String prefix = AppStart.mApp.getPackageName() + "." + placement + ".";
        IntentFilter filter = new IntentFilter();
        for (String event : events) {
            filter.addAction(prefix + event + ":" + uniqueId);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Cuts by length, not at dots, so events with dots survive. With prefix "p.q." and
                // action "p.q.no.clicked:" plus a 36-char id, substring(4, length - 37) gives
                // "no.clicked".
                onEvent(action.substring(prefix.length(), action.length() - uniqueId.length() - 1));
            }
        };
        // The application context outlives the ad screen, so the receiver lasts until onDestroy or
        // the next open().
        receiverContext = AppStart.mApp;
        register(receiverContext, receiver, filter);
        return new Intent(AppStart.mApp, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AdActivity.VIEW_TYPE, viewType).putExtra(AdActivity.UNIQUE_ID, uniqueId);
    }

    /**
     * Subclasses map their screen's event names to listener calls. The base class ignores them.
     */
    void onEvent(String event) {
    }

    /** Opens the ad's target and records the click. */
    static void click(SelfAdData adData, String placement) {
        ActionUtils.gotoAction(null, adData, placement);
        EventUtils.event(placement, adData.page, "click", adData);
    }

    /** Makes a click on the ad's view open its target and reach the listener. */
    View bind(View view, final SelfAdData adData, final String placement) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target opens and the click is recorded before the listener hears of it.
                click(adData, placement);
                adListener.onAdClicked(AdAdapter.this);
            }
        });
        return view;
    }

    /** Stops listening for the screen's events. */
    public void onDestroy() {
        // Safe to call repeatedly, or before any open(). Only a registered receiver is removed.
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
