/*
 * Plain row holder that UserDatabase fills and the login screen reads.
 */
package com.weldatra.paysdk.database;

/**
 * One saved account: a row of the "user" table.
 */
public class HistoryRecord {
    public int id;
    public String account;
    public String password;
}
