package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMMucSharedFile: a file shared in a group (none are, here). */
public class EMMucSharedFile {
}
