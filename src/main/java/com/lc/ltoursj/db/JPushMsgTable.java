/*
 * Maps push-message entities to jPushMsgTable, where deletes and updates match on msgid and
 * queries filter by uid.
 */
package com.lc.ltoursj.db;

import com.fenrilio.helper.db.SQLiteTable;
import com.fenrilio.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "jPushMsgTable", delete_field = "msgid", update_field = "msgid", query_field = "uid")
public class JPushMsgTable extends SQLiteTable<JPushMsgDbEntity> {

}
