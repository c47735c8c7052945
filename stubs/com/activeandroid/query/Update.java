/* Stand-in for ActiveAndroid's Update (not served by any registry here): UPDATE table SET ... WHERE ...,
 * with the set() values bound before the where() values. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<Object>();

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    public Update set(String set, Object... args) {
        mSet = set;
        for (Object arg : args) {
            mArgs.add(arg);
        }
        return this;
    }

    public Update where(String where, Object... args) {
        mWhere = where;
        for (Object arg : args) {
            mArgs.add(arg);
        }
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.getTableName(mType) + " SET " + mSet
                + (mWhere != null ? " WHERE " + mWhere : "");
        ActiveAndroid.execute(ActiveAndroid.getDatabase(mType), sql, mArgs, false);
    }
}
