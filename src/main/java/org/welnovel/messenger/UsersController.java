/*
 * One process-wide map from user id to TLUser, reached through getInstance. putUser replaces any
 * user with the same id, and getUser gives null for an id never stored.
 */
package org.welnovel.messenger;

import java.util.HashMap;

import org.welnovel.tgnet.TLRPC.TLUser;

/**
 * The users the app has loaded, by id.
 */
public class UsersController {

    private static final UsersController instance = new UsersController();

    private final HashMap<Integer, TLUser> users = new HashMap<>();

    public static UsersController getInstance() {
        return instance;
    }

    public TLUser getUser(int id) {
        return users.get(id);
    }

    public void putUser(TLUser user) {
        users.put(user.id, user);
    }
}
