// Stand-in for LitePal's FluentQuery: a query with an ORDER BY clause.
package org.litepal;

import java.util.List;

public class FluentQuery {
    public String orderBy;

    public FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    // No associations are stored, so eager loading reads the same rows.
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePal.query(modelClass, null, null, orderBy);
    }
}
