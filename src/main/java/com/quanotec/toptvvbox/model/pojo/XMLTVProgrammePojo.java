/*
 * Mutable holder for one guide programme: five strings set one by one, with no parsing or checks.
 * Start and stop keep the guide's raw text, and unset fields stay null.
 */
package com.quanotec.toptvvbox.model.pojo;

/** One XMLTV programme; start and stop as in the guide ("yyyyMMddHHmmss +zzzz"). */
public class XMLTVProgrammePojo {
    private String channel;
    /**
     * Text in this form sorts by time only when both values carry the same offset.
     */
    private String start;
    private String stop;
    private String title;
    private String desc;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
