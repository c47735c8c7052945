/* Stand-in for ActiveAndroid's Select (not served by any registry here): starts a SELECT query. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private boolean mDistinct;

    public Select() {
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> type) {
        return new From(mDistinct ? "SELECT DISTINCT" : "SELECT", type);
    }
}
