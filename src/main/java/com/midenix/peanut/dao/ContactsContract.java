package com.midenix.peanut.dao;

/**
 * The conversation store of the inbox under the name its older callers use: the contacts table of
 * ContactsDao, behind the ContactsProvider authority.
 */
public class ContactsContract extends ContactsDao {

    public static final android.net.Uri AUTHORITY_URI = PeanutContract.AUTHORITY_URI;
}
