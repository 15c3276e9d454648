/*
 * Binds the nine views of the task-detail screen to the activity's fields and clears them on
 * unbind. The constructor resolves each id against the source, requires a TextView or LinearLayout
 * of the declared type, and writes the view into the target. unbind nulls the same nine fields and
 * then its own target reference.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class CollectionNotDetailActivity_ViewBinding<T extends CollectionNotDetailActivity>
        implements Unbinder {
    protected T target;

    /**
     * Any missing id or wrong view type stops binding, so the layout must carry every id listed
     * here.
     */
    public CollectionNotDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.start_local = finder.findRequiredViewAsType(source, R.id.start_local, "field 'start_local'", TextView.class);
        target.end_local = finder.findRequiredViewAsType(source, R.id.end_local, "field 'end_local'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.caiji_finish = finder.findRequiredViewAsType(source, R.id.caiji_finish, "field 'caiji_finish'", TextView.class);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.collection = finder.findRequiredViewAsType(source, R.id.collection, "field 'collection'", LinearLayout.class);
        target.collectionLine = finder.findRequiredViewAsType(source, R.id.collectionLine, "field 'collectionLine'", LinearLayout.class);
        target.collectionOther = finder.findRequiredViewAsType(source, R.id.collectionOther, "field 'collectionOther'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of unbind, so this guard makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.start_local = null;
        target.end_local = null;
        target.time = null;
        target.name = null;
        target.caiji_finish = null;
        target.content = null;
        target.collection = null;
        target.collectionLine = null;
        target.collectionOther = null;

        // Dropping the reference releases the activity from this binding.
        this.target = null;
    }
}
