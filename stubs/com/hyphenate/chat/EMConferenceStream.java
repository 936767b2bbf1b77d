package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMConferenceStream: a member's audio/video stream in a multi-party call. */
public class EMConferenceStream {
    private final String streamId;
    private final String memberName;

    EMConferenceStream(String streamId, String memberName) {
        this.streamId = streamId;
        this.memberName = memberName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamName() {
        return streamId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getUsername() {
        return memberName;
    }

    public String getExtension() {
        return "";
    }

    /**
     * Fixed at true here, as is isAudioOff, where the SDK reports the stream's actual state.
     */
    public boolean isVideoOff() {
        return true;
    }

    public boolean isAudioOff() {
        return true;
    }
}
