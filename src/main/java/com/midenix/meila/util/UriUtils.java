package com.midenix.meila.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Brand;
import com.midenix.meila.bean.MakeupStyleItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookTag;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.bean.WearTag;

import java.net.URL;
import java.util.List;

public class UriUtils {
    /**
     * Leading text either replaces the view's text or is appended after it, as isAppendText says;
     * with no leading text, replace mode still clears the view. Brands are joined by "、 " with
     * none after the last, so brands A and B with leading "By " give "By A、 B" followed by
     * strAfterLastStr. Leading and trailing strings go in as plain text, not parsed as HTML.
     */
    public static void setClickableBrand(final TextView tv, String strBeforeFirstStr, String strAfterLastStr,
                                         List<Brand> list_brand, String linkColor, boolean isAppendText) {
        if (list_brand != null && list_brand.size() > 0) {

            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                if (isAppendText) {
                    tv.append(strBeforeFirstStr);
                } else {
                    tv.setText(strBeforeFirstStr);
                }

            } else {
                if (isAppendText) {
                    tv.append("");
                } else {
                    tv.setText("");
                }
            }
            for (int i = 0; i < list_brand.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();
                htmlLink.append("<a href='apphtmljump://brand/" + list_brand.get(i).slug + "'>"
                        + list_brand.get(i).name + "</a>");

                // fromHtml yields a Spanned carrying a URLSpan for the anchor; appending it keeps
                // that span in the view's text, where applyClickSpans later finds it.
                tv.append(Html.fromHtml(htmlLink.toString()));
                if (i != list_brand.size() - 1) {
                    tv.append("、 ");
                }

            }
            if (!TextUtils.isEmpty(strAfterLastStr)) {
                tv.append(strAfterLastStr);
            }
            applyClickSpans(tv, linkColor);
        }
    }

    /**
     * 话题标签可点击的
     *
     * @param tv
     * @param strBeforeFirstStr
     * @param strAfterLastStr
     * @param list_tag
     * @param linkColor
     * @param isAppendText
     */
    public static void setClickableVtalTags(Context context, final TextView tv, String strBeforeFirstStr,
                                            String strAfterLastStr, List<VtalkTag> list_tag, String linkColor,
                                            boolean isAppendText, String topic_16_9_pic) {
        // Same leading-text rule as setClickableBrand, but the tag_text_divider string resource
        // follows every tag, the last one included, so it also stands before strAfterLastStr.
        if (list_tag != null && list_tag.size() > 0) {
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                if (isAppendText) {
                    tv.append(strBeforeFirstStr);
                } else {
                    tv.setText(strBeforeFirstStr);
                }
            } else {
                if (isAppendText) {
                    tv.append("");
                } else {
                    tv.setText("");
                }
            }
            for (int i = 0; i < list_tag.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();
                if (TextUtils.isEmpty(topic_16_9_pic)) {
                    htmlLink.append("<a href='meilappjump://" + list_tag.get(i).jump_label + "/" + list_tag.get(i).jump_data
                            + "'>" + list_tag.get(i).title + "</a>");
                } else {
                    String url = "meilappjump://" + list_tag.get(i).jump_label + "/" + list_tag.get(i).jump_data + "/"
                            + segment(topic_16_9_pic) + "/" + segment(list_tag.get(i).title) + "";
                    htmlLink.append("<a href='" + url + "'>" + list_tag.get(i).title + "</a>");
                }

                tv.append(Html.fromHtml(htmlLink.toString()));
                tv.append(context.getResources().getString(R.string.tag_text_divider));
            }
            if (!TextUtils.isEmpty(strAfterLastStr)) {
                tv.append(strAfterLastStr);
            }
            applyClickSpans(tv, linkColor);
        }
    }

    public static void setClickableFeedTags(Context context, final TextView tv, List<VtalkTag> list_tag, String linkColor,
                                            String title, String share_msg, String pics) {
        // Unlike the other setters this one also does nothing for a null view, and it always
        // clears the view first; there is no leading or trailing text.
        if (null != tv && list_tag != null && list_tag.size() > 0) {
            tv.setText("");
            for (int i = 0; i < list_tag.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();

                if (TextUtils.isEmpty(title)) {
                    htmlLink.append("<a href='meilappjump://" + list_tag.get(i).jump_label + "/" + list_tag.get(i).jump_data
                            + "'>" + list_tag.get(i).title + "</a>");
                } else {
                    // Title, share message, pictures and the tag's title each take one path
                    // segment, their slashes escaped, so the jump reads each at its place.
                    htmlLink.append("<a href='meilappjump://" + list_tag.get(i).jump_label + "/" + list_tag.get(i).jump_data + "/"
                            + segment(title) + "/" + segment(share_msg) + "/" + segment(pics) + "/" + segment(list_tag.get(i).title) + "'>"
                            + list_tag.get(i).title + "</a>");
                }

                tv.append(Html.fromHtml(htmlLink.toString()));
                // As in setClickableVtalTags, the divider follows every tag, including the last.
                tv.append(context.getResources().getString(R.string.tag_text_divider));
            }

            applyClickSpans(tv, linkColor);
        }
    }


    /**
     * Same leading, trailing and "、 " joining rules as setClickableBrand. The href has two path
     * segments, the slug and then the short name, which is also the visible text.
     */
    public static void setClickableProduct(TextView tv, String strBeforeFirstStr, String strAfterLastStr,
                                           List<SearchResultProduct> list_product, String linkColor,
                                           boolean isAppendText) {
        if (list_product != null && list_product.size() > 0) {

            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                if (isAppendText) {
                    tv.append(strBeforeFirstStr);
                } else {
                    tv.setText(strBeforeFirstStr);
                }

            } else {
                if (isAppendText) {
                    tv.append("");
                } else {
                    tv.setText("");
                }
            }
            for (int i = 0; i < list_product.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();
                htmlLink.append("<a href='apphtmljump://product/"
                        + list_product.get(i).slug + "/" + list_product.get(i).short_name + "'>"
                        + list_product.get(i).short_name + "</a>");

                tv.append(Html.fromHtml(htmlLink.toString()));
                if (i != list_product.size() - 1) {
                    tv.append("、 ");
                }

            }
            if (!TextUtils.isEmpty(strAfterLastStr)) {
                tv.append(strAfterLastStr);
            }
            // Logs the plain text built so far, before the colour spans are added.
            LogUtil.d("MeilaUrl", "=======htmlLinkText.toString()3:" + tv.getText().toString());
            applyClickSpans(tv, linkColor);
        }
    }


    /**
     * 普通用户文字可点击的
     *
     * @param tv
     * @param strBeforeFirstStr
     * @param strAfterLastStr
     * @param list_user
     * @param linkColor
     */
    public static void setClickableUser(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<User> list_user, String linkColor) {
        // Always replaces the view's text: it is cleared, then set to the leading text when there
        // is one. Users are joined by "、 ", each shown as "@" plus the nickname.
        if (list_user != null && list_user.size() > 0) {
            tv.setText("");
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                tv.setText(strBeforeFirstStr);
            }

            for (int i = 0; i < list_user.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();
                // htmlEncode makes characters such as < and & in a nickname show as typed instead
                // of being read as markup by fromHtml; String.valueOf turns a null nickname into
                // the text "null".
                htmlLink.append("<a href='apphtmljump://user_other/" + list_user.get(i).slug + "'>@" + TextUtils.htmlEncode(String.valueOf(list_user.get(i).nickname)) + "</a>");

                tv.append(Html.fromHtml(htmlLink.toString()));
                if (i != list_user.size() - 1) {
                    tv.append("、 ");
                }

            }
            if (!TextUtils.isEmpty(strAfterLastStr)) {
                tv.append(strAfterLastStr);
            }
            applyClickSpans(tv, linkColor);
        }
    }

    /**
     * 标签文字可点击的
     *
     * @param tv
     * @param strBeforeFirstStr
     * @param strAfterLastStr
     * @param list_tag
     * @param linkColor
     */
    public static void setClickableVbookTag(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<VBookTag> list_tag, String linkColor) {
        // Builds one HTML string of the leading text, every tag link and the trailing text, then
        // sets it in one go. The leading and trailing text are therefore parsed as HTML too, and
        // the view's old text is always replaced.
        if (list_tag != null && list_tag.size() > 0) {
            StringBuffer htmlLink = new StringBuffer();
            if (strBeforeFirstStr != null) {
                htmlLink.append(strBeforeFirstStr);
            }

            for (int i = 0; i < list_tag.size(); i++) {

                VBookTag tag = list_tag.get(i);
                htmlLink.append("<a href='apphtmljump://vbook_list/3/" + tag.id + "/" + tag.name + "'>" + tag.name + "</a>");

                if (i != list_tag.size() - 1) {
                    htmlLink.append("、 ");
                }
            }
            if (strAfterLastStr != null) {
                htmlLink.append(strAfterLastStr);
            }
            tv.setText(Html.fromHtml(htmlLink.toString()));
            applyClickSpans(tv, linkColor);
        }

    }

    /**
     * 话题标签可点击的
     */
    public static void setClickableTopicTag(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<StyleItem> list_tag, String linkColor, boolean isAppendText) {
        // Leading text is parsed as HTML only in replace mode; in append mode it is added as plain
        // text. Each anchor is preceded by a space in its HTML, and its href ends with a slash
        // after the jump data.
        if (list_tag != null && list_tag.size() > 0) {
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                if (isAppendText) {
                    tv.append(strBeforeFirstStr);
                } else {
                    tv.setText(Html.fromHtml(strBeforeFirstStr));
                }
            } else {
                if (isAppendText) {
                    tv.append("");
                } else {
                    tv.setText(Html.fromHtml(""));
                }
            }
            for (int i = 0; i < list_tag.size(); i++) {
                StringBuffer htmlLink = new StringBuffer();
                htmlLink.append(" <a href='meilappjump://" + list_tag.get(i).jump_label + "/" + list_tag.get(i).jump_data + "/" + "'>" + list_tag.get(i).title + "</a>");
                tv.append(Html.fromHtml(htmlLink.toString()));
                if (i != list_tag.size() - 1) {
                    tv.append("、 ");
                }
            }
            if (!TextUtils.isEmpty(strAfterLastStr)) {
                tv.append(strAfterLastStr);
            }
            applyClickSpans(tv, linkColor);
        }

    }

    /*
     * 美甲词条的可点击标签
     */
    public static void setClickableNailTag(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<StyleItem> list_tag,
                                           String subjectText, String linkColor, boolean isAppendText) {
        if (list_tag != null && list_tag.size() > 0) {
            StringBuffer htmlLink = new StringBuffer();
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                htmlLink.append(strBeforeFirstStr);
            }

            for (int i = 0; i < list_tag.size(); i++) {
                // subjectText goes into the href here, while linkColor is what becomes the link
                // colour.
                htmlLink.append(" <a href='apphtmljump://nailtag/" + list_tag.get(i).slug + "/" + subjectText + "/" + list_tag.get(i).title + "'>" + list_tag.get(i).title + "</a>");

                if (i != list_tag.size() - 1) {
                    htmlLink.append("、 ");
                }
            }

            if (!TextUtils.isEmpty(strAfterLastStr)) {
                htmlLink.append(strAfterLastStr);
            }
            if (isAppendText) {
                tv.append(Html.fromHtml(htmlLink.toString()));
            } else {
                tv.setText(Html.fromHtml(htmlLink.toString()));
            }
            applyClickSpans(tv, linkColor);
        }

    }

    /*
     * 穿搭词条的可点击标签
     */
    public static void setClickableWearTag(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<WearTag> list_tag,
                                           String subjectText, String linkColor, boolean isAppendText) {
        // Built the same way as setClickableNailTag, with the weartag host and the same three
        // segments: slug, subjectText, title.
        if (list_tag != null && list_tag.size() > 0) {
            StringBuffer htmlLink = new StringBuffer();
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                htmlLink.append(strBeforeFirstStr);
            }

            for (int i = 0; i < list_tag.size(); i++) {
                htmlLink.append(" <a href='apphtmljump://weartag/" + list_tag.get(i).slug + "/" + subjectText + "/" + list_tag.get(i).title + "'>" + list_tag.get(i).title + "</a>");

                if (i != list_tag.size() - 1) {
                    htmlLink.append("、 ");
                }
            }

            if (!TextUtils.isEmpty(strAfterLastStr)) {
                htmlLink.append(strAfterLastStr);
            }
            if (isAppendText) {
                tv.append(Html.fromHtml(htmlLink.toString()));
            } else {
                tv.setText(Html.fromHtml(htmlLink.toString()));
            }
            applyClickSpans(tv, linkColor);
        }

    }

    /*
    * 化妆品词条的 可点击标签
    */
    public static void setClickableMakeupTag(TextView tv, String strBeforeFirstStr, String strAfterLastStr, List<MakeupStyleItem> list_tag,
                                             String subjectText, String linkColor, boolean isAppendText) {
        // Built the same way as setClickableNailTag; the href holds two segments after the
        // makeuptag host, slug then title.
        if (list_tag != null && list_tag.size() > 0) {
            StringBuffer htmlLink = new StringBuffer();
            if (!TextUtils.isEmpty(strBeforeFirstStr)) {
                htmlLink.append(strBeforeFirstStr);
            }

            for (int i = 0; i < list_tag.size(); i++) {
                htmlLink.append(" <a href='apphtmljump://makeuptag/" + list_tag.get(i).slug + "/" + list_tag.get(i).title + "'>" + list_tag.get(i).title + "</a>");

                if (i != list_tag.size() - 1) {
                    htmlLink.append("、 ");
                }
            }

            if (!TextUtils.isEmpty(strAfterLastStr)) {
                htmlLink.append(strAfterLastStr);
            }
            if (isAppendText) {
                tv.append(Html.fromHtml(htmlLink.toString()));
            } else {
                tv.setText(Html.fromHtml(htmlLink.toString()));
            }
            applyClickSpans(tv, linkColor);
        }
    }

    /**
     * linkColor is a colour string such as "#f15b82", not displayed text.
     */
    static void applyClickSpans(TextView tv, String linkColor) {
        // LinkMovementMethod lets taps reach ClickableSpans, and once a movement method is set
        // TextView keeps its text as a Spannable, which the instanceof check below relies on. The
        // method then copies the text, adds a ColorLinkSpan over the exact range of each URLSpan,
        // and sets the copy back.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the existing URLSpans and has the same characters, so start and end
            // positions read from sp fit it unchanged.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                ColorLinkSpan myURLSpan = new ColorLinkSpan(url.getURL(), linkColor);
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * A value put into one path segment of a meilappjump link: its slashes escaped, so that the
     * segments after it keep their places (WebMidenixJumpActivity splits the link at "/").
     */
    private static String segment(String value) {
        // A null value becomes the segment "null" instead of failing; e.g. "a/b" becomes "a%2Fb".
        return String.valueOf(value).replace("/", "%2F");
    }

    /**
     * 解析URI的字符数组
     *
     * @return String array
     */
    public static String[] getPathParamsFromDataString(String dataString) {
        String result[];
        Uri data = Uri.parse(dataString);
        String path = data.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        result = path.split("/");

        return result;
    }

    /**
     * 判定host是否是本应用的域名
     *
     * @param urlString
     * @return boolean
     */
    public static boolean isMeilaHost(String urlString) {
        boolean isMeila = false;
        try {
            URL url = new URL(urlString);
            LogUtil.d("MeilaUrl", "==================url:" + urlString);
            String host = url.getHost();
            LogUtil.d("MeilaUrl", "==================host:" + host);
            if (!TextUtils.isEmpty(host)) {
                if (host.equals("app.example")
                        || host.endsWith(".app.example")
                        || host.equals("short.example")
                        || host.endsWith(".short.example")) {
                    isMeila = true;
                } else {
                    isMeila = false;
                }
            }
        } catch (Exception e) {
            LogUtil.e("MeilaUrl", e.getMessage());
        }

        return isMeila;
    }


    /**
     * Draw-only span: onClick is empty, so it adds no click behaviour of its own. updateDrawState
     * removes the underline and applies the colour parsed from the colour string.
     */
    private static class ColorLinkSpan extends ClickableSpan {
        private String url;
        private String color;

        protected ColorLinkSpan(String url, String color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the paint to the link colour with an underline; the lines below override
            // both, and if parseColor throws on the string, the link colour from super stays.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            try {
                ds.setColor(Color.parseColor(color));
            } catch (Exception e) {
            }
        }
    }

    /** Opens the app's page for a jump label and its data (as links in pages and pushes give them). */
    public static boolean urlGoto(Activity activity, String jumpData, String jumpLabel) {
        // Returns whatever MeilaJump.jump reports, with the arguments passed through in the same
        // order.
        return MeilaJump.jump(activity, jumpData, jumpLabel);
    }
}
