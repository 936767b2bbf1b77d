package com.umeng.message.common.inter;

/** Stand-in for UMeng push's ITagManager: the tags this device is known by for pushes. */
public interface ITagManager {
    interface TagCallback {
        void onMessage(boolean isSuccess, Result result);
    }

    /** How a tag change ended. */
    class Result {
        public final String status;

        public Result(String status) {
            this.status = status;
        }
    }

    void addTags(TagCallback callback, String... tags);
}
