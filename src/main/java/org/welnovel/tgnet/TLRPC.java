/*
 * Plain mutable classes with public fields and no behaviour, built directly by callers and read by
 * the UI. Chat membership is layered: a TLChatFull lists TLChatParticipants, and the channel
 * variant wraps a TLChannelParticipant that carries the user id and join date.
 */
package org.welnovel.tgnet;

import java.util.ArrayList;

/**
 * Plain data holders for the messenger's objects, with the fields the UI reads.
 */
public class TLRPC {

    public static class TLObject {
    }

    public static class TLUserProfilePhoto extends TLObject {
        public TLObject photo_small;
    }

    public static class TLUser extends TLObject {
        public int id;
        public String first_name;
        public TLUserProfilePhoto photo;
    }

    public static class TLChannelParticipant extends TLObject {
        public int user_id;
        // When the user joined, in unix seconds.
        public int date;
    }

    /**
     * Adds no fields, so being an admin is carried only by this type.
     */
    public static class TLChannelParticipantAdmin extends TLChannelParticipant {
    }

    public static class TLChatParticipant extends TLObject {
    }

    public static class TLChatParticipantChannel extends TLChatParticipant {
        public TLChannelParticipant channelParticipant;
    }

    public static class TLChatFull extends TLObject {
        public ArrayList<TLChatParticipant> participants = new ArrayList<>();
    }
}
