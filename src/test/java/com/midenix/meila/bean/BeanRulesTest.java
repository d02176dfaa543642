/*
 * Checks two bean rules. ResultBaseBean keeps its data field as raw JSON text, which a second
 * fastjson parse turns into the bean wanted. KeyWords and QueryString sort by their natural order:
 * weight descending and name ascending.
 */
package com.midenix.meila.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BeanRulesTest {

    /** The server's envelope keeps data as JSON text, parsed a second time into the bean wanted. */
    @Test
    public void envelopeKeepsDataAsTextAndOnlyRetZeroIsSuccess() {
        ResultBaseBean r = JSON.parseObject("{\"ret\":0,\"msg\":\"ok\",\"data\":{\"name\":\"lip\",\"weight\":3}}",
                ResultBaseBean.class);
        assertEquals(0, r.ret);
        assertEquals("lip", JSON.parseObject(r.data, KeyWords.class).name);

        // With no ret key in the JSON, ret keeps the bean's default. The test only demands that it
        // is not 0, so a reply missing ret never reads as success.
        ResultBaseBean noRet = JSON.parseObject("{\"msg\":\"bad\"}", ResultBaseBean.class);
        assertNotEquals(0, noRet.ret);
    }

    /** Hot keywords are listed heaviest first; a signature's pairs go in name order. */
    @Test
    public void hotKeywordsSortByWeightAndQueryPairsByName() {
        List<KeyWords> words = new ArrayList<KeyWords>();
        for (int w : new int[] {2, 9, 5}) {
            KeyWords k = new KeyWords();
            k.setName("w" + w);
            k.setWeight(w);
            words.add(k);
        }
        // Weights 2, 9 and 5 sort to w9, w5, w2, so index 0 is w9 and index 2 is w2.
        Collections.sort(words);
        assertEquals("w9", words.get(0).getName());
        assertEquals("w2", words.get(2).getName());

        List<QueryString> pairs = new ArrayList<QueryString>();
        for (String n : Arrays.asList("sign_type", "appid", "nonce")) {
            QueryString q = new QueryString();
            q.setName(n);
            pairs.add(q);
        }
        // The names compare as strings, giving appid, nonce, sign_type.
        Collections.sort(pairs);
        assertEquals("appid", pairs.get(0).getName());
        assertEquals("sign_type", pairs.get(2).getName());
    }
}
