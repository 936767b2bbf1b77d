package com.iflytek.cloud;

/** Stand-in for iFlytek speech's SpeechConstant: the names of the engine parameters the app sets. */
public class SpeechConstant {
    /** Setting this one to null clears the parameters set before. */
    public static final String PARAMS = "params";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
}
