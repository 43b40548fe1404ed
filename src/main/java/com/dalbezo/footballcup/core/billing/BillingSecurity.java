package com.dalbezo.footballcup.core.billing;

import com.dalbezo.footballcup.core.framework.Game;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/** Nonces: a store answer is taken only when it carries back a nonce that this app made. */
public class BillingSecurity {

    public static Game GAME;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<Long> knownNonces = new HashSet<>();

    public static long generateNonce() {
        long nonce = RANDOM.nextLong();
        knownNonces.add(nonce);
        return nonce;
    }

    /** Whether this app made the nonce; each one is taken once. */
    static boolean takeNonce(long nonce) {
        return knownNonces.remove(nonce);
    }
}
