/* Stand-in for ActiveAndroid's From (not served by any registry here): the body of a SELECT or
 * DELETE. Each where() call is ANDed to the earlier ones; its values are bound in call order. */
package com.activeandroid.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final String mVerb;
    private final Class<? extends Model> mType;
    private String mAlias;
    private final List<Join> mJoins = new ArrayList<Join>();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();
    private String mOrderBy;
    private String mLimit;

    From(String verb, Class<? extends Model> type) {
        mVerb = verb;
        mType = type;
    }

    public From as(String alias) {
        mAlias = alias;
        return this;
    }

    public Join innerJoin(Class<? extends Model> type) {
        Join join = new Join(this, type);
        mJoins.add(join);
        return join;
    }

    public From where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? "(" : " AND (").append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From limit(String limit) {
        mLimit = limit;
        return this;
    }

    /** Rows as models of the from() class (for a DELETE: deletes and returns null). */
    public <T extends Model> List<T> execute() {
        Class<?>[] types = new Class<?>[mJoins.size() + 1];
        types[0] = mType;
        String table = ActiveAndroid.getTableName(mType);
        StringBuilder sql = new StringBuilder(mVerb);
        if (!mVerb.equals("DELETE")) {
            // over a join only the from-table's own columns, so joined columns never overwrite its fields
            sql.append(mJoins.isEmpty() ? " *" : " " + (mAlias != null ? mAlias : table) + ".*");
        }
        sql.append(" FROM ").append(table);
        if (mAlias != null) {
            sql.append(' ').append(mAlias);
        }
        for (int i = 0; i < mJoins.size(); i++) {
            types[i + 1] = mJoins.get(i).mType;
            sql.append(mJoins.get(i).toSql());
        }
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ").append(mLimit);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase(types);
        if (mVerb.equals("DELETE")) {
            ActiveAndroid.execute(db, sql.toString(), mArgs, false);
            return null;
        }
        return ActiveAndroid.query(db, mType, sql.toString(), mArgs);
    }

    /** The first row, or null when there is none. */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> models = execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
