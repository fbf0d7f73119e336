/*
 * Shows one offer task passed in the intent under OfferModelView.TASK, filling the layout's shared
 * views and coins label from it. On the confirm button it calls DataAdapter.clickTask with the
 * intent's source number. It then broadcasts "clicked" under the screen's unique id, so the
 * adapter that opened the screen hears it, and finishes the activity.
 */
package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;

/**
 * One offer task; its button opens the task's target and records the click.
 */
public class DetailModelView implements BaseModelView {

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        final SelfAdData task = (SelfAdData) activity.getIntent().getSerializableExtra(OfferModelView.TASK);
        final String uniqueId = activity.getIntent().getStringExtra(AdActivity.UNIQUE_ID);
        // Defaults to 0 when the intent carries no source.
        final int source = activity.getIntent().getIntExtra(AdActivity.AD_TASK_TYPE, 0);
        activity.setContentView(R.layout.sellevio_offer_detail);
        View content = activity.findViewById(android.R.id.content);
        ActionUtils.bindView(content, task);
        OfferModelView.showCoins(content, task);
        activity.findViewById(R.id.sellevio_yesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickTask looks the task up again by name among the open tasks, so a task
                // already done does nothing here, though the broadcast below still goes out.
                DataAdapter.clickTask(task.name, source);
                AdAdapter.sendEvent(AdType.OFFER, "clicked", uniqueId);
                activity.finish();
            }
        });
    }

    @Override
    public String getPlacementId() {
        return AdType.OFFER;
    }
}
