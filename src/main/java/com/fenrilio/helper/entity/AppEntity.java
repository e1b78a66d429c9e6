package com.fenrilio.helper.entity;

/**
 * Base of the rows kept by db.SQLiteTable: each public instance field of a subclass is a column.
 */
public class AppEntity {
}
