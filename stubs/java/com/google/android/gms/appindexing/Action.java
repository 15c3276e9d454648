// Stand-in for Google Play services' App Indexing Action (com.google.android.gms.appindexing).
package com.google.android.gms.appindexing;

/**
 * The builder ignores every argument and builds an empty Action.
 */
public class Action {

    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing thing) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
