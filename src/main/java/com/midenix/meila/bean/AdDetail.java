/*
 * One ad as received: placement and banner type, image and its size, jump target, monitor lists,
 * source, texts, and refresh and reporting limits. toString is there for logging.
 */
package com.midenix.meila.bean;

public class AdDetail {
    public String adspace;
    public String bannertype;
    public String img;           //图片
    public int img_height;
    public int img_width;
    public String jump_data;
    public String jump_label;
    /**
     * Click and show monitor lists for this ad.
     */
    public AdMonitors monitors;
    public int refresh_interval; //间隔
    public String slug_or_cid;
    public int source;
    public String text;
    public String title;
    public int report_limit;     //上报次数限制
    public long valid_seconds; //离上次展示的间隔时间，不应小于该字段规定的时间值（单位：秒）
    /**
     * Prints all fifteen fields; strings are single-quoted, so a null string prints as 'null',
     * while numbers and monitors print bare.
     */
    @Override
    public String toString() {
        return "AdDetail{" +
                "adspace='" + adspace + '\'' +
                ", bannertype='" + bannertype + '\'' +
                ", img='" + img + '\'' +
                ", img_height=" + img_height +
                ", img_width=" + img_width +
                ", jump_data='" + jump_data + '\'' +
                ", jump_label='" + jump_label + '\'' +
                ", monitors=" + monitors +
                ", refresh_interval=" + refresh_interval +
                ", slug_or_cid='" + slug_or_cid + '\'' +
                ", source=" + source +
                ", text='" + text + '\'' +
                ", title='" + title + '\'' +
                ", report_limit=" + report_limit +
                ", valid_seconds=" + valid_seconds +
                '}';
    }
}
