/*
 * Runs the offer wall inside the host activity. onCreate sets up the list screen and reads the
 * unique id and task source from the launching intent. onResume rebuilds one row per open task,
 * each with its coin reward. A row click starts another AdActivity on the offer-detail view,
 * forwarding the id, the source and the task itself under the TASK key. onDestroy reports the wall
 * as dismissed to AdAdapter.
 */
package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.SelfConstant;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.TaskUtils;

/**
 * The offer wall: the open offer tasks with their coins; a task opens its detail page.
 */
public class OfferModelView implements BaseModelView {

    /**
     * Intent extra key for the task handed to the detail page; putExtra only takes the SelfAdData
     * object if it is Serializable or Parcelable.
     */
    static final String TASK = "task";

    private Activity activity;
    private String uniqueId;
    private int source;
    private ViewGroup list;

    /** Shows the task's coins, or hides them after SelfAgent.setOfferNotShowCoins(). */
    static void showCoins(View view, SelfAdData task) {
        TextView coins = view.findViewById(R.id.sellevio_coinsTextView);
        coins.setVisibility(SelfConstant.showCoins ? View.VISIBLE : View.GONE);
        // The amount is TaskUtils.getCoins, the reward times the exchange rate, rounded: a reward
        // of 2 at an exchange of 1.5 shows "+3" followed by the currency unit.
        coins.setText("+" + TaskUtils.getCoins(task) + " " + SelfConstant.currencyUnit);
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        uniqueId = activity.getIntent().getStringExtra(AdActivity.UNIQUE_ID);
        // Defaults to 0 when the launcher set no task type; in this class it is only passed on to
        // the detail page.
        source = activity.getIntent().getIntExtra(AdActivity.AD_TASK_TYPE, 0);
        activity.setContentView(R.layout.sellevio_list);
        ((TextView) activity.findViewById(R.id.sellevio_listTitle)).setText(R.string.sellevio_offer_title);
        activity.findViewById(R.id.sellevio_closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        list = activity.findViewById(R.id.sellevio_listLayout);
    }

    /** The list is built on every resume, so tasks done meanwhile drop out. */
    @Override
    public void onResume() {
        // Removes the previous rows first, otherwise each resume would append another copy of the
        // list; list must already have been set by onCreate.
        list.removeAllViews();
        for (final SelfAdData task : DataAdapter.getOpenTasks()) {
            View row = activity.getLayoutInflater().inflate(R.layout.sellevio_banner, list, false);
            ActionUtils.bindView(row, task);
            showCoins(row, task);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, AdActivity.class)
                            .putExtra(AdActivity.VIEW_TYPE, AdActivity.OFFER_DETAIL)
                            .putExtra(AdActivity.UNIQUE_ID, uniqueId)
                            .putExtra(AdActivity.AD_TASK_TYPE, source)
                            .putExtra(TASK, task));
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void onDestroy() {
        AdAdapter.sendEvent(AdType.OFFER, "dismissed", uniqueId);
    }

    @Override
    public String getPlacementId() {
        return AdType.OFFER;
    }
}
