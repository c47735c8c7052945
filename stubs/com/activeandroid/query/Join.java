/* Stand-in for ActiveAndroid's Join (not served by any registry here): one INNER JOIN of a From. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Join {
    private final From mFrom;
    final Class<? extends Model> mType;
    private String mAlias;
    private String mOn;

    Join(From from, Class<? extends Model> type) {
        mFrom = from;
        mType = type;
    }

    public Join as(String alias) {
        mAlias = alias;
        return this;
    }

    public From on(String on) {
        mOn = on;
        return mFrom;
    }

    String toSql() {
        return " INNER JOIN " + ActiveAndroid.getTableName(mType) + (mAlias != null ? " " + mAlias : "") + " ON " + mOn;
    }
}
