/*
 * Declares the local SQLite database, ltour.db at version 1, whose only table is the shared static
 * push-message table instance.
 */
package com.lc.ltoursj.db;

import com.fenrilio.helper.db.SQLite;
import com.fenrilio.helper.db.SQLiteInit;
import com.fenrilio.helper.db.SQLiteTable;

@SQLiteInit(name = "ltour.db", version = 1) // 本地数据库
public class BaseDB extends SQLite {

    public static JPushMsgTable jPushMsgTable = new JPushMsgTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{jPushMsgTable,};
    }
}
