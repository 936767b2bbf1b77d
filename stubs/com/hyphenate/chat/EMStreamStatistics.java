package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMStreamStatistics: a stream's transfer figures (none flow here). */
public class EMStreamStatistics {
}
