/*
 * Hands back the chat's own participant list, not a copy, so changes to it reach the TLChatFull.
 */
package org.welnovel.messenger;

import java.util.ArrayList;

import org.welnovel.tgnet.TLRPC.TLChatFull;
import org.welnovel.tgnet.TLRPC.TLChatParticipant;

public class ChatHelper {

    public static ArrayList<TLChatParticipant> getParticipants(TLChatFull chatFull) {
        return chatFull.participants;
    }
}
