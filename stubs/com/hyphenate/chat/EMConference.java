package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMConference: a multi-party call's id and password. */
public class EMConference {
    private final String conferenceId;
    private final String password;

    EMConference(String conferenceId, String password) {
        this.conferenceId = conferenceId;
        this.password = password;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getPassword() {
        return password;
    }
}
