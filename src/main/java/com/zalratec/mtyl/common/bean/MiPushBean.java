/*
 * Models a push message as three parts: top-level display_type, msg_id and random_min, a
 * BodyEntity with the display and action strings, and an ExtraEntity holding one url. Every
 * accessor reads or writes one field, and the nested objects are null until attached with setBody
 * or setExtra.
 */
package com.zalratec.mtyl.common.bean;

public class MiPushBean extends BaseBean {

    private String display_type;
    private String msg_id;
    private BodyEntity body;
    /**
     * Primitive int, so it reads as 0 until set; this class attaches no meaning to the value.
     */
    private int random_min;
    private ExtraEntity extra;

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    /**
     * May return null, so callers must check it before reading any body field.
     */
    public BodyEntity getBody() {
        return body;
    }

    public int getRandom_min() {
        return random_min;
    }

    public void setExtra(ExtraEntity extra) {
        this.extra = extra;
    }

    /**
     * May return null, and its url is separate from BodyEntity's url, so each must be read from
     * its own object.
     */
    public ExtraEntity getExtra() {
        return extra;
    }

    /**
     * Static nested, so a body is built as new MiPushBean.BodyEntity() and attached with setBody.
     */
    public static class BodyEntity {

        /**
         * All three play_ fields are Strings rather than booleans, and nothing here parses or
         * checks their contents.
         */
        private String play_lights;
        private String play_sound;
        private String play_vibrate;
        private String after_open;
        private String text;
        private String activity;
        private String ticker;
        /**
         * Stored as a plain String; the class never splits or decodes it.
         */
        private String custom;
        private String title;
        /**
         * Independent of ExtraEntity.url, and setting one never changes the other.
         */
        private String url;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public void setPlay_lights(String play_lights) {
            this.play_lights = play_lights;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public void setPlay_vibrate(String play_vibrate) {
            this.play_vibrate = play_vibrate;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPlay_sound(String play_sound) {
            this.play_sound = play_sound;
        }

        public String getAfter_open() {
            return after_open;
        }

        public String getPlay_lights() {
            return play_lights;
        }

        public String getTicker() {
            return ticker;
        }

        public String getPlay_vibrate() {
            return play_vibrate;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getPlay_sound() {
            return play_sound;
        }
    }
    /**
     * Static nested holder for a single url, attached to the message through setExtra.
     */
    public static class ExtraEntity {
        private String url;


        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
