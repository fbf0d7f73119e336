/*
 * Builds the more-games screen inside the host activity. onCreate fills the shared list layout
 * with one banner row per ad of type MORE, binds each row through ActionUtils and wires the close
 * button to finish the activity. A row click opens the ad's target, then records the click with
 * analytics and with AdAdapter, using the unique id from the launching intent. onDestroy ends the
 * pair with a close event and a dismissed notice.
 */
package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;

/**
 * The more-games page: the config's "more" ads in a list; a row opens its ad's target.
 */
public class MoreModelView implements BaseModelView {

    private Activity activity;
    private String uniqueId;

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The id comes from the launching intent and is repeated in every AdAdapter notice, so the
        // caller can match the notices to its own request.
        uniqueId = activity.getIntent().getStringExtra(AdActivity.UNIQUE_ID);
        activity.setContentView(R.layout.sellevio_list);
        ((TextView) activity.findViewById(R.id.sellevio_listTitle)).setText(R.string.sellevio_more_title);
        activity.findViewById(R.id.sellevio_closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ViewGroup list = activity.findViewById(R.id.sellevio_listLayout);
        // With no MORE ads configured the loop adds nothing, and the page shows only its title and
        // close button.
        for (final SelfAdData adData : DataAdapter.getAds(AdType.MORE)) {
            View row = activity.getLayoutInflater().inflate(R.layout.sellevio_banner, list, false);
            ActionUtils.bindView(row, adData);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionUtils.gotoAction(activity, adData, getPlacementId());
                    EventUtils.event(getPlacementId(), null, "click", adData);
                    AdAdapter.sendEvent(AdType.MORE, "clicked", uniqueId);
                }
            });
            list.addView(row);
        }
        EventUtils.event(getPlacementId(), null, "show", null);
    }

    @Override
    public void onDestroy() {
        EventUtils.event(getPlacementId(), null, "close", null);
        AdAdapter.sendEvent(AdType.MORE, "dismissed", uniqueId);
    }

    @Override
    public String getPlacementId() {
        return AdType.MORE;
    }
}
