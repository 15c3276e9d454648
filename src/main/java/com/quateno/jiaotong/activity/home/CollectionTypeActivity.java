/*
 * Shows a screen of three tappable rows and opens a different collection activity for each one.
 * initViews titles the action bar, enables back navigation, creates a DatabaseManager, then finds
 * the rows by ID and gives each its own click listener that calls SystemUtils.jumpActivity with a
 * fixed target class. The content layout must contain the collection, collectionLine and other
 * IDs, since a missing one leaves its field null and the following setOnClickListener call throws.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.fragment.CollectionLineActivity;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.util.SystemUtils;
import com.quateno.jiaotong.widget.ActionBar;

/**
 * 选择采集类型
 *
 */

public class CollectionTypeActivity extends BaseActivity {


    private static final int BAIDU_READ_PHONE_STATE = 100;
    private LinearLayout collectionLayout;
    private LinearLayout collectionLineLayout;
    private LinearLayout otherLayout;
    DatabaseManager databaseManager;

    @Override
    protected void initViews() {
        ActionBar.setTitle("选择采集类型");
        setBackAction();

        databaseManager = new DatabaseManager(this);

        collectionLayout = (LinearLayout) findViewById(R.id.collection);
        collectionLineLayout = (LinearLayout) findViewById(R.id.collectionLine);
        otherLayout = (LinearLayout) findViewById(R.id.other);

        // Each listener passes the outer activity explicitly because this inside the anonymous
        // class is the listener, not a Context.
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivity(CollectionTypeActivity.this, CollectionAddActivity.class);
            }
        });

        collectionLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.jumpActivity(CollectionTypeActivity.this, CollectionLineActivity.class);
            }
        });

        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SystemUtils.jumpActivity(CollectionTypeActivity.this, OtherCollectionActivity.class);
            }
        });
    }


    /**
     * Returns the layout that holds the three rows looked up in initViews.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.collection_type_layout;
    }
}
